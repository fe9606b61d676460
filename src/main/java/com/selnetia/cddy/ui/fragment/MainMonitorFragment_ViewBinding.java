/*
 * Connects MainMonitorFragment's view fields to views in its inflated layout, and routes clicks on
 * four views to the fragment's handlers. Each required lookup throws if the id is missing or, for
 * typed lookups, if the view has another type. The description strings name the field or method
 * for that error. Clicks go through DebouncingOnClickListener, which ignores rapid repeat clicks.
 * unbind reverses everything: it nulls the fragment's fields, detaches the listeners and throws if
 * it has already run.
 */
package com.selnetia.cddy.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnetia.cddy.R;

public class MainMonitorFragment_ViewBinding implements Unbinder {
    private MainMonitorFragment target;

    /**
     * These four references exist only so unbind can remove the click listeners it set.
     */
    private View loginBtnView;
    private View ivEyeView;
    private View resetPasswordView;
    private View policyView;

    @UiThread
    public MainMonitorFragment_ViewBinding(MainMonitorFragment target, View source) {
        this.target = target;

        target.fragment_monitor_menu_cl = Utils.findRequiredViewAsType(source,
                R.id.fragment_monitor_menu_cl, "field 'fragment_monitor_menu_cl'", ConstraintLayout.class);
        target.fragment_monitor_login_cl = Utils.findRequiredViewAsType(source,
                R.id.fragment_monitor_login_cl, "field 'fragment_monitor_login_cl'", ConstraintLayout.class);
        target.fragment_monitor_rv = Utils.findRequiredViewAsType(source,
                R.id.fragment_monitor_rv, "field 'fragment_monitor_rv'", RecyclerView.class);
        // One lookup serves both the loginBtn field and the goLogin click. It is cast to Button
        // separately so the error message can name the field.
        View view = Utils.findRequiredView(source, R.id.btn_login, "field 'loginBtn' and method 'goLogin'");
        target.loginBtn = Utils.castView(view, R.id.btn_login, "field 'loginBtn'", Button.class);
        loginBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goLogin();
            }
        });
        target.account = Utils.findRequiredViewAsType(source, R.id.et_input_acount, "field 'account'", EditText.class);
        target.passwordStr = Utils.findRequiredViewAsType(source, R.id.et_input_password, "field 'passwordStr'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_eye, "field 'ivEye' and method 'showPsdOrNot'");
        target.ivEye = Utils.castView(view, R.id.iv_eye, "field 'ivEye'", ImageView.class);
        ivEyeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showPsdOrNot();
            }
        });
        // The reset and policy views are bound only for clicks. They have no fragment field, so
        // unbind keeps them just for listener removal.
        view = Utils.findRequiredView(source, R.id.login_reset_password_tv, "method 'showResetPasswordDialog'");
        resetPasswordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showResetPasswordDialog();
            }
        });
        view = Utils.findRequiredView(source, R.id.login_policy_tv, "method 'showPolicy'");
        policyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showPolicy();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        // A null target means unbind already ran, so a second call throws instead of failing on
        // the nulled references.
        MainMonitorFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.fragment_monitor_menu_cl = null;
        target.fragment_monitor_login_cl = null;
        target.fragment_monitor_rv = null;
        target.loginBtn = null;
        target.account = null;
        target.passwordStr = null;
        target.ivEye = null;

        // Removing the listeners stops the views from holding the fragment through the anonymous
        // click classes after unbinding.
        loginBtnView.setOnClickListener(null);
        loginBtnView = null;
        ivEyeView.setOnClickListener(null);
        ivEyeView = null;
        resetPasswordView.setOnClickListener(null);
        resetPasswordView = null;
        policyView.setOnClickListener(null);
        policyView = null;
    }
}
