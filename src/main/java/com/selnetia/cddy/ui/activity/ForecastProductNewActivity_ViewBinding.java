/*
 * Binds ForecastProductNewActivity's views through ButterKnife's Unbinder. The constructor looks
 * up the two spinners and the PDFView by id and routes iv_back clicks to back(). unbind reverses
 * this by nulling the activity fields and detaching the click listener, and it may run only once.
 */
package com.selnetia.cddy.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.barteksc.pdfviewer.PDFView;
import com.selnetia.cddy.R;

import org.angmarch.views.NiceSpinner;

public class ForecastProductNewActivity_ViewBinding implements Unbinder {
  private ForecastProductNewActivity target;

  /**
   * Holds the back view so unbind can remove the listener attached to it.
   */
  private View view7f080165;

  @UiThread
  public ForecastProductNewActivity_ViewBinding(ForecastProductNewActivity target) {
    // Without an explicit root, lookups search the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForecastProductNewActivity_ViewBinding(
      final ForecastProductNewActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has a different type, so a
    // layout missing any of these fails at bind time.
    target.forecast_product_second_ns =
        Utils.findRequiredViewAsType(
            source, R.id.forecast_product_second_ns, "field 'forecast_product_second_ns'",
            NiceSpinner.class);
    target.forecast_product_first_ns =
        Utils.findRequiredViewAsType(
            source, R.id.forecast_product_first_ns, "field 'forecast_product_first_ns'",
            NiceSpinner.class);
    target.mPdfView =
        Utils.findRequiredViewAsType(
            source, R.id.forecast_product_pdfv, "field 'mPdfView'", PDFView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
    view7f080165 =
        view;
    // The debouncing listener drops rapid repeat clicks, so back() runs once per tap burst.
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.back();
          }
        });
  }

  @Override
  @CallSuper
  public void unbind() {
    ForecastProductNewActivity target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.forecast_product_second_ns = null;
    target.forecast_product_first_ns = null;
    target.mPdfView = null;

    view7f080165.setOnClickListener(null);
    view7f080165 = null;
  }
}
