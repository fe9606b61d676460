/*
 * Connects NumberForecastDetailActivity to its layout. The constructor looks up each view by id
 * and assigns it to the activity's field. It also attaches debounced click listeners that call
 * singleTime for et_time and back for iv_back. unbind reverses this by clearing the fields and
 * both click listeners; it works once, and a second call throws IllegalStateException.
 */
package com.selnetia.cddy.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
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

public class NumberForecastDetailActivity_ViewBinding implements Unbinder {
  private NumberForecastDetailActivity target;

  /**
   * Kept only so unbind can detach the click listeners: view7f0800eb holds et_time and
   * view7f080165 holds iv_back.
   */
  private View view7f0800eb;

  private View view7f080165;

  @UiThread
  public NumberForecastDetailActivity_ViewBinding(NumberForecastDetailActivity target) {
    // Uses the window's decor view as the root in which the ids are looked up.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NumberForecastDetailActivity_ViewBinding(final NumberForecastDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an exception naming the field when the id is missing or the
    // view has another type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rgName = Utils.findRequiredViewAsType(source, R.id.rg_name, "field 'rgName'", MultiLineRadioGroup.class);
    target.rgTime = Utils.findRequiredViewAsType(source, R.id.rg_time, "field 'rgTime'", RadioGroup.class);
    target.rgHeight = Utils.findRequiredViewAsType(source, R.id.rg_height, "field 'rgHeight'", MultiLineRadioGroup.class);
    target.rgElement = Utils.findRequiredViewAsType(source, R.id.rg_element, "field 'rgElement'", MultiLineRadioGroup.class);
    target.photoView = Utils.findRequiredViewAsType(source, R.id.photo_view, "field 'photoView'", PhotoView.class);
    view = Utils.findRequiredView(source, R.id.et_time, "field 'etTime' and method 'singleTime'");
    target.etTime = Utils.castView(view, R.id.et_time, "field 'etTime'", EditText.class);
    view7f0800eb = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap calls singleTime
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.singleTime(clicked);
      }
    });
    target.llHeight = Utils.findRequiredViewAsType(source, R.id.ll_height, "field 'llHeight'", LinearLayout.class);
    target.rvView = Utils.findRequiredViewAsType(source, R.id.rv_view, "field 'rvView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
    view7f080165 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NumberForecastDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the fields are cleared, so a repeated call fails the check above.
    this.target = null;

    target.tvTitle = null;
    target.rgName = null;
    target.rgTime = null;
    target.rgHeight = null;
    target.rgElement = null;
    target.photoView = null;
    target.etTime = null;
    target.llHeight = null;
    target.rvView = null;

    view7f0800eb.setOnClickListener(null);
    view7f0800eb = null;
    view7f080165.setOnClickListener(null);
    view7f080165 = null;
  }
}
