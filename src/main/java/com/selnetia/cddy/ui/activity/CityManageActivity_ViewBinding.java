/*
 * Fills CityManageActivity's back, refresh and add-city views and its swipe list, and routes taps
 * on the first three to back(), refresh() and addCity(). Each clickable view is found once, cast
 * to its field type, and stored for unbinding. It is then given a debouncing listener that drops
 * repeat taps arriving together. unbind clears the four view fields and the three listeners, and
 * throws if called twice.
 */
package com.selnetia.cddy.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnetia.cddy.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class CityManageActivity_ViewBinding implements Unbinder {
  private CityManageActivity target;

  private View view2131231077;

  private View view2131231093;

  private View view2131231610;

  @UiThread
  public CityManageActivity_ViewBinding(CityManageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CityManageActivity_ViewBinding(final CityManageActivity target, View source) {
    this.target = target;

    View view;
    // The same view serves as both field and click target, so one lookup feeds both the cast and
    // the listener; the description string names both in any error message.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'back'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131231077 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_refresh, "field 'ivRefresh' and method 'refresh'");
    target.ivRefresh = Utils.castView(view, R.id.iv_refresh, "field 'ivRefresh'", ImageView.class);
    view2131231093 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.refresh();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_city, "field 'tvAddCity' and method 'addCity'");
    target.tvAddCity = Utils.castView(view, R.id.tv_add_city, "field 'tvAddCity'", TextView.class);
    view2131231610 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addCity();
      }
    });
    // The list has no click binding, so it needs only a typed lookup and no stored view reference.
    target.rvView = Utils.findRequiredViewAsType(source, R.id.rv_view, "field 'rvView'", SwipeRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy keeps the activity reachable for clearing its fields after this.target is
    // nulled, which also marks the binding as spent.
    CityManageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.ivRefresh = null;
    target.tvAddCity = null;
    target.rvView = null;

    view2131231077.setOnClickListener(null);
    view2131231077 = null;
    view2131231093.setOnClickListener(null);
    view2131231093 = null;
    view2131231610.setOnClickListener(null);
    view2131231610 = null;
  }
}
