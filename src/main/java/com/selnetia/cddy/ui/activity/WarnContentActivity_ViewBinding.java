/*
 * Connects WarnContentActivity's title and body text views to views under a root view, and
 * forwards debounced clicks on the back icon to target.back(). unbind() clears both fields,
 * detaches the listener and nulls the target; calling it again throws IllegalStateException.
 */
package com.selnetia.cddy.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnetia.cddy.R;

public class WarnContentActivity_ViewBinding implements Unbinder {
  private WarnContentActivity target;

  private View view2131230923;

  @UiThread
  public WarnContentActivity_ViewBinding(WarnContentActivity target) {
    // Uses the window's decor view as root, so the layout must already be set or the required
    // lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WarnContentActivity_ViewBinding(final WarnContentActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
    view2131230923 = view;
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
    WarnContentActivity target = this.target;
    // Guards against a repeated unbind, which would otherwise fail on the nulled listener view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tv_tip = null;

    // Removing the listener drops the captured reference to the activity held by the anonymous
    // listener.
    view2131230923.setOnClickListener(null);
    view2131230923 = null;
  }
}
