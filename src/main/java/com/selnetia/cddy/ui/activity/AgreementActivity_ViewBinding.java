/*
 * Connects AgreementActivity's three clickable views to showPolicy, agreeAgreement and
 * refuseAgreement, and later disconnects them. The constructor looks up each view by id under the
 * given root (by default the window's decor view) and keeps a reference to it. It then installs a
 * debouncing listener that calls the matching handler. unbind may run only once; it clears the
 * target and every listener so the views stop holding the activity.
 */
package com.selnetia.cddy.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnetia.cddy.R;

public class AgreementActivity_ViewBinding implements Unbinder {
  private AgreementActivity target;

  private View view2131230801;

  private View view2131230798;

  private View view2131230802;

  @UiThread
  public AgreementActivity_ViewBinding(AgreementActivity target) {
    // The lookup searches the whole window, so it must run after the content view is set; a
    // required view that is missing makes findRequiredView throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AgreementActivity_ViewBinding(final AgreementActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.agreement_policy_tv, "method 'showPolicy'");
    view2131230801 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showPolicy();
      }
    });
    view = Utils.findRequiredView(source, R.id.agreement_agree_bt, "method 'agreeAgreement'");
    view2131230798 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.agreeAgreement();
      }
    });
    view = Utils.findRequiredView(source, R.id.agreement_refuse_bt, "method 'refuseAgreement'");
    view2131230802 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.refuseAgreement();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second call throws instead of silently passing, because the references have already been
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131230801.setOnClickListener(null);
    view2131230801 = null;
    view2131230798.setOnClickListener(null);
    view2131230798 = null;
    view2131230802.setOnClickListener(null);
    view2131230802 = null;
  }
}
