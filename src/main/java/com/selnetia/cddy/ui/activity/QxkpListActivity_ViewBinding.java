package com.selnetia.cddy.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnetia.cddy.R;

/**
 * Binds QxkpListActivity's card grid and its back() click handler, and clears them again in
 * unbind.
 */
public class QxkpListActivity_ViewBinding implements Unbinder {
  private QxkpListActivity target;

  private View view7f080165;

  @UiThread
  public QxkpListActivity_ViewBinding(QxkpListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QxkpListActivity_ViewBinding(final QxkpListActivity target, View source) {
    this.target = target;

    View view;
    // These lookups throw if the layout lacks qxkp_list_rv or iv_back, or if a view has a
    // different type.
    target.qxkp_list_rv = Utils.findRequiredViewAsType(source, R.id.qxkp_list_rv, "field 'qxkp_list_rv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
    view7f080165 = view;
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
    QxkpListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.qxkp_list_rv = null;

    view7f080165.setOnClickListener(null);
    view7f080165 = null;
  }
}
