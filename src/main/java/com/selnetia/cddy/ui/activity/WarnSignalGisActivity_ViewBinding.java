/*
 * Binds a WarnSignalGisActivity to its layout. It looks up each required child view by resource
 * id, casts it and stores it in the activity's fields. It also attaches click listeners that
 * forward to the activity's showTable, back, refreshData and goWarnList methods. The four
 * clickable views are kept in this object's own fields so unbind can detach their listeners later.
 * The activity's content view must exist before the constructor runs. unbind works once; a second
 * call throws because target was already set to null.
 */
package com.selnetia.cddy.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.selnetia.cddy.R;

public class WarnSignalGisActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in. unbind sets this to null, which is how a repeated unbind
   * is detected.
   */
  private WarnSignalGisActivity target;

  /**
   * Kept only so unbind can remove the click listener from the table up/down toggle view.
   */
  private View warnGisTableUpDownView;

  /**
   * Kept so unbind can remove the back click listener.
   */
  private View backView;

  /**
   * Kept so unbind can remove the refresh click listener.
   */
  private View refreshView;

  /**
   * Kept so unbind can remove the "more" click listener.
   */
  private View moreView;

  @UiThread
  public WarnSignalGisActivity_ViewBinding(WarnSignalGisActivity target) {
    // Uses the window's decor view as the search root, so ids are looked up across the whole
    // window. setContentView must already have been called, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WarnSignalGisActivity_ViewBinding(final WarnSignalGisActivity target, View source) {
    this.target = target;

    // Temporary holder for views that need both a field and a listener, or only a listener.
    View view;
    // Each findRequiredViewAsType throws if the id is absent or the view has another type. The
    // quoted description only feeds that error message.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.warn_gis_amp, "field 'mapView'", MapView.class);
    target.warn_gis_table_time_tv = Utils.findRequiredViewAsType(source, R.id.warn_gis_table_time_tv, "field 'warn_gis_table_time_tv'", TextView.class);
    target.warn_gis_table_num_tv = Utils.findRequiredViewAsType(source, R.id.warn_gis_table_num_tv, "field 'warn_gis_table_num_tv'", TextView.class);
    target.warn_gis_table_tl = Utils.findRequiredViewAsType(source, R.id.warn_gis_table_tl, "field 'warn_gis_table_tl'", TableLayout.class);
    // The toggle is fetched untyped first so the same instance can be cast into the field,
    // remembered for unbind and given its listener.
    view = Utils.findRequiredView(source, R.id.warn_gis_table_up_down_iv, "field 'warn_gis_table_up_down_iv' and method 'showTable'");
    target.warn_gis_table_up_down_iv = Utils.castView(view, R.id.warn_gis_table_up_down_iv, "field 'warn_gis_table_up_down_iv'", ImageView.class);
    warnGisTableUpDownView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a burst of taps calls showTable
    // once rather than several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showTable();
      }
    });
    target.warn_gis_table_total_num_tv = Utils.findRequiredViewAsType(source, R.id.warn_gis_table_total_num_tv, "field 'warn_gis_table_total_num_tv'", TextView.class);
    target.warn_gis_table_total_city_num_tv = Utils.findRequiredViewAsType(source, R.id.warn_gis_table_total_city_num_tv, "field 'warn_gis_table_total_city_num_tv'", TextView.class);
    target.warn_gis_table_total_country_num_tv = Utils.findRequiredViewAsType(source, R.id.warn_gis_table_total_country_num_tv, "field 'warn_gis_table_total_country_num_tv'", TextView.class);
    target.warn_gis_table_total_red_num_tv = Utils.findRequiredViewAsType(source, R.id.warn_gis_table_total_red_num_tv, "field 'warn_gis_table_total_red_num_tv'", TextView.class);
    target.warn_gis_table_total_red_city_num_tv = Utils.findRequiredViewAsType(source, R.id.warn_gis_table_total_red_city_num_tv, "field 'warn_gis_table_total_red_city_num_tv'", TextView.class);
    target.warn_gis_table_total_red_country_num_tv = Utils.findRequiredViewAsType(source, R.id.warn_gis_table_total_red_country_num_tv, "field 'warn_gis_table_total_red_country_num_tv'", TextView.class);
    target.warn_gis_table_total_orange_num_tv = Utils.findRequiredViewAsType(source, R.id.warn_gis_table_total_orange_num_tv, "field 'warn_gis_table_total_orange_num_tv'", TextView.class);
    target.warn_gis_table_total_orange_city_num_tv = Utils.findRequiredViewAsType(source, R.id.warn_gis_table_total_orange_city_num_tv, "field 'warn_gis_table_total_orange_city_num_tv'", TextView.class);
    target.warn_gis_table_total_orange_country_num_tv = Utils.findRequiredViewAsType(source, R.id.warn_gis_table_total_orange_country_num_tv, "field 'warn_gis_table_total_orange_country_num_tv'", TextView.class);
    target.warn_gis_table_total_yellow_num_tv = Utils.findRequiredViewAsType(source, R.id.warn_gis_table_total_yellow_num_tv, "field 'warn_gis_table_total_yellow_num_tv'", TextView.class);
    target.warn_gis_table_total_yellow_city_num_tv = Utils.findRequiredViewAsType(source, R.id.warn_gis_table_total_yellow_city_num_tv, "field 'warn_gis_table_total_yellow_city_num_tv'", TextView.class);
    target.warn_gis_table_total_yellow_country_num_tv = Utils.findRequiredViewAsType(source, R.id.warn_gis_table_total_yellow_country_num_tv, "field 'warn_gis_table_total_yellow_country_num_tv'", TextView.class);
    target.warn_gis_table_total_blue_num_tv = Utils.findRequiredViewAsType(source, R.id.warn_gis_table_total_blue_num_tv, "field 'warn_gis_table_total_blue_num_tv'", TextView.class);
    target.warn_gis_table_total_blue_city_num_tv = Utils.findRequiredViewAsType(source, R.id.warn_gis_table_total_blue_city_num_tv, "field 'warn_gis_table_total_blue_city_num_tv'", TextView.class);
    target.warn_gis_table_total_blue_country_num_tv = Utils.findRequiredViewAsType(source, R.id.warn_gis_table_total_blue_country_num_tv, "field 'warn_gis_table_total_blue_country_num_tv'", TextView.class);
    target.mWarnTypeRv = Utils.findRequiredViewAsType(source, R.id.warn_gis_warn_type_rv, "field 'mWarnTypeRv'", RecyclerView.class);
    target.mWarnLevelRv = Utils.findRequiredViewAsType(source, R.id.warn_gis_warn_level_rv, "field 'mWarnLevelRv'", RecyclerView.class);
    // The back, refresh and more views are bound for their click handlers only; the activity gets
    // no field for them.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.warn_gis_refresh_rl, "method 'refreshData'");
    refreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.refreshData();
      }
    });
    view = Utils.findRequiredView(source, R.id.warn_gis_more_rl, "method 'goWarnList'");
    moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goWarnList();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WarnSignalGisActivity target = this.target;
    // Guards against a double unbind: target is set to null just below, so a second call stops
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to every bound view, in the same set that the constructor
    // assigned.
    target.mapView = null;
    target.warn_gis_table_time_tv = null;
    target.warn_gis_table_num_tv = null;
    target.warn_gis_table_tl = null;
    target.warn_gis_table_up_down_iv = null;
    target.warn_gis_table_total_num_tv = null;
    target.warn_gis_table_total_city_num_tv = null;
    target.warn_gis_table_total_country_num_tv = null;
    target.warn_gis_table_total_red_num_tv = null;
    target.warn_gis_table_total_red_city_num_tv = null;
    target.warn_gis_table_total_red_country_num_tv = null;
    target.warn_gis_table_total_orange_num_tv = null;
    target.warn_gis_table_total_orange_city_num_tv = null;
    target.warn_gis_table_total_orange_country_num_tv = null;
    target.warn_gis_table_total_yellow_num_tv = null;
    target.warn_gis_table_total_yellow_city_num_tv = null;
    target.warn_gis_table_total_yellow_country_num_tv = null;
    target.warn_gis_table_total_blue_num_tv = null;
    target.warn_gis_table_total_blue_city_num_tv = null;
    target.warn_gis_table_total_blue_country_num_tv = null;
    target.mWarnTypeRv = null;
    target.mWarnLevelRv = null;

    // Listeners are detached before the references are dropped. Each anonymous listener captures
    // the activity as target, and would otherwise keep it reachable from the view.
    warnGisTableUpDownView.setOnClickListener(null);
    warnGisTableUpDownView = null;
    backView.setOnClickListener(null);
    backView = null;
    refreshView.setOnClickListener(null);
    refreshView = null;
    moreView.setOnClickListener(null);
    moreView = null;
  }
}
