/*
 * Binds MainDaYunFragment's list and web view fields from the fragment's root view and clears them
 * in unbind, attaching no listeners. The constructor throws if either id is missing or has the
 * wrong type.
 */
package com.selnetia.cddy.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnetia.cddy.R;
import com.selnetia.cddy.view.CornersWebView;

public class MainDaYunFragment_ViewBinding implements Unbinder {
  private MainDaYunFragment target;

  @UiThread
  public MainDaYunFragment_ViewBinding(MainDaYunFragment target, View source) {
    this.target = target;

    target.fragment_dayun_rv = Utils.findRequiredViewAsType(source, R.id.fragment_dayun_rv, "field 'fragment_dayun_rv'", RecyclerView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.fragment_dayun_wv, "field 'mWebView'", CornersWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainDaYunFragment target = this.target;
    // Guards against unbinding twice, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the fragment's hold on the views.
    target.fragment_dayun_rv = null;
    target.mWebView = null;
  }
}
