/*
 * Looks up the grid and title views for NumberForecastActivity and routes clicks on the back icon
 * to its back method. The back view is kept in a field only so unbind can detach its click
 * listener. unbind then clears every reference and throws if called a second time.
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

public class NumberForecastActivity_ViewBinding implements Unbinder {
  private NumberForecastActivity target;

  private View ivBackView;

  @UiThread
  public NumberForecastActivity_ViewBinding(NumberForecastActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NumberForecastActivity_ViewBinding(final NumberForecastActivity target, View source) {
    this.target = target;

    target.gvView = Utils.findRequiredViewAsType(source, R.id.gv_view, "field 'gvView'", GridView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
    ivBackView = view;
    // The debouncing listener drops further clicks until the current one has been handled, so a
    // fast double tap calls back only once.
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
    NumberForecastActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gvView = null;
    target.tvTitle = null;

    // Removing the listener drops its reference to the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
