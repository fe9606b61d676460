/*
 * Binds the views of MainHomeFragment's layout to the fragment's fields and routes their click and
 * check events to the fragment's handler methods, using ButterKnife's runtime helpers. The
 * constructor looks up every view under the given root by resource id and assigns it to a fragment
 * field. It keeps the views that carry listeners in its own fields so they can be found again.
 * unbind() then nulls each fragment field and removes each listener, and it may run only once per
 * binding. Views that the fragment only reads get a field but no listener.
 */
package com.selnetia.cddy.ui.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.github.mikephil.charting.charts.CombinedChart;
import com.selnetia.cddy.R;
import com.selnetia.cddy.view.ImgNoticeView;
import com.selnetia.cddy.view.IndexHorizontalScrollView;
import com.selnetia.cddy.view.MarqueeTextView;
import com.selnetia.cddy.view.MultiLineRadioGroup;
import com.selnetia.cddy.view.SunriseView;
import com.selnetia.cddy.view.Today24HourView;
import com.selnetia.cddy.view.WeatherView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Holds the one fragment it was built for. Between the constructor and unbind() each bound field
 * of that fragment points at a view inside the source hierarchy. After unbind() those fields are
 * null and this object can no longer be used.
 */
public class MainHomeFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(). unbind() treats null as "already cleared" and
   * throws, so this field doubles as the one-shot guard.
   */
  private MainHomeFragment target;

  /**
   * The seventeen fields from here down hold only the views that got a listener in the
   * constructor. unbind() needs them to detach those listeners. Several of these views have no
   * fragment field, or their fragment field may already be null by then.
   */
  private View mainTopLocationTvView;
  private View mainTopSlognTvView;
  private View tvDeptView;
  private View bannerSwitchMapIvView;
  private View cbColorMapView;
  private View tvIndexMapView;
  private View tvChartMapView;
  private View ivPlayView;
  /**
   * Despite the name this view is cast to TextView and gets a click listener, not a checked-change
   * listener.
   */
  private View mainAqiButtonsAqiCbView;
  private View llPm25View;
  private View llPm10View;
  private View llSo2View;
  private View llNo2View;
  private View llCoView;
  private View llO3View;
  /**
   * This view and the next are stored only for listener removal; the fragment has no field for
   * either of them.
   */
  private View bannerSwitchWeatherIvView;
  private View mainTopMenuAddTvView;

  /**
   * Must run on the main thread, and source must already contain every id listed below. Lookups
   * run in the order written, so a missing id or wrong type throws partway through. Fields and
   * listeners assigned before that point stay set on the fragment.
   */
  @UiThread
  public MainHomeFragment_ViewBinding(final MainHomeFragment target, View source) {
    this.target = target;

    // Reused scratch reference for each view that both fills a fragment field and receives a
    // listener. It is reassigned before every such lookup.
    View view;
    // findRequiredViewAsType looks up the id and casts in one call. On a missing view it throws
    // IllegalStateException, and the quoted description is used in that message.
    target.main_home_srl = Utils.findRequiredViewAsType(source, R.id.main_home_srl, "field 'main_home_srl'", SmartRefreshLayout.class);
    // Split into findRequiredView plus castView because the uncast view is also needed for the
    // listener and for the stored field. The description names both the field and the handler so a
    // failure points at either.
    view = Utils.findRequiredView(source, R.id.main_top_location_tv, "field 'main_top_location_tv' and method 'goCityManage'");
    target.main_top_location_tv = Utils.castView(view, R.id.main_top_location_tv, "field 'main_top_location_tv'", TextView.class);
    // Stored so unbind() can clear this click listener later.
    mainTopLocationTvView = view;
    // ButterKnife's DebouncingOnClickListener ignores clicks that arrive before it re-enables
    // itself on the main thread. A quick double tap therefore calls the handler once, not twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The same handler is also wired to main_top_menu_add_tv near the end of the constructor.
        // Two views lead to one action.
        target.goCityManage();
      }
    });
    // The id is main_top_slogn_tv, but the fragment field it fills is ivTopSlogn. Both names
    // appear in the failure message if the lookup fails.
    view = Utils.findRequiredView(source, R.id.main_top_slogn_tv, "field 'ivTopSlogn' and method 'userLoginOrLogout'");
    target.ivTopSlogn = Utils.castView(view, R.id.main_top_slogn_tv, "field 'ivTopSlogn'", TextView.class);
    mainTopSlognTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The same handler is bound to tv_dept just below, so either text view triggers it.
        target.userLoginOrLogout();
      }
    });
    // tv_dept shares userLoginOrLogout with main_top_slogn_tv. Each has its own listener instance
    // and stored view.
    view = Utils.findRequiredView(source, R.id.tv_dept, "field 'tvDept' and method 'userLoginOrLogout'");
    target.tvDept = Utils.castView(view, R.id.tv_dept, "field 'tvDept'", TextView.class);
    tvDeptView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.userLoginOrLogout();
      }
    });
    // From here the lookups only fill fields the fragment reads or updates; none of these views
    // gets a listener in this class.
    target.weather_map_card_location_name_tv = Utils.findRequiredViewAsType(source, R.id.weather_map_card_location_name_tv, "field 'weather_map_card_location_name_tv'", TextView.class);
    target.weather_map_card_weather_tv = Utils.findRequiredViewAsType(source, R.id.weather_map_card_weather_tv, "field 'weather_map_card_weather_tv'", TextView.class);
    target.weather_map_card_today_description_tv = Utils.findRequiredViewAsType(source, R.id.weather_map_card_today_description_tv, "field 'weather_map_card_today_description_tv'", TextView.class);
    target.weather_map_card_today_temperature_value_tv = Utils.findRequiredViewAsType(source, R.id.weather_map_card_today_temperature_value_tv, "field 'weather_map_card_today_temperature_value_tv'", TextView.class);
    target.weather_map_card_tomorrow_temperature_value_tv = Utils.findRequiredViewAsType(source, R.id.weather_map_card_tomorrow_temperature_value_tv, "field 'weather_map_card_tomorrow_temperature_value_tv'", TextView.class);
    target.weather_map_card_tomorrow_description_tv = Utils.findRequiredViewAsType(source, R.id.weather_map_card_tomorrow_description_tv, "field 'weather_map_card_tomorrow_description_tv'", TextView.class);
    target.weather_map_card_today_weather_iv = Utils.findRequiredViewAsType(source, R.id.weather_map_card_today_weather_iv, "field 'weather_map_card_today_weather_iv'", ImageView.class);
    target.weather_map_card_tomorrow_weather_iv = Utils.findRequiredViewAsType(source, R.id.weather_map_card_tomorrow_weather_iv, "field 'weather_map_card_tomorrow_weather_iv'", ImageView.class);
    target.iv_venus = Utils.findRequiredViewAsType(source, R.id.iv_venus, "field 'iv_venus'", ImageView.class);
    target.iv_weather_bg = Utils.findRequiredViewAsType(source, R.id.iv_weather_bg, "field 'iv_weather_bg'", ImageView.class);
    target.iv_mascot = Utils.findRequiredViewAsType(source, R.id.iv_mascot, "field 'iv_mascot'", ImageView.class);
    target.main_banner_weather_temperature_tv = Utils.findRequiredViewAsType(source, R.id.main_banner_weather_temperature_tv, "field 'main_banner_weather_temperature_tv'", TextView.class);
    target.weather_map_card_now_temperature_value_tv = Utils.findRequiredViewAsType(source, R.id.weather_map_card_now_temperature_value_tv, "field 'weather_map_card_now_temperature_value_tv'", TextView.class);
    target.main_banner_weather_update_time_value_tv = Utils.findRequiredViewAsType(source, R.id.main_banner_weather_update_time_value_tv, "field 'main_banner_weather_update_time_value_tv'", TextView.class);
    target.main_banner_weather_wind_tv = Utils.findRequiredViewAsType(source, R.id.main_banner_weather_wind_tv, "field 'main_banner_weather_wind_tv'", TextView.class);
    target.main_banner_weather_weather_tv = Utils.findRequiredViewAsType(source, R.id.main_banner_weather_weather_tv, "field 'main_banner_weather_weather_tv'", TextView.class);
    target.main_banner_sunrise_tv = Utils.findRequiredViewAsType(source, R.id.main_banner_sunrise_tv, "field 'main_banner_sunrise_tv'", TextView.class);
    target.main_banner_sunset_tv = Utils.findRequiredViewAsType(source, R.id.main_banner_sunset_tv, "field 'main_banner_sunset_tv'", TextView.class);
    target.humidity_tv = Utils.findRequiredViewAsType(source, R.id.humidity_tv, "field 'humidity_tv'", TextView.class);
    // ImgNoticeView is an app-specific class. The cast succeeds only if the layout declares that
    // exact type, or a subclass of it, for banner_info_inv.
    target.banner_info_inv = Utils.findRequiredViewAsType(source, R.id.banner_info_inv, "field 'banner_info_inv'", ImgNoticeView.class);
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    target.main_banner_weather_ff = Utils.findRequiredViewAsType(source, R.id.main_banner_weather_ff, "field 'main_banner_weather_ff'", FrameLayout.class);
    // The field is filled from the id main_banner_sv, not from an id named after the field.
    target.sunriseView = Utils.findRequiredViewAsType(source, R.id.main_banner_sv, "field 'sunriseView'", SunriseView.class);
    // Opens the map banner. Its counterpart switch2WeatherBanner is bound to
    // banner_switch_weather_iv further down, so each banner has its own switch control.
    view = Utils.findRequiredView(source, R.id.banner_switch_map_iv, "field 'banner_switch_map_iv' and method 'switch2MapBanner'");
    target.banner_switch_map_iv = Utils.castView(view, R.id.banner_switch_map_iv, "field 'banner_switch_map_iv'", ImageView.class);
    bannerSwitchMapIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.switch2MapBanner();
      }
    });
    target.banner_switch_map_tv = Utils.findRequiredViewAsType(source, R.id.banner_switch_map_tv, "field 'banner_switch_map_tv'", TextView.class);
    // Typed as the app's MarqueeTextView. A plain TextView in the layout under this id would fail
    // the cast.
    target.main_banner_info_tips_tv = Utils.findRequiredViewAsType(source, R.id.main_banner_info_tips_tv, "field 'main_banner_info_tips_tv'", MarqueeTextView.class);
    target.main_banner_info_tips_cl = Utils.findRequiredViewAsType(source, R.id.main_banner_info_tips_cl, "field 'main_banner_info_tips_cl'", ConstraintLayout.class);
    // Only the reference is assigned here; no lifecycle call on the map view is made anywhere in
    // this class.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.main_mv, "field 'mapView'", MapView.class);
    target.main_weather_map_card_cl = Utils.findRequiredViewAsType(source, R.id.main_weather_map_card_cl, "field 'main_weather_map_card_cl'", LinearLayout.class);
    target.main_banner_map_cl = Utils.findRequiredViewAsType(source, R.id.main_banner_map_cl, "field 'main_banner_map_cl'", ConstraintLayout.class);
    // The colour-map checkbox is the only view given a checked-change listener instead of a click
    // listener. It is stored in cbColorMapView so unbind() can detach it by the matching setter.
    view = Utils.findRequiredView(source, R.id.cb_color_map, "field 'cbColorMap' and method 'showColorMap'");
    target.cbColorMap = Utils.castView(view, R.id.cb_color_map, "field 'cbColorMap'", CheckBox.class);
    // The checked-change listener is not debounced. Android fires it whenever the checked state
    // actually changes, including when the code calls setChecked.
    cbColorMapView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Passes the new state straight through, so showColorMap receives true on checking and
        // false on unchecking.
        target.showColorMap(isChecked);
      }
    });
    // The index-map and chart-map text views each go to their own no-argument handler. They use
    // click debouncing like the other text views.
    view = Utils.findRequiredView(source, R.id.tv_index_map, "field 'tvIndexMap' and method 'showIndexMap'");
    target.tvIndexMap = Utils.castView(view, R.id.tv_index_map, "field 'tvIndexMap'", TextView.class);
    tvIndexMapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showIndexMap();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_chart_map, "field 'tvChartMap' and method 'showChartMap'");
    target.tvChartMap = Utils.castView(view, R.id.tv_chart_map, "field 'tvChartMap'", TextView.class);
    tvChartMapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showChartMap();
      }
    });
    // These three text views are bound for reading only; they take no clicks here.
    target.cb_color_map_line = Utils.findRequiredViewAsType(source, R.id.cb_color_map_line, "field 'cb_color_map_line'", TextView.class);
    target.tv_index_map_line = Utils.findRequiredViewAsType(source, R.id.tv_index_map_line, "field 'tv_index_map_line'", TextView.class);
    target.tv_chart_map_line = Utils.findRequiredViewAsType(source, R.id.tv_chart_map_line, "field 'tv_chart_map_line'", TextView.class);
    // The element radio group and the checkbox and radio-group fields below are assigned without
    // listeners. Any reaction to their changes has to be set up by the fragment itself.
    target.rgElement = Utils.findRequiredViewAsType(source, R.id.rg_element, "field 'rgElement'", MultiLineRadioGroup.class);
    target.cbPre = Utils.findRequiredViewAsType(source, R.id.cb_pre, "field 'cbPre'", CheckBox.class);
    target.cbTemp = Utils.findRequiredViewAsType(source, R.id.cb_temp, "field 'cbTemp'", CheckBox.class);
    target.cbHum = Utils.findRequiredViewAsType(source, R.id.cb_hum, "field 'cbHum'", CheckBox.class);
    target.cbWind = Utils.findRequiredViewAsType(source, R.id.cb_wind, "field 'cbWind'", CheckBox.class);
    target.cbPress = Utils.findRequiredViewAsType(source, R.id.cb_press, "field 'cbPress'", CheckBox.class);
    target.cbVis = Utils.findRequiredViewAsType(source, R.id.cb_vis, "field 'cbVis'", CheckBox.class);
    target.rgPre = Utils.findRequiredViewAsType(source, R.id.rg_pre, "field 'rgPre'", RadioGroup.class);
    target.rgTemp = Utils.findRequiredViewAsType(source, R.id.rg_temp, "field 'rgTemp'", RadioGroup.class);
    target.rgHum = Utils.findRequiredViewAsType(source, R.id.rg_hum, "field 'rgHum'", RadioGroup.class);
    target.rgWind = Utils.findRequiredViewAsType(source, R.id.rg_wind, "field 'rgWind'", RadioGroup.class);
    target.rgPress = Utils.findRequiredViewAsType(source, R.id.rg_press, "field 'rgPress'", RadioGroup.class);
    target.rgVis = Utils.findRequiredViewAsType(source, R.id.rg_vis, "field 'rgVis'", RadioGroup.class);
    target.tvMapTitle = Utils.findRequiredViewAsType(source, R.id.tv_map_title, "field 'tvMapTitle'", TextView.class);
    // The fragment field tvMapDateTime is filled from the id tv_map_data_time.
    target.tvMapDateTime = Utils.findRequiredViewAsType(source, R.id.tv_map_data_time, "field 'tvMapDateTime'", TextView.class);
    // Second MultiLineRadioGroup after rgElement, found under the id multi_rg.
    target.mlRadioGroup = Utils.findRequiredViewAsType(source, R.id.multi_rg, "field 'mlRadioGroup'", MultiLineRadioGroup.class);
    target.llRulerTime = Utils.findRequiredViewAsType(source, R.id.ll_ruler_time, "field 'llRulerTime'", LinearLayout.class);
    target.mlRadarSate = Utils.findRequiredViewAsType(source, R.id.ml_radar_sate, "field 'mlRadarSate'", MultiLineRadioGroup.class);
    // The play image calls setIvPlay with no argument, so the handler cannot tell from its input
    // which view was tapped.
    view = Utils.findRequiredView(source, R.id.iv_play, "field 'ivPlay' and method 'setIvPlay'");
    target.ivPlay = Utils.castView(view, R.id.iv_play, "field 'ivPlay'", ImageView.class);
    ivPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setIvPlay();
      }
    });
    // Plain lookups continue: position image, notice view, and the radar, satellite and location
    // checkboxes, all without listeners.
    target.ivPosition = Utils.findRequiredViewAsType(source, R.id.iv_position, "field 'ivPosition'", ImageView.class);
    target.nvView = Utils.findRequiredViewAsType(source, R.id.nv_view, "field 'nvView'", ImgNoticeView.class);
    target.cbRadar = Utils.findRequiredViewAsType(source, R.id.cb_radar, "field 'cbRadar'", CheckBox.class);
    target.cbSate = Utils.findRequiredViewAsType(source, R.id.cb_sate, "field 'cbSate'", CheckBox.class);
    target.cbLocation = Utils.findRequiredViewAsType(source, R.id.cb_location, "field 'cbLocation'", CheckBox.class);
    // The simple weather card and its today, tomorrow and after-tomorrow text and image views are
    // bound in this block.
    target.fl_color_card = Utils.findRequiredViewAsType(source, R.id.fl_color_card, "field 'fl_color_card'", FrameLayout.class);
    target.main_weather_simple_card_cl = Utils.findRequiredViewAsType(source, R.id.main_weather_simple_card_cl, "field 'main_weather_simple_card_cl'", LinearLayout.class);
    target.weather_card_temperature_today_tv = Utils.findRequiredViewAsType(source, R.id.weather_card_temperature_today_tv, "field 'weather_card_temperature_today_tv'", TextView.class);
    target.weather_card_weather_today_tv = Utils.findRequiredViewAsType(source, R.id.weather_card_weather_today_tv, "field 'weather_card_weather_today_tv'", TextView.class);
    target.weather_card_weathers_tomorrow_tv = Utils.findRequiredViewAsType(source, R.id.weather_card_weathers_tomorrow_tv, "field 'weather_card_weathers_tomorrow_tv'", TextView.class);
    target.weather_card_temperature_tomorrow_tv = Utils.findRequiredViewAsType(source, R.id.weather_card_temperature_tomorrow_tv, "field 'weather_card_temperature_tomorrow_tv'", TextView.class);
    target.weather_card_temperature_after_tomorrow_tv = Utils.findRequiredViewAsType(source, R.id.weather_card_temperature_after_tomorrow_tv, "field 'weather_card_temperature_after_tomorrow_tv'", TextView.class);
    target.weather_card_weather_tomorrow_tv = Utils.findRequiredViewAsType(source, R.id.weather_card_weather_tomorrow_tv, "field 'weather_card_weather_tomorrow_tv'", TextView.class);
    target.weather_card_weather_after_tomorrow_tv = Utils.findRequiredViewAsType(source, R.id.weather_card_weather_after_tomorrow_tv, "field 'weather_card_weather_after_tomorrow_tv'", TextView.class);
    target.weather_card_weather_today_iv = Utils.findRequiredViewAsType(source, R.id.weather_card_weather_today_iv, "field 'weather_card_weather_today_iv'", ImageView.class);
    target.weather_card_weather_tomorrow_iv = Utils.findRequiredViewAsType(source, R.id.weather_card_weather_tomorrow_iv, "field 'weather_card_weather_tomorrow_iv'", ImageView.class);
    target.weather_card_weather_after_tomorrow_iv = Utils.findRequiredViewAsType(source, R.id.weather_card_weather_after_tomorrow_iv, "field 'weather_card_weather_after_tomorrow_iv'", ImageView.class);
    target.weather_map_card_after_tomorrow_description_tv = Utils.findRequiredViewAsType(source, R.id.weather_map_card_after_tomorrow_description_tv, "field 'weather_map_card_after_tomorrow_description_tv'", TextView.class);
    target.weather_map_card_after_tomorrow_temperature_value_tv = Utils.findRequiredViewAsType(source, R.id.weather_map_card_after_tomorrow_temperature_value_tv, "field 'weather_map_card_after_tomorrow_temperature_value_tv'", TextView.class);
    target.weather_map_card_after_tomorrow_weather_iv = Utils.findRequiredViewAsType(source, R.id.weather_map_card_after_tomorrow_weather_iv, "field 'weather_map_card_after_tomorrow_weather_iv'", ImageView.class);
    // The six pollutant text views here are looked up under ids that differ from the ll_*
    // containers and tv_* values bound further down; each id fills its own field.
    target.main_aqi_buttons_pm25_tv = Utils.findRequiredViewAsType(source, R.id.main_aqi_buttons_pm25_tv, "field 'main_aqi_buttons_pm25_tv'", TextView.class);
    target.main_aqi_buttons_pm10_tv = Utils.findRequiredViewAsType(source, R.id.main_aqi_buttons_pm10_tv, "field 'main_aqi_buttons_pm10_tv'", TextView.class);
    target.main_aqi_buttons_so2_tv = Utils.findRequiredViewAsType(source, R.id.main_aqi_buttons_so2_tv, "field 'main_aqi_buttons_so2_tv'", TextView.class);
    target.main_aqi_buttons_no2_tv = Utils.findRequiredViewAsType(source, R.id.main_aqi_buttons_no2_tv, "field 'main_aqi_buttons_no2_tv'", TextView.class);
    target.main_aqi_buttons_co_tv = Utils.findRequiredViewAsType(source, R.id.main_aqi_buttons_co_tv, "field 'main_aqi_buttons_co_tv'", TextView.class);
    target.main_aqi_buttons_o3_tv = Utils.findRequiredViewAsType(source, R.id.main_aqi_buttons_o3_tv, "field 'main_aqi_buttons_o3_tv'", TextView.class);
    // MPAndroidChart's CombinedChart must be the exact class, or a subclass of it, declared for
    // combine_chart.
    target.combine_chart = Utils.findRequiredViewAsType(source, R.id.combine_chart, "field 'combine_chart'", CombinedChart.class);
    target.main_aqi_time_tv = Utils.findRequiredViewAsType(source, R.id.main_aqi_time_tv, "field 'main_aqi_time_tv'", TextView.class);
    // Cast to TextView and given a click listener; the handler receives the clicked view.
    view = Utils.findRequiredView(source, R.id.main_aqi_buttons_aqi_cb, "field 'main_aqi_buttons_aqi_cb' and method 'chooseAqiType'");
    target.main_aqi_buttons_aqi_cb = Utils.castView(view, R.id.main_aqi_buttons_aqi_cb, "field 'main_aqi_buttons_aqi_cb'", TextView.class);
    mainAqiButtonsAqiCbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passes the tapped view itself. chooseAqiType can then tell this button and the six ll_*
        // containers apart, since all seven share the handler.
        target.chooseAqiType(v);
      }
    });
    target.main_aqi_icon_title_tv = Utils.findRequiredViewAsType(source, R.id.main_aqi_icon_title_tv, "field 'main_aqi_icon_title_tv'", TextView.class);
    // First of six pollutant containers. Each one calls chooseAqiType with itself as the argument
    // and is stored so unbind() can detach it.
    view = Utils.findRequiredView(source, R.id.ll_pm25, "field 'll_pm25' and method 'chooseAqiType'");
    target.ll_pm25 = Utils.castView(view, R.id.ll_pm25, "field 'll_pm25'", LinearLayout.class);
    llPm25View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Each container gets a separate DebouncingOnClickListener instance, so debouncing applies
        // per view and not across the group.
        target.chooseAqiType(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_pm10, "field 'll_pm10' and method 'chooseAqiType'");
    target.ll_pm10 = Utils.castView(view, R.id.ll_pm10, "field 'll_pm10'", LinearLayout.class);
    llPm10View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.chooseAqiType(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_so2, "field 'll_so2' and method 'chooseAqiType'");
    target.ll_so2 = Utils.castView(view, R.id.ll_so2, "field 'll_so2'", LinearLayout.class);
    llSo2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.chooseAqiType(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_no2, "field 'll_no2' and method 'chooseAqiType'");
    target.ll_no2 = Utils.castView(view, R.id.ll_no2, "field 'll_no2'", LinearLayout.class);
    llNo2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.chooseAqiType(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_co, "field 'll_co' and method 'chooseAqiType'");
    target.ll_co = Utils.castView(view, R.id.ll_co, "field 'll_co'", LinearLayout.class);
    llCoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.chooseAqiType(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_o3, "field 'll_o3' and method 'chooseAqiType'");
    target.ll_o3 = Utils.castView(view, R.id.ll_o3, "field 'll_o3'", LinearLayout.class);
    llO3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.chooseAqiType(v);
      }
    });
    // The value text views inside the pollutant containers are bound for display only.
    target.tv_pm10 = Utils.findRequiredViewAsType(source, R.id.tv_pm10, "field 'tv_pm10'", TextView.class);
    target.tv_pm25 = Utils.findRequiredViewAsType(source, R.id.tv_pm25, "field 'tv_pm25'", TextView.class);
    target.tv_so2 = Utils.findRequiredViewAsType(source, R.id.tv_so2, "field 'tv_so2'", TextView.class);
    target.tv_no2 = Utils.findRequiredViewAsType(source, R.id.tv_no2, "field 'tv_no2'", TextView.class);
    target.tv_co = Utils.findRequiredViewAsType(source, R.id.tv_co, "field 'tv_co'", TextView.class);
    target.tv_o3 = Utils.findRequiredViewAsType(source, R.id.tv_o3, "field 'tv_o3'", TextView.class);
    target.ll_aqi_color_value = Utils.findRequiredViewAsType(source, R.id.ll_aqi_color_value, "field 'll_aqi_color_value'", LinearLayout.class);
    // Sunrise and sunset text views for the hourly forecast, separate from the banner's sunrise
    // and sunset views bound earlier.
    target.main_hour_forecast_sunrise_tv = Utils.findRequiredViewAsType(source, R.id.main_hour_forecast_sunrise_tv, "field 'main_hour_forecast_sunrise_tv'", TextView.class);
    target.main_hour_forecast_sunset_tv = Utils.findRequiredViewAsType(source, R.id.main_hour_forecast_sunset_tv, "field 'main_hour_forecast_sunset_tv'", TextView.class);
    // Custom view types follow: the 24-hour view, the horizontal scroll view and the 10-day
    // weather view. Each lookup fails if the layout declares a different class for its id.
    target.hour_view = Utils.findRequiredViewAsType(source, R.id.hour_view, "field 'hour_view'", Today24HourView.class);
    target.indexHorizontalScrollView = Utils.findRequiredViewAsType(source, R.id.indexHorizontalScrollView, "field 'indexHorizontalScrollView'", IndexHorizontalScrollView.class);
    target.forecast_10day_weather_view = Utils.findRequiredViewAsType(source, R.id.forecast_10day_weather_view, "field 'forecast_10day_weather_view'", WeatherView.class);
    target.forecast_10day_update_tv = Utils.findRequiredViewAsType(source, R.id.forecast_10day_update_tv, "field 'forecast_10day_update_tv'", TextView.class);
    target.weather_map_card_today_tv = Utils.findRequiredViewAsType(source, R.id.weather_map_card_today_tv, "field 'weather_map_card_today_tv'", TextView.class);
    target.weather_map_card_tomorrow_tv = Utils.findRequiredViewAsType(source, R.id.weather_map_card_tomorrow_tv, "field 'weather_map_card_tomorrow_tv'", TextView.class);
    target.weather_map_card_after_tomorrow_tv = Utils.findRequiredViewAsType(source, R.id.weather_map_card_after_tomorrow_tv, "field 'weather_map_card_after_tomorrow_tv'", TextView.class);
    // Day label text views: today, tomorrow and the day after. Their ids and field names are used
    // exactly as written.
    target.tvToday = Utils.findRequiredViewAsType(source, R.id.tv_today, "field 'tvToday'", TextView.class);
    target.tvTommorrow = Utils.findRequiredViewAsType(source, R.id.tv_tommorrow, "field 'tvTommorrow'", TextView.class);
    target.tvDayAfterTommorrow = Utils.findRequiredViewAsType(source, R.id.tv_dayaftertomorrow, "field 'tvDayAfterTommorrow'", TextView.class);
    // The fragment field scrollView is filled from the id ns_view and must be a NestedScrollView.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.ns_view, "field 'scrollView'", NestedScrollView.class);
    // The description names only a method because there is no fragment field for this view. It is
    // looked up, stored and wired to the handler, nothing more.
    view = Utils.findRequiredView(source, R.id.banner_switch_weather_iv, "method 'switch2WeatherBanner'");
    bannerSwitchWeatherIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Switches back from the map banner opened by banner_switch_map_iv.
        target.switch2WeatherBanner();
      }
    });
    // Second view bound to goCityManage, also without a fragment field; see main_top_location_tv
    // at the top of the constructor.
    view = Utils.findRequiredView(source, R.id.main_top_menu_add_tv, "method 'goCityManage'");
    mainTopMenuAddTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goCityManage();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the field can be cleared before the fragment's fields are.
    MainHomeFragment target = this.target;
    // Throws on repeat calls. A fragment unbound twice, for example from two teardown paths, fails
    // loudly here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so even if a later step fails this binding cannot be unbound again.
    this.target = null;

    // Every fragment field the constructor assigned is reset to null, including those of views
    // that also had listeners. The two listener-only views have no field to reset.
    target.main_home_srl = null;
    target.main_top_location_tv = null;
    target.ivTopSlogn = null;
    target.tvDept = null;
    target.weather_map_card_location_name_tv = null;
    target.weather_map_card_weather_tv = null;
    target.weather_map_card_today_description_tv = null;
    target.weather_map_card_today_temperature_value_tv = null;
    target.weather_map_card_tomorrow_temperature_value_tv = null;
    target.weather_map_card_tomorrow_description_tv = null;
    target.weather_map_card_today_weather_iv = null;
    target.weather_map_card_tomorrow_weather_iv = null;
    target.iv_venus = null;
    target.iv_weather_bg = null;
    target.iv_mascot = null;
    target.main_banner_weather_temperature_tv = null;
    target.weather_map_card_now_temperature_value_tv = null;
    target.main_banner_weather_update_time_value_tv = null;
    target.main_banner_weather_wind_tv = null;
    target.main_banner_weather_weather_tv = null;
    target.main_banner_sunrise_tv = null;
    target.main_banner_sunset_tv = null;
    target.humidity_tv = null;
    target.banner_info_inv = null;
    target.ivBg = null;
    target.main_banner_weather_ff = null;
    target.sunriseView = null;
    target.banner_switch_map_iv = null;
    target.banner_switch_map_tv = null;
    target.main_banner_info_tips_tv = null;
    target.main_banner_info_tips_cl = null;
    target.mapView = null;
    target.main_weather_map_card_cl = null;
    target.main_banner_map_cl = null;
    target.cbColorMap = null;
    target.tvIndexMap = null;
    target.tvChartMap = null;
    target.cb_color_map_line = null;
    target.tv_index_map_line = null;
    target.tv_chart_map_line = null;
    target.rgElement = null;
    target.cbPre = null;
    target.cbTemp = null;
    target.cbHum = null;
    target.cbWind = null;
    target.cbPress = null;
    target.cbVis = null;
    target.rgPre = null;
    target.rgTemp = null;
    target.rgHum = null;
    target.rgWind = null;
    target.rgPress = null;
    target.rgVis = null;
    target.tvMapTitle = null;
    target.tvMapDateTime = null;
    target.mlRadioGroup = null;
    target.llRulerTime = null;
    target.mlRadarSate = null;
    target.ivPlay = null;
    target.ivPosition = null;
    target.nvView = null;
    target.cbRadar = null;
    target.cbSate = null;
    target.cbLocation = null;
    target.fl_color_card = null;
    target.main_weather_simple_card_cl = null;
    target.weather_card_temperature_today_tv = null;
    target.weather_card_weather_today_tv = null;
    target.weather_card_weathers_tomorrow_tv = null;
    target.weather_card_temperature_tomorrow_tv = null;
    target.weather_card_temperature_after_tomorrow_tv = null;
    target.weather_card_weather_tomorrow_tv = null;
    target.weather_card_weather_after_tomorrow_tv = null;
    target.weather_card_weather_today_iv = null;
    target.weather_card_weather_tomorrow_iv = null;
    target.weather_card_weather_after_tomorrow_iv = null;
    target.weather_map_card_after_tomorrow_description_tv = null;
    target.weather_map_card_after_tomorrow_temperature_value_tv = null;
    target.weather_map_card_after_tomorrow_weather_iv = null;
    target.main_aqi_buttons_pm25_tv = null;
    target.main_aqi_buttons_pm10_tv = null;
    target.main_aqi_buttons_so2_tv = null;
    target.main_aqi_buttons_no2_tv = null;
    target.main_aqi_buttons_co_tv = null;
    target.main_aqi_buttons_o3_tv = null;
    target.combine_chart = null;
    target.main_aqi_time_tv = null;
    target.main_aqi_buttons_aqi_cb = null;
    target.main_aqi_icon_title_tv = null;
    target.ll_pm25 = null;
    target.ll_pm10 = null;
    target.ll_so2 = null;
    target.ll_no2 = null;
    target.ll_co = null;
    target.ll_o3 = null;
    target.tv_pm10 = null;
    target.tv_pm25 = null;
    target.tv_so2 = null;
    target.tv_no2 = null;
    target.tv_co = null;
    target.tv_o3 = null;
    target.ll_aqi_color_value = null;
    target.main_hour_forecast_sunrise_tv = null;
    target.main_hour_forecast_sunset_tv = null;
    target.hour_view = null;
    target.indexHorizontalScrollView = null;
    target.forecast_10day_weather_view = null;
    target.forecast_10day_update_tv = null;
    target.weather_map_card_today_tv = null;
    target.weather_map_card_tomorrow_tv = null;
    target.weather_map_card_after_tomorrow_tv = null;
    target.tvToday = null;
    target.tvTommorrow = null;
    target.tvDayAfterTommorrow = null;
    target.scrollView = null;

    // Detaches each stored listener, then drops the stored view. Each anonymous listener holds the
    // fragment through the captured target, so removing it ends the view's reference to the
    // fragment.
    mainTopLocationTvView.setOnClickListener(null);
    mainTopLocationTvView = null;
    mainTopSlognTvView.setOnClickListener(null);
    mainTopSlognTvView = null;
    tvDeptView.setOnClickListener(null);
    tvDeptView = null;
    // The colour-map checkbox after this pair is detached through setOnCheckedChangeListener,
    // matching how it was attached; clearing its click listener would leave the checked listener
    // in place.
    bannerSwitchMapIvView.setOnClickListener(null);
    bannerSwitchMapIvView = null;
    ((CompoundButton) cbColorMapView).setOnCheckedChangeListener(null);
    // With its checked-change listener gone, a later setChecked on this box no longer reaches
    // showColorMap.
    cbColorMapView = null;
    tvIndexMapView.setOnClickListener(null);
    tvIndexMapView = null;
    tvChartMapView.setOnClickListener(null);
    tvChartMapView = null;
    ivPlayView.setOnClickListener(null);
    ivPlayView = null;
    mainAqiButtonsAqiCbView.setOnClickListener(null);
    mainAqiButtonsAqiCbView = null;
    // The six pollutant containers are each cleared in turn, matching the six listeners added in
    // the constructor.
    llPm25View.setOnClickListener(null);
    llPm25View = null;
    llPm10View.setOnClickListener(null);
    llPm10View = null;
    llSo2View.setOnClickListener(null);
    llSo2View = null;
    llNo2View.setOnClickListener(null);
    llNo2View = null;
    llCoView.setOnClickListener(null);
    llCoView = null;
    llO3View.setOnClickListener(null);
    llO3View = null;
    // The two listener-only views are cleared last. The constructor gave them no fragment field,
    // so they need no null assignment above.
    bannerSwitchWeatherIvView.setOnClickListener(null);
    bannerSwitchWeatherIvView = null;
    mainTopMenuAddTvView.setOnClickListener(null);
    mainTopMenuAddTvView = null;
  }
}
