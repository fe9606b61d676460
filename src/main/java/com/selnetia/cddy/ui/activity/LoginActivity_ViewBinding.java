/*
 * Routes clicks on the reset-password text, the policy text and the back icon to LoginActivity's
 * showResetPasswordDialog, showPolicy and back. The other login views are wired in
 * LoginActivity.init instead. Each listener is debounced so a rapid repeat tap is dropped, and
 * unbind removes all three listeners and references.
 */
package com.selnetia.cddy.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnetia.cddy.R;

public class LoginActivity_ViewBinding implements Unbinder {
    private LoginActivity target;

    private View loginResetPasswordTv;

    private View loginPolicyTv;

    private View ivBack;

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent, and the description names the method that
        // needed it.
        loginResetPasswordTv = Utils.findRequiredView(source, R.id.login_reset_password_tv,
                "method 'showResetPasswordDialog'");
        view = loginResetPasswordTv;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showResetPasswordDialog();
            }
        });
        loginPolicyTv = Utils.findRequiredView(source, R.id.login_policy_tv,
                "method 'showPolicy'");
        view = loginPolicyTv;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showPolicy();
            }
        });
        ivBack = Utils.findRequiredView(source, R.id.iv_back,
                "method 'back'");
        view = ivBack;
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
        // Unbinding twice throws. Otherwise target is cleared first and each view loses its
        // listener, so it no longer leads back to the activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        loginResetPasswordTv.setOnClickListener(null);
        loginResetPasswordTv = null;
        loginPolicyTv.setOnClickListener(null);
        loginPolicyTv = null;
        ivBack.setOnClickListener(null);
        ivBack = null;
    }
}
