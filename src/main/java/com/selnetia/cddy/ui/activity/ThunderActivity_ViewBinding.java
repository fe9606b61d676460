/*
 * Connects ThunderActivity's six view fields to views under a root view and forwards debounced
 * clicks on the back icon to target.back(). unbind() clears the fields, detaches that listener and
 * nulls the target, so a second call throws IllegalStateException.
 */
package com.selnetia.cddy.ui.activity;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.selnetia.cddy.R;

public class ThunderActivity_ViewBinding implements Unbinder {
  private ThunderActivity target;

  private View view2131230923;

  @UiThread
  public ThunderActivity_ViewBinding(ThunderActivity target) {
    // Searches the whole window, so the activity's layout must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ThunderActivity_ViewBinding(final ThunderActivity target, View source) {
    this.target = target;

    View view;
    target.mapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mapView'", MapView.class);
    target.rgThunder = Utils.findRequiredViewAsType(source, R.id.rg_thunder, "field 'rgThunder'", RadioGroup.class);
    target.rbThunder = Utils.findRequiredViewAsType(source, R.id.rb_thunder, "field 'rbThunder'", RadioButton.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvNegativeCount = Utils.findRequiredViewAsType(source, R.id.tv_negative_count, "field 'tvNegativeCount'", TextView.class);
    target.tvPositiveCount = Utils.findRequiredViewAsType(source, R.id.tv_positive_count, "field 'tvPositiveCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
    view2131230923 = view;
    // The listener captures the activity, which is why unbind() must remove it again.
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
    ThunderActivity target = this.target;
    // Stops a second unbind from reaching the already-cleared listener view below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mapView = null;
    target.rgThunder = null;
    target.rbThunder = null;
    target.tvTitle = null;
    target.tvNegativeCount = null;
    target.tvPositiveCount = null;

    view2131230923.setOnClickListener(null);
    view2131230923 = null;
  }
}
