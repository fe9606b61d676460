/*
 * Binds the widgets of the comprehensive map screen to fields of ComprehensiveSimpleActivity and
 * routes their clicks to the activity's handler methods. The constructor looks up each view by id
 * under a root view, casts it to the field's type and stores it on the activity. For clickable
 * views it also attaches a debouncing click listener and keeps the raw view in a private field.
 * unbind() later clears the activity's fields, detaches those listeners and drops the stored
 * views. It must be called at most once per instance.
 */
package com.selnetia.cddy.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.selnetia.cddy.R;

import org.angmarch.views.NiceSpinner;

/**
 * Holds the one activity it binds plus one view per click binding. Those views are needed only so
 * unbind() can detach the listeners again.
 */
public class ComprehensiveSimpleActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); unbind() sets it to null, and that null is what
   * makes a second unbind() throw.
   */
  private ComprehensiveSimpleActivity target;

  /**
   * Kept for unbind(): the listener set on this view is an anonymous class that captures the final
   * target. Leaving it attached would keep the activity reachable from the view after unbinding.
   * The other View fields below serve the same purpose for their own listeners.
   */
  private View ivBackView;

  private View ivPlayImgView;

  private View ivPrevImgView;

  private View ivNextImgView;

  private View etSingleTimeView;

  private View ivPrevTimeView;

  private View ivNextTimeView;

  private View etStartTimeView;

  private View etEndTimeView;

  private View btnSearchView;

  private View ivPositionView;

  /**
   * Uses the window's decor view as the search root, so every id is looked up across the whole
   * window. The activity's content view must already be set, or the first required lookup fails.
   */
  @UiThread
  public ComprehensiveSimpleActivity_ViewBinding(ComprehensiveSimpleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Order matters only in that each view is found before its listener is set. A missing id or a
   * wrong widget type stops binding at that point with an exception, leaving the fields after it
   * unset.
   */
  @UiThread
  public ComprehensiveSimpleActivity_ViewBinding(final ComprehensiveSimpleActivity target,
      View source) {
    this.target = target;

    View view;
    // ButterKnife's required lookup throws IllegalStateException if the id is absent or the view
    // is not a MapView. The quoted description is used only to name the field in that message.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mapView'", MapView.class);
    // Views that also carry a click handler are found untyped first and then cast. The untyped
    // reference is stored in ivBackView so unbind() can clear its listener. The description names
    // both the field and the method for the error message.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'back'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    ivBackView = view;
    // ButterKnife's debouncing listener ignores a click that arrives before it re-enables itself
    // on the main thread. A fast double tap therefore calls back() only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.back();
      }
    });
    // The check boxes and radio groups here are bound as fields only. This class attaches no
    // listener to them, so any change handling is up to the activity.
    target.cbPre = Utils.findRequiredViewAsType(source, R.id.form_tab_rain_rb, "field 'cbPre'", CheckBox.class);
    target.cbTemp = Utils.findRequiredViewAsType(source, R.id.form_tab_temp_rb, "field 'cbTemp'", CheckBox.class);
    target.cbWind = Utils.findRequiredViewAsType(source, R.id.form_tab_wind_rb, "field 'cbWind'", CheckBox.class);
    target.cbHum = Utils.findRequiredViewAsType(source, R.id.form_tab_humidity_rb, "field 'cbHum'", CheckBox.class);
    target.rgPre = Utils.findRequiredViewAsType(source, R.id.rg_pre, "field 'rgPre'", RadioGroup.class);
    target.rgTemp = Utils.findRequiredViewAsType(source, R.id.rg_temp, "field 'rgTemp'", RadioGroup.class);
    target.rgHum = Utils.findRequiredViewAsType(source, R.id.rg_hum, "field 'rgHum'", RadioGroup.class);
    target.rgWind = Utils.findRequiredViewAsType(source, R.id.rg_wind, "field 'rgWind'", RadioGroup.class);
    target.rgPress = Utils.findRequiredViewAsType(source, R.id.rg_press, "field 'rgPress'", RadioGroup.class);
    target.rgVis = Utils.findRequiredViewAsType(source, R.id.rg_vis, "field 'rgVis'", RadioGroup.class);
    target.rgPreAnyTime = Utils.findRequiredViewAsType(source, R.id.rg_pre_any_time, "field 'rgPreAnyTime'", RadioGroup.class);
    target.rgTempAnyTime = Utils.findRequiredViewAsType(source, R.id.rg_temp_any_time, "field 'rgTempAnyTime'", RadioGroup.class);
    target.rgHumAnyTime = Utils.findRequiredViewAsType(source, R.id.rg_hum_any_time, "field 'rgHumAnyTime'", RadioGroup.class);
    target.rgWindAnyTime = Utils.findRequiredViewAsType(source, R.id.rg_wind_any_time, "field 'rgWindAnyTime'", RadioGroup.class);
    target.rgVisAnyTime = Utils.findRequiredViewAsType(source, R.id.rg_vis_any_time, "field 'rgVisAnyTime'", RadioGroup.class);
    target.tv_map_title = Utils.findRequiredViewAsType(source, R.id.tv_map_title, "field 'tv_map_title'", TextView.class);
    target.tv_map_data_time = Utils.findRequiredViewAsType(source, R.id.tv_map_data_time, "field 'tv_map_data_time'", TextView.class);
    target.fl_color_card = Utils.findRequiredViewAsType(source, R.id.fl_color_card, "field 'fl_color_card'", FrameLayout.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'seekBar'", SeekBar.class);
    target.tvSeekbarTime = Utils.findRequiredViewAsType(source, R.id.tv_seekbar_time, "field 'tvSeekbarTime'", TextView.class);
    target.cbGrid = Utils.findRequiredViewAsType(source, R.id.cb_grid, "field 'cbGrid'", CheckBox.class);
    target.rgGrid = Utils.findRequiredViewAsType(source, R.id.rg_grid, "field 'rgGrid'", RadioGroup.class);
    target.cbRadar = Utils.findRequiredViewAsType(source, R.id.cb_radar, "field 'cbRadar'", CheckBox.class);
    target.cbSate = Utils.findRequiredViewAsType(source, R.id.cb_sate, "field 'cbSate'", CheckBox.class);
    target.ll_ruler_time = Utils.findRequiredViewAsType(source, R.id.ll_ruler_time, "field 'll_ruler_time'", LinearLayout.class);
    // The play, previous and next image controls follow the same find, cast, store and listen
    // pattern as iv_back, each calling a no-argument activity method.
    view = Utils.findRequiredView(source, R.id.iv_play_img, "field 'ivPlayImg' and method 'playImg'");
    target.ivPlayImg = Utils.castView(view, R.id.iv_play_img, "field 'ivPlayImg'", ImageView.class);
    ivPlayImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.playImg();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_prev_img, "field 'ivPrevImg' and method 'playPrev'");
    target.ivPrevImg = Utils.castView(view, R.id.iv_prev_img, "field 'ivPrevImg'", ImageView.class);
    ivPrevImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.playPrev();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_next_img, "field 'ivNextImg' and method 'playNext'");
    target.ivNextImg = Utils.castView(view, R.id.iv_next_img, "field 'ivNextImg'", ImageView.class);
    ivNextImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.playNext();
      }
    });
    target.rgTimeSwtich = Utils.findRequiredViewAsType(source, R.id.rg_time_switch, "field 'rgTimeSwtich'", RadioGroup.class);
    target.ll_any_time = Utils.findRequiredViewAsType(source, R.id.ll_any_time, "field 'll_any_time'", LinearLayout.class);
    target.ll_single_time = Utils.findRequiredViewAsType(source, R.id.ll_single_time, "field 'll_single_time'", LinearLayout.class);
    target.spCity = Utils.findRequiredViewAsType(source, R.id.sp_city, "field 'spCity'", NiceSpinner.class);
    // Unlike most handlers here, singleTime, startTime and endTime receive the clicked view, which
    // is the EditText itself.
    view = Utils.findRequiredView(source, R.id.et_single_time, "field 'etSingleTime' and method 'singleTime'");
    target.etSingleTime = Utils.castView(view, R.id.et_single_time, "field 'etSingleTime'", EditText.class);
    etSingleTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.singleTime(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_prev_time, "field 'ivPrevTime' and method 'prevTime'");
    target.ivPrevTime = Utils.castView(view, R.id.iv_prev_time, "field 'ivPrevTime'", ImageView.class);
    ivPrevTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.prevTime();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_next_time, "field 'ivNextTime' and method 'nextTime'");
    target.ivNextTime = Utils.castView(view, R.id.iv_next_time, "field 'ivNextTime'", ImageView.class);
    ivNextTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.nextTime();
      }
    });
    view = Utils.findRequiredView(source, R.id.et_start_time, "field 'etStartTime' and method 'startTime'");
    target.etStartTime = Utils.castView(view, R.id.et_start_time, "field 'etStartTime'", EditText.class);
    etStartTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.startTime(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_end_time, "field 'etEndTime' and method 'endTime'");
    target.etEndTime = Utils.castView(view, R.id.et_end_time, "field 'etEndTime'", EditText.class);
    etEndTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.endTime(clickedView);
      }
    });
    // The search button's click is forwarded to setBtnSearch().
    view = Utils.findRequiredView(source, R.id.btn_search, "field 'btnSearch' and method 'setBtnSearch'");
    target.btnSearch = Utils.castView(view, R.id.btn_search, "field 'btnSearch'", Button.class);
    btnSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.setBtnSearch();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // iv_position is bound only for its click: the activity gets no field for it, so unbind()
    // clears just its listener and stored view.
    view = Utils.findRequiredView(source, R.id.iv_position, "method 'resetPositon'");
    ivPositionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.resetPositon();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field nulled before anything else. A repeated call
    // then fails fast with a clear message instead of a NullPointerException on the already-nulled
    // view fields.
    ComprehensiveSimpleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any activity code that reads these fields gets null, so it must not touch the
    // bound views once unbind() has run.
    target.mapView = null;
    target.iv_back = null;
    target.cbPre = null;
    target.cbTemp = null;
    target.cbWind = null;
    target.cbHum = null;
    target.rgPre = null;
    target.rgTemp = null;
    target.rgHum = null;
    target.rgWind = null;
    target.rgPress = null;
    target.rgVis = null;
    target.rgPreAnyTime = null;
    target.rgTempAnyTime = null;
    target.rgHumAnyTime = null;
    target.rgWindAnyTime = null;
    target.rgVisAnyTime = null;
    target.tv_map_title = null;
    target.tv_map_data_time = null;
    target.fl_color_card = null;
    target.seekBar = null;
    target.tvSeekbarTime = null;
    target.cbGrid = null;
    target.rgGrid = null;
    target.cbRadar = null;
    target.cbSate = null;
    target.ll_ruler_time = null;
    target.ivPlayImg = null;
    target.ivPrevImg = null;
    target.ivNextImg = null;
    target.rgTimeSwtich = null;
    target.ll_any_time = null;
    target.ll_single_time = null;
    target.spCity = null;
    target.etSingleTime = null;
    target.ivPrevTime = null;
    target.ivNextTime = null;
    target.etStartTime = null;
    target.etEndTime = null;
    target.btnSearch = null;
    target.tvTitle = null;

    // Detaching each listener removes the view's reference to the activity captured in the
    // anonymous listener. Then the stored view is dropped.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivPlayImgView.setOnClickListener(null);
    ivPlayImgView = null;
    ivPrevImgView.setOnClickListener(null);
    ivPrevImgView = null;
    ivNextImgView.setOnClickListener(null);
    ivNextImgView = null;
    etSingleTimeView.setOnClickListener(null);
    etSingleTimeView = null;
    ivPrevTimeView.setOnClickListener(null);
    ivPrevTimeView = null;
    ivNextTimeView.setOnClickListener(null);
    ivNextTimeView = null;
    etStartTimeView.setOnClickListener(null);
    etStartTimeView = null;
    etEndTimeView.setOnClickListener(null);
    etEndTimeView = null;
    btnSearchView.setOnClickListener(null);
    btnSearchView = null;
    ivPositionView.setOnClickListener(null);
    ivPositionView = null;
  }
}
