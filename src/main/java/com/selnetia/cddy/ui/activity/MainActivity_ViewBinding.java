/*
 * Connects MainActivity to its layout in one pass: the two-argument constructor resolves each id
 * against the source view, writes the result into the activity's fields, and attaches handlers
 * that forward to the activity's methods. Taps reach the activity through
 * DebouncingOnClickListener.doClick, and the color-map checkbox reports through onCheckedChanged
 * with its new state. unbind clears target first, then the activity's view fields, then each
 * listener through the saved views. The listener objects capture the constructor's final target
 * parameter, so they keep calling the activity until unbind removes them, not merely until target
 * is nulled.
 */
package com.selnetia.cddy.ui.activity;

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
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.selnetia.cddy.R;
import com.selnetia.cddy.view.ImgNoticeView;
import com.selnetia.cddy.view.IndexHorizontalScrollView;
import com.selnetia.cddy.view.MultiLineRadioGroup;
import com.selnetia.cddy.view.SunriseView;
import com.selnetia.cddy.view.Today24HourView;
import com.selnetia.cddy.view.WeatherView;

/**
 * Binds MainActivity's views into its fields and wires its click and check handlers, the way
 * MainHomeFragment_ViewBinding does for the same screen. Views that get a listener are kept in
 * private fields so unbind() can detach every listener it added.
 */
public class MainActivity_ViewBinding implements Unbinder {
  /**
   * The binding's own reference to the activity, non-null from construction until unbind; unbind
   * treats a null here as proof that it already ran.
   */
  private MainActivity target;

  /**
   * Twenty views are held in these fields. Nine of them also fill an activity field: the AQI
   * button, the six ll_ pollutant rows, ivPlay and cbColorMap. The other eleven exist only as
   * click targets. Each name follows its id, so mainTopMoreIvView holds main_top_more_iv.
   */
  private View mainAqiButtonsAqiCbView;
  private View llPm25View;
  private View llPm10View;
  private View llCoView;
  private View llO3View;
  private View llSo2View;
  private View llNo2View;
  private View ivPlayView;
  /**
   * Typed as View although it carries a checked-change listener; unbind casts it back to
   * CompoundButton. That cast holds because the constructor already cast the same object
   * successfully.
   */
  private View cbColorMapView;
  private View tvCitySwitchView;
  private View tvCityView;
  private View mainIndexDetailLineChartIvView;
  private View mainIndexDetailBarChartIvView;
  private View btnLocationView;
  private View mainTopMoreIvView;
  private View mainTopTitleTvView;
  private View tvMoreView;
  private View mainBannerBtnToWeatherView;
  private View mainBannerBtnToMapView;
  private View mainTopMenuView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Without a source view, lookups use the window's decor view, so the content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: Utils.findRequiredView throws when the id is absent from source,
   * and castView throws when the view is not of the stated type.
   */
  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    // Stored before any lookup. If a lookup below throws, the constructor fails and no binding
    // reaches the caller, yet every field assigned and every listener attached before the failing
    // line stays on the activity; nothing rolls them back.
    this.target = target;

