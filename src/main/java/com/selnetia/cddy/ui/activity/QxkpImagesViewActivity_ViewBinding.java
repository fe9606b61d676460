/*
 * Finds the activity's ViewPager in a view tree and stores it on the activity, then sets that
 * field back to null in unbind. The one-argument constructor searches the window's decor view, so
 * the layout must be set first.
 */
package com.selnetia.cddy.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnetia.cddy.R;

/**
 * Binds QxkpImagesViewActivity's pager and clears it again in unbind.
 */
public class QxkpImagesViewActivity_ViewBinding implements Unbinder {
  private QxkpImagesViewActivity target;

  @UiThread
  public QxkpImagesViewActivity_ViewBinding(QxkpImagesViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QxkpImagesViewActivity_ViewBinding(QxkpImagesViewActivity target, View source) {
    this.target = target;

    // Throws if the layout lacks qxkp_images_vp or it is not a ViewPager.
    target.qxkp_images_vp = Utils.findRequiredViewAsType(source, R.id.qxkp_images_vp, "field 'qxkp_images_vp'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QxkpImagesViewActivity target = this.target;
    // A second unbind throws here, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // With the field null, the activity's response handler skips filling the pager.
    target.qxkp_images_vp = null;
  }
}
