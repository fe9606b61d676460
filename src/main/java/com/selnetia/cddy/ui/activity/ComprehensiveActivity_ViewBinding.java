/*
 * Connects ComprehensiveActivity to its layout: the constructor finds each view the activity needs
 * and stores it in the matching activity field. It also attaches listeners that pass clicks and
 * check changes on to activity methods. Every view that gets a listener is also kept in a field of
 * this object, so that unbind can detach the listener later. unbind undoes the binding exactly
 * once, clearing 50 activity fields and 15 listeners. Every lookup is required, so a layout that
 * lacks one of these ids fails during construction instead of leaving a null field behind.
 */
package com.selnetia.cddy.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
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
 * Holds the binding state between construction and unbind; an activity is bound by creating one
 * instance and released by calling unbind on it.
 */
public class ComprehensiveActivity_ViewBinding implements Unbinder {
  /**
   * Doubles as the "still bound" flag: unbind sets it to null, and a null value makes any later
   * unbind call throw.
   */
  private ComprehensiveActivity target;

  /**
   * Fields of this kind keep only views that received a listener, 15 in all. Views bound purely to
   * activity fields need no cleanup on this side.
   */
  private View view7f080165;

  private View view7f08007e;

  private View view7f08007d;

  private View view7f080171;

  private View view7f080173;

  private View view7f08016e;

  private View view7f0800e9;

  private View view7f080174;

  private View view7f08016f;

  private View view7f0800ea;

  private View view7f0800e4;

  private View view7f080076;

  private View view7f08038f;

  private View view7f080384;

  private View view7f080172;