    // Scratch reference reused for each view that needs both a field and a listener. After each
    // use the same object is copied into the matching private field, so the next lookup can
    // overwrite it.
    View view;
    // The quoted text only names the field in the exception message when a lookup or cast fails;
    // it plays no part in a successful bind. Field names and ids do not always match (sunriseView
    // comes from main_banner_sv), so trace a view by its id.
    target.sunriseView = Utils.findRequiredViewAsType(source, R.id.main_banner_sv, "field 'sunriseView'", SunriseView.class);
    target.weather_card_weather_today_tv = Utils.findRequiredViewAsType(source, R.id.weather_card_weather_today_tv, "field 'weather_card_weather_today_tv'", TextView.class);
    target.weather_card_temperature_today_tv = Utils.findRequiredViewAsType(source, R.id.weather_card_temperature_today_tv, "field 'weather_card_temperature_today_tv'", TextView.class);
    target.weather_card_temperature_tomorrow_tv = Utils.findRequiredViewAsType(source, R.id.weather_card_temperature_tomorrow_tv, "field 'weather_card_temperature_tomorrow_tv'", TextView.class);
    target.weather_card_weather_tomorrow_tv = Utils.findRequiredViewAsType(source, R.id.weather_card_weather_tomorrow_tv, "field 'weather_card_weather_tomorrow_tv'", TextView.class);
    target.weather_card_temperature_after_tomorrow_tv = Utils.findRequiredViewAsType(source, R.id.weather_card_temperature_after_tomorrow_tv, "field 'weather_card_temperature_after_tomorrow_tv'", TextView.class);
    target.weather_card_weather_after_tomorrow_tv = Utils.findRequiredViewAsType(source, R.id.weather_card_weather_after_tomorrow_tv, "field 'weather_card_weather_after_tomorrow_tv'", TextView.class);
    target.ivTopSlogn = Utils.findRequiredViewAsType(source, R.id.main_top_slogn_iv, "field 'ivTopSlogn'", ImageView.class);
    target.iv_mascot = Utils.findRequiredViewAsType(source, R.id.iv_mascot, "field 'iv_mascot'", ImageView.class);
    target.main_top_cl = Utils.findRequiredViewAsType(source, R.id.main_top_cl, "field 'main_top_cl'", ConstraintLayout.class);
    target.main_top_location_tv = Utils.findRequiredViewAsType(source, R.id.main_top_location_tv, "field 'main_top_location_tv'", TextView.class);
    target.main_banner_weather_weather_tv = Utils.findRequiredViewAsType(source, R.id.main_banner_weather_weather_tv, "field 'main_banner_weather_weather_tv'", TextView.class);
    target.main_banner_weather_temperature_tv = Utils.findRequiredViewAsType(source, R.id.main_banner_weather_temperature_tv, "field 'main_banner_weather_temperature_tv'", TextView.class);
    target.main_banner_weather_wind_tv = Utils.findRequiredViewAsType(source, R.id.main_banner_weather_wind_tv, "field 'main_banner_weather_wind_tv'", TextView.class);
    target.main_banner_weather_update_time_value_tv = Utils.findRequiredViewAsType(source, R.id.main_banner_weather_update_time_value_tv, "field 'main_banner_weather_update_time_value_tv'", TextView.class);
    target.main_banner_sunrise_tv = Utils.findRequiredViewAsType(source, R.id.main_banner_sunrise_tv, "field 'main_banner_sunrise_tv'", TextView.class);
    target.main_banner_sunset_tv = Utils.findRequiredViewAsType(source, R.id.main_banner_sunset_tv, "field 'main_banner_sunset_tv'", TextView.class);
    target.main_hour_forecast_sunrise_tv = Utils.findRequiredViewAsType(source, R.id.main_hour_forecast_sunrise_tv, "field 'main_hour_forecast_sunrise_tv'", TextView.class);
    target.main_hour_forecast_sunset_tv = Utils.findRequiredViewAsType(source, R.id.main_hour_forecast_sunset_tv, "field 'main_hour_forecast_sunset_tv'", TextView.class);
    target.main_aqi_time_tv = Utils.findRequiredViewAsType(source, R.id.main_aqi_time_tv, "field 'main_aqi_time_tv'", TextView.class);
    // Two-step form for views that also get a listener. findRequiredView yields the plain View,
    // and castView checks its type for the field. The uncast View is the one that receives the
    // listener and is kept for unbind.
    view = Utils.findRequiredView(source, R.id.main_aqi_buttons_aqi_cb, "field 'main_aqi_buttons_aqi_cb' and method 'chooseAqiType'");
    target.main_aqi_buttons_aqi_cb = Utils.castView(view, R.id.main_aqi_buttons_aqi_cb, "field 'main_aqi_buttons_aqi_cb'", TextView.class);
    mainAqiButtonsAqiCbView = view;
    // Every handler that calls chooseAqiType passes the tapped view: this AQI button and the
    // ll_pm25, ll_pm10, ll_co, ll_o3, ll_so2 and ll_no2 rows below. The method can tell these
    // seven sources apart only from v, for example by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // DebouncingOnClickListener passes a tap to doClick only while its shared enabled flag is
        // set. It clears the flag on a tap and re-enables it from a task posted to the main
        // thread, so a second tap in the same frame is dropped, whether it lands on this view or
        // on any other view using that listener type.
        target.chooseAqiType(v);
      }
    });
    // The six main_aqi_buttons_*_tv labels are bound as fields only; this class attaches no
    // listener to them.
    target.main_aqi_buttons_pm25_tv = Utils.findRequiredViewAsType(source, R.id.main_aqi_buttons_pm25_tv, "field 'main_aqi_buttons_pm25_tv'", TextView.class);
    target.main_aqi_buttons_pm10_tv = Utils.findRequiredViewAsType(source, R.id.main_aqi_buttons_pm10_tv, "field 'main_aqi_buttons_pm10_tv'", TextView.class);
    target.main_aqi_buttons_co_tv = Utils.findRequiredViewAsType(source, R.id.main_aqi_buttons_co_tv, "field 'main_aqi_buttons_co_tv'", TextView.class);
    target.main_aqi_buttons_o3_tv = Utils.findRequiredViewAsType(source, R.id.main_aqi_buttons_o3_tv, "field 'main_aqi_buttons_o3_tv'", TextView.class);
    target.main_aqi_buttons_so2_tv = Utils.findRequiredViewAsType(source, R.id.main_aqi_buttons_so2_tv, "field 'main_aqi_buttons_so2_tv'", TextView.class);
    target.main_aqi_buttons_no2_tv = Utils.findRequiredViewAsType(source, R.id.main_aqi_buttons_no2_tv, "field 'main_aqi_buttons_no2_tv'", TextView.class);
    target.main_weather_simple_card_cl = Utils.findRequiredViewAsType(source, R.id.main_weather_simple_card_cl, "field 'main_weather_simple_card_cl'", LinearLayout.class);
    target.main_weather_map_card_cl = Utils.findRequiredViewAsType(source, R.id.main_weather_map_card_cl, "field 'main_weather_map_card_cl'", LinearLayout.class);
    target.main_banner_weather_cl = Utils.findRequiredViewAsType(source, R.id.main_banner_weather_cl, "field 'main_banner_weather_cl'", ConstraintLayout.class);
    target.main_banner_weather_ff = Utils.findRequiredViewAsType(source, R.id.main_banner_weather_ff, "field 'main_banner_weather_ff'", FrameLayout.class);
    target.main_banner_map_cl = Utils.findRequiredViewAsType(source, R.id.main_banner_map_cl, "field 'main_banner_map_cl'", ConstraintLayout.class);
    target.main_aqi_icon_title_tv = Utils.findRequiredViewAsType(source, R.id.main_aqi_icon_title_tv, "field 'main_aqi_icon_title_tv'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.ns_view, "field 'scrollView'", NestedScrollView.class);
    target.nvView = Utils.findRequiredViewAsType(source, R.id.nv_view, "field 'nvView'", ImgNoticeView.class);
    target.fl_color_card = Utils.findRequiredViewAsType(source, R.id.fl_color_card, "field 'fl_color_card'", FrameLayout.class);
    target.iv_weather_bg = Utils.findRequiredViewAsType(source, R.id.iv_weather_bg, "field 'iv_weather_bg'", ImageView.class);
    // castView checks against custom types such as WeatherView, SunriseView and Today24HourView,
    // so the layout must declare exactly those classes or subclasses of them, or binding throws.
    target.forecast_10day_weather_view = Utils.findRequiredViewAsType(source, R.id.forecast_10day_weather_view, "field 'forecast_10day_weather_view'", WeatherView.class);
    target.forecast_10day_update_tv = Utils.findRequiredViewAsType(source, R.id.forecast_10day_update_tv, "field 'forecast_10day_update_tv'", TextView.class);
    target.tvToday = Utils.findRequiredViewAsType(source, R.id.tv_today, "field 'tvToday'", TextView.class);
    target.tvTommorrow = Utils.findRequiredViewAsType(source, R.id.tv_tommorrow, "field 'tvTommorrow'", TextView.class);
    target.tvDayAfterTommorrow = Utils.findRequiredViewAsType(source, R.id.tv_dayaftertomorrow, "field 'tvDayAfterTommorrow'", TextView.class);
    target.tvDept = Utils.findRequiredViewAsType(source, R.id.tv_dept, "field 'tvDept'", TextView.class);
    target.humidity_tv = Utils.findRequiredViewAsType(source, R.id.humidity_tv, "field 'humidity_tv'", TextView.class);
    target.llRulerTime = Utils.findRequiredViewAsType(source, R.id.ll_ruler_time, "field 'llRulerTime'", LinearLayout.class);
    target.combine_chart = Utils.findRequiredViewAsType(source, R.id.combine_chart, "field 'combine_chart'", CombinedChart.class);
    target.ll_aqi_color_value = Utils.findRequiredViewAsType(source, R.id.ll_aqi_color_value, "field 'll_aqi_color_value'", LinearLayout.class);
    target.tv_pm25 = Utils.findRequiredViewAsType(source, R.id.tv_pm25, "field 'tv_pm25'", TextView.class);
    // Each pollutant row repeats the AQI button's pattern: the ll_ container is the click target
    // that calls chooseAqiType, while the tv_ field bound just before it gets no listener.
    view = Utils.findRequiredView(source, R.id.ll_pm25, "field 'll_pm25' and method 'chooseAqiType'");
    target.ll_pm25 = Utils.castView(view, R.id.ll_pm25, "field 'll_pm25'", LinearLayout.class);
    llPm25View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.chooseAqiType(v);
      }
    });
    target.tv_pm10 = Utils.findRequiredViewAsType(source, R.id.tv_pm10, "field 'tv_pm10'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_pm10, "field 'll_pm10' and method 'chooseAqiType'");
    target.ll_pm10 = Utils.castView(view, R.id.ll_pm10, "field 'll_pm10'", LinearLayout.class);
    llPm10View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.chooseAqiType(v);
      }
    });
    target.tv_co = Utils.findRequiredViewAsType(source, R.id.tv_co, "field 'tv_co'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_co, "field 'll_co' and method 'chooseAqiType'");
    target.ll_co = Utils.castView(view, R.id.ll_co, "field 'll_co'", LinearLayout.class);
    llCoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.chooseAqiType(v);
      }
    });
    target.tv_o3 = Utils.findRequiredViewAsType(source, R.id.tv_o3, "field 'tv_o3'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_o3, "field 'll_o3' and method 'chooseAqiType'");
    target.ll_o3 = Utils.castView(view, R.id.ll_o3, "field 'll_o3'", LinearLayout.class);
    llO3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.chooseAqiType(v);
      }
    });
    target.tv_so2 = Utils.findRequiredViewAsType(source, R.id.tv_so2, "field 'tv_so2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_so2, "field 'll_so2' and method 'chooseAqiType'");
    target.ll_so2 = Utils.castView(view, R.id.ll_so2, "field 'll_so2'", LinearLayout.class);
    llSo2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.chooseAqiType(v);
      }
    });
    target.tv_no2 = Utils.findRequiredViewAsType(source, R.id.tv_no2, "field 'tv_no2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_no2, "field 'll_no2' and method 'chooseAqiType'");
    target.ll_no2 = Utils.castView(view, R.id.ll_no2, "field 'll_no2'", LinearLayout.class);
    llNo2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.chooseAqiType(v);
      }
    });
    target.tvMapTitle = Utils.findRequiredViewAsType(source, R.id.tv_map_title, "field 'tvMapTitle'", TextView.class);
    // The MapView is only bound here; nothing in this class forwards lifecycle calls to it, and
    // unbind later drops the reference without destroying the map.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.main_mv, "field 'mapView'", MapView.class);
    target.tvMapDateTime = Utils.findRequiredViewAsType(source, R.id.tv_map_data_time, "field 'tvMapDateTime'", TextView.class);
    target.ivPosition = Utils.findRequiredViewAsType(source, R.id.iv_position, "field 'ivPosition'", ImageView.class);
    // MainActivity names this view in @OnClick by its raw id 2131231088, which is iv_play.
    view = Utils.findRequiredView(source, R.id.iv_play, "field 'ivPlay' and method 'setIvPlay'");
    target.ivPlay = Utils.castView(view, R.id.iv_play, "field 'ivPlay'", ImageView.class);
    ivPlayView = view;
    // setIvPlay takes no argument, unlike chooseAqiType, so doClick drops the tapped view it
    // receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setIvPlay();
      }
    });
    target.banner_info_inv = Utils.findRequiredViewAsType(source, R.id.banner_info_inv, "field 'banner_info_inv'", ImgNoticeView.class);
    target.indexHorizontalScrollView = Utils.findRequiredViewAsType(source, R.id.indexHorizontalScrollView, "field 'indexHorizontalScrollView'", IndexHorizontalScrollView.class);
    target.hour_view = Utils.findRequiredViewAsType(source, R.id.hour_view, "field 'hour_view'", Today24HourView.class);
    target.tv_chart_map_line = Utils.findRequiredViewAsType(source, R.id.tv_chart_map_line, "field 'tv_chart_map_line'", TextView.class);
    target.tvChartMap = Utils.findRequiredViewAsType(source, R.id.tv_chart_map, "field 'tvChartMap'", TextView.class);
    target.tv_index_map_line = Utils.findRequiredViewAsType(source, R.id.tv_index_map_line, "field 'tv_index_map_line'", TextView.class);
    target.tvIndexMap = Utils.findRequiredViewAsType(source, R.id.tv_index_map, "field 'tvIndexMap'", TextView.class);
    // Of the radio groups and checkboxes from here down to cbLocation, only cbColorMap gets a
    // listener from this class; any listener on the others has to be registered elsewhere.
    target.mlRadioGroup = Utils.findRequiredViewAsType(source, R.id.multi_rg, "field 'mlRadioGroup'", MultiLineRadioGroup.class);
    target.mlRadarSate = Utils.findRequiredViewAsType(source, R.id.ml_radar_sate, "field 'mlRadarSate'", MultiLineRadioGroup.class);
    // A checked-change listener, so showColorMap runs on every state change, including one made
    // by setChecked from code.
    view = Utils.findRequiredView(source, R.id.cb_color_map, "field 'cbColorMap' and method 'showColorMap'");
    target.cbColorMap = Utils.castView(view, R.id.cb_color_map, "field 'cbColorMap'", CheckBox.class);
    cbColorMapView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Setting the state the box already has fires nothing, because CompoundButton notifies its
        // listener only on an actual change.
        target.showColorMap(isChecked);
      }
    });
    target.cb_color_map_line = Utils.findRequiredViewAsType(source, R.id.cb_color_map_line, "field 'cb_color_map_line'", TextView.class);
    target.rgElement = Utils.findRequiredViewAsType(source, R.id.rg_element, "field 'rgElement'", MultiLineRadioGroup.class);
    target.rgTemp = Utils.findRequiredViewAsType(source, R.id.rg_temp, "field 'rgTemp'", RadioGroup.class);
    target.rgHum = Utils.findRequiredViewAsType(source, R.id.rg_hum, "field 'rgHum'", RadioGroup.class);
    target.rgWind = Utils.findRequiredViewAsType(source, R.id.rg_wind, "field 'rgWind'", RadioGroup.class);
    target.rgPre = Utils.findRequiredViewAsType(source, R.id.rg_pre, "field 'rgPre'", RadioGroup.class);
    target.rgPress = Utils.findRequiredViewAsType(source, R.id.rg_press, "field 'rgPress'", RadioGroup.class);
    target.rgVis = Utils.findRequiredViewAsType(source, R.id.rg_vis, "field 'rgVis'", RadioGroup.class);
    // The nine checkboxes from cbWind to cbLocation are fields only; toggling them calls nothing
    // in MainActivity through this binding.
    target.cbWind = Utils.findRequiredViewAsType(source, R.id.cb_wind, "field 'cbWind'", CheckBox.class);
    target.cbTemp = Utils.findRequiredViewAsType(source, R.id.cb_temp, "field 'cbTemp'", CheckBox.class);
    target.cbHum = Utils.findRequiredViewAsType(source, R.id.cb_hum, "field 'cbHum'", CheckBox.class);
    target.cbPre = Utils.findRequiredViewAsType(source, R.id.cb_pre, "field 'cbPre'", CheckBox.class);
    target.cbPress = Utils.findRequiredViewAsType(source, R.id.cb_press, "field 'cbPress'", CheckBox.class);
    target.cbVis = Utils.findRequiredViewAsType(source, R.id.cb_vis, "field 'cbVis'", CheckBox.class);
    target.cbSate = Utils.findRequiredViewAsType(source, R.id.cb_sate, "field 'cbSate'", CheckBox.class);
    target.cbRadar = Utils.findRequiredViewAsType(source, R.id.cb_radar, "field 'cbRadar'", CheckBox.class);
    target.cbLocation = Utils.findRequiredViewAsType(source, R.id.cb_location, "field 'cbLocation'", CheckBox.class);
    // Each of these lookups is independent, so reordering them changes nothing except which
    // missing id is reported first.
    target.weather_map_card_tomorrow_description_tv = Utils.findRequiredViewAsType(source, R.id.weather_map_card_tomorrow_description_tv, "field 'weather_map_card_tomorrow_description_tv'", TextView.class);
    target.weather_map_card_after_tomorrow_description_tv = Utils.findRequiredViewAsType(source, R.id.weather_map_card_after_tomorrow_description_tv, "field 'weather_map_card_after_tomorrow_description_tv'", TextView.class);
    target.weather_map_card_today_description_tv = Utils.findRequiredViewAsType(source, R.id.weather_map_card_today_description_tv, "field 'weather_map_card_today_description_tv'", TextView.class);
    target.weather_map_card_today_temperature_value_tv = Utils.findRequiredViewAsType(source, R.id.weather_map_card_today_temperature_value_tv, "field 'weather_map_card_today_temperature_value_tv'", TextView.class);
    target.weather_map_card_tomorrow_temperature_value_tv = Utils.findRequiredViewAsType(source, R.id.weather_map_card_tomorrow_temperature_value_tv, "field 'weather_map_card_tomorrow_temperature_value_tv'", TextView.class);
    target.weather_map_card_after_tomorrow_temperature_value_tv = Utils.findRequiredViewAsType(source, R.id.weather_map_card_after_tomorrow_temperature_value_tv, "field 'weather_map_card_after_tomorrow_temperature_value_tv'", TextView.class);
    target.weather_map_card_now_temperature_value_tv = Utils.findRequiredViewAsType(source, R.id.weather_map_card_now_temperature_value_tv, "field 'weather_map_card_now_temperature_value_tv'", TextView.class);
    target.weather_map_card_location_name_tv = Utils.findRequiredViewAsType(source, R.id.weather_map_card_location_name_tv, "field 'weather_map_card_location_name_tv'", TextView.class);
    target.weather_map_card_today_weather_iv = Utils.findRequiredViewAsType(source, R.id.weather_map_card_today_weather_iv, "field 'weather_map_card_today_weather_iv'", ImageView.class);
    target.weather_map_card_tomorrow_weather_iv = Utils.findRequiredViewAsType(source, R.id.weather_map_card_tomorrow_weather_iv, "field 'weather_map_card_tomorrow_weather_iv'", ImageView.class);
    target.weather_map_card_after_tomorrow_weather_iv = Utils.findRequiredViewAsType(source, R.id.weather_map_card_after_tomorrow_weather_iv, "field 'weather_map_card_after_tomorrow_weather_iv'", ImageView.class);
    target.weather_map_card_after_tomorrow_tv = Utils.findRequiredViewAsType(source, R.id.weather_map_card_after_tomorrow_tv, "field 'weather_map_card_after_tomorrow_tv'", TextView.class);
    target.weather_map_card_tomorrow_tv = Utils.findRequiredViewAsType(source, R.id.weather_map_card_tomorrow_tv, "field 'weather_map_card_tomorrow_tv'", TextView.class);
    target.weather_map_card_today_tv = Utils.findRequiredViewAsType(source, R.id.weather_map_card_today_tv, "field 'weather_map_card_today_tv'", TextView.class);
    target.weather_card_weather_today_iv = Utils.findRequiredViewAsType(source, R.id.weather_card_weather_today_iv, "field 'weather_card_weather_today_iv'", ImageView.class);
    target.weather_card_weather_tomorrow_iv = Utils.findRequiredViewAsType(source, R.id.weather_card_weather_tomorrow_iv, "field 'weather_card_weather_tomorrow_iv'", ImageView.class);
    target.weather_card_weather_after_tomorrow_iv = Utils.findRequiredViewAsType(source, R.id.weather_card_weather_after_tomorrow_iv, "field 'weather_card_weather_after_tomorrow_iv'", ImageView.class);
    target.weather_map_card_weather_tv = Utils.findRequiredViewAsType(source, R.id.weather_map_card_weather_tv, "field 'weather_map_card_weather_tv'", TextView.class);
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    // Bound for their handlers only: MainActivity has no field for these views.
    view = Utils.findRequiredView(source, R.id.tv_city_switch, "method 'goCityManage'");
    // Kept only for unbind; the activity never receives this view, since the lookup's description
    // names a method and no field.
    tvCitySwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goCityManage();
      }
    });
    // tv_city gets its own listener object, separate from tv_city_switch's, calling the same
    // goCityManage; unbind clears each one through its own field.
    view = Utils.findRequiredView(source, R.id.tv_city, "method 'goCityManage'");
    tvCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goCityManage();
      }
    });
    view = Utils.findRequiredView(source, R.id.main_index_detail_line_chart_iv, "method 'showIndexMap'");
    mainIndexDetailLineChartIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showIndexMap();
      }
    });
    view = Utils.findRequiredView(source, R.id.main_index_detail_bar_chart_iv, "method 'showChartMap'");
    mainIndexDetailBarChartIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showChartMap();
      }
    });
    // btn_location forwards to showLocation with no argument. Like every block from tv_city_switch
    // down, this view can be reached only through its listener and the saved btnLocationView.
    view = Utils.findRequiredView(source, R.id.btn_location, "method 'showLocation'");
    btnLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showLocation();
      }
    });
    // Three views share showAppMenus: main_top_more_iv, main_top_title_tv and tv_more. A tap on
    // any of them runs the same no-argument method, so the activity cannot tell which view was
    // used.
    view = Utils.findRequiredView(source, R.id.main_top_more_iv, "method 'showAppMenus'");
    mainTopMoreIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showAppMenus();
      }
    });
    view = Utils.findRequiredView(source, R.id.main_top_title_tv, "method 'showAppMenus'");
    mainTopTitleTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showAppMenus();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_more, "method 'showAppMenus'");
    tvMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showAppMenus();
      }
    });
    view = Utils.findRequiredView(source, R.id.main_banner_btn_to_weather, "method 'switch2MapBanner'");
    mainBannerBtnToWeatherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.switch2MapBanner();
      }
    });
    view = Utils.findRequiredView(source, R.id.main_banner_btn_to_map, "method 'switch2WeatherBanner'");
    mainBannerBtnToMapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.switch2WeatherBanner();
      }
    });
    // main_top_menu is the last lookup, so a layout missing it fails only after every other field
    // and listener has been set.
    view = Utils.findRequiredView(source, R.id.main_top_menu, "method 'openMenu'");
    mainTopMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openMenu();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Read into a local so that the check and all the clearing below work on one reference, even
    // after this.target is set to null.
    MainActivity target = this.target;
    // unbind() is allowed once. A second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any field or listener work, so a second call fails at the check above even if
    // this call threw partway through.
    this.target = null;

    // Drops the activity's references to its views. Code in MainActivity that touches these fields
    // after unbind gets a NullPointerException.
    target.sunriseView = null;
    target.weather_card_weather_today_tv = null;
    target.weather_card_temperature_today_tv = null;
    target.weather_card_temperature_tomorrow_tv = null;
    target.weather_card_weather_tomorrow_tv = null;
    target.weather_card_temperature_after_tomorrow_tv = null;
    target.weather_card_weather_after_tomorrow_tv = null;
    target.ivTopSlogn = null;
    target.iv_mascot = null;
    target.main_top_cl = null;
    target.main_top_location_tv = null;
    target.main_banner_weather_weather_tv = null;
    target.main_banner_weather_temperature_tv = null;
    target.main_banner_weather_wind_tv = null;
    target.main_banner_weather_update_time_value_tv = null;
    target.main_banner_sunrise_tv = null;
    target.main_banner_sunset_tv = null;
    target.main_hour_forecast_sunrise_tv = null;
    target.main_hour_forecast_sunset_tv = null;
    target.main_aqi_time_tv = null;
    // Clearing the field does not remove this view's listener; that happens further down, through
    // the view kept in mainAqiButtonsAqiCbView.
    target.main_aqi_buttons_aqi_cb = null;
    target.main_aqi_buttons_pm25_tv = null;
    target.main_aqi_buttons_pm10_tv = null;
    target.main_aqi_buttons_co_tv = null;
    target.main_aqi_buttons_o3_tv = null;
    target.main_aqi_buttons_so2_tv = null;
    target.main_aqi_buttons_no2_tv = null;
    target.main_weather_simple_card_cl = null;
    target.main_weather_map_card_cl = null;
    target.main_banner_weather_cl = null;
    target.main_banner_weather_ff = null;
    target.main_banner_map_cl = null;
    target.main_aqi_icon_title_tv = null;
    target.refreshLayout = null;
    target.scrollView = null;
    target.nvView = null;
    target.fl_color_card = null;
    target.iv_weather_bg = null;
    target.forecast_10day_weather_view = null;
    target.forecast_10day_update_tv = null;
    target.tvToday = null;
    target.tvTommorrow = null;
    target.tvDayAfterTommorrow = null;
    target.tvDept = null;
    target.humidity_tv = null;
    target.llRulerTime = null;
    target.combine_chart = null;
    target.ll_aqi_color_value = null;
    target.tv_pm25 = null;
    target.ll_pm25 = null;
    target.tv_pm10 = null;
    target.ll_pm10 = null;
    target.tv_co = null;
    target.ll_co = null;
    target.tv_o3 = null;
    target.ll_o3 = null;
    target.tv_so2 = null;
    target.ll_so2 = null;
    target.tv_no2 = null;
    target.ll_no2 = null;
    target.tvMapTitle = null;
    // Only the reference is dropped; the MapView itself is not destroyed here.
    target.mapView = null;
    target.tvMapDateTime = null;
    target.ivPosition = null;
    target.ivPlay = null;
    target.banner_info_inv = null;
    target.indexHorizontalScrollView = null;
    target.hour_view = null;
    target.tv_chart_map_line = null;
    target.tvChartMap = null;
    target.tv_index_map_line = null;
    target.tvIndexMap = null;
    target.mlRadioGroup = null;
    target.mlRadarSate = null;
    target.cbColorMap = null;
    target.cb_color_map_line = null;
    target.rgElement = null;
    target.rgTemp = null;
    target.rgHum = null;
    target.rgWind = null;
    target.rgPre = null;
    target.rgPress = null;
    target.rgVis = null;
    target.cbWind = null;
    target.cbTemp = null;
    target.cbHum = null;
    target.cbPre = null;
    target.cbPress = null;
    target.cbVis = null;
    target.cbSate = null;
    target.cbRadar = null;
    target.cbLocation = null;
    target.weather_map_card_tomorrow_description_tv = null;
    target.weather_map_card_after_tomorrow_description_tv = null;
    target.weather_map_card_today_description_tv = null;
    target.weather_map_card_today_temperature_value_tv = null;
    target.weather_map_card_tomorrow_temperature_value_tv = null;
    target.weather_map_card_after_tomorrow_temperature_value_tv = null;
    target.weather_map_card_now_temperature_value_tv = null;
    target.weather_map_card_location_name_tv = null;
    target.weather_map_card_today_weather_iv = null;
    target.weather_map_card_tomorrow_weather_iv = null;
    target.weather_map_card_after_tomorrow_weather_iv = null;
    target.weather_map_card_after_tomorrow_tv = null;
    target.weather_map_card_tomorrow_tv = null;
    target.weather_map_card_today_tv = null;
    target.weather_card_weather_today_iv = null;
    target.weather_card_weather_tomorrow_iv = null;
    target.weather_card_weather_after_tomorrow_iv = null;
    target.weather_map_card_weather_tv = null;
    target.ivBg = null;

    // Listeners are removed through the private view fields, because the activity's fields were
    // nulled above and eleven of these views never had an activity field. Passing null also stops
    // each view holding the listener object, and through it the activity.
    mainAqiButtonsAqiCbView.setOnClickListener(null);
    mainAqiButtonsAqiCbView = null;
    llPm25View.setOnClickListener(null);
    llPm25View = null;
    llPm10View.setOnClickListener(null);
    llPm10View = null;
    llCoView.setOnClickListener(null);
    llCoView = null;
    llO3View.setOnClickListener(null);
    llO3View = null;
    llSo2View.setOnClickListener(null);
    llSo2View = null;
    llNo2View.setOnClickListener(null);
    llNo2View = null;
    ivPlayView.setOnClickListener(null);
    ivPlayView = null;
    ((CompoundButton) cbColorMapView).setOnCheckedChangeListener(null);
    // The removal above has to go through CompoundButton.setOnCheckedChangeListener;
    // setOnClickListener(null) would leave showColorMap attached.
    cbColorMapView = null;
    tvCitySwitchView.setOnClickListener(null);
    tvCitySwitchView = null;
    tvCityView.setOnClickListener(null);
    tvCityView = null;
    mainIndexDetailLineChartIvView.setOnClickListener(null);
    mainIndexDetailLineChartIvView = null;
    mainIndexDetailBarChartIvView.setOnClickListener(null);
    mainIndexDetailBarChartIvView = null;
    btnLocationView.setOnClickListener(null);
    btnLocationView = null;
    mainTopMoreIvView.setOnClickListener(null);
    mainTopMoreIvView = null;
    mainTopTitleTvView.setOnClickListener(null);
    mainTopTitleTvView = null;
    tvMoreView.setOnClickListener(null);
    tvMoreView = null;
    mainBannerBtnToWeatherView.setOnClickListener(null);
    mainBannerBtnToWeatherView = null;
    mainBannerBtnToMapView.setOnClickListener(null);
    mainBannerBtnToMapView = null;
    // After this last removal the binding holds no views and no activity, and taps on these views
    // no longer reach MainActivity through this binding.
    mainTopMenuView.setOnClickListener(null);
    mainTopMenuView = null;
  }
}
