/*
 * Connects the activity's view fields and click handlers to views in its layout. Each required
 * view is found by id and cast to the field's type. Four clickable views get listeners that call
 * singleTime, prevTime, nextTime or back on the activity. unbind reverses all of this and may run
 * only once.
 */
package com.selnetia.cddy.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.chrisbanes.photoview.PhotoView;
import com.selnetia.cddy.R;
import com.selnetia.cddy.view.MultiLineRadioGroup;

public class CollapseGraphActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; set to null by unbind, which is how a second unbind is detected.
   */
  private CollapseGraphActivity target;

  /**
   * Clickable views are kept so that unbind can detach their listeners.
   */
  private View etTimeView;
  private View prevTimeView;
  private View nextTimeView;
  private View backView;

  @UiThread
  public CollapseGraphActivity_ViewBinding(CollapseGraphActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set
    // before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CollapseGraphActivity_ViewBinding(final CollapseGraphActivity target, View source) {
    this.target = target;

    target.rgName = Utils.findRequiredViewAsType(source, R.id.rg_name, "field 'rgName'", MultiLineRadioGroup.class);
    target.photoView = Utils.findRequiredViewAsType(source, R.id.photo_view, "field 'photoView'", PhotoView.class);
    View view;
    // et_time serves as both a field and a click target, so one lookup is used for both.
    view = Utils.findRequiredView(source, R.id.et_time, "field 'etTime' and method 'singleTime'");
    target.etTime = Utils.castView(view, R.id.et_time, "field 'etTime'", EditText.class);
    etTimeView = view;
    // Clicks on the date field pass the clicked view on, which singleTime hands to the picker.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.singleTime(p0);
      }
    });
    target.rgElement = Utils.findRequiredViewAsType(source, R.id.rg_element, "field 'rgElement'", MultiLineRadioGroup.class);
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    target.rgTime = Utils.findRequiredViewAsType(source, R.id.rg_time, "field 'rgTime'", RadioGroup.class);
    target.rvView = Utils.findRequiredViewAsType(source, R.id.collapse_graph_rv, "field 'rvView'", RecyclerView.class);
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'relativeLayout'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_prev_time, "method 'prevTime'");
    prevTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.prevTime();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_next_time, "method 'nextTime'");
    nextTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nextTime();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CollapseGraphActivity target = this.target;
    // Calling unbind twice throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the activity's view fields so the activity no longer holds these views.
    target.rgName = null;
    target.photoView = null;
    target.etTime = null;
    target.rgElement = null;
    target.ivBg = null;
    target.rgTime = null;
    target.rvView = null;
    target.relativeLayout = null;
    target.tvTitle = null;

    // Removes each listener so the views no longer hold the activity through it.
    etTimeView.setOnClickListener(null);
    etTimeView = null;
    prevTimeView.setOnClickListener(null);
    prevTimeView = null;
    nextTimeView.setOnClickListener(null);
    nextTimeView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
