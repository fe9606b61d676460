/*
 * Binds the fragment's RecyclerView field to the view with id fragment_more_qxkp_rv in the
 * inflated layout, and clears the field on unbind. The constructor fails if that view is missing
 * or has another type. Once target is cleared, a second unbind call throws IllegalStateException.
 */
package com.selnetia.cddy.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnetia.cddy.R;

public class MainMoreFragment_ViewBinding implements Unbinder {
    private MainMoreFragment target;

    @UiThread
    public MainMoreFragment_ViewBinding(MainMoreFragment target, View source) {
        this.target = target;

        target.fragment_more_qxkp_rv = Utils.findRequiredViewAsType(source, R.id.fragment_more_qxkp_rv, "field 'fragment_more_qxkp_rv'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MainMoreFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any repeated unbind fail fast at the null check above.
        this.target = null;

        target.fragment_more_qxkp_rv = null;
    }
}
