/*
 * Binds LiveWatchActivity's video view and station spinner into its fields and routes clicks on
 * back_iv to backUi. unbind clears those fields and the listener so the binding no longer holds
 * the activity.
 */
package com.selnetia.cddy.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnetia.cddy.R;

import org.angmarch.views.NiceSpinner;

import tv.danmaku.ijk.media.widget.media.IjkVideoView;

public class LiveWatchActivity_ViewBinding implements Unbinder {
  private LiveWatchActivity target;

  private View backIv;

  @UiThread
  public LiveWatchActivity_ViewBinding(LiveWatchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LiveWatchActivity_ViewBinding(final LiveWatchActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view is not of the given class,
    // and its message names the field.
    target.live_watch_video_view = Utils.findRequiredViewAsType(source, R.id.live_watch_video_view, "field 'live_watch_video_view'", IjkVideoView.class);
    target.live_watch_station_ns = Utils.findRequiredViewAsType(source, R.id.live_watch_station_ns, "field 'live_watch_station_ns'", NiceSpinner.class);
    backIv = Utils.findRequiredView(source, R.id.back_iv, "method 'backUi'");
    view = backIv;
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
    // Copying target to a local lets the fields be cleared after this.target is nulled. A second
    // call throws.
    LiveWatchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.live_watch_video_view = null;
    target.live_watch_station_ns = null;

    backIv.setOnClickListener(null);
    backIv = null;
  }
}
