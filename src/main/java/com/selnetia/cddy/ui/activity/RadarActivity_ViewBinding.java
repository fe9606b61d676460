/*
 * Connects RadarActivity's four view fields and four click methods to views in its layout, and
 * detaches them again in unbind. The one-argument constructor searches the activity window's decor
 * view; the two-argument one searches any given root. Each click goes through a
 * DebouncingOnClickListener that calls the matching activity method. unbind nulls the fields,
 * removes each listener and clears the target, so calling it a second time throws.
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

import com.amap.api.maps.MapView;
import com.selnetia.cddy.R;
import com.selnetia.cddy.view.MultiLineRadioGroup;

public class RadarActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared in unbind; a null value marks the bindings as already
   * cleared.
   */
  private RadarActivity target;

  /**
   * The play view is kept so that unbind can remove its click listener; the other three view
   * fields serve the same purpose for their views.
   */
  private View view7f080278;

  private View view7f080279;

  private View view7f080277;

  private View view7f080062;

  @UiThread
  public RadarActivity_ViewBinding(RadarActivity target) {
    // With no explicit root, views are looked up from the window's decor view, which contains the
    // whole layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RadarActivity_ViewBinding(final RadarActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is absent or has the wrong type, so the layout must
    // contain every bound view.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.radar_mv, "field 'mapView'", MapView.class);
    target.mlRadioGroup = Utils.findRequiredViewAsType(source, R.id.radar_multi_rg, "field 'mlRadioGroup'", MultiLineRadioGroup.class);
    // The play view is both assigned to ivPlay and given the setIvPlay click handler.
    view = Utils.findRequiredView(source, R.id.radar_play_iv, "field 'ivPlay' and method 'setIvPlay'");
    target.ivPlay = Utils.castView(view, R.id.radar_play_iv, "field 'ivPlay'", ImageView.class);
    view7f080278 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setIvPlay();
      }
    });
    target.radar_name_title_tv = Utils.findRequiredViewAsType(source, R.id.radar_name_title_tv, "field 'radar_name_title_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.radar_previous_iv, "method 'showPreviousRadar'");
    view7f080279 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showPreviousRadar();
      }
    });
    view = Utils.findRequiredView(source, R.id.radar_next_iv, "method 'showNextRadar'");
    view7f080277 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showNextRadar();
      }
    });
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'backUi'");
    view7f080062 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backUi();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RadarActivity target = this.target;
    // unbind works only once; after the first call the target is gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the activity's references to the views.
    target.mapView = null;
    target.mlRadioGroup = null;
    target.ivPlay = null;
    target.radar_name_title_tv = null;

    view7f080278.setOnClickListener(null);
    view7f080278 = null;
    view7f080279.setOnClickListener(null);
    view7f080279 = null;
    view7f080277.setOnClickListener(null);
    view7f080277 = null;
    view7f080062.setOnClickListener(null);
    view7f080062 = null;
  }
}
