/*
 * Links the views of GuidanceForecastActivity to its fields and routes taps on four views to its
 * back and forecast methods, then undoes this in unbind. The one-argument constructor searches the
 * activity's whole decor view, and the two-argument one looks up each id inside the given source
 * view. Each clickable view is kept in a field so unbind can later remove its listener. unbind
 * works once; a second call throws IllegalStateException.
 */
package com.selnetia.cddy.ui.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnetia.cddy.R;

public class GuidanceForecastActivity_ViewBinding implements Unbinder {
  private GuidanceForecastActivity target;

  private View view7f080165;

  private View view7f0800f8;

  private View view7f0800fb;

  private View view7f0800fa;

  @UiThread
  public GuidanceForecastActivity_ViewBinding(GuidanceForecastActivity target) {
    // The decor view is the window's root, so any id in the activity layout can be found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuidanceForecastActivity_ViewBinding(final GuidanceForecastActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field in the exception thrown when the id is missing or the
    // view has a different type.
    target.gvView = Utils.findRequiredViewAsType(source, R.id.gv_view, "field 'gvView'", GridView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
    view7f080165 = view;
    // DebouncingOnClickListener drops rapid repeat clicks before calling doClick, so one fast
    // double tap does not start two activities.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_chengdu_forecast, "method 'chengduForecast'");
    view7f0800f8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chengduForecast();
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_province_forecast, "method 'provinceForecast'");
    view7f0800fb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.provinceForecast();
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_country_forecast, "method 'countryForecast'");
    view7f0800fa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.countryForecast();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GuidanceForecastActivity target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields and listeners releases the views so the activity can be collected.
    target.gvView = null;
    target.tvTitle = null;

    view7f080165.setOnClickListener(null);
    view7f080165 = null;
    view7f0800f8.setOnClickListener(null);
    view7f0800f8 = null;
    view7f0800fb.setOnClickListener(null);
    view7f0800fb = null;
    view7f0800fa.setOnClickListener(null);
    view7f0800fa = null;
  }
}
