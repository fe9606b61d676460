/*
 * Fills ChengDuForecastActivity's list and title fields and wires the back icon to back(), then
 * undoes that on unbind. Views are found by id under the given root and cast to RecyclerView and
 * TextView; a missing or wrongly typed view makes the lookup throw. unbind nulls the activity's
 * view fields, removes the back listener and refuses a second call.
 */
package com.selnetia.cddy.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnetia.cddy.R;

public class ChengDuForecastActivity_ViewBinding implements Unbinder {
  private ChengDuForecastActivity target;

  private View view2131231077;

  @UiThread
  public ChengDuForecastActivity_ViewBinding(ChengDuForecastActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChengDuForecastActivity_ViewBinding(final ChengDuForecastActivity target, View source) {
    this.target = target;

    View view;
    target.rvView = Utils.findRequiredViewAsType(source, R.id.rv_view, "field 'rvView'", RecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
    view2131231077 = view;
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
    // The target is copied to a local so its fields can still be cleared after this.target is
    // nulled, which marks the binding as spent.
    ChengDuForecastActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvView = null;
    target.tvTitle = null;

    view2131231077.setOnClickListener(null);
    view2131231077 = null;
  }
}
