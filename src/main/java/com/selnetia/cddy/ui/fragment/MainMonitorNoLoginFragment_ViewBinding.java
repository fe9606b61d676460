/*
 * Binds seven fields of MainMonitorNoLoginFragment to views in its layout by id and type. It sets
 * no click listeners, so the login button and eye icon do nothing here. Each lookup throws if the
 * id is missing or the view has another type, and names the field in the message. unbind nulls the
 * same fields and throws if it has already run.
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
import butterknife.internal.Utils;

import com.selnetia.cddy.R;

public class MainMonitorNoLoginFragment_ViewBinding implements Unbinder {
    private MainMonitorNoLoginFragment target;

    @UiThread
    public MainMonitorNoLoginFragment_ViewBinding(MainMonitorNoLoginFragment target, View source) {
        // The target is kept only so unbind can clear its fields later.
        this.target = target;

        target.fragment_monitor_menu_cl = Utils.findRequiredViewAsType(source,
                R.id.fragment_monitor_menu_cl, "field 'fragment_monitor_menu_cl'", ConstraintLayout.class);
        target.fragment_monitor_login_cl = Utils.findRequiredViewAsType(source,
                R.id.fragment_monitor_login_cl, "field 'fragment_monitor_login_cl'", ConstraintLayout.class);
        target.fragment_monitor_rv = Utils.findRequiredViewAsType(source,
                R.id.fragment_monitor_rv, "field 'fragment_monitor_rv'", RecyclerView.class);
        // Typed lookup only: unlike MainMonitorFragment's binding, no click handler is attached to
        // this button.
        target.loginBtn = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'loginBtn'", Button.class);
        target.account = Utils.findRequiredViewAsType(source, R.id.et_input_acount, "field 'account'", EditText.class);
        target.passwordStr = Utils.findRequiredViewAsType(source, R.id.et_input_password, "field 'passwordStr'", EditText.class);
        target.ivEye = Utils.findRequiredViewAsType(source, R.id.iv_eye, "field 'ivEye'", ImageView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        MainMonitorNoLoginFragment target = this.target;
        // Having the target as null marks that the bindings are already cleared, so repeated
        // unbind calls fail fast.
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
    }
}
