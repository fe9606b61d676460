/*
 * Connects ForecastAnalysisActivity's annotated view fields and its back() handler to views in the
 * layout, and disconnects them again. The one-argument constructor searches from the window's
 * decor view. The two-argument constructor looks up rv_view and tv_title with a type check and
 * wires iv_back to back().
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

public class ForecastAnalysisActivity_ViewBinding implements Unbinder {
  private ForecastAnalysisActivity target;

  private View ivBack;

  @UiThread
  public ForecastAnalysisActivity_ViewBinding(ForecastAnalysisActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForecastAnalysisActivity_ViewBinding(final ForecastAnalysisActivity target,
      View source) {
    this.target = target;

    View view;
    target.rvView = Utils.findRequiredViewAsType(source, R.id.rv_view, "field 'rvView'", RecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
    ivBack = view;
    // The debouncing listener drops rapid repeat taps, so back() runs at most once per burst.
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
    ForecastAnalysisActivity target = this.target;
    // unbind works only once: the target is cleared first, and any second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvView = null;
    target.tvTitle = null;

    ivBack.setOnClickListener(null);
    ivBack = null;
  }
}
