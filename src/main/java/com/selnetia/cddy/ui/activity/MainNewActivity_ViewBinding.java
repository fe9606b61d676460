/*
 * Looks up the activity's view pager and tab group inside a root view and stores them in its
 * public fields, throwing when either id is missing or has the wrong type. unbind clears both
 * fields and the stored target, so it works once and a second call throws.
 */
package com.selnetia.cddy.ui.activity;

import android.view.View;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnetia.cddy.R;
import com.selnetia.cddy.view.NoSlideViewPager;

public class MainNewActivity_ViewBinding implements Unbinder {
  private MainNewActivity target;

  @UiThread
  public MainNewActivity_ViewBinding(MainNewActivity target) {
    // Searching from the window's decor view covers the whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainNewActivity_ViewBinding(MainNewActivity target, View source) {
    this.target = target;

    target.main_vp = Utils.findRequiredViewAsType(source, R.id.main_vp, "field 'main_vp'", NoSlideViewPager.class);
    target.main_tab_rg = Utils.findRequiredViewAsType(source, R.id.main_tab_rg, "field 'main_tab_rg'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainNewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.main_vp = null;
    target.main_tab_rg = null;
  }
}
