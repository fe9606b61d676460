/*
 * Connects ForecastProductActivity's two spinners, PDF view, page-tip text, title text and back
 * icon to the views in its layout, and releases them in unbind. The one-argument constructor
 * searches from the window's decor view. The other constructor fills each field by id with a type
 * check and wires iv_back to back().
 */
package com.selnetia.cddy.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.barteksc.pdfviewer.PDFView;
import com.selnetia.cddy.R;

import org.angmarch.views.NiceSpinner;

public class ForecastProductActivity_ViewBinding implements Unbinder {
  private ForecastProductActivity target;

  private View ivBack;

  @UiThread
  public ForecastProductActivity_ViewBinding(ForecastProductActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForecastProductActivity_ViewBinding(final ForecastProductActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted field name if the id is missing or the view has
    // another type.
    target.spProduct = Utils.findRequiredViewAsType(source, R.id.sp_product, "field 'spProduct'", NiceSpinner.class);
    target.sp_user_type = Utils.findRequiredViewAsType(source, R.id.sp_user_type, "field 'sp_user_type'", NiceSpinner.class);
    target.pdfView = Utils.findRequiredViewAsType(source, R.id.pdf_view, "field 'pdfView'", PDFView.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTips'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
    ivBack = view;
    // The debouncing listener ignores rapid repeat taps on the back icon.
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
    ForecastProductActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any second unbind call throw, before any field is touched again.
    this.target = null;

    target.spProduct = null;
    target.sp_user_type = null;
    target.pdfView = null;
    target.tvTips = null;
    target.tvTitle = null;

    // Removing the listener releases the reference it holds to the activity.
    ivBack.setOnClickListener(null);
    ivBack = null;
  }
}
