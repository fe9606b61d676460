/*
 * Binds WeatherImageActivity's views and click handlers from a root view using ButterKnife's Utils
 * lookups, and undoes that wiring in unbind. The constructor looks up each required id, casts it
 * into the matching activity field, and for four views installs a DebouncingOnClickListener that
 * forwards to an activity method. It keeps those clicked views in its own View fields so unbind
 * can detach their listeners. unbind may run only once: it drops the target first, then nulls
 * every bound field and removes every listener.
 */
package com.selnetia.cddy.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.chrisbanes.photoview.PhotoView;
import com.selnetia.cddy.R;

public class WeatherImageActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind finds it null and throws.
   */
  private WeatherImageActivity target;

  private View view7f0800e9;

  private View view7f080174;

  private View view7f08016f;

  private View view7f080165;

  @UiThread
  public WeatherImageActivity_ViewBinding(WeatherImageActivity target) {
    // Uses the window's decor view as the search root, so every required id must be somewhere in
    // the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WeatherImageActivity_ViewBinding(final WeatherImageActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent; the description string names the field and
    // method for that error message.
    view = Utils.findRequiredView(source, R.id.et_single_time, "field 'etSingleTime' and method 'singleTime'");
    target.etSingleTime = Utils.castView(view, R.id.et_single_time, "field 'etSingleTime'", EditText.class);
    // Kept so unbind can remove this view's click listener later.
    view7f0800e9 = view;
    // The debouncing listener suppresses rapid repeat clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Of the four handlers, only this one passes the clicked view on to the activity.
        target.singleTime(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_prev_time, "field 'ivPrevTime' and method 'prevTime'");
    target.ivPrevTime = Utils.castView(view, R.id.iv_prev_time, "field 'ivPrevTime'", ImageView.class);
    view7f080174 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.prevTime();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_next_time, "field 'ivNextTime' and method 'nextTime'");
    target.ivNextTime = Utils.castView(view, R.id.iv_next_time, "field 'ivNextTime'", ImageView.class);
    view7f08016f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nextTime();
      }
    });
    // These views get no listener and need no View field of their own, since unbind only nulls the
    // activity fields.
    target.photoView = Utils.findRequiredViewAsType(source, R.id.photo_view, "field 'photoView'", PhotoView.class);
    target.rgElement = Utils.findRequiredViewAsType(source, R.id.rg_element, "field 'rgElement'", RadioGroup.class);
    target.rgItem = Utils.findRequiredViewAsType(source, R.id.rg_item, "field 'rgItem'", RadioGroup.class);
    target.tvImgTime = Utils.findRequiredViewAsType(source, R.id.tv_img_time, "field 'tvImgTime'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // iv_back is bound only for its click; no activity field holds it.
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
    WeatherImageActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSingleTime = null;
    target.ivPrevTime = null;
    target.ivNextTime = null;
    target.photoView = null;
    target.rgElement = null;
    target.rgItem = null;
    target.tvImgTime = null;
    target.tvTitle = null;

    // Each kept view loses its listener and is then nulled, so the activity is no longer reachable
    // from the views.
    view7f0800e9.setOnClickListener(null);
    view7f0800e9 = null;
    view7f080174.setOnClickListener(null);
    view7f080174 = null;
    view7f08016f.setOnClickListener(null);
    view7f08016f = null;
    view7f080165.setOnClickListener(null);
    view7f080165 = null;
  }
}