  @UiThread
  public ComprehensiveActivity_ViewBinding(ComprehensiveActivity target) {
    // The decor view is the root of the whole window, so the lookups search everything the
    // activity has shown. This constructor therefore has to run after the content view is set;
    // otherwise the first required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ComprehensiveActivity_ViewBinding(final ComprehensiveActivity target, View source) {
    this.target = target;

    // Scratch variable, reused for each view that needs both a field and a listener.
    View view;
    // findRequiredViewAsType throws IllegalStateException if the id is missing or the view has
    // another type. The quoted description goes into that message.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mapView'", MapView.class);
    // Finding the view as a plain View and casting it in a separate step lets the uncast reference
    // be stored for unbind and used to register the listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'back'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    view7f080165 = view;
    // DebouncingOnClickListener ignores a click that arrives while a previous debounced click is
    // still pending, until its re-enable post runs on the main thread. The flag is shared by all
    // these listeners, so two quick taps on different buttons in the same frame run only the first
    // handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    // Views bound only to fields, such as these tab check boxes and radio groups, get no listener
    // here, so unbind has nothing to detach for them.
    target.form_tab_rain_rb = Utils.findRequiredViewAsType(source, R.id.form_tab_rain_rb, "field 'form_tab_rain_rb'", CheckBox.class);
    target.form_tab_temp_rb = Utils.findRequiredViewAsType(source, R.id.form_tab_temp_rb, "field 'form_tab_temp_rb'", CheckBox.class);
    target.form_tab_wind_rb = Utils.findRequiredViewAsType(source, R.id.form_tab_wind_rb, "field 'form_tab_wind_rb'", CheckBox.class);
    target.form_tab_pressure_rb = Utils.findRequiredViewAsType(source, R.id.form_tab_pressure_rb, "field 'form_tab_pressure_rb'", CheckBox.class);
    target.form_tab_humidity_rb = Utils.findRequiredViewAsType(source, R.id.form_tab_humidity_rb, "field 'form_tab_humidity_rb'", CheckBox.class);
    target.form_tab_vis_rb = Utils.findRequiredViewAsType(source, R.id.form_tab_vis_rb, "field 'form_tab_vis_rb'", CheckBox.class);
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
    target.tvMapTitle = Utils.findRequiredViewAsType(source, R.id.tv_map_title, "field 'tvMapTitle'", TextView.class);
    target.tvMapDateTime = Utils.findRequiredViewAsType(source, R.id.tv_map_data_time, "field 'tvMapDateTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cb_color_map, "field 'cbColorMap' and method 'showColorMap'");
    target.cbColorMap = Utils.castView(view, R.id.cb_color_map, "field 'cbColorMap'", CheckBox.class);
    view7f08007e = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.showColorMap(isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_color_card, "field 'cbColorCard' and method 'showColorCard'");
    target.cbColorCard = Utils.castView(view, R.id.cb_color_card, "field 'cbColorCard'", CheckBox.class);
    view7f08007d = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.showColorCard(isChecked);
      }
    });
    target.fl_color_card = Utils.findRequiredViewAsType(source, R.id.fl_color_card, "field 'fl_color_card'", FrameLayout.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'seekBar'", SeekBar.class);
    target.tvSeekbarTime = Utils.findRequiredViewAsType(source, R.id.tv_seekbar_time, "field 'tvSeekbarTime'", TextView.class);
    target.cbGrid = Utils.findRequiredViewAsType(source, R.id.cb_grid, "field 'cbGrid'", CheckBox.class);
    target.rgGrid = Utils.findRequiredViewAsType(source, R.id.rg_grid, "field 'rgGrid'", RadioGroup.class);
    target.cbRadar = Utils.findRequiredViewAsType(source, R.id.cb_radar, "field 'cbRadar'", CheckBox.class);
    target.cbSate = Utils.findRequiredViewAsType(source, R.id.cb_sate, "field 'cbSate'", CheckBox.class);
    target.ll_ruler_time = Utils.findRequiredViewAsType(source, R.id.ll_ruler_time, "field 'll_ruler_time'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_play_img, "field 'ivPlayImg' and method 'playImg'");
    target.ivPlayImg = Utils.castView(view, R.id.iv_play_img, "field 'ivPlayImg'", ImageView.class);
    view7f080171 = view;
    // These three image buttons use the same debounced click wiring. playImg, playPrev and
    // playNext take no arguments, so they cannot tell which view was tapped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.playImg();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_prev_img, "field 'ivPrevImg' and method 'playPrev'");
    target.ivPrevImg = Utils.castView(view, R.id.iv_prev_img, "field 'ivPrevImg'", ImageView.class);
    view7f080173 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.playPrev();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_next_img, "field 'ivNextImg' and method 'playNext'");
    target.ivNextImg = Utils.castView(view, R.id.iv_next_img, "field 'ivNextImg'", ImageView.class);
    view7f08016e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.playNext();
      }
    });
    target.rg_time_switch = Utils.findRequiredViewAsType(source, R.id.rg_time_switch, "field 'rg_time_switch'", RadioGroup.class);
    target.ll_any_time = Utils.findRequiredViewAsType(source, R.id.ll_any_time, "field 'll_any_time'", LinearLayout.class);
    target.ll_single_time = Utils.findRequiredViewAsType(source, R.id.ll_single_time, "field 'll_single_time'", LinearLayout.class);
    target.spCity = Utils.findRequiredViewAsType(source, R.id.sp_city, "field 'spCity'", NiceSpinner.class);
    target.spCounty = Utils.findRequiredViewAsType(source, R.id.sp_county, "field 'spCounty'", NiceSpinner.class);
    target.sp_station_type = Utils.findRequiredViewAsType(source, R.id.sp_station_type, "field 'sp_station_type'", NiceSpinner.class);
    view = Utils.findRequiredView(source, R.id.et_single_time, "field 'etSingleTime' and method 'singleTime'");
    target.etSingleTime = Utils.castView(view, R.id.et_single_time, "field 'etSingleTime'", EditText.class);
    view7f0800e9 = view;
    // singleTime receives the clicked view itself, unlike the no-argument handlers. The EditText
    // is made clickable only by the listener registered here.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.singleTime(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_prev_time, "field 'ivPrevTime' and method 'prevTime'");
    target.ivPrevTime = Utils.castView(view, R.id.iv_prev_time, "field 'ivPrevTime'", ImageView.class);
    view7f080174 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.prevTime();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_next_time, "field 'ivNextTime' and method 'nextTime'");
    target.ivNextTime = Utils.castView(view, R.id.iv_next_time, "field 'ivNextTime'", ImageView.class);
    view7f08016f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.nextTime();
      }
    });
    view = Utils.findRequiredView(source, R.id.et_start_time, "field 'etStartTime' and method 'startTime'");
    target.etStartTime = Utils.castView(view, R.id.et_start_time, "field 'etStartTime'", EditText.class);
    view7f0800ea = view;
    // startTime and endTime follow the same pattern as singleTime, each getting its own clicked
    // EditText as the argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.startTime(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_end_time, "field 'etEndTime' and method 'endTime'");
    target.etEndTime = Utils.castView(view, R.id.et_end_time, "field 'etEndTime'", EditText.class);
    view7f0800e4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.endTime(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_search, "field 'btnSearch' and method 'setBtnSearch'");
    target.btnSearch = Utils.castView(view, R.id.btn_search, "field 'btnSearch'", Button.class);
    view7f080076 = view;
    // setBtnSearch is a click handler, not a setter, despite its name; it runs with no arguments
    // on each debounced tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setBtnSearch();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rb_any_time = Utils.findRequiredViewAsType(source, R.id.rb_any_time, "field 'rb_any_time'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.tv_index_map, "field 'tv_index_map' and method 'showIndexMap'");
    target.tv_index_map = Utils.castView(view, R.id.tv_index_map, "field 'tv_index_map'", TextView.class);
    view7f08038f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showIndexMap();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_chart_map, "field 'tv_chart_map' and method 'showChartMap'");
    target.tv_chart_map = Utils.castView(view, R.id.tv_chart_map, "field 'tv_chart_map'", TextView.class);
    view7f080384 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showChartMap();
      }
    });
    // No activity field is bound for this view, so the description names only the method. The view
    // is kept solely in view7f080172 so that unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.iv_position, "method 'resetPositon'");
    view7f080172 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.resetPositon();
      }
    });
  }

  /**
   * CallSuper means any subclass that overrides unbind must call this version, or the fields and
   * listeners stay in place.
   */
  @Override
  @CallSuper
  public void unbind() {
    ComprehensiveActivity target = this.target;
    // Guards against a second call; without it, the null target would surface later as a
    // NullPointerException with no clear cause.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means this binding no longer points at the activity, even though the
    // local copy is still used below.
    this.target = null;

    // Any activity code that reads these fields after unbind gets null instead of a view from the
    // released hierarchy.
    target.mapView = null;
    target.iv_back = null;
    target.form_tab_rain_rb = null;
    target.form_tab_temp_rb = null;
    target.form_tab_wind_rb = null;
    target.form_tab_pressure_rb = null;
    target.form_tab_humidity_rb = null;
    target.form_tab_vis_rb = null;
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
    target.tvMapTitle = null;
    target.tvMapDateTime = null;
    target.cbColorMap = null;
    target.cbColorCard = null;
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
    target.rg_time_switch = null;
    target.ll_any_time = null;
    target.ll_single_time = null;
    target.spCity = null;
    target.spCounty = null;
    target.sp_station_type = null;
    target.etSingleTime = null;
    target.ivPrevTime = null;
    target.ivNextTime = null;
    target.etStartTime = null;
    target.etEndTime = null;
    target.btnSearch = null;
    target.tvTitle = null;
    target.rb_any_time = null;
    target.tv_index_map = null;
    target.tv_chart_map = null;

    // Each anonymous listener holds target, so a view left with its listener would keep the
    // activity reachable and could still deliver a late callback. The 14 listener views that also
    // have activity fields, plus the position view, are all cleared here.
    view7f080165.setOnClickListener(null);
    view7f080165 = null;
    ((CompoundButton) view7f08007e).setOnCheckedChangeListener(null);
    view7f08007e = null;
    ((CompoundButton) view7f08007d).setOnCheckedChangeListener(null);
    view7f08007d = null;
    view7f080171.setOnClickListener(null);
    view7f080171 = null;
    view7f080173.setOnClickListener(null);
    view7f080173 = null;
    view7f08016e.setOnClickListener(null);
    view7f08016e = null;
    view7f0800e9.setOnClickListener(null);
    view7f0800e9 = null;
    view7f080174.setOnClickListener(null);
    view7f080174 = null;
    view7f08016f.setOnClickListener(null);
    view7f08016f = null;
    view7f0800ea.setOnClickListener(null);
    view7f0800ea = null;
    view7f0800e4.setOnClickListener(null);
    view7f0800e4 = null;
    view7f080076.setOnClickListener(null);
    view7f080076 = null;
    view7f08038f.setOnClickListener(null);
    view7f08038f = null;
    view7f080384.setOnClickListener(null);
    view7f080384 = null;
    // The position view has no activity field to clear above, so detaching its listener here is
    // the only cleanup it needs.
    view7f080172.setOnClickListener(null);
    view7f080172 = null;
  }
}
