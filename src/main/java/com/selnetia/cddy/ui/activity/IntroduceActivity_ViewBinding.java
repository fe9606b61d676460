/*
 * Connects IntroduceActivity's back view to its back method. The constructor looks up the view and
 * installs a click listener, and unbind later removes it. The one-argument constructor searches
 * the activity's whole window, so it works only after the layout is set.
 */
package com.selnetia.cddy.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnetia.cddy.R;

public class IntroduceActivity_ViewBinding implements Unbinder {
    private IntroduceActivity target;

    private View ivBack;

    @UiThread
    public IntroduceActivity_ViewBinding(IntroduceActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public IntroduceActivity_ViewBinding(final IntroduceActivity target, View source) {
        this.target = target;

        View view;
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
        // A second unbind call fails here because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;
        ivBack.setOnClickListener(null);
        ivBack = null;
    }
}
