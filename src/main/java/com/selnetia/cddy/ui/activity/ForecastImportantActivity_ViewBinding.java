/*
 * Connects ForecastImportantActivity's annotated view fields and its back() handler to views in
 * the layout, and releases them in unbind. The one-argument constructor searches from the window's
 * decor view. The other constructor looks up rv_view and tv_title by type and wires iv_back to
 * back() through a debouncing click listener.
 */
package com.selnetia.cddy.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnetia.cddy.R;

public class ForecastImportantActivity_ViewBinding implements Unbinder {
  private ForecastImportantActivity target;

  private View ivBack;

  @UiThread
  public ForecastImportantActivity_ViewBinding(ForecastImportantActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForecastImportantActivity_ViewBinding(final ForecastImportantActivity target,
      View source) {
    this.target = target;

    View view;
    target.rvView = Utils.findRequiredViewAsType(source, R.id.rv_view, "field 'rvView'", RecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
    ivBack = view;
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
    ForecastImportantActivity target = this.target;
    // A second unbind call throws, because the target reference has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvView = null;
    target.tvTitle = null;

    // The listener is removed before the view reference is dropped, so the view no longer holds
    // the activity.
    ivBack.setOnClickListener(null);
    ivBack = null;
  }
}
