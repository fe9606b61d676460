/*
 * Drives the weather home screen: it loads live weather, air quality, hourly and multi-day
 * forecasts, sunrise times, warnings and tips for one current point, and runs an interactive map
 * card. init sets up the views, the map and the login-dependent header, and asks for location
 * permission. A location fix, a pull-to-refresh or a sticky CityManage event then calls
 * initWebData, which fires six independent requests whose completions count down
 * pendingWebDataCount to close the loading view. The map card has two layers: radar or satellite
 * frame loops that share groundOverlay, bitmaps, playerAssistor and mlRadioGroup, and element
 * overlays where a checkbox sets element and requestMapData adds max-value markers, then station
 * clusters and an optional colour image. The shared point fields are changed by location fixes,
 * map taps, reverse geocoding, cluster taps and city events, and are read by later reloads and by
 * the screens this fragment opens.
 */
package com.selnetia.cddy.ui.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.GroundOverlay;
import com.amap.api.maps.model.GroundOverlayOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.maps.model.animation.ScaleAnimation;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.penfeizhou.animation.apng.APNGDrawable;
import com.github.penfeizhou.animation.loader.ResourceStreamLoader;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selnetia.cddy.MyApplication;
import com.selnetia.cddy.R;
import com.selnetia.cddy.amap.bean.FeaturesDTO;
import com.selnetia.cddy.amap.bean.PolylineBeanNew;
import com.selnetia.cddy.amap.bean.PropertiesDTO;
import com.selnetia.cddy.amap.cluster.ClusterClickListener;
import com.selnetia.cddy.amap.cluster.TextElementItem;
import com.selnetia.cddy.amap.cluster.TextMarkerClusterOverlay;
import com.selnetia.cddy.api.RadarRequest;
import com.selnetia.cddy.constant.WebConstants;
import com.selnetia.cddy.dao.CityManage;
import com.selnetia.cddy.event.LoginEvent;
import com.selnetia.cddy.listener.MyImageViewPlayerListener;
import com.selnetia.cddy.model.bean.MenuChildsBean;
import com.selnetia.cddy.model.bean.PermissionsBean;
import com.selnetia.cddy.model.bean.TouristDataBean;
import com.selnetia.cddy.model.bean.forecast.ForecastDayWeather;
import com.selnetia.cddy.model.bean.forecast.Main;
import com.selnetia.cddy.model.bean.forecast.WeatherDay;
import com.selnetia.cddy.model.bean.forecast.WindStr;
import com.selnetia.cddy.model.entity.UserPermissionEntity;
import com.selnetia.cddy.ui.BaseFragment;
import com.selnetia.cddy.ui.activity.CityManageActivity;
import com.selnetia.cddy.ui.activity.FormStatisticsActivity;
import com.selnetia.cddy.ui.activity.LoginActivity;
import com.selnetia.cddy.ui.activity.SequenceChartActivity;
import com.selnetia.cddy.ui.activity.WarnContentActivity;
import com.selnetia.cddy.util.AqiUtil;
import com.selnetia.cddy.util.CityManagerOperator;
import com.selnetia.cddy.util.ColorCardUtils;
import com.selnetia.cddy.util.DateUtil;
import com.selnetia.cddy.util.DisplayUtil;
import com.selnetia.cddy.util.ElementUnitUtil;
import com.selnetia.cddy.util.SpUtil;
import com.selnetia.cddy.util.ToastUtil;
import com.selnetia.cddy.util.Utils;
import com.selnetia.cddy.util.WeatherUtils;
import com.selnetia.cddy.util.playerutil.PlayerAssistor;
import com.selnetia.cddy.view.HourItem;
import com.selnetia.cddy.view.ImgNoticeView;
import com.selnetia.cddy.view.IndexHorizontalScrollView;
import com.selnetia.cddy.view.LoadingView;
import com.selnetia.cddy.view.MarqueeTextView;
import com.selnetia.cddy.view.MultiLineRadioGroup;
import com.selnetia.cddy.view.SunriseView;
import com.selnetia.cddy.view.Today24HourView;
import com.selnetia.cddy.view.WeatherView;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.RequestCallback;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 天气首页
 */
public class MainHomeFragment extends BaseFragment implements GeocodeSearch.OnGeocodeSearchListener {
    /**
     * Log tag used by the radar and satellite frame players and by the two banner switch methods;
     * the other logs in this class use their own tags.
     */
    private static final String TAG = "MainHomeFragment";

    @BindView(R.id.main_hour_forecast_sunrise_tv)
    TextView main_hour_forecast_sunrise_tv;
    @BindView(R.id.main_hour_forecast_sunset_tv)
    TextView main_hour_forecast_sunset_tv;
    @BindView(R.id.main_home_srl)
    SmartRefreshLayout main_home_srl;
    @BindView(R.id.main_aqi_time_tv)
    TextView main_aqi_time_tv;
    @BindView(R.id.main_aqi_icon_title_tv)
    TextView main_aqi_icon_title_tv;
    @BindView(R.id.main_aqi_buttons_pm25_tv)
    TextView main_aqi_buttons_pm25_tv;
    @BindView(R.id.main_aqi_buttons_pm10_tv)
    TextView main_aqi_buttons_pm10_tv;
    @BindView(R.id.main_aqi_buttons_so2_tv)
    TextView main_aqi_buttons_so2_tv;
    @BindView(R.id.main_aqi_buttons_no2_tv)
    TextView main_aqi_buttons_no2_tv;
    @BindView(R.id.main_aqi_buttons_co_tv)
    TextView main_aqi_buttons_co_tv;
    @BindView(R.id.main_aqi_buttons_o3_tv)
    TextView main_aqi_buttons_o3_tv;
    /**
     * Declared as a TextView though its id ends in _cb; it is the overall-AQI selector in views,
     * and its isSelected state tells the chart helpers to use the AQI colour scale.
     */
    @BindView(R.id.main_aqi_buttons_aqi_cb)
    TextView main_aqi_buttons_aqi_cb;
    /**
     * Line-and-bar chart of the hourly pollutant series; styled once in initAqiChart and refilled
     * by showAqiDataOnChart on each data load or selector tap.
     */
    @BindView(R.id.combine_chart)
    CombinedChart combine_chart;
    @BindView(R.id.weather_card_weather_today_tv)
    TextView weather_card_weather_today_tv;
    @BindView(R.id.weather_card_temperature_today_tv)
    TextView weather_card_temperature_today_tv;
    @BindView(R.id.weather_card_weather_today_iv)
    ImageView weather_card_weather_today_iv;
    @BindView(R.id.weather_card_weathers_tomorrow_tv)
    TextView weather_card_weathers_tomorrow_tv;
    @BindView(R.id.weather_card_weather_tomorrow_tv)
    TextView weather_card_weather_tomorrow_tv;
    @BindView(R.id.weather_card_temperature_tomorrow_tv)
    TextView weather_card_temperature_tomorrow_tv;
    @BindView(R.id.weather_card_weather_tomorrow_iv)
    ImageView weather_card_weather_tomorrow_iv;
    @BindView(R.id.weather_card_weather_after_tomorrow_tv)
    TextView weather_card_weather_after_tomorrow_tv;
    @BindView(R.id.weather_card_temperature_after_tomorrow_tv)
    TextView weather_card_temperature_after_tomorrow_tv;
    @BindView(R.id.weather_card_weather_after_tomorrow_iv)
    ImageView weather_card_weather_after_tomorrow_iv;
    @BindView(R.id.indexHorizontalScrollView)
    IndexHorizontalScrollView indexHorizontalScrollView;
    /**
     * Hourly forecast view; it receives its items and the sunrise and sunset strings only in the
     * reply of the second sunrise request started by getHourForecastData.
     */
    @BindView(R.id.hour_view)
    Today24HourView hour_view;
    /**
     * Sun arc view; startSunAnim gives it the day's progress as a fraction from 0 to 1.
     */
    @BindView(R.id.main_banner_sv)
    SunriseView sunriseView;
    @BindView(R.id.main_top_location_tv)
    TextView main_top_location_tv;
    @BindView(R.id.main_banner_sunrise_tv)
    TextView main_banner_sunrise_tv;
    @BindView(R.id.main_banner_sunset_tv)
    TextView main_banner_sunset_tv;
    @BindView(R.id.main_banner_weather_temperature_tv)
    TextView main_banner_weather_temperature_tv;
    @BindView(R.id.main_banner_weather_update_time_value_tv)
    TextView main_banner_weather_update_time_value_tv;
    @BindView(R.id.main_banner_weather_weather_tv)
    TextView main_banner_weather_weather_tv;
    @BindView(R.id.main_banner_weather_wind_tv)
    TextView main_banner_weather_wind_tv;

    /**
     * iv_weather_bg and iv_mascot receive the animated drawables built in setPandaLogoBg, while
     * iv_venus shows the static picture chosen by settingMainWeatherBg.
     */
    @BindView(R.id.iv_weather_bg)
    ImageView iv_weather_bg;
    @BindView(R.id.iv_venus)
    ImageView iv_venus;
    @BindView(R.id.iv_mascot)
    ImageView iv_mascot;
    /**
     * Gets a dark gradient background when the weather description has no 雨 in it and no
     * background when it has, in setPandaLogoBg.
     */
    @BindView(R.id.iv_bg)
    ImageView ivBg;
    /**
     * tvDept and ivTopSlogn are shown alternately by baseOnUserLoginOrNotSettingMapIcon: the
     * slogan for guests and for the two bureau names matched there, the department or user type
     * text otherwise.
     */
    @BindView(R.id.tv_dept)
    TextView tvDept;
    @BindView(R.id.main_top_slogn_tv)
    TextView ivTopSlogn;

    /**
     * 天气地图Card
     */
    @BindView(R.id.weather_map_card_location_name_tv)
    TextView weather_map_card_location_name_tv;
    @BindView(R.id.weather_map_card_weather_tv)
    TextView weather_map_card_weather_tv;
    @BindView(R.id.weather_map_card_now_temperature_value_tv)
    TextView weather_map_card_now_temperature_value_tv;
    @BindView(R.id.weather_map_card_today_tv)
    TextView weather_map_card_today_tv;
    @BindView(R.id.weather_map_card_today_description_tv)
    TextView weather_map_card_today_description_tv;
    @BindView(R.id.weather_map_card_today_temperature_value_tv)
    TextView weather_map_card_today_temperature_value_tv;
    @BindView(R.id.weather_map_card_today_weather_iv)
    ImageView weather_map_card_today_weather_iv;
    @BindView(R.id.weather_map_card_tomorrow_tv)
    TextView weather_map_card_tomorrow_tv;
    @BindView(R.id.weather_map_card_tomorrow_description_tv)
    TextView weather_map_card_tomorrow_description_tv;
    @BindView(R.id.weather_map_card_tomorrow_temperature_value_tv)
    TextView weather_map_card_tomorrow_temperature_value_tv;
    @BindView(R.id.weather_map_card_tomorrow_weather_iv)
    ImageView weather_map_card_tomorrow_weather_iv;
    @BindView(R.id.weather_map_card_after_tomorrow_tv)
    TextView weather_map_card_after_tomorrow_tv;
    @BindView(R.id.weather_map_card_after_tomorrow_description_tv)
    TextView weather_map_card_after_tomorrow_description_tv;
    @BindView(R.id.weather_map_card_after_tomorrow_temperature_value_tv)
    TextView weather_map_card_after_tomorrow_temperature_value_tv;
    @BindView(R.id.weather_map_card_after_tomorrow_weather_iv)
    ImageView weather_map_card_after_tomorrow_weather_iv;
    @BindView(R.id.ns_view)
    NestedScrollView scrollView;
    /**
     * Warning headlines flip here and in banner_info_inv; both are filled from the same list in
     * requestWarnData and open the same detail screen on tap.
     */
    @BindView(R.id.nv_view)
    ImgNoticeView nvView;
    /**
     * Map view whose lifecycle is forwarded by hand: onCreate in initMap and onDestroy in
     * onDestroyView.
     */
    @BindView(R.id.main_mv)
    MapView mapView;
    @BindView(R.id.rg_element)
    MultiLineRadioGroup rgElement;
    @BindView(R.id.iv_position)
    ImageView ivPosition;
    /**
     * Row of time buttons for the radar or satellite loop; each button's id equals its frame
     * index, so check(frame) and the checked id map straight to entries of bitmaps.
     */
    @BindView(R.id.multi_rg)
    MultiLineRadioGroup mlRadioGroup;
    @BindView(R.id.ml_radar_sate)
    MultiLineRadioGroup mlRadarSate;
    /**
     * Frame row container, shown while radar or satellite is on and hidden when either is switched
     * off or the colour map is switched on.
     */
    @BindView(R.id.ll_ruler_time)
    LinearLayout llRulerTime;
    /**
     * Play button handed to MyImageViewPlayerListener for each new player; tapping it toggles the
     * current player in setIvPlay.
     */
    @BindView(R.id.iv_play)
    ImageView ivPlay;
    /**
     * Option groups for the six map elements; each radio button's tag is the element code copied
     * into element, and its text starts the map title.
     */
    @BindView(R.id.rg_pre)
    RadioGroup rgPre;
    @BindView(R.id.rg_temp)
    RadioGroup rgTemp;
    @BindView(R.id.rg_hum)
    RadioGroup rgHum;
    @BindView(R.id.rg_press)
    RadioGroup rgPress;
    @BindView(R.id.rg_wind)
    RadioGroup rgWind;
    @BindView(R.id.rg_vis)
    RadioGroup rgVis;
    /**
     * cbRadar, cbSate and cbColorMap are kept exclusive: turning one on turns the other two off.
     */
    @BindView(R.id.cb_radar)
    CheckBox cbRadar;
    @BindView(R.id.cb_sate)
    CheckBox cbSate;
    /**
     * The six element boxes act as one exclusive set: a click on any of them unchecks and hides
     * the other five.
     */
    @BindView(R.id.cb_pre)
    CheckBox cbPre;
    @BindView(R.id.cb_temp)
    CheckBox cbTemp;
    @BindView(R.id.cb_wind)
    CheckBox cbWind;
    @BindView(R.id.cb_hum)
    CheckBox cbHum;
    @BindView(R.id.cb_press)
    CheckBox cbPress;
    @BindView(R.id.cb_vis)
    CheckBox cbVis;
    /**
     * Shows or hides the position marker oldMarker through its change listener in initMap.
     */
    @BindView(R.id.cb_location)
    CheckBox cbLocation;
    /**
     * cbColorMap and its divider are shown or hidden by the app-homepatch child permission in
     * settingMapIconVisibility.
     */
    @BindView(R.id.cb_color_map)
    CheckBox cbColorMap;
    @BindView(R.id.cb_color_map_line)
    TextView cb_color_map_line;
    /**
     * Holds the single legend view built by showMapColorCard; it is emptied before each new legend
     * is added.
     */
    @BindView(R.id.fl_color_card)
    FrameLayout fl_color_card;
    /**
     * Row of AQI legend labels, rebuilt from scratch by showAqiColorCard whenever the pollutant
     * changes.
     */
    @BindView(R.id.ll_aqi_color_value)
    LinearLayout ll_aqi_color_value;
    /**
     * Multi-day forecast view filled by createGrid7DayForecastData; forecast_10day_update_tv
     * beneath shows the day of the forecast run.
     */
    @BindView(R.id.forecast_10day_weather_view)
    WeatherView forecast_10day_weather_view;
    @BindView(R.id.forecast_10day_update_tv)
    TextView forecast_10day_update_tv;
    @BindView(R.id.tv_tommorrow)
    TextView tvTommorrow;
    @BindView(R.id.tv_dayaftertomorrow)
    TextView tvDayAfterTommorrow;
    @BindView(R.id.tv_today)
    TextView tvToday;
    /**
     * Pollutant selectors; exactly one is selected after a tap, and that state picks the colour
     * scale in getAqiLineData and getAqiBarData.
     */
    @BindView(R.id.ll_pm25)
    LinearLayout ll_pm25;
    @BindView(R.id.ll_so2)
    LinearLayout ll_so2;
    @BindView(R.id.ll_no2)
    LinearLayout ll_no2;
    @BindView(R.id.ll_co)
    LinearLayout ll_co;
    @BindView(R.id.ll_pm10)
    LinearLayout ll_pm10;
    @BindView(R.id.ll_o3)
    LinearLayout ll_o3;
    /**
     * Latest value of each pollutant, taken from the last entry of its series in
     * setEnvironmentHourData.
     */
    @BindView(R.id.tv_pm25)
    TextView tv_pm25;
    @BindView(R.id.tv_pm10)
    TextView tv_pm10;
    @BindView(R.id.tv_so2)
    TextView tv_so2;
    @BindView(R.id.tv_no2)
    TextView tv_no2;
    @BindView(R.id.tv_co)
    TextView tv_co;
    @BindView(R.id.tv_o3)
    TextView tv_o3;
    @BindView(R.id.humidity_tv)
    TextView humidity_tv;
    /**
     * tvIndexMap and tvChartMap, with their dividers, are shown by the app-hometimeseries and
     * app-hometable child permissions.
     */
    @BindView(R.id.tv_index_map)
    TextView tvIndexMap;
    @BindView(R.id.tv_chart_map)
    TextView tvChartMap;
    @BindView(R.id.tv_index_map_line)
    TextView tv_index_map_line;
    @BindView(R.id.tv_chart_map_line)
    TextView tv_chart_map_line;
    /**
     * Tip bar hidden until initTips receives non-empty text.
     */
    @BindView(R.id.main_banner_info_tips_cl)
    ConstraintLayout main_banner_info_tips_cl;
    @BindView(R.id.main_banner_info_tips_tv)
    MarqueeTextView main_banner_info_tips_tv;
    /**
     * main_banner_weather_ff and main_banner_map_cl are swapped by the two banner switch methods,
     * together with the two card layouts below.
     */
    @BindView(R.id.main_banner_weather_ff)
    FrameLayout main_banner_weather_ff;
    @BindView(R.id.main_banner_map_cl)
    ConstraintLayout main_banner_map_cl;
    @BindView(R.id.banner_info_inv)
    ImgNoticeView banner_info_inv;
    @BindView(R.id.main_weather_map_card_cl)
    LinearLayout main_weather_map_card_cl;
    @BindView(R.id.main_weather_simple_card_cl)
    LinearLayout main_weather_simple_card_cl;
    @BindView(R.id.tv_map_title)
    TextView tvMapTitle;
    @BindView(R.id.tv_map_data_time)
    TextView tvMapDateTime;
    /**
     * Map-switch button and label: turned on for logged-in users holding the app-map permission
     * and off for guests.
     */
    @BindView(R.id.banner_switch_map_iv)
    ImageView banner_switch_map_iv;
    @BindView(R.id.banner_switch_map_tv)
    TextView banner_switch_map_tv;

    /**
     * Spinner owned by initWebData, replaced on each call and closed by webDataLoaded once
     * pendingWebDataCount reaches zero; getMainMapStationData also closes it.
     */
    private LoadingView loadingView;
    /**
     * Requests started by initWebData that have not finished yet.
     */
    private int pendingWebDataCount;
    /**
     * Chained with doOnTerminate after observeOn in each of the six initWebData requests, so it
     * runs on the main thread once per request, on completion or on error, and the counter needs
     * no locking. Example: a refresh while two requests are still running raises the count to
     * eight; the new spinner closes when the eighth ends.
     */
    private final Action webDataLoaded = new Action() {
        @Override
        public void run() {
            pendingWebDataCount--;
            if (pendingWebDataCount == 0 && loadingView != null) {
                loadingView.dismiss();
            }
        }
    };

    /**
     * The seven AQI selectors, filled in initAqiChart; chooseAqiType walks this array to select
     * the tapped one and clear the rest, so a selector left out here would stay selected.
     */
    private View[] views;
    /**
     * Animated drawables made by setPandaLogoBg; each call replaces them, and the banner switch
     * methods pause or restart whichever pair is current.
     */
    private APNGDrawable mascotApngDrawable;
    private APNGDrawable apngDrawable;
    /**
     * One image overlay shared by radar and satellite; each request destroys the previous overlay
     * before adding its own, and playFrame swaps its image.
     */
    private GroundOverlay groundOverlay;
    /**
     * Frame player for that overlay, rebuilt once every bitmap of the latest request has loaded;
     * until then the previous player, if any, stays in this field.
     */
    private PlayerAssistor playerAssistor;
    /**
     * Reverse geocoder for map taps; the fragment is its listener, so results arrive in
     * onRegeocodeSearched.
     */
    private GeocodeSearch geocodeSearch;
    /**
     * Hourly series rebuilt together in setEnvironmentHourData; index i is the same hour in every
     * list, and a null aqiTimeList tells chooseAqiType that no data has arrived yet.
     */
    private List<String> aqiTimeList;
    private List<String> aqiDateList;
    private List<Float> aqiValueList;
    private List<Float> aqiPm25DataList;
    private List<Float> aqiPm10DataList;
    private List<Float> aqiSo2DataList;
    private List<Float> aqiNo2DataList;
    private List<Float> aqiCoDataList;
    private List<Float> aqiO3DataList;
    /**
     * Taken from mapView in initMap; the border, marker and overlay methods all assume it is set.
     */
    private AMap aMap;
    /**
     * Cluster overlay of station values built in loadMapData and destroyed before each element
     * reload or when an element box is cleared.
     */
    private TextMarkerClusterOverlay overlay;
    /**
     * Colour-map image overlay from requestGeojsonData, destroyed before each new image and when
     * the colour map is switched off.
     */
    private GroundOverlay colorMapGroundOverlay;
    /**
     * The position marker; addCustomMarkerToMap removes the previous one before adding, so one
     * exists at a time.
     */
    private Marker oldMarker;
    /**
     * District polygons and their names, filled by showBoundryNew at matching indexes.
     */
    private List<Polygon> mChengDuAreaPolygonList;
    private List<String> mChengDuAreaPolygonNameList;

    /**
     * One client at a time: startLocation destroys the old one, and onDestroyView destroys and
     * nulls it.
     */
    private AMapLocationClient locationClient = null;
    //声明AMapLocationClientOption对象
    private AMapLocationClientOption locationOption = null;
    //地理位置
    private Double locationLongitude = 103.858274;
    private Double locationLatitude = 30.716965;
    /**
     * Place names shown in the banner and map card and written into the stored city entry; reverse
     * geocoding of a map tap also replaces them.
     */
    private String locationCity = "成都市";
    private String locationDistrict = "温江区";
    private String locationAddress = "惠民路";
    // 站点信息
    private String stationName = "";
    private String stationNo = "";

    /**
     * Frames of the current radar or satellite request, indexed like the time buttons; a new array
     * per request lets callbacks from an older load tell they are stale by identity.
     */
    private Bitmap[] bitmaps;
    /**
     * One Glide target per frame, replaced together with bitmaps on each request.
     */
    private List<SimpleTarget<Bitmap>> targets;
    /**
     * Legend labels for the pollutant colour scales, spread evenly by showAqiColorCard;
     * setAqiChart picks the array for the selected pollutant.
     */
    private String[] pm25ColorValue = {"0", "35", "75", "115", "150", "250"};
    private String[] pm10ColorValue = {"0", "50", "150", "250", "350", "420"};
    private String[] so2ColorValue = {"0", "50", "150", "475", "800", "1600"};
    private String[] no2ColorValue = {"0", "40", "80", "180", "280", "565"};
    private String[] coColorValue = {"0", "1", "4", "14", "24", "36"};
    private String[] o3ColorValue = {"0", "35", "75", "115", "150", "250"};
    private String[] aqiColorValue = {"0", "50", "100", "150", "200", "300"};
    /**
     * Sent as the range value in the radar request body.
     */
    private String mRadarRange = "460";
    private Float mRadarMinLat = 29.31F;
    private Float mRadarMaxLat = 32.02F;
    private Float mRadarMinLon = 102.44F;
    private Float mRadarMaxLon = 105.58F;


    // 相对湿度
    private String[] rhColors = {"#00572E", "#186B3C", "#21882F", "#28A234", "#27BB4F", "#3BD469", "#57E298", "#5AF5A8", "#82FFC1", "#FFFFFF",};
    // 相对湿度
    private String[] rhTexts = {"90", "80", "70", "60", "50", "40", "30", "20", "10"};

    // 温度
    private String[] temColors = {"#af002b", "#cb0034", "#de0015", "#f61319", "#f04121", "#e9501c", "#fa6b28", "#f58522", "#f59b46", "#f8c063", "#fade7a",
            "#faefa7", "#f7f9d1", "#ecfcc6", "#cbfbef", "#abf7eb", "#72e1e7", "#6cc7ed", "#85b9fb"};
    // 温度
    private String[] temTexts = {"48", "44", "40", "36", "32", "28", "24", "20", "16", "12", "8", "4", "0", "-4", "-8", "-12", "-16", "-20"};

    // 风速风向
    private String[] windColors = {"#d40a1c", "#ff002f", "#ff008c", "#a34110", "#aa7c0a", "#d7b700", "#073e06", "#0f7d01", "#1ead00", "#0553fc", "#ffffff"};
    /**
     * 风速风向
     */
    private String[] windTexts = {"11", "10", "9", "8", "7", "6", "5", "4", "3", "2"};

    // 降水1h
    private String[] pre1hColors = ColorCardUtils.pre1hColors;
    /**
     * 降水1h
     */
    private String[] pre1hTexts = ColorCardUtils.pre1hTexts;

    // 降水3h
    private String[] pre3hColors = ColorCardUtils.pre3hColors;
    /**
     * 降水3h
     */
    private String[] pre3hTexts = ColorCardUtils.pre3hTexts;

    // 降水6h
    private String[] pre6hColors = ColorCardUtils.pre6hColors;
    /**
     * 降水6h
     */
    private String[] pre6hTexts = ColorCardUtils.pre6hTexts;

    // 降水12h
    private String[] pre12hColors = ColorCardUtils.pre12hColors;
    /**
     * 降水12h
     */
    private String[] pre12hTexts = ColorCardUtils.pre12hTexts;

    // 降水24h
    private String[] pre24hColors = ColorCardUtils.pre24hColors;
    /**
     * 降水24h
     */
    private String[] pre24hTexts = ColorCardUtils.pre24hTexts;

    private MaterialDialog mlogoutDialog;
    // 云量
    private String[] cloud_totalColors = {"#fcfcfc", "#f0f0f0", "#dedede", "#d2d2d2", "#c0c0c0", "#a2a2a2", "#969696", "#848484", "#787878", "#666666",};
    // 云量
    private String[] cloud_totalTexts = {"1", "0.9", "0.8", "0.7", "0.6", "0.5", "0.4", "0.3", "0.2"};

    // 气压
    private String[] prsColors = {"#2800a0", "#2d1ea5", "#3c28b4", "#483cc8", "#7060dc", "#8070eb", "#a08cff", "#c0b4ff", "#dcdcff", "#1464d2", "#1e6eeb", "#2882f0", "#3c96f5",
            "#50a5f5", "#78b9fa", "#96d2fa", "#b4f0fa", "#e1ffff", "#ffffff", "#ffe6e6", "#ffc8c8", "#f8a0a0", "#e68c8c", "#e67070", "#e65050", "#c83c3c",
            "#b42828", "#a42020"};
    // 气压
    private String[] prsTexts = {"1054", "1052", "1050", "1048", "1046", "1044", "1042", "1040", "1038", "1036", "1034", "1032", "1030", "1028", "1026",
            "1024", "1022", "1020", "1000", "998", "996", "994", "992", "990", "988", "986",
            "984"};

    // 能见度
    private String[] visColors = {"#ffffff", "#a2cee1", "#7afb32", "#fffd00", "#ffac4d", "#fd5402", "#ff0000", "#9900ff", "#702400"};
    // 能见度
    private String[] visTexts = {"10", "7.5", "1", "0.75", "0.5", "0.2", "0.1", "0.05", "0"};

    // 默认为降水
    private String element = "pre1h";
    /**
     * Bounds of the colour-map image as minimum latitude, minimum longitude, maximum latitude,
     * maximum longitude, the order getRadarBound takes.
     */
    private float[] geoJsonBoundry = {29.976315F, 102.85261F, 31.6762F, 105.05123F};
    /**
     * Fixed bounds for the satellite image, in the same order as geoJsonBoundry.
     */
    private float[] china = {15.0F, 70.0F, 55.0F, 140.0F};
    /**
     * dateTime of the first station record from the latest getMainMapStationData reply;
     * requestGeojsonData adds it as startTime only when it is not empty, so the first colour image
     * after launch is requested without it.
     */
    private String mTheNewestDateTime = "";


    @Override
    public void init(Bundle savedInstanceState) {
        // initRefresh also asks for location permission; the resulting fix, not init, starts the
        // first initWebData.
        initRefresh();
        initAqiChart();
        initTimeForecastView();
        // initMap must precede the header and border setup below, which clear and draw on aMap.
        initMap(savedInstanceState);
        initTips();
        baseOnUserLoginOrNotSettingMapIcon();
        // Registered last because the sticky LoginEvent and CityManage events are delivered during
        // register, and their handlers need the map and views set up above.
        EventBus.getDefault().register(this);
    }

    /**
     * Asks for a tip text for the current point, which at init is usually still the default
     * because the location fix arrives later; the tip is not requested again on refresh.
     */
    private void initTips() {
        if (locationLongitude != null && locationLatitude != null) {
            mWebApi.getMainTips(locationLatitude + "", locationLongitude + "")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<JSONObject>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {
                            Log.e("test","onSubscribe");
                            // Hidden from the start of the request; only a non-empty resultData
                            // string makes the bar visible.
                            main_banner_info_tips_cl.setVisibility(View.GONE);
                        }

                        @Override
                        public void onNext(@NonNull JSONObject response) {
                            Log.e("test","onNext");
                            Log.d("CDDY", "forecast/gridForecast/preForecast的数据 = " + response.toJSONString());
                            String tips = response.getString("resultData");
                            if(tips==null || tips.isEmpty()) {
                                main_banner_info_tips_cl.setVisibility(View.GONE);
                            } else {
                                main_banner_info_tips_cl.setVisibility(View.VISIBLE);
                                main_banner_info_tips_tv.setText(tips);
                            }
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            Log.e("test","onError");
                            main_banner_info_tips_cl.setVisibility(View.GONE);
                        }

                        @Override
                        public void onComplete() {
                            Log.e("test","onComplete");
                        }
                    });
        }
    }

    /**
     * Sets the header and map-switch button from the stored login model, then reapplies the map
     * tool permissions and redraws the borders; init runs it once and each LoginEvent runs it
     * again.
     */
    private void baseOnUserLoginOrNotSettingMapIcon() {
        boolean isGaoXin = false;
        if (SpUtil.getIsLogin(mContext)) {
            String model = SpUtil.getModel(mContext);
            // The stored model is parsed as JSON and must carry a dept string, since contains is
            // called on it directly.
            JSONObject jsonObject = JSONObject.parseObject(model);
            String dept = jsonObject.getString("dept");
            // A department name containing either bureau name shows the slogan; any other shows
            // the name itself.
            boolean isChengDu =dept.contains("成都市气象局") || dept.contains("成都气象局");

            if(isChengDu){
                ivTopSlogn.setVisibility(View.VISIBLE);
                tvDept.setVisibility(View.GONE);
            } else{
                ivTopSlogn.setVisibility(View.GONE);
                tvDept.setVisibility(View.VISIBLE);
                tvDept.setText(dept);
            }
            // Only the first user type is checked; a type name containing 高新 replaces the header
            // text and makes settingMapBorder draw that district instead of the city.
            JSONArray professionalUserTypes = jsonObject.getJSONArray("professionalUserTypes");
            if (professionalUserTypes != null && professionalUserTypes.size() > 0) {
                String typeName = professionalUserTypes.getJSONObject(0).getString("typeName");
                if (typeName.contains("高新")) {
                    isGaoXin = true;
                    ivTopSlogn.setVisibility(View.GONE);
                    tvDept.setVisibility(View.VISIBLE);
                    tvDept.setText(typeName);
                }
            }
            // The switch button is turned on when any permission has the code app-map; this branch
            // turns it on but never off.
            JSONArray permissions = jsonObject.getJSONArray("permissions");
            for (int i = 0; i < permissions.size(); i++) {
                String permissionsCode = permissions.getJSONObject(i).getString("permissionsCode");
                if (permissionsCode != null && "app-map".equals(permissionsCode)) {
                    banner_switch_map_iv.setVisibility(View.VISIBLE);
                    banner_switch_map_tv.setVisibility(View.VISIBLE);
                }
            }
        } else {
            ivTopSlogn.setVisibility(View.VISIBLE);
            tvDept.setVisibility(View.GONE);
            banner_switch_map_iv.setVisibility(View.GONE);
            banner_switch_map_tv.setVisibility(View.GONE);
        }

        // Both steps run for guests and logged-in users alike.
        settingMapIcon();

        settingMapBorder(isGaoXin);
    }

    /**
     * Finds the app-home entry in the user or guest permission model and passes its child codes to
     * settingMapIconVisibility; with no app-home entry the three tools keep their current
     * visibility, and with several the last one wins.
     */
    private void settingMapIcon() {
        if (SpUtil.isLogin(mContext)) {
            String model = SpUtil.getModel(mContext);
            Gson gson = new Gson();
            // Logged-in users are read with Gson as UserPermissionEntity; guests use the separate
            // tourist model, a JSON list of TouristDataBean.
            UserPermissionEntity userPermissionEntity = gson.fromJson(model, UserPermissionEntity.class);
            List<com.selnetia.cddy.model.bean.PermissionsBean> permissions = userPermissionEntity.getPermissions();

            List<String> secondList = new ArrayList<>();
            List<String> thirdList = new ArrayList<>();

            for (int i = 0; i < permissions.size(); i++) {
                PermissionsBean permissionsBean = permissions.get(i);
                String permissionsCode = permissionsBean.getPermissionsCode();
                if ("app-home".equals(permissionsCode)) {
                    List<MenuChildsBean> menuChilds = permissionsBean.getMenuChilds();
                    List<String> chidList = new ArrayList<>();

                    // A null child list gives an empty code list, which hides all three tools.
                    if (menuChilds != null) {
                        for (int j = 0; j < menuChilds.size(); j++) {
                            chidList.add(menuChilds.get(j).getPermissionsCode());
                        }
                    }

                    settingMapIconVisibility(chidList);
                }
            }
        } else {
            // A null tourist model leaves the tools as they are.
            String touristModel = SpUtil.getTouristModel(mContext);
            Gson gson = new Gson();
            Type listType = new TypeToken<List<TouristDataBean>>() {
            }.getType();
            List<TouristDataBean> userPermissionEntity = gson.fromJson(touristModel, listType);
            if (userPermissionEntity != null) {
                for (int i = 0; i < userPermissionEntity.size(); i++) {
                    TouristDataBean touristDataBean = userPermissionEntity.get(i);
                    String permissionsCode = touristDataBean.getPermissionsCode();

                    if ("app-home".equals(permissionsCode)) {
                        List<MenuChildsBean> menuChilds = touristDataBean.getMenuChilds();
                        List<String> chidList = new ArrayList<>();
                        if (menuChilds != null) {
                            for (int j = 0; j < menuChilds.size(); j++) {
                                chidList.add(menuChilds.get(j).getPermissionsCode());
                            }
                        }
                        settingMapIconVisibility(chidList);
                    }
                }
            }
        }
    }

    /**
     * Each of three child codes shows or hides one tool with its divider: app-hometimeseries the
     * series link, app-hometable the table link, app-homepatch the colour map box.
     */
    private void settingMapIconVisibility(List<String> chidList) {
        if (chidList.contains("app-hometimeseries")) {
            tvIndexMap.setVisibility(View.VISIBLE);
            tv_index_map_line.setVisibility(View.VISIBLE);
        } else {
            tvIndexMap.setVisibility(View.GONE);
            tv_index_map_line.setVisibility(View.GONE);
        }

        if (chidList.contains("app-hometable")) {
            tvChartMap.setVisibility(View.VISIBLE);
            tv_chart_map_line.setVisibility(View.VISIBLE);
        } else {
            tvChartMap.setVisibility(View.GONE);
            tv_chart_map_line.setVisibility(View.GONE);
        }

        if (chidList.contains("app-homepatch")) {
            cbColorMap.setVisibility(View.VISIBLE);
            cb_color_map_line.setVisibility(View.VISIBLE);
        } else {
            cbColorMap.setVisibility(View.GONE);
            cb_color_map_line.setVisibility(View.GONE);
        }
    }

    /**
     * isGaoXin true代表当前组织是高新管委会区域
     *
     * @param isGaoXin
     */
    private void settingMapBorder(boolean isGaoXin) {
        // clear() removes everything drawn on the map before the border is redrawn. That includes
        // any frame overlay and the max-value markers; the position marker is added back.
        if (aMap != null) {
            aMap.clear();
            addCustomMarkerToMap(locationLatitude, locationLongitude);
            // The restored marker takes its visibility from the location box.
            oldMarker.setVisible(cbLocation.isChecked());
        }

        if (isGaoXin) {
            LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
            JSONObject gaoXinQuBoundry = MyApplication.getGaoXinQuBoundry();
            JSONArray geometries = gaoXinQuBoundry.getJSONArray("geometries");
            // Each geometry's rings are joined into one polyline, reading the JSON's [lon, lat]
            // pairs and swapping them into LatLng(lat, lon).
            for (int i = 0; i < geometries.size(); i++) {
                JSONObject itemJson = geometries.getJSONObject(i);
                JSONArray coordinatess = itemJson.getJSONArray("coordinates");
                List<LatLng> latLngList = new ArrayList<>();
                for (int k = 0; k < coordinatess.size(); ++k) {
                    JSONArray coordinatesJsonArray = coordinatess.getJSONArray(k);
                    for (int l = 0; l < coordinatesJsonArray.size(); ++l) {
                        JSONArray lonlatJSONArray = coordinatesJsonArray.getJSONArray(l);
                        Double lon = lonlatJSONArray.getDouble(0);
                        Double lat = lonlatJSONArray.getDouble(1);
                        LatLng latLng = new LatLng(lat, lon);
                        latLngList.add(latLng);
                    }
                }
                PolylineOptions polylineOption = new PolylineOptions();
                polylineOption.addAll(latLngList);
                polylineOption.color(Color.parseColor("#74A8EB")).width(5);
                polylineOption.zIndex(100);
                aMap.addPolyline(polylineOption);
            }
            //移动到区域中心
            Double centerLat1 = 30.716965;
            Double centerLon1 = 103.858274;
            LatLng center = new LatLng(centerLat1, centerLon1);
            // The camera goes to a fixed centre at zoom 8 with no tilt or bearing, rather than
            // fitting the outline.
            CameraPosition cameraPosition = new CameraPosition(center, 8.0F, 0, 0);
            CameraUpdate update = CameraUpdateFactory.newCameraPosition(cameraPosition);
            aMap.animateCamera(update);
        } else {
            // Others get the district outlines and the city outline; the latter also fits the
            // camera to the city.
            showBoundryNew();
            showCityBoundryNew();
        }

    }

    private void initRefresh() {
        // Location permission is requested here, before the refresh layout is configured.
        checkAppLocationPermission();

        // Pull-to-refresh only; load-more is off.
        main_home_srl.setEnableLoadMore(false);
        main_home_srl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The pull spinner closes after 2000 ms whatever the requests do; their progress
                // is shown by loadingView instead.
                refreshlayout.finishRefresh(2000);
                // Reloads for the current point, which a map tap or a cluster tap may have moved
                // since the last load.
                initWebData(locationLatitude, locationLongitude);
            }
        });
    }

    private void initAqiChart() {
        views = new View[]{ll_pm25, ll_no2, ll_pm10, ll_so2, ll_co, ll_o3, main_aqi_buttons_aqi_cb};
        // PM2.5 starts selected, matching the series setEnvironmentHourData first draws and the
        // legend built here.
        ll_pm25.setSelected(true);
        showAqiColorCard(mContext, pm25ColorValue);

        combine_chart.getDescription().setEnabled(false);
        // 设置背景颜色
        combine_chart.setBackgroundColor(Color.WHITE);
        // 设置网格背景不显示
        combine_chart.setDrawGridBackground(false);
        // 设置条形图阴影不显示
        combine_chart.setDrawBarShadow(false);
        combine_chart.setHighlightFullBarEnabled(false);
        //外边框
        combine_chart.setDrawBorders(false);
        combine_chart.setPinchZoom(false);
        combine_chart.setDragEnabled(true);
        // Drag without scaling, so the user slides through the hours outside the visible window.
        combine_chart.setScaleEnabled(false);
        //隐藏图例
        Legend l = combine_chart.getLegend();
        l.setEnabled(false);
        /**
         * 坐标轴
         */
        //组合图右侧Y轴
        YAxis rightAxis = combine_chart.getAxisRight();
        // The right axis is hidden, yet the line set is bound to it, so line and bars are scaled
        // by separate axes.
        rightAxis.setEnabled(false);
        rightAxis.setDrawGridLines(false);
        rightAxis.setLabelCount(6, true);
        //组合图左侧Y轴
        YAxis leftAxis = combine_chart.getAxisLeft();
        leftAxis.setEnabled(true);
        leftAxis.setLabelCount(6, true);
        // 不显示轴线，显示虚线网格
        leftAxis.setDrawAxisLine(false);
        leftAxis.setDrawGridLines(true);
        // Dash pattern of 5 px on and 5 px off, repeated, starting with phase 1.
        float[] lineLength = new float[]{5, 5, 5, 5};
        DashPathEffect dashPathEffect = new DashPathEffect(lineLength, 1);
        leftAxis.setGridDashedLine(dashPathEffect);

        leftAxis.setGridColor(getResources().getColor(R.color.line_gary));
        /**
         * x轴的相关属性设置
         */
        XAxis xAxis = combine_chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // Granularity 1 keeps labels on whole indexes, which the formatter set in
        // setAqiAxisXBottom uses to index the time list.
        xAxis.setGranularity(1f);
        xAxis.setDrawGridLines(false);
    }


    private void initTimeForecastView() {
        indexHorizontalScrollView.setToday24HourView(hour_view);
    }


    /**
     * Rebuilds the legend labels: one TextView per value with weight 1, so they share the row
     * width equally. Example: pm25ColorValue gives six labels, each taking a sixth.
     */
    public void showAqiColorCard(Context context, String[] textsValue) {
        ll_aqi_color_value.removeAllViews();
        for (int color_id = 0; color_id < textsValue.length; color_id++) {
            String text = textsValue[color_id];
            TextView textView = new TextView(context);
            textView.setText(text);
            textView.setTextSize(10);
            textView.setTextColor(getResources().getColor(R.color.default_text_color));
            textView.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            ll_aqi_color_value.addView(textView);
        }
    }

    private void initMap(Bundle savedInstanceState) {
        mapView.onCreate(savedInstanceState);// 此方法必须重写
        if (aMap == null) {
            aMap = mapView.getMap();
        }

        // Zoom buttons, tilt and rotation are off; panning and pinching stay available.
        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setTiltGesturesEnabled(false);
        uiSettings.setRotateGesturesEnabled(false);
        aMap.showBuildings(false);

        //限定可视范围
        LatLngBounds BEIJING_BOUNDS = new LatLngBounds(new LatLng(12.119907F, 91.67403F), new LatLng(49.220093F, 116.44597F));
        aMap.setMapStatusLimits(BEIJING_BOUNDS);
        //地图最小级别设置为6
        aMap.setMinZoomLevel(6);

        //当前位置
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.interval(2000);
        myLocationStyle.myLocationType(5);
        aMap.setMyLocationStyle(myLocationStyle);
        // The built-in location layer stays off; the position is drawn by the custom marker from
        // addCustomMarkerToMap.
        aMap.setMyLocationEnabled(false);

        //地理编码和逆地理编码
        geocodeSearch = new GeocodeSearch(mContext);
        geocodeSearch.setOnGeocodeSearchListener(this);

        // Radar frames and warnings load at startup, independent of the location fix.
        requestRadarData();
        requestWarnData();

        // Draws the default borders now; baseOnUserLoginOrNotSettingMapIcon, which init calls
        // right after, clears the map and draws them again for the login state.
        showBoundryNew();
        showCityBoundryNew();


        // Initial marker at the default point, later moved by taps and shown or hidden by
        // cbLocation.
        addCustomMarkerToMap(locationLatitude, locationLongitude);
        // While a finger is on the map the outer scroll view may not steal the gesture, so panning
        // works inside the scrolling page; lifting the finger hands control back.
        aMap.setOnMapTouchListener(new AMap.OnMapTouchListener() {
            @Override
            public void onTouch(MotionEvent motionEvent) {
                // 操作地图时禁止外层滚动视图拦截触摸事件
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    scrollView.requestDisallowInterceptTouchEvent(false);
                } else {
                    scrollView.requestDisallowInterceptTouchEvent(true);
                }
            }
        });
        // A tap moves the shared point and marker and starts reverse geocoding, but starts no data
        // request.
        aMap.setOnMapClickListener(new AMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                locationLatitude = latLng.latitude;
                locationLongitude = latLng.longitude;
                LatLonPoint latLonPoint = new LatLonPoint(locationLatitude, locationLongitude);
                // Search radius 500 in the coordinate type named by the third argument; the reply
                // arrives in onRegeocodeSearched.
                RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 500.0f, "autonavi");//按照所给的坐标查询
                geocodeSearch.getFromLocationAsyn(query);
                addCustomMarkerToMap(locationLatitude, locationLongitude);
            }
        });
        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {

                // Returning true consumes the click, so the map's default marker handling does not
                // run.
                return true;
            }
        });
        cbLocation.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (oldMarker != null) {
                    oldMarker.setVisible(isChecked);
                }
            }
        });
        // A click listener rather than a change listener, so the setChecked(false) calls from the
        // other toggles do not run this branch again.
        cbRadar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cbRadar.isChecked()) {
                    requestRadarData();
                    // Unchecking cbColorMap fires showColorMap(false) through its change binding,
                    // which hides the legend and removes the colour image.
                    cbColorMap.setChecked(false);
                    cbSate.setChecked(false);
                    llRulerTime.setVisibility(View.VISIBLE);
                } else {
                    // Turning radar off tears down the shared overlay, player and time buttons,
                    // leaving the satellite state clear too.
                    if (groundOverlay != null) {
                        groundOverlay.destroy();
                    }
                    if (null != playerAssistor && playerAssistor.isPlaying()) {
                        playerAssistor.stop();
                    }
                    if (mlRadioGroup != null) {
                        mlRadioGroup.clearCheck();
                        mlRadioGroup.removeAllViews();
                        llRulerTime.setVisibility(View.GONE);
                    }
                }
            }
        });
        // Same pattern as cbRadar, loading satellite frames instead and turning radar and colour
        // map off.
        cbSate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cbSate.isChecked()) {
                    requestSatalliteData();
                    cbColorMap.setChecked(false);
                    cbRadar.setChecked(false);
                    llRulerTime.setVisibility(View.VISIBLE);
                } else {
                    if (groundOverlay != null) {
                        groundOverlay.destroy();
                    }
                    if (null != playerAssistor && playerAssistor.isPlaying()) {
                        playerAssistor.stop();
                    }
                    if (mlRadioGroup != null) {
                        mlRadioGroup.clearCheck();
                        mlRadioGroup.removeAllViews();
                        llRulerTime.setVisibility(View.GONE);
                    }
                }
            }
        });

        // Checking reads the group's current option, so the last sub-choice survives toggling;
        // getCheckedRadioButtonId gives -1 when nothing is checked, and the lookup then returns
        // null.
        cbPre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cbPre.isChecked()) {
                    rgPre.setVisibility(View.VISIBLE);
                    // Looked up through the activity, so the button ids must be unique in the
                    // activity's view tree.
                    RadioButton rb = getActivity().findViewById(rgPre.getCheckedRadioButtonId());
                    String text = rb.getText().toString();
                    element = (String) rb.getTag();
                    tvMapTitle.setText(text + "实况数据(单位" + ElementUnitUtil.getUnit(element) + ")");
                    requestMapData();
                } else {
                    // Unchecking removes the station cluster, the legend, the colour image and the
                    // markers in view.
                    rgPre.setVisibility(View.GONE);
                    if (overlay != null) {
                        overlay.onDestroy();
                    }
                    if (fl_color_card != null) {
                        fl_color_card.setVisibility(View.GONE);
                    }
                    if (colorMapGroundOverlay != null) {
                        colorMapGroundOverlay.destroy();
                    }
                    //清除AMAP上所有的marker
                    List<Marker> mapScreenMarkers = aMap.getMapScreenMarkers();
                    // getMapScreenMarkers gives the markers in the current view, the position
                    // marker among them, and each one is removed; requestMapData, by contrast,
                    // keeps oldMarker.
                    for (int i = 0; i < mapScreenMarkers.size(); i++) {
                        mapScreenMarkers.get(i).remove();
                    }
                }
                // Whichever way this box went, the other five groups close and their boxes clear;
                // setChecked does not fire their click listeners, so their cleanup branches do not
                // run.
                rgTemp.setVisibility(View.GONE);
                rgHum.setVisibility(View.GONE);
                rgWind.setVisibility(View.GONE);
                rgPress.setVisibility(View.GONE);
                rgVis.setVisibility(View.GONE);
                cbTemp.setChecked(false);
                cbHum.setChecked(false);
                cbWind.setChecked(false);
                cbPress.setChecked(false);
                cbVis.setChecked(false);
            }
        });

        // Same pattern as cbPre for the temperature group.
        cbTemp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cbTemp.isChecked()) {
                    rgTemp.setVisibility(View.VISIBLE);
                    RadioButton rb = getActivity().findViewById(rgTemp.getCheckedRadioButtonId());
                    String text = rb.getText().toString();
                    element = (String) rb.getTag();
                    tvMapTitle.setText(text + "实况数据(单位" + ElementUnitUtil.getUnit(element) + ")");
                    requestMapData();
                } else {
                    rgTemp.setVisibility(View.GONE);
                    if (overlay != null) {
                        overlay.onDestroy();
                    }
                    if (fl_color_card != null) {
                        fl_color_card.setVisibility(View.GONE);
                    }
                    if (colorMapGroundOverlay != null) {
                        colorMapGroundOverlay.destroy();
                    }
                    //清除AMAP上所有的marker
                    List<Marker> mapScreenMarkers = aMap.getMapScreenMarkers();
                    for (int i = 0; i < mapScreenMarkers.size(); i++) {
                        mapScreenMarkers.get(i).remove();
                    }
                }
                rgPre.setVisibility(View.GONE);
                rgHum.setVisibility(View.GONE);
                rgWind.setVisibility(View.GONE);
                rgPress.setVisibility(View.GONE);
                rgVis.setVisibility(View.GONE);
                cbPre.setChecked(false);
                cbHum.setChecked(false);
                cbWind.setChecked(false);
                cbPress.setChecked(false);
                cbVis.setChecked(false);
            }
        });

        // Same pattern as cbPre for the humidity group.
        cbHum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cbHum.isChecked()) {
                    rgHum.setVisibility(View.VISIBLE);
                    RadioButton rb = getActivity().findViewById(rgHum.getCheckedRadioButtonId());
                    String text = rb.getText().toString();
                    element = (String) rb.getTag();
                    tvMapTitle.setText(text + "实况数据(单位" + ElementUnitUtil.getUnit(element) + ")");
                    requestMapData();
                } else {
                    rgHum.setVisibility(View.GONE);
                    if (overlay != null) {
                        overlay.onDestroy();
                    }
                    if (fl_color_card != null) {
                        fl_color_card.setVisibility(View.GONE);
                    }
                    if (colorMapGroundOverlay != null) {
                        colorMapGroundOverlay.destroy();
                    }
                    //清除AMAP上所有的marker
                    List<Marker> mapScreenMarkers = aMap.getMapScreenMarkers();
                    for (int i = 0; i < mapScreenMarkers.size(); i++) {
                        mapScreenMarkers.get(i).remove();
                    }
                }
                rgPre.setVisibility(View.GONE);
                rgTemp.setVisibility(View.GONE);
                rgWind.setVisibility(View.GONE);
                rgPress.setVisibility(View.GONE);
                rgVis.setVisibility(View.GONE);
                cbPre.setChecked(false);
                cbTemp.setChecked(false);
                cbWind.setChecked(false);
                cbPress.setChecked(false);
                cbVis.setChecked(false);
            }
        });

        // Same pattern as cbPre for the wind group.
        cbWind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cbWind.isChecked()) {
                    rgWind.setVisibility(View.VISIBLE);
                    RadioButton rb = getActivity().findViewById(rgWind.getCheckedRadioButtonId());
                    String text = rb.getText().toString();
                    element = (String) rb.getTag();
                    tvMapTitle.setText(text + "实况数据(单位" + ElementUnitUtil.getUnit(element) + ")");
                    requestMapData();
                } else {
                    rgWind.setVisibility(View.GONE);
                    if (overlay != null) {
                        overlay.onDestroy();
                    }
                    if (fl_color_card != null) {
                        fl_color_card.setVisibility(View.GONE);
                    }
                    if (colorMapGroundOverlay != null) {
                        colorMapGroundOverlay.destroy();
                    }
                    //清除AMAP上所有的marker
                    List<Marker> mapScreenMarkers = aMap.getMapScreenMarkers();
                    for (int i = 0; i < mapScreenMarkers.size(); i++) {
                        mapScreenMarkers.get(i).remove();
                    }
                }
                rgPre.setVisibility(View.GONE);
                rgTemp.setVisibility(View.GONE);
                rgHum.setVisibility(View.GONE);
                rgPress.setVisibility(View.GONE);
                rgVis.setVisibility(View.GONE);
                cbPre.setChecked(false);
                cbTemp.setChecked(false);
                cbHum.setChecked(false);
                cbPress.setChecked(false);
                cbVis.setChecked(false);
            }
        });
        // Same pattern as cbPre for the pressure group.
        cbPress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cbPress.isChecked()) {
                    rgPress.setVisibility(View.VISIBLE);
                    RadioButton rb = getActivity().findViewById(rgPress.getCheckedRadioButtonId());
                    String text = rb.getText().toString();
                    element = (String) rb.getTag();
                    tvMapTitle.setText(text + "实况数据(单位" + ElementUnitUtil.getUnit(element) + ")");
                    requestMapData();
                } else {
                    rgPress.setVisibility(View.GONE);
                    if (overlay != null) {
                        overlay.onDestroy();
                    }
                    if (fl_color_card != null) {
                        fl_color_card.setVisibility(View.GONE);
                    }
                    if (colorMapGroundOverlay != null) {
                        colorMapGroundOverlay.destroy();
                    }
                    //清除AMAP上所有的marker
                    List<Marker> mapScreenMarkers = aMap.getMapScreenMarkers();
                    for (int i = 0; i < mapScreenMarkers.size(); i++) {
                        mapScreenMarkers.get(i).remove();
                    }
                }
                rgPre.setVisibility(View.GONE);
                rgTemp.setVisibility(View.GONE);
                rgHum.setVisibility(View.GONE);
                rgWind.setVisibility(View.GONE);
                rgVis.setVisibility(View.GONE);
                cbPre.setChecked(false);
                cbTemp.setChecked(false);
                cbHum.setChecked(false);
                cbWind.setChecked(false);
                cbVis.setChecked(false);
            }
        });
        // Same pattern as cbPre for the visibility group.
        cbVis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cbVis.isChecked()) {
                    rgVis.setVisibility(View.VISIBLE);
                    RadioButton rb = getActivity().findViewById(rgVis.getCheckedRadioButtonId());
                    String text = rb.getText().toString();
                    element = (String) rb.getTag();
                    tvMapTitle.setText(text + "实况数据(单位" + ElementUnitUtil.getUnit(element) + ")");
                    requestMapData();
                } else {
                    rgVis.setVisibility(View.GONE);
                    if (overlay != null) {
                        overlay.onDestroy();
                    }
                    if (fl_color_card != null) {
                        fl_color_card.setVisibility(View.GONE);
                    }
                    if (colorMapGroundOverlay != null) {
                        colorMapGroundOverlay.destroy();
                    }
                    //清除AMAP上所有的marker
                    List<Marker> mapScreenMarkers = aMap.getMapScreenMarkers();
                    for (int i = 0; i < mapScreenMarkers.size(); i++) {
                        mapScreenMarkers.get(i).remove();
                    }
                }
                rgPre.setVisibility(View.GONE);
                rgTemp.setVisibility(View.GONE);
                rgHum.setVisibility(View.GONE);
                rgWind.setVisibility(View.GONE);
                rgPress.setVisibility(View.GONE);
                cbPre.setChecked(false);
                cbTemp.setChecked(false);
                cbHum.setChecked(false);
                cbWind.setChecked(false);
                cbPress.setChecked(false);
            }
        });
        // Choosing an option reloads the map for its tag and closes the group like a drop-down; a
        // RadioGroup also fires this on check changes made in code.
        rgPre.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton rb = getActivity().findViewById(checkedId);
                String text = rb.getText().toString();
                element = (String) rb.getTag();
                tvMapTitle.setText(text + "实况数据(单位" + ElementUnitUtil.getUnit(element) + ")");
                requestMapData();
                rgPre.setVisibility(View.GONE);
            }
        });
        // Same as the precipitation group, for temperature.
        rgTemp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton rb = getActivity().findViewById(checkedId);
                String text = rb.getText().toString();
                element = (String) rb.getTag();
                tvMapTitle.setText(text + "实况数据(单位" + ElementUnitUtil.getUnit(element) + ")");
                requestMapData();
                rgTemp.setVisibility(View.GONE);
            }
        });
        // Same as the precipitation group, for humidity.
        rgHum.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton rb = getActivity().findViewById(checkedId);
                String text = rb.getText().toString();
                element = (String) rb.getTag();
                tvMapTitle.setText(text + "实况数据(单位" + ElementUnitUtil.getUnit(element) + ")");
                requestMapData();
                rgHum.setVisibility(View.GONE);
            }
        });
        // Same as the precipitation group, for wind.
        rgWind.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton rb = getActivity().findViewById(checkedId);
                String text = rb.getText().toString();
                element = (String) rb.getTag();
                tvMapTitle.setText(text + "实况数据(单位" + ElementUnitUtil.getUnit(element) + ")");
                requestMapData();
                rgWind.setVisibility(View.GONE);
            }
        });
        // Same as the precipitation group, for pressure.
        rgPress.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton rb = getActivity().findViewById(checkedId);
                String text = rb.getText().toString();
                element = (String) rb.getTag();
                tvMapTitle.setText(text + "实况数据(单位" + ElementUnitUtil.getUnit(element) + ")");
                requestMapData();
                rgPress.setVisibility(View.GONE);
            }
        });
        // Same as the precipitation group, for visibility.
        rgVis.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton rb = getActivity().findViewById(checkedId);
                String text = rb.getText().toString();
                element = (String) rb.getTag();
                tvMapTitle.setText(text + "实况数据(单位" + ElementUnitUtil.getUnit(element) + ")");
                requestMapData();
                rgVis.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Coarse and fine location are requested together; only a full grant starts a fix, so with
     * either denied the point keeps its earlier value until a tap, a cluster tap or a city event
     * changes it.
     */
    private void checkAppLocationPermission() {
        PermissionX.init(this)
                .permissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                .request(new RequestCallback() {
                    @Override
                    public void onResult(boolean allGranted, @NonNull List<String> grantedList, @NonNull List<String> deniedList) {
                        if (allGranted) {
                            //用户授权
                            startLocation();
                        } else {
                            // The toast lists the denied permission names.
                            ToastUtil.showToast("These permissions are denied: " + deniedList);
                        }
                    }
                });
    }

    /**
     * Destroys any earlier client so only one listener is active, then starts a single
     * high-accuracy fix with the options from getDefaultOption.
     */
    private void startLocation() {
        //声明AMapLocationClient类对象
        if (locationClient != null) {
            locationClient.onDestroy();
        }
        // Built on the application context so the client does not hold the activity.
        locationClient = new AMapLocationClient(mContext.getApplicationContext());
        //初始化AMapLocationClientOption对象
        locationOption = getDefaultOption();
        //设置定位参数
        locationClient.setLocationOption(locationOption);
        // 设置定位监听
        locationClient.setLocationListener(locationListener);
        locationClient.startLocation();
    }


    //定位
    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            if (amapLocation != null) {
                Log.e("test","定位:" + amapLocation.getErrorCode());
                // Error code 0 is success; any other code is only logged, and no data loads from
                // this fix.
                if (amapLocation.getErrorCode() == 0) {
                    String locationAdCode = amapLocation.getAdCode();
                    //定位成功回调信息，设置相关消息
                    if (amapLocation.getProvince().contains("四川")) {
                        // Coordinates and names are adopted only inside the province check;
                        // outside it the earlier point stays, yet the steps below still save it
                        // and reload for it.
                        locationLatitude = amapLocation.getLatitude();//获取纬度
                        locationLongitude = amapLocation.getLongitude();//获取经度
                        locationCity = amapLocation.getCity();
                        locationDistrict = amapLocation.getDistrict();
                        locationAddress = amapLocation.getStreet();
                    }
                    // Saved whether or not this fix was adopted.
                    SpUtil.saveLatLon(mContext, locationLatitude.floatValue(), locationLongitude.floatValue());
                    SpUtil.saveString(mContext, SpUtil.locationCity, locationCity);
                    SpUtil.saveString(mContext, SpUtil.locationDistrict, locationDistrict);

                    // Every stored entry flagged as location is overwritten with the point; with
                    // an empty list one flagged entry is created, so later fixes and banner
                    // replies update it.
                    List<CityManage> cityManagerList = CityManagerOperator.getCityManagerList();
                    if (cityManagerList != null && cityManagerList.size() > 0) {
                        for (int i = 0; i < cityManagerList.size(); i++) {
                            CityManage cityManage = cityManagerList.get(i);
                            if (cityManage.isLocation()) {
                                cityManage.setLat(locationLatitude);
                                cityManage.setLon(locationLongitude);
                                cityManage.setCityName(locationCity);
                                cityManage.setCountyName(locationDistrict);
                                cityManage.setLocationCity(locationCity);
                                cityManage.setAddress(locationAddress);
                                cityManage.setAdcode(locationAdCode);
                                cityManage.save();
                            }
                        }
                    } else {
                        CityManage cityManage = new CityManage();
                        cityManage.setLat(locationLatitude);
                        cityManage.setLon(locationLongitude);
                        cityManage.setCityName(locationCity);
                        cityManage.setCountyName(locationDistrict);
                        cityManage.setLocationCity(locationCity);
                        cityManage.setLocation(true);
                        cityManage.setAdcode(locationAdCode);
                        cityManage.setAddress(locationAddress);
                        cityManage.save();
                    }

                    Log.d("CDDY", "定位成功" + locationLatitude + "/" + locationLongitude + "/" + locationCity + "/" + locationDistrict);
                    // 重新定位地图并刷新
                    initWebData(locationLatitude, locationLongitude);
                } else {
                    //定位失败
                    StringBuffer sb = new StringBuffer();
                    sb.append("定位失败" + "\n");
                    sb.append("错误码:" + amapLocation.getErrorCode() + "\n");
                    sb.append("错误信息:" + amapLocation.getErrorInfo() + "\n");
                    sb.append("错误描述:" + amapLocation.getLocationDetail() + "\n");
                    Log.e("CDDY", "定位失败" + sb.toString());
                }
            } else {
                Log.e("CDDY", "定位失败，loc is null");
            }
        }
    };

    /**
     * Keeps a single position marker: any previous one is removed first. Anchor 0.5, 0.5 centres
     * the icon on the point.
     */
    private void addCustomMarkerToMap(Double lat, Double lon) {
        if (oldMarker != null) {
            oldMarker.remove();
        }
        LatLng latLng = new LatLng(lat, lon);
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(latLng).anchor(0.5F, 0.5F).icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_old_marker));
        oldMarker = aMap.addMarker(markerOptions);
    }

    /**
     * 默认的定位参数
     *
     * @return
     */
    private AMapLocationClientOption getDefaultOption() {
        // One high-accuracy fix with address details; setOnceLocation(true) makes each
        // startLocation deliver a single result to the listener.
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        //可选，设置定位模式，可选的模式有高精度、仅设备、仅网络。默认为高精度模式
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //可选，是否gps优先，默认false
        mOption.setGpsFirst(false);
        //可选，设置网络请求超时时间，默认30秒
        mOption.setHttpTimeOut(30000);
        //可选，设置定位间隔，默认为2秒
        mOption.setInterval(2000);
        //可选，设置是否返回逆地理地址信息，默认true
        mOption.setNeedAddress(true);
        //可选，设置是否单次定位，默认false
        mOption.setOnceLocation(true);
        //可选，设置是否等待wifi刷新，默认false,设置为true,会自动变为单次定位，持续定位时不要使用
        mOption.setOnceLocationLatest(false);
        //可选，设置定位协议类型，默认HTTP
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);
        //可选，设置是否使用传感器，默认false，本次定位无效，只针对连续定位有效
        mOption.setSensorEnable(false);
        //可选，设置是否开启wifi扫描，默认true,本次定位无效，只针对连续定位有效
        mOption.setWifiScan(true);
        //可选，设置是否使用缓存定位，默认为true
        mOption.setLocationCacheEnable(true);
        //可选，设置逆地理信息的语言
        mOption.setGeoLanguage(AMapLocationClientOption.GeoLanguage.DEFAULT);
        // setLocationProtocol above is a static call, so it applies to the location API as a
        // whole, not to mOption.
        return mOption;
    }


    /**
     * Starts six independent requests for the given point. Each one updates its own views when it
     * returns, and none waits for another. The date is the device's local day as yyyy-MM-dd.
     */
    private void initWebData(double locationLatitude, double locationLongitude) {
        Date date = new Date();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // Day string for the sunrise and hourly requests, in the device time zone.
        String nowDataTime = simpleDateFormat.format(date);
        // An older spinner is closed before a new one opens, so repeated refreshes do not stack
        // them.
        if (loadingView != null) {
            loadingView.dismiss();
        }
        loadingView = new LoadingView(mContext);
        loadingView.showLoading();
        // Six requests follow, each decrementing once through webDataLoaded; this count must match
        // the number of calls below.
        pendingWebDataCount += 6;
        //当前实况数据
        setMainHomeBannerWeatherData(locationLatitude + "", locationLongitude + "");
        getMainHomeEnvironmentAqiData(locationLatitude + "", locationLongitude + "");
        getNowWeatherData(locationLatitude + "", locationLongitude + "");
        getGrid7DayForecastData(locationLatitude + "", locationLongitude + "");
        // The sunrise request reads the point fields rather than these parameters; every caller
        // passes the fields, so the two agree.
        getSunRiseSunSetData(nowDataTime);
        getHourForecastData(locationLatitude + "", locationLongitude + "", nowDataTime);
    }

    /**
     * The AQI block is filled only when resultData is an array; an error leaves the previous
     * values in place.
     */
    private void getMainHomeEnvironmentAqiData(String latitude, String longitude) {
        mWebApi.getNewestEnvirHourData("12", latitude, longitude)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate(webDataLoaded)
                .subscribe(new Observer<JSONObject>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull JSONObject response) {
                        Log.d("CDDY", "new live/envirHourData/getNewestData的数据 = " + response.toJSONString());
                        JSONArray resultData = response.getJSONArray("resultData");
                        if (resultData != null) {
                            setEnvironmentHourData(resultData);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void setEnvironmentHourData(JSONArray resultData) {
        // Requires at least one element, since the first one is read before the loop.
        JSONObject newJsonObject = resultData.getJSONObject(0);
        newJsonObject.getString("aqiText");
        AqiUtil.getAqiDrawable(newJsonObject.getFloat("aqi"));
        aqiDateList = new ArrayList<String>();
        aqiTimeList = new ArrayList<String>();
        aqiValueList = new ArrayList<Float>();
        aqiPm25DataList = new ArrayList<Float>();
        aqiPm10DataList = new ArrayList<Float>();
        aqiSo2DataList = new ArrayList<Float>();
        aqiNo2DataList = new ArrayList<Float>();
        aqiCoDataList = new ArrayList<Float>();
        aqiO3DataList = new ArrayList<Float>();

        // Read from the last element to the first, so list order is the reverse of the reply;
        // index 0 becomes the start of the range and the last index the latest hour.
        for (int i = resultData.size() - 1; i >= 0; i--) {
            JSONObject jsonObject = resultData.getJSONObject(i);
            String dateTime = jsonObject.getString("dateTime");
            aqiDateList.add(dateTime);
            // Hour label is the text from the first space up to the first colon, space kept: a
            // time part 14:00:00 gives ' 14'.
            aqiTimeList.add(dateTime.substring(dateTime.indexOf(" "), dateTime.indexOf(":")));
            aqiValueList.add(jsonObject.getFloat("aqi"));
            aqiPm25DataList.add(jsonObject.getFloat("pm25"));
            aqiPm10DataList.add(jsonObject.getFloat("pm10"));
            aqiSo2DataList.add(jsonObject.getFloat("so2"));
            aqiNo2DataList.add(jsonObject.getFloat("no2"));
            aqiCoDataList.add(jsonObject.getFloat("co"));
            aqiO3DataList.add(jsonObject.getFloat("o3"));
        }

        // Range label: start in full year-month-day-hour form, end as day and hour only.
        String startStr = DateUtil.reformat(aqiDateList.get(0), "yyyy-MM-dd HH:mm:ss",
                "yyyy年MM月dd日HH时");
        String endStr = DateUtil.reformat(aqiDateList.get(aqiDateList.size() - 1), "yyyy-MM-dd HH:mm:ss",
                "dd日HH时");
        main_aqi_time_tv.setText(startStr + " - " + endStr);
        // Each figure and tile colour uses the latest value, at the end of its list.
        tv_pm25.setText(Utils.deleteZero(aqiPm25DataList.get(aqiPm25DataList.size() - 1)));
        main_aqi_buttons_pm25_tv.setBackgroundColor(getResources().getColor(AqiUtil.getPm25Color(aqiPm25DataList.get(aqiPm25DataList.size() - 1))));
        tv_pm10.setText(Utils.deleteZero(aqiPm10DataList.get(aqiPm10DataList.size() - 1)));
        main_aqi_buttons_pm10_tv.setBackgroundColor(getResources().getColor(AqiUtil.getPm10Color(aqiPm10DataList.get(aqiPm10DataList.size() - 1))));
        tv_so2.setText(Utils.deleteZero(aqiSo2DataList.get(aqiSo2DataList.size() - 1)));
        main_aqi_buttons_so2_tv.setBackgroundColor(getResources().getColor(AqiUtil.getSo2Color(aqiSo2DataList.get(aqiSo2DataList.size() - 1))));
        tv_no2.setText(Utils.deleteZero(aqiNo2DataList.get(aqiNo2DataList.size() - 1)));
        main_aqi_buttons_no2_tv.setBackgroundColor(getResources().getColor(AqiUtil.getNo2Color(aqiNo2DataList.get(aqiNo2DataList.size() - 1))));
        tv_co.setText(Utils.deleteZero(aqiCoDataList.get(aqiCoDataList.size() - 1)));
        main_aqi_buttons_co_tv.setBackgroundColor(getResources().getColor(AqiUtil.getCoColor(aqiCoDataList.get(aqiCoDataList.size() - 1))));
        tv_o3.setText(Utils.deleteZero(aqiO3DataList.get(aqiO3DataList.size() - 1)));
        main_aqi_buttons_o3_tv.setBackgroundColor(getResources().getColor(AqiUtil.getPm25Color(aqiO3DataList.get(aqiO3DataList.size() - 1))));

        main_aqi_buttons_aqi_cb.setText(Utils.deleteZero(aqiValueList.get(aqiValueList.size() - 1)));
        main_aqi_icon_title_tv.setBackgroundColor(getResources().getColor(AqiUtil.getAqiColor(aqiValueList.get(aqiValueList.size() - 1))));

        // Draws the PM2.5 series for the new data.
        showAqiDataOnChart(aqiTimeList, aqiPm25DataList);
    }

    /**
     * 显示AQI折线与柱状组合图表
     */
    private void showAqiDataOnChart(List<String> aqiTimeList, List<Float> aqiDataList) {
        // The formatter is replaced before the data so the new time list labels the new series;
        // line and bars are built from the same values.
        setAqiAxisXBottom(aqiTimeList);

        CombinedData data = new CombinedData();

        data.setData(getAqiLineData(aqiDataList));
        data.setData(getAqiBarData(aqiDataList));
        // Visible window of 12 to 13 x units; with more hours loaded the rest is reached by
        // dragging.
        combine_chart.setVisibleXRangeMaximum(13);
        combine_chart.setVisibleXRangeMinimum(12);
        combine_chart.setData(data);
        combine_chart.invalidate();
    }

    /**
     * 首页Aqi
     *
     * @param dimensionList
     */
    private void setAqiAxisXBottom(final List<String> dimensionList) {
        final XAxis xAxis = combine_chart.getXAxis();
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                try {
                    // A value outside the list lands in the catch and gives an empty label.
                    String lastDimesion = dimensionList.get((int) value);
                    // Labels longer than 4 characters are cut to their first 3; ' 14' has 3 and
                    // stays whole.
                    if (lastDimesion.length() > 4) {
                        return lastDimesion.substring(0, 3) + "";
                    }
                    return lastDimesion;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return "";
            }
        });
        // Exactly three points force three labels; otherwise n - 1 labels are requested without
        // forcing, so 12 hours ask for 11.
        if (dimensionList.size() == 3) {
            xAxis.setLabelCount(dimensionList.size(), true);
        } else {
            xAxis.setLabelCount(dimensionList.size() - 1, false);
        }
    }

    /**
     * AQI的LineData
     *
     * @param values
     * @return
     */
    public LineData getAqiLineData(List<Float> values) {
        // One colour per point, taken from the scale of whichever selector is selected; with none
        // selected the colour list stays empty.
        int primary = ContextCompat.getColor(mContext, R.color.chart_blue);
        LineData d = new LineData();
        ArrayList<Entry> lineEntries = new ArrayList<Entry>();
        List<Integer> colorsList = new ArrayList<>();
        for (int i = 0; i < values.size(); i++) {
            lineEntries.add(new Entry(i, values.get(i)));
            if (ll_pm25.isSelected()) {
                int pmColor = AqiUtil.getPm25Color(values.get(i));
                colorsList.add(getResources().getColor(pmColor));
            } else if (ll_pm10.isSelected()) {
                int pmColor = AqiUtil.getPm10Color(values.get(i));
                colorsList.add(getResources().getColor(pmColor));
            } else if (ll_so2.isSelected()) {
                int pmColor = AqiUtil.getSo2Color(values.get(i));
                colorsList.add(getResources().getColor(pmColor));
            } else if (ll_no2.isSelected()) {
                int pmColor = AqiUtil.getNo2Color(values.get(i));
                colorsList.add(getResources().getColor(pmColor));
            } else if (ll_co.isSelected()) {
                int pmColor = AqiUtil.getCoColor(values.get(i));
                colorsList.add(getResources().getColor(pmColor));
            } else if (ll_o3.isSelected()) {
                int pmColor = AqiUtil.getPm25Color(values.get(i));
                colorsList.add(getResources().getColor(pmColor));
            } else if (main_aqi_buttons_aqi_cb.isSelected()) {
                int pmColor = AqiUtil.getAqiColor(values.get(i));
                colorsList.add(getResources().getColor(pmColor));
            }
        }

        LineDataSet set;
        set = new LineDataSet(lineEntries, "平均温度");
        // Bound to the hidden right axis; values and their text are drawn in the primary colour
        // but not shown, as setDrawValues(false) below turns them off.
        set.setAxisDependency(YAxis.AxisDependency.RIGHT);
        set.setColors(colorsList);
        set.setCircleColor(primary);
        set.setCircleRadius(3f);
        set.setLineWidth(2f);
        set.setValueTextSize(12f);
        set.setValueTextColor(primary);
        d.addDataSet(set);
        d.setDrawValues(false);
        return d;
    }

    /**
     * AQI的BarData
     *
     * @param values
     * @return
     */
    public BarData getAqiBarData(List<Float> values) {
        BarData d = new BarData();
        List<BarEntry> barEntries = new ArrayList<BarEntry>();
        // Bars are 0.2 x units wide, leaving most of each slot free around the line points.
        d.setBarWidth(0.2f);
        BarDataSet set;
        set = new BarDataSet(barEntries, "蒸发量");
        set.setAxisDependency(YAxis.AxisDependency.LEFT);
        set.setValueTextSize(10f);

        List<Integer> colorsList = new ArrayList<>();

        for (int i = 0; i < values.size(); i++) {
            barEntries.add(new BarEntry(i, values.get(i)));
            if (ll_pm25.isSelected()) {
                int pmColor = AqiUtil.getPm25Color(values.get(i));
                colorsList.add(getResources().getColor(pmColor));
            } else if (ll_pm10.isSelected()) {
                int pmColor = AqiUtil.getPm10Color(values.get(i));
                colorsList.add(getResources().getColor(pmColor));
            } else if (ll_so2.isSelected()) {
                int pmColor = AqiUtil.getSo2Color(values.get(i));
                colorsList.add(getResources().getColor(pmColor));
            } else if (ll_no2.isSelected()) {
                int pmColor = AqiUtil.getNo2Color(values.get(i));
                colorsList.add(getResources().getColor(pmColor));
            } else if (ll_co.isSelected()) {
                int pmColor = AqiUtil.getCoColor(values.get(i));
                colorsList.add(getResources().getColor(pmColor));
            } else if (ll_o3.isSelected()) {
                int pmColor = AqiUtil.getPm25Color(values.get(i));
                colorsList.add(getResources().getColor(pmColor));
            } else if (main_aqi_buttons_aqi_cb.isSelected()) {
                int pmColor = AqiUtil.getAqiColor(values.get(i));
                colorsList.add(getResources().getColor(pmColor));
            }
        }
        set.setColors(colorsList);
        d.addDataSet(set);
        d.setDrawValues(false);
        // The x axis runs from -0.5 to n - 0.5, leaving half a slot beside the outer bars: 12
        // hours give -0.5 to 11.5.
        combine_chart.getXAxis().setAxisMinimum(-0.5f);
        combine_chart.getXAxis().setAxisMaximum((barEntries.size() - 0.5f));
        return d;
    }

    /**
     * Fills the banner, the map card and humidity from the latest surface observation, and writes
     * weather and temperature into the location entry of the city list.
     */
    private void setMainHomeBannerWeatherData(String latitude, String longitude) {
        mWebApi.getNewestSurfHourData(latitude, longitude)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate(webDataLoaded)
                .subscribe(new Observer<JSONObject>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        System.out.println("onSubscribe");
                    }

                    @Override
                    public void onNext(@NonNull JSONObject response) {
                        Log.d("CDDY", "live/surfHourData/getNewestData的数据 = " + response.toJSONString());

                        JSONObject dataJsonObject = response.getJSONObject("resultData");//获取data下的JSONObject
                        if (dataJsonObject != null) {
                            Double tem = dataJsonObject.getDouble("tem");
                            String dateTime = dataJsonObject.getString("dateTime");
                            String weatherStr = dataJsonObject.getString("weather");
                            Double rh = dataJsonObject.getDouble("rh");//湿度

                            Double lat = dataJsonObject.getDouble("lat");
                            Double lon = dataJsonObject.getDouble("lon");
                            String areaCode = dataJsonObject.getString("areaCode");

                            // Kept for the series screen; a missing name becomes empty.
                            stationName = dataJsonObject.getString("stationName");
                            if (TextUtils.isEmpty(stationName)) {
                                stationName = "";
                            }

                            // With no street the banner shows only the district.
                            if (TextUtils.isEmpty(locationAddress)) {
                                main_top_location_tv.setText(locationDistrict);
                            } else {
                                main_top_location_tv.setText(locationDistrict + " " + locationAddress);
                            }
                            weather_map_card_location_name_tv.setText(locationCity + " " + locationDistrict);
                            Double windDirect = dataJsonObject.getDouble("windDirect");//风向角
                            // Wind direction and level text come from the angle and speed in m/s
                            // via WeatherUtils.
                            String wind_direction_text = WeatherUtils.getWindDirection(windDirect);
                            Float windSpeed = dataJsonObject.getFloat("windSpeed");//风速(m/s)
                            String wind_level_str = WeatherUtils.windSpeedToLevelStr(windSpeed);

                            // A temperature above 999 is shown as a dash on both the banner and
                            // the map card.
                            if (tem > 999) {
                                main_banner_weather_temperature_tv.setText("-");
                                weather_map_card_now_temperature_value_tv.setText("-");
                            } else {
                                main_banner_weather_temperature_tv.setText(WeatherUtils.formatTemValue(tem));
                                weather_map_card_now_temperature_value_tv.setText(WeatherUtils.formatTemValue(tem));
                            }

                            // Time shown is from the first space to the last colon: 08:00:00 gives
                            // ' 08:00'.
                            main_banner_weather_update_time_value_tv.setText(dateTime.substring(dateTime.indexOf(" "), dateTime.lastIndexOf(":")));
                            //天气文字描述、背景切换
                            if (!TextUtils.isEmpty(weatherStr) && weatherStr.contains("_")) {
                                // weather is read as 'code_name': the code picks the card
                                // background and the page picture, the name is shown on the map
                                // card.
                                String[] temp = weatherStr.split("_");
                                String weatherCode = temp[0];
                                String weatherName = temp[1];

                                weather_map_card_weather_tv.setText(weatherName);

                                // The code part must parse as an integer.
                                int backgroudByWeatherCode = Utils.getBackgroudByWeatherCode(Integer.parseInt(weatherCode));
                                main_weather_map_card_cl.setBackgroundResource(backgroudByWeatherCode);
                                settingMainWeatherBg(weatherCode);
                            }
                            //湿度
                            if (rh > 999) {
                                humidity_tv.setText("湿度 - %");
                            } else {
                                humidity_tv.setText("湿度" + WeatherUtils.formatTemValue(rh) + "%");
                            }
                            main_banner_weather_wind_tv.setText(wind_direction_text + wind_level_str);

                            // Location entries get the weather code, name and formatted
                            // temperature; with no list at all, a new location entry is made from
                            // the station name and the reply's own coordinates and area code.
                            List<CityManage> cityManagerList = CityManagerOperator.getCityManagerList();
                            if (cityManagerList != null && cityManagerList.size() > 0) {
                                for (int i = 0; i < cityManagerList.size(); i++) {
                                    CityManage cityManage = cityManagerList.get(i);
                                    if (cityManage.isLocation()) {
                                        if (!TextUtils.isEmpty(weatherStr) && weatherStr.contains("_")) {
                                            String[] temp = weatherStr.split("_");
                                            String weatherCode = temp[0];
                                            String weatherName = temp[1];
                                            cityManage.setWeatherCode(weatherCode);
                                            cityManage.setWeatherType(weatherName);
                                        }
                                        cityManage.setTemp(WeatherUtils.formatTemValue(tem));
                                        cityManage.save();
                                    }
                                }
                            } else {
                                CityManage cityManage = new CityManage();
                                cityManage.setLocation(true);
                                cityManage.setCountyName(stationName);
                                cityManage.setLat(lat);
                                cityManage.setLon(lon);
                                cityManage.setAdcode(areaCode);
                                if (!TextUtils.isEmpty(weatherStr) && weatherStr.contains("_")) {
                                    String[] temp = weatherStr.split("_");
                                    String weatherCode = temp[0];
                                    String weatherName = temp[1];
                                    cityManage.setWeatherCode(weatherCode);
                                    cityManage.setWeatherType(weatherName);
                                }
                                cityManage.setTemp(WeatherUtils.formatTemValue(tem));
                                cityManage.save();
                            }

                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        System.out.println("onError");
                    }

                    @Override
                    public void onComplete() {
                        System.out.println("onComplete");
                    }
                });
    }

    /**
     * 根据天气代码设置主页面的背景图
     *
     * @param weatherCode:
     */
    private void settingMainWeatherBg(String weatherCode) {
        // Every case assigns resId, and null falls back to the clear-sky picture, so snow codes,
        // 99 and unlisted codes all show it. Example: code 7 shows the rain picture, 18 the cloudy
        // one.
        Integer resId = R.mipmap.mian_weather_qin_bg;
        switch (Integer.parseInt(weatherCode)) {
            case 0://晴
                resId = R.mipmap.mian_weather_qin_bg;
                break;
            case 1://多云
                resId = R.mipmap.mian_weather_duoyun_bg;
                break;
            case 2://阴
                resId = R.mipmap.mian_weather_duoyun_bg;
                break;
            case 4://雨
                resId = R.mipmap.mian_weather_yu_bg;
                break;
            case 3:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 21:
            case 22:
            case 23:
            case 24:
            case 25:
            case 666:
                resId = R.mipmap.mian_weather_yu_bg;
                break;
            case 13://雪
            case 14:
            case 15:
            case 16:
            case 17:
            case 26:
            case 27:
            case 28://雨夹雪
                resId = null;
                break;
            case 99: // unknown没有数据
                resId = null;
                break;
            case 18: // 雾
            case 31: // 沙尘暴
            case 53://霾
                resId = R.mipmap.mian_weather_duoyun_bg;
                break;
            default:
                resId = null;
                break;
        }
        if (resId != null) {
            iv_venus.setImageResource(resId);
        } else {
            iv_venus.setImageResource(R.mipmap.mian_weather_qin_bg);
        }
    }

    private void getNowWeatherData(String latitude, String longitude) {
        mWebApi.getNowWeather(latitude, longitude)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate(webDataLoaded)
                .subscribe(new Observer<JSONObject>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // The rain animation is set as soon as the request starts and stays if no
                        // text arrives.
                        String weather = "雨";

                        setPandaLogoBg(weather, true);
                    }

                    @Override
                    public void onNext(@NonNull JSONObject response) {
                        Log.d("CDDY", "live/surfHourData/getNowWeather = " + response.toJSONString());
                        if (response != null) {
                            String resultDataDescpStr = response.getString("resultData");
                            // A non-empty description is shown and drives the animation: text with
                            // 雨 in it keeps rain, anything else switches to cloud.
                            if (resultDataDescpStr != null && !resultDataDescpStr.isEmpty()) {
                                main_banner_weather_weather_tv.setVisibility(View.VISIBLE);
                                main_banner_weather_weather_tv.setText(resultDataDescpStr);

                                String weather = resultDataDescpStr;

                                setPandaLogoBg(weather, true);
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 请求7天网格预报数据，用于天气卡片-7日预报
     *
     * @param latitude
     * @param longitude
     */
    private void getGrid7DayForecastData(String latitude, String longitude) {
        mWebApi.getGrid7DayForecast(latitude, longitude)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate(webDataLoaded)
                .subscribe(new Observer<JSONObject>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(@NonNull JSONObject response) {
                        Log.e("CDDY", "forecast/gridForecast/dayForecast = " + response.toJSONString());
                        JSONArray resultDataJSONArray = response.getJSONArray("resultData");//获取data下的JSONArray
                        if (resultDataJSONArray != null) {
                            try {
                                // The multi-day view and the three day cards are both built from
                                // this one array.
                                createGrid7DayForecastData(resultDataJSONArray);

                                setForecast3DaysData(resultDataJSONArray);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Builds one ForecastDayWeather per element; an exception anywhere drops the whole list, so
     * the view keeps its previous data.
     */
    private void createGrid7DayForecastData(JSONArray resultDataJSONArray) {
        try {
            ArrayList<ForecastDayWeather> datas = new ArrayList<>();
            for (int i = 0; i < resultDataJSONArray.size(); i++) {
                JSONObject dataJsonObject = resultDataJSONArray.getJSONObject(i);
                ForecastDayWeather forecastDayWeather = new ForecastDayWeather();

                if (i == 0) {
                    String updateTime = dataJsonObject.getString("dateTime");
                    if (updateTime != null && !updateTime.isEmpty()) {
                        // Characters 6 and 7 of a yyyyMMddHHmm time are the day of month, so day
                        // 05 reads 05日08时更新; the 08 is fixed text.
                        forecast_10day_update_tv.setText(updateTime.substring(6, 8) + "日08时更新");
                    } else {
                        forecast_10day_update_tv.setText("-");
                    }
                }

                String weather24 = dataJsonObject.getString("weather24");
                // -100 stands for a missing day or night code.
                Integer wd = -100;
                Integer wn = -100;
                if (weather24 != null && !weather24.isEmpty()) {
                    // weather24 is 'day_night': '1_7' gives 1 and 7, '_7' leaves the day at -100,
                    // and a value with no second part throws, which discards the list.
                    String[] weathersArr = weather24.split("_");
                    if (!TextUtils.isEmpty(weathersArr[0])) {
                        wd = Integer.parseInt(weathersArr[0]);
                    }
                    if (!TextUtils.isEmpty(weathersArr[1])) {
                        wn = Integer.parseInt(weathersArr[1]);
                    }
                }
                forecastDayWeather.setWeatherDay(new WeatherDay(wd, wn));
                String dateTimeStr = dataJsonObject.getString("dateTime");
                // Valid time is dateTime plus hour hours; the hour product is int milliseconds and
                // stays within int range up to 596 hours, e.g. hour 24 adds 86,400,000.
                Long s = new SimpleDateFormat("yyyyMMddHHmm").parse(dateTimeStr).getTime() + dataJsonObject.getIntValue("hour") * 60 * 60 * 1000;
                forecastDayWeather.setDt(s);
                Main main = new Main();
                //返回的是不带单位的温度值
                main.setTemp_max(dataJsonObject.getString("temMax"));
                main.setTemp_min(dataJsonObject.getString("temMin"));
                forecastDayWeather.setMain(main);
                WindStr windStr = new WindStr();
                windStr.setSpeed(dataJsonObject.getDouble("windSpeed"));
                windStr.setDirection(dataJsonObject.getString("windDirect"));
                forecastDayWeather.setWindStr(windStr);

                datas.add(forecastDayWeather);
            }
            forecast_10day_weather_view.setData(datas);
        } catch (Exception e) {

        }
    }

    /**
     * Matches each forecast element to today, tomorrow or the day after by month and day, after
     * adding its hour offset; a day with no match keeps its old text, and a later match overwrites
     * an earlier one.
     */
    private void setForecast3DaysData(JSONArray resultDataJSONArray) {
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd", Locale.getDefault());       //日期格式化
            String today = dateFormat.format(new Date());    //今天日期，与预报数据判断是否为同一天
            // Tomorrow and the day after are device time plus one and two whole days in
            // milliseconds, formatted as MM/dd for comparison.
            String tomorrow = dateFormat.format(new Date(System.currentTimeMillis() + 24 * 60 * 60 * 1000));
            String the_day_after_tomorrow = dateFormat.format(new Date(System.currentTimeMillis() + 24 * 60 * 60 * 1000 + 24 * 60 * 60 * 1000));

            // Fixed day labels on both card layouts.
            weather_map_card_today_tv.setText("今天");
            tvToday.setText("今天");
            weather_map_card_tomorrow_tv.setText("明天");
            tvTommorrow.setText("明天");
            weather_map_card_after_tomorrow_tv.setText("后天");
            tvDayAfterTommorrow.setText("后天");

            int size = resultDataJSONArray.size();
            //估计与网格预报数据偏移量
            JSONObject firsItem = resultDataJSONArray.getJSONObject(0);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmm", Locale.getDefault());
            Date firstDataDate = simpleDateFormat.parse(firsItem.getString("dateTime"));
            SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
            Date now = simpleDateFormat.parse(simpleDateFormat2.format(new Date()) + "0000");
            //偏移时间
            long diffTime = now.getTime() - firstDataDate.getTime();
            long diffDays = diffTime / (86400000);
            Integer count = Integer.parseInt(diffDays + "");

            for (int i = 0; i < resultDataJSONArray.size(); i++) {
                JSONObject dataJsonObject = resultDataJSONArray.getJSONObject(i);
                String dateTimeStr = dataJsonObject.getString("dateTime");
                long dt = simpleDateFormat.parse(dateTimeStr).getTime();
                Integer hour = dataJsonObject.getInteger("hour");
                // Example: a dateTime on the current day at 08:00 with hour 24 lands on the next
                // day at 08:00 and so fills the tomorrow row.
                Date newDate = new Date(dt + hour * 60 * 60 * 1000);
                String realDay = dateFormat.format(newDate);
                if (realDay.equals(today)) {
                    BigDecimal maxDec = new BigDecimal(dataJsonObject.getString("temMax"));
                    // One decimal, half up: '12.35' becomes 12.4 and '8' becomes 8.0, so min 8 and
                    // max 12.35 read '8.0/12.4℃'.
                    BigDecimal max = maxDec.setScale(1, BigDecimal.ROUND_HALF_UP);//四舍五入
                    BigDecimal minDec = new BigDecimal(dataJsonObject.getString("temMin"));
                    BigDecimal min = minDec.setScale(1, BigDecimal.ROUND_HALF_UP);//四舍五入

                    String desc = min + "/" + max + "℃";
                    weather_card_temperature_today_tv.setText(desc);

                    weather_map_card_today_description_tv.setText(desc);

                    String weatherStr = dataJsonObject.getString("weather24");
                    // Only the today row drops a leading '_', so '_7' reads as code 7; the other
                    // rows parse the first part as it stands.
                    if (weatherStr.startsWith("_")) {
                        weatherStr = weatherStr.substring(1, weatherStr.length());
                    }
                    String[] weatherArr = weatherStr.split("_");
                    Integer todayWeatherCode = 100;
                    if (weatherArr != null) {
                        todayWeatherCode = Integer.parseInt(weatherArr[0]);
                    }
                    weather_card_weather_today_tv.setText(WeatherUtils.cvtWeatherCode2Text(todayWeatherCode));

                    // One decoded bitmap feeds both the simple card and the map card.
                    Bitmap todayBm = BitmapFactory.decodeResource(getResources(), WeatherUtils.cvtWeatherCode2Icon(todayWeatherCode, true));
                    weather_card_weather_today_iv.setImageBitmap(todayBm);

                    weather_map_card_today_weather_iv.setImageBitmap(todayBm);
                }

                if (realDay.equals(tomorrow)) {
                    BigDecimal maxDec = new BigDecimal(dataJsonObject.getString("temMax"));
                    BigDecimal max = maxDec.setScale(1, BigDecimal.ROUND_HALF_UP);//四舍五入
                    BigDecimal minDec = new BigDecimal(dataJsonObject.getString("temMin"));
                    BigDecimal min = minDec.setScale(1, BigDecimal.ROUND_HALF_UP);//四舍五入

                    String desc = min + "/" + max + "℃";

                    weather_card_temperature_tomorrow_tv.setText(desc);

                    weather_map_card_tomorrow_description_tv.setText(desc);

                    String weatherStr = dataJsonObject.getString("weather24");
                    String[] weatherArr = weatherStr.split("_");
                    Integer todayWeatherCode = 100;
                    if (weatherArr != null) {
                        todayWeatherCode = Integer.parseInt(weatherArr[0]);
                    }
                    weather_card_weathers_tomorrow_tv.setText(WeatherUtils.cvtWeatherCode2Text(todayWeatherCode));

                    Bitmap tomorrowBm = BitmapFactory.decodeResource(getResources(), WeatherUtils.cvtWeatherCode2Icon(todayWeatherCode, true));
                    weather_card_weather_tomorrow_iv.setImageBitmap(tomorrowBm);

                    weather_map_card_tomorrow_weather_iv.setImageBitmap(tomorrowBm);
                }

                if (the_day_after_tomorrow.equals(realDay)) {
                    BigDecimal maxDec = new BigDecimal(dataJsonObject.getString("temMax"));
                    BigDecimal max = maxDec.setScale(1, BigDecimal.ROUND_HALF_UP);//四舍五入
                    BigDecimal minDec = new BigDecimal(dataJsonObject.getString("temMin"));
                    BigDecimal min = minDec.setScale(1, BigDecimal.ROUND_HALF_UP);//四舍五入

                    String desc = min + "/" + max + "℃";

                    weather_card_temperature_after_tomorrow_tv.setText(desc);

                    weather_map_card_after_tomorrow_description_tv.setText(desc);

                    String weatherStr = dataJsonObject.getString("weather24");
                    String[] weatherArr = weatherStr.split("_");
                    Integer todayWeatherCode = 100;
                    if (weatherArr != null) {
                        todayWeatherCode = Integer.parseInt(weatherArr[0]);
                    }
                    weather_card_weather_after_tomorrow_tv.setText(WeatherUtils.cvtWeatherCode2Text(todayWeatherCode));

                    Bitmap afterTomorrowBm = BitmapFactory.decodeResource(getResources(), WeatherUtils.cvtWeatherCode2Icon(todayWeatherCode, true));
                    weather_card_weather_after_tomorrow_iv.setImageBitmap(afterTomorrowBm);

                    weather_map_card_after_tomorrow_weather_iv.setImageBitmap(afterTomorrowBm);
                }
            }

        } catch (Exception e) {

        }
    }

    private void getSunRiseSunSetData(String time) {
        mWebApi.getSunRiseSunSet(locationLatitude, locationLongitude, time)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate(webDataLoaded)
                .subscribe(new Observer<JSONObject>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(@NonNull JSONObject response) {
                        Log.d("CDDY", "live/live/getSunRiseSunSet = " + response.toJSONString());
                        JSONObject dataJsonObject = response.getJSONObject("resultData");
                        if (dataJsonObject != null) {
                            JSONObject resultJsonObject = dataJsonObject.getJSONObject("result");
                            if (resultJsonObject != null) {
                                String sunrise = resultJsonObject.getString("sunrise");
                                String sunset = resultJsonObject.getString("sunset");
                                // getResources needs the fragment attached, so a reply after
                                // detach is dropped.
                                if (isAdded()) {
                                    main_banner_sunrise_tv.setText(getResources().getString(R.string.sun_rise) + sunrise);
                                    main_banner_sunset_tv.setText(getResources().getString(R.string.sun_set) + sunset);
                                    main_hour_forecast_sunrise_tv.setText(sunrise);
                                    main_hour_forecast_sunset_tv.setText(sunset);
                                    try {
                                        // calculateSun returns start, end and current time, passed
                                        // on in that order.
                                        List<Float> sunTimeList = DateUtil.calculateSun(sunrise, sunset);
                                        startSunAnim(sunTimeList.get(0), sunTimeList.get(1), sunTimeList.get(2));
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * @param start
     * @param end
     * @param currentTime
     */
    private void startSunAnim(float start, float end, float currentTime) {
        // Clamped to 0..1: before sunrise 0, after sunset 1, otherwise the elapsed share. Example:
        // start 6.5, end 19, current 12.75 gives 6.25 / 12.5 = 0.5.
        if (currentTime < start) {
            sunriseView.sunAnim(0f);
        } else if (currentTime > end) {
            sunriseView.sunAnim(1f);
        } else {
            sunriseView.sunAnim((currentTime - start) / (end - start));
        }
    }

    /**
     * 请求小时预报数据
     *
     * @param latitude
     * @param longitude
     */
    private void getHourForecastData(String latitude, String longitude, final String nowDateStr) {
        mWebApi.getHourForecast(latitude, longitude)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate(webDataLoaded)
                .subscribe(new Observer<JSONObject>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(@NonNull JSONObject response) {
                        if (response != null) {
                            JSONObject resultData = response.getJSONObject("resultData");
                            if (resultData != null) {
                                JSONObject data = resultData.getJSONObject("data");
                                if (data != null) {
                                    List<HourItem> items = new ArrayList<>();
                                    long now = System.currentTimeMillis();
                                    // forecastTime is the base hour; element i of the first TMP
                                    // and WP arrays belongs to forecastTime plus i hours.
                                    Long forecastTime = resultData.getLong("forecastTime");
                                    JSONArray tmpJsonArray = data.getJSONArray("TMP");
                                    JSONArray wpJsonArray = data.getJSONArray("WP");
                                    JSONArray forecastTmpArray = null;
                                    JSONArray forecastWpArray = null;
                                    if (tmpJsonArray != null && tmpJsonArray.size() > 0) {
                                        forecastTmpArray = tmpJsonArray.getJSONArray(0);
                                    }
                                    if (wpJsonArray != null && wpJsonArray.size() > 0) {
                                        forecastWpArray = wpJsonArray.getJSONArray(0);
                                    }
                                    // Both arrays must be non-empty and equal in length; with WP
                                    // missing, 999 codes stand in; any other shape shows a failure
                                    // toast and leaves the item list empty.
                                    if (forecastTmpArray != null && forecastTmpArray.size() > 0
                                            && forecastWpArray != null && forecastWpArray.size() > 0
                                            && forecastTmpArray.size() == forecastWpArray.size()) {
                                        for (int i = 0; i < forecastTmpArray.size(); i++) {
                                            String fdTemStr = forecastTmpArray.getString(i);
                                            // Empty temperature entries are skipped and produce no
                                            // item.
                                            if (!TextUtils.isEmpty(fdTemStr)) {
                                                float fdTem = Float.parseFloat(fdTemStr);
                                                Integer fdWea = forecastWpArray.getInteger(i);
                                                Long fd = DateUtil.addHours(forecastTime, i);
                                                // Past hours are dropped: with now 2.5 hours after
                                                // forecastTime, offsets 0, 1 and 2 go and the first
                                                // item is offset 3.
                                                if (fd < now) {
                                                    continue;
                                                }
                                                String weatherTxt = WeatherUtils.cvtWeatherCode2Text(fdWea);
                                                HourItem item = new HourItem();
                                                item.temperature = fdTem;
                                                item.res = WeatherUtils.cvtWeatherCode2Icon(fdWea, true);
                                                item.time = fd;
                                                item.weatherDesc = weatherTxt;
                                                items.add(item);
                                            }
                                        }
                                    } else if (forecastTmpArray != null && forecastTmpArray.size() > 0
                                            && forecastWpArray == null) {
                                        // 无天气现象数据时以999填充
                                        forecastWpArray = new JSONArray();
                                        for (int i = 0; i < forecastTmpArray.size(); i++) {
                                            forecastWpArray.add(999);
                                        }
                                        for (int i = 0; i < forecastTmpArray.size(); i++) {
                                            String fdTemStr = forecastTmpArray.getString(i);
                                            if (!TextUtils.isEmpty(fdTemStr)) {
                                                float fdTem = Float.parseFloat(fdTemStr);
                                                Integer fdWea = forecastWpArray.getInteger(i);
                                                Long fd = DateUtil.addHours(forecastTime, i);
                                                if (fd < now) {
                                                    continue;
                                                }
                                                String weatherTxt = WeatherUtils.cvtWeatherCode2Text(fdWea);
                                                HourItem item = new HourItem();
                                                item.temperature = fdTem;
                                                item.res = WeatherUtils.cvtWeatherCode2Icon(fdWea, true);
                                                item.time = fd;
                                                item.weatherDesc = weatherTxt;
                                                items.add(item);
                                            }
                                        }
                                    } else {
                                        ToastUtil.showToast("小时预报加载失败");
                                    }
                                    // A second sunrise request, not counted by webDataLoaded; the
                                    // hourly view is filled only in its reply and only when at
                                    // least one item was built.
                                    mWebApi.getSunRiseSunSet(locationLatitude, locationLongitude, nowDateStr)
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(new Observer<JSONObject>() {
                                                @Override
                                                public void onSubscribe(@NonNull Disposable d) {
                                                }

                                                @Override
                                                public void onNext(@NonNull JSONObject response) {
                                                    Log.d("CDDY", "live/live/getSunRiseSunSet = " + response.toJSONString());
                                                    JSONObject dataJsonObject = response.getJSONObject("resultData");
                                                    if (dataJsonObject != null) {
                                                        JSONObject resultJsonObject = dataJsonObject.getJSONObject("result");
                                                        if (resultJsonObject != null) {
                                                            String sunrise = resultJsonObject.getString("sunrise");
                                                            String sunset = resultJsonObject.getString("sunset");
                                                            if (items != null && items.size() > 0) {
                                                                hour_view.setSunRise(sunrise);
                                                                hour_view.setSunSet(sunset);
                                                                hour_view.setData(items);
                                                            }
                                                        }
                                                    }
                                                }

                                                @Override
                                                public void onError(@NonNull Throwable e) {
                                                }

                                                @Override
                                                public void onComplete() {
                                                }
                                            });
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }


    /**
     * 设置天气前景图片，与动画
     *
     * @param weatherdesc
     * @param isPlay
     */
    private void setPandaLogoBg(String weatherdesc, boolean isPlay) {
        // An empty description changes nothing.
        if (!TextUtils.isEmpty(weatherdesc)) {
            ResourceStreamLoader resourceStreamLoader;
            ResourceStreamLoader mascotResourceStreamLoader;
            // Descriptions with 雨 in them use the rain pair of raw animations; all others use the
            // cloud pair.
            if ((weatherdesc).contains("雨")) {
                resourceStreamLoader = new ResourceStreamLoader(mContext, R.raw.rain);
                mascotResourceStreamLoader = new ResourceStreamLoader(mContext, R.raw.ic_mascot_rain);
            } else {
                resourceStreamLoader = new ResourceStreamLoader(mContext, R.raw.cloud);
                mascotResourceStreamLoader = new ResourceStreamLoader(mContext, R.raw.ic_mascot_run);
            }
            // New drawables replace the fields, so the banner switch methods pause or restart the
            // current pair.
            apngDrawable = new APNGDrawable(resourceStreamLoader);
            mascotApngDrawable = new APNGDrawable(mascotResourceStreamLoader);
            iv_mascot.setImageDrawable(mascotApngDrawable);

            // isPlay gates only the background animation; the mascot is set either way.
            if (isPlay) {
                iv_weather_bg.setImageDrawable(apngDrawable);
            }
            if (weatherdesc.contains("雨")) {
                ivBg.setBackground(null);
            } else {
                ivBg.setBackgroundResource(R.drawable.ic_gradient_black_bg);
            }
        }
    }

    /**
     * 雷达图
     */
    private void requestRadarData() {
        // Tears down the previous frame set first: overlay, player and time buttons.
        if (null != groundOverlay) {
            groundOverlay.destroy();
        }
        if (null != playerAssistor && playerAssistor.isPlaying()) {
            playerAssistor.stop();
        }
        if (mlRadioGroup != null) {
            mlRadioGroup.clearCheck();
            mlRadioGroup.removeAllViews();
        }
        // Window of the last hour, as yyyyMMddHHmmss strings.
        long millis = System.currentTimeMillis();
        long hours = DateUtil.addHours(millis, -1);
        String startTime = DateUtil.format(hours, "yyyyMMddHHmmss");
        String endTime = DateUtil.format(millis, "yyyyMMddHHmmss");
        RadarRequest.Data data = new RadarRequest.Data(startTime, endTime, mRadarRange);
        Gson gson = new Gson();
        String json = gson.toJson(data);
        // The JSON body is built by Gson from RadarRequest.Data holding start, end and
        // mRadarRange.
        RequestBody body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        mWebApi.stationPubRadar(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JSONObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(JSONObject jsonObject) {
                        if (jsonObject != null) {
                            JSONArray array = jsonObject.getJSONArray("resultData");
                            // An empty or missing resultData does nothing; a null reply shows the
                            // no-data toast.
                            if (array != null && array.size() > 0) {
                                // The first frame's bounds place the overlay for every frame, at
                                // 0.3 transparency.
                                JSONObject object = array.getJSONObject(0);
                                Float minLat = object.getFloat("minLat");
                                Float minLon = object.getFloat("minLon");
                                Float maxLat = object.getFloat("maxLat");
                                Float maxLon = object.getFloat("maxLon");
                                GroundOverlayOptions overlayOptions = new GroundOverlayOptions()
                                        .positionFromBounds(getRadarBound(minLat, minLon, maxLat, maxLon))
                                        .transparency(0.3f);
                                groundOverlay = aMap.addGroundOverlay(overlayOptions);

                                final int length = array.size();
                                //每一帧图片对应一个target，bitmaps数组保存加载好的帧
                                targets = new ArrayList<>();
                                // A fresh array per request; frames below captures it, so a late
                                // bitmap from an older request fails the identity check and is
                                // dropped.
                                bitmaps = new Bitmap[length];
                                // 保存每一帧时间
                                for (int i = 0; i < array.size(); i++) {
                                    JSONObject obj = array.getJSONObject(i);
                                    String time = DateUtil.reformat(obj.getString("time"), "yyyy-MM-dd HH:mm:ss", "HH:mm");
                                    String url = obj.getString("url");
                                    // A frame URL containing the first WebConstants base has that
                                    // base replaced by the second.
                                    if (url.contains(WebConstants.url("http://203.0.113.10:8000/api/"))) {
                                        url = url.replace(WebConstants.url("http://203.0.113.10:8000/api/"), WebConstants.url("http://203.0.113.20:65000/api/"));
                                    }

                                    View radioButtonView = View.inflate(mContext, R.layout.customer_radiobutton_view, null);
                                    final RadioButton radioButton = radioButtonView.findViewById(R.id.rb_time);
                                    radioButton.setText(time);
                                    // Button id and tag equal the frame index, which playFrame and
                                    // the change listener rely on.
                                    radioButton.setId(i);
                                    final Bitmap[] frames = bitmaps;
                                    radioButton.setTag(i);
                                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, 1);
                                    radioButtonView.setLayoutParams(lp);
                                    mlRadioGroup.addView(radioButtonView);
                                    final int finalI = i;
                                    final SimpleTarget<Bitmap> radarTarget = Glide.with(mContext)
                                            .asBitmap().load(url)
                                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                                            .into(new SimpleTarget<Bitmap>() {
                                                @Override
                                                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                                    if (frames != bitmaps) {
                                                        return;
                                                    }
                                                    // Frames may arrive in any order; the player is
                                                    // built when no slot is left null.
                                                    bitmaps[finalI] = resource;
                                                    if (loadAll()) {
                                                        try {
                                                            // Loops with 1000 ms delay and sleep and does not
                                                            // start by itself: switch2MapBanner or the play
                                                            // button starts it.
                                                            PlayerAssistor.Option option = new PlayerAssistor.Option(length);
                                                            option.setAutoStart(false);
                                                            option.setLoop(true);
                                                            option.setDelay(1000);
                                                            option.setSleep(1000);
                                                            Log.d(TAG, "onResourceReady: " + bitmaps.length);
                                                            Log.d(TAG, "onResourceReady: " + length);
                                                            playerAssistor = new PlayerAssistor(option, new MyImageViewPlayerListener(ivPlay)) {

                                                                @Override
                                                                public void playFrame(int frame) {
                                                                    // A frame past the end stops the player; negative
                                                                    // frames and frames without a bitmap are skipped.
                                                                    if (frame >= length) {
                                                                        this.stop();
                                                                    } else {
                                                                        Log.d(TAG, "playFrame: 我在播放");
                                                                        if (frame >= 0) {
                                                                            if (bitmaps != null && bitmaps[frame] != null) {
                                                                                // The time row follows the image; the change
                                                                                // listener below ignores these checks while the loop
                                                                                // is playing.
                                                                                groundOverlay.setImage(BitmapDescriptorFactory.fromBitmap(bitmaps[frame]));
                                                                                if (mlRadioGroup != null) {
                                                                                    mlRadioGroup.check(frame);
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            };
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                }

                                                private boolean loadAll() {
                                                    for (int i = 0; i < length; i++) {
                                                        if (bitmaps[i] == null) {
                                                            return false;
                                                        }
                                                    }
                                                    return true;
                                                }
                                            });
                                    targets.add(radarTarget);
                                }

                                mlRadioGroup.setOnCheckedChangeListener(new MultiLineRadioGroup.OnCheckedChangeListener() {
                                    @Override
                                    public void onCheckedChanged(MultiLineRadioGroup group, int checkId) {
                                        // A tap on a time shows that frame only while the loop is
                                        // paused or stopped.
                                        if (playerAssistor != null && !playerAssistor.isPlaying()) {
                                            playerAssistor.playFrame(checkId);
                                        }
                                    }
                                });
                            }
                        } else {
                            ToastUtil.showToast("暂无数据");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast("数据请求失败，请稍后重试！");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * South-west corner from the minimums, north-east from the maximums; also used for the
     * satellite and colour-map bounds.
     */
    private LatLngBounds getRadarBound(float minLat, float minLon, float maxLat, float maxLon) {
        LatLngBounds bounds = new LatLngBounds(
                new LatLng(minLat, minLon), new LatLng(maxLat, maxLon));
        return bounds;
    }

    /**
     * Draws each district ring as a grey line and records a Polygon with its district name at the
     * same index in the two lists, which are recreated on each call.
     */
    public void showBoundryNew() {
        mChengDuAreaPolygonList = new ArrayList<>();
        mChengDuAreaPolygonNameList = new ArrayList<>();
        List<FeaturesDTO> features = MyApplication.getBoundryNew().getFeatures();
        if (features != null && features.size() > 0) {
            for (int index = 0; index < features.size(); index++) {
                FeaturesDTO featuresDTO = features.get(index);
                PropertiesDTO properties = featuresDTO.getProperties();
                List<List<List<Double>>> coordinatess = featuresDTO.getGeometry().getCoordinates();
                for (int i = 0; i < coordinatess.size(); i++) {
                    List<LatLng> latLngList = new ArrayList<>();
                    List<List<Double>> lonLatListList = coordinatess.get(i);
                    for (int j = 0; j < lonLatListList.size(); j++) {
                        List<Double> lonLatList = lonLatListList.get(j);
                        // GeoJSON-style [lon, lat] pairs are swapped into LatLng(lat, lon).
                        Double lon = lonLatList.get(0);
                        Double lat = lonLatList.get(1);
                        LatLng latLng = new LatLng(lat, lon);
                        latLngList.add(latLng);
                    }
                    PolylineOptions polylineOption = new PolylineOptions();
                    polylineOption.addAll(latLngList);
                    polylineOption.color(Color.parseColor("#AAAAAA")).width(3);
                    polylineOption.zIndex(100);
                    aMap.addPolyline(polylineOption);

                    PolygonOptions polygonOptions = new PolygonOptions();
                    polygonOptions.addAll(latLngList);
                    polygonOptions.strokeColor(Color.parseColor("#AAAAAA"));
                    polygonOptions.fillColor(R.color.transparency);
                    polygonOptions.strokeWidth(3);
                    polygonOptions.zIndex(100);
                    Polygon polygon = aMap.addPolygon(polygonOptions);
                    mChengDuAreaPolygonList.add(polygon);
                    // The polygon is taken off the map right after being added, so only the grey
                    // line shows; the list keeps the Polygon object.
                    polygon.remove();
                    mChengDuAreaPolygonNameList.add(properties.getName());
                }
            }
        }

    }

    /**
     * Draws the city outline in blue at width 5 and fits the camera to every vertex with 60 dp
     * padding; with no city data or no features the camera stays where it is.
     */
    public void showCityBoundryNew() {
        PolylineBeanNew polylineBean = MyApplication.getChengDuBoundryNew();
        if (polylineBean != null) {
            LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();

            List<FeaturesDTO> features = polylineBean.getFeatures();
            if (features != null && features.size() > 0) {
                for (int index = 0; index < features.size(); index++) {
                    FeaturesDTO featuresDTO = features.get(index);
                    List<List<List<Double>>> coordinatess = featuresDTO.getGeometry().getCoordinates();
                    for (int i = 0; i < coordinatess.size(); i++) {
                        List<LatLng> latLngList = new ArrayList<>();
                        List<List<Double>> lonLatListList = coordinatess.get(i);
                        for (int j = 0; j < lonLatListList.size(); j++) {
                            List<Double> lonLatList = lonLatListList.get(j);
                            Double lon = lonLatList.get(0);
                            Double lat = lonLatList.get(1);
                            LatLng latLng = new LatLng(lat, lon);
                            latLngList.add(latLng);
                            boundsBuilder.include(latLng);
                        }
                        PolylineOptions polylineOption = new PolylineOptions();
                        polylineOption.addAll(latLngList);
                        polylineOption.color(Color.parseColor("#74A8EB")).width(5);
                        polylineOption.zIndex(100);
                        aMap.addPolyline(polylineOption);
                    }
                }
                CameraUpdate update = CameraUpdateFactory
                        .newLatLngBounds(boundsBuilder.build(), DisplayUtil.dip2px(mContext, 60));
                aMap.animateCamera(update);
            }
        }
    }

    private void requestWarnData() {
        mWebApi.getNewestWarnData()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JSONObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(JSONObject jsonObject) {
                        // Titles and sign contents are filled in step with the notice list, so the
                        // index a notice view reports picks the matching pair.
                        final List<String>__signContent = new ArrayList<>();
                        final List<String> __warms = new ArrayList<>();
                        if (jsonObject != null) {
                            JSONArray array = jsonObject.getJSONArray("resultData");
                            if (array != null && array.size() > 0) {
                                List<String> warms = new ArrayList<String>();
                                for (int i = 0; i < array.size(); i++) {
                                    JSONObject object = array.getJSONObject(i);
                                    String level = object.getString("level");
                                    String type = object.getString("type");
                                    String path = WebConstants.url("http://203.0.113.20:65000/api/forecast/earlyWarningSignal") + object.getString("filePath");
                                    String signContent = object.getString("signContent");
                                    // The detail title gets a 预警 suffix; the flipping text does
                                    // not.
                                    __warms.add(type + level + "预警");
                                    __signContent.add(signContent);
                                    warms.add(type + level);
                                }
                                // Both notice views get the same list and the same click handling.
                                nvView.addNotice(warms);
                                nvView.startFlipping();
                                nvView.setOnNoticeClickListener(new ImgNoticeView.OnNoticeClickListener() {
                                    @Override
                                    public void onNoticeClick(int index, String title) {
                                        String s = __warms.get(index);
                                        String s_content = __signContent.get(index);
                                        Intent intent = new Intent(mContext, WarnContentActivity.class);
                                        intent.putExtra("signContent", s_content);
                                        intent.putExtra("name", s);
                                        startActivity(intent);
                                    }
                                });
                                banner_info_inv.addNotice(warms);
                                banner_info_inv.startFlipping();
                                banner_info_inv.setOnNoticeClickListener(new ImgNoticeView.OnNoticeClickListener() {
                                    @Override
                                    public void onNoticeClick(int index, String title) {
                                        String s = __warms.get(index);
                                        String s_content = __signContent.get(index);
                                        Intent intent = new Intent(mContext, WarnContentActivity.class);
                                        intent.putExtra("signContent", s_content);
                                        intent.putExtra("name", s);
                                        startActivity(intent);
                                    }
                                });

                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 卫星云图
     */
    private void requestSatalliteData() {
        // Same flow as requestRadarData with three differences: a six-hour window sent as query
        // values, the fixed china bounds for the overlay, and a player that starts by itself with
        // 500 ms steps.
        if (null != groundOverlay) {
            groundOverlay.destroy();
        }
        if (null != playerAssistor && playerAssistor.isPlaying()) {
            playerAssistor.stop();
        }

        if (mlRadioGroup != null) {
            mlRadioGroup.clearCheck();
            mlRadioGroup.removeAllViews();
        }

        long millis = System.currentTimeMillis();
        long hours = DateUtil.addHours(millis, -6);
        String startTime = DateUtil.format(hours, "yyyyMMddHHmmss");
        String endTime = DateUtil.format(millis, "yyyyMMddHHmmss");

        mWebApi.getSatelliteData(startTime, endTime, "", "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JSONObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(JSONObject jsonObject) {
                        if (jsonObject != null) {
                            JSONArray array = jsonObject.getJSONArray("resultData");
                            if (array != null && array.size() > 0) {
                                // Every satellite frame is placed on the same fixed bounds,
                                // regardless of the reply.
                                GroundOverlayOptions overlayOptions = new GroundOverlayOptions()
                                        .positionFromBounds(getRadarBound(china[0], china[1], china[2], china[3]))
                                        .transparency(0.3f);
                                groundOverlay = aMap.addGroundOverlay(overlayOptions);

                                final int length = array.size();
                                //每一帧图片对应一个target，bitmaps数组保存加载好的帧
                                targets = new ArrayList<>();
                                bitmaps = new Bitmap[length];
                                // 保存每一帧时间
                                for (int i = 0; i < array.size(); i++) {
                                    JSONObject obj = array.getJSONObject(i);
                                    String time = DateUtil.reformat(obj.getString("time"), "yyyy-MM-dd HH:mm:ss", "HH:mm");
                                    String url = obj.getString("url");
                                    if (url.contains(WebConstants.url("http://203.0.113.10:8000/api/"))) {
                                        url = url.replace(WebConstants.url("http://203.0.113.10:8000/api/"), WebConstants.url("http://203.0.113.20:65000/api/"));
                                    }
                                    View radioButtonView = View.inflate(mContext, R.layout.customer_radiobutton_view, null);
                                    final RadioButton radioButton = radioButtonView.findViewById(R.id.rb_time);
                                    radioButton.setText(time);
                                    radioButton.setId(i);
                                    final Bitmap[] frames = bitmaps;
                                    radioButton.setTag(i);
                                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, 1);
                                    radioButtonView.setLayoutParams(lp);
                                    mlRadioGroup.addView(radioButtonView);
                                    final int finalI = i;
                                    final SimpleTarget<Bitmap> radarTarget = Glide.with(mContext)
                                            .asBitmap().load(url)
                                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                                            .into(new SimpleTarget<Bitmap>() {
                                                @Override
                                                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                                    // Same stale-frame guard as in the radar loader.
                                                    if (frames != bitmaps) {
                                                        return;
                                                    }
                                                    bitmaps[finalI] = resource;
                                                    if (loadAll()) {
                                                        try {
                                                            PlayerAssistor.Option option = new PlayerAssistor.Option(length);
                                                            option.setAutoStart(true);
                                                            option.setLoop(true);
                                                            option.setDelay(500);
                                                            option.setSleep(500);
                                                            Log.d(TAG, "onResourceReady: " + bitmaps.length);
                                                            Log.d(TAG, "onResourceReady: " + length);
                                                            playerAssistor = new PlayerAssistor(option, new MyImageViewPlayerListener(ivPlay)) {

                                                                @Override
                                                                public void playFrame(int frame) {
                                                                    if (frame >= length) {
                                                                        this.stop();
                                                                    } else if (frame >= 0 && bitmaps != null && bitmaps[frame] != null) {
                                                                        groundOverlay.setImage(BitmapDescriptorFactory.fromBitmap(bitmaps[frame]));
                                                                        mlRadioGroup.check(frame);
                                                                    }
                                                                }
                                                            };
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                }

                                                private boolean loadAll() {
                                                    for (int i = 0; i < length; i++) {
                                                        if (bitmaps[i] == null) {
                                                            return false;
                                                        }
                                                    }
                                                    return true;
                                                }
                                            });
                                    targets.add(radarTarget);
                                }

                                mlRadioGroup.setOnCheckedChangeListener(new MultiLineRadioGroup.OnCheckedChangeListener() {
                                    @Override
                                    public void onCheckedChanged(MultiLineRadioGroup group, int checkId) {
                                        if (playerAssistor != null && !playerAssistor.isPlaying()) {
                                            playerAssistor.playFrame(checkId);
                                        }
                                    }
                                });
                            }
                        } else {
                            ToastUtil.showToast("暂无数据");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast("数据请求失败，请稍后重试！");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 请求地图上的彩色数据
     */
    private void requestMapData() {
        // A local spinner, separate from the field used by initWebData; it is closed here on
        // error, on empty data and on completion.
        LoadingView loadingView = new LoadingView(mContext);
        loadingView.showLoading();

        // The previous station cluster goes before new markers are added.
        if (overlay != null) {
            overlay.onDestroy();
        }
        //清除AMAP上除定位点外的marker
        List<Marker> mapScreenMarkers = aMap.getMapScreenMarkers();
        // The position marker is kept; every other marker in view is removed.
        for (int i = 0; i < mapScreenMarkers.size(); i++) {
            if (!mapScreenMarkers.get(i).equals(oldMarker)) {
                mapScreenMarkers.get(i).remove();
            }
        }
        // The colour image follows the element only while the colour map box is checked.
        if (cbColorMap.isChecked()) {
            requestGeojsonData();
        }

        // Aggregation: MAX for precipitation, Min for codes containing Min, Max otherwise; pre is
        // tested first, so pre1h gives MAX, visMin gives Min, tem gives Max.
        String aggreType = "Max";
        if (element.contains("pre")) {
            aggreType = "MAX";
        } else if (element.contains("Min")) {
            aggreType = "Min";
        }

        mWebApi.getMaxValDataForAreas(element, "single", aggreType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JSONObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(JSONObject jsonObject) {
                        JSONArray resultArray = jsonObject.getJSONArray("resultData");
                        if (resultArray != null && resultArray.size() > 0) {
                            for (int i = 0; i < resultArray.size(); i++) {
                                JSONObject datas = resultArray.getJSONObject(i);
                                View markerView = ViewGroup.inflate(mContext, R.layout.amap_main_max_value, null);
                                TextView markerTextView = markerView.findViewById(R.id.amap_main_max_value_marker_tv);
                                LatLng latlng = new LatLng(datas.getDouble("lat"), datas.getDouble("lon"));
                                // Humidity is shown as a whole number.
                                if (element.contains("rh")) {
                                    markerTextView.setText(datas.getIntValue(element) + "");
                                } else if (!element.contains("vis") && !element.contains("visMin")) {
                                    // A trailing .0 is cut: 25.0 shows 25, while 12.5 stays as it
                                    // is.
                                    String markerTitle = datas.getDouble(element) + "";
                                    if (markerTitle.contains(".") && markerTitle.endsWith("0")) {
                                        markerTextView.setText(markerTitle.substring(0, markerTitle.indexOf(".")));
                                    } else {
                                        markerTextView.setText(markerTitle);
                                    }
                                } else {
                                    //能见度换算为千米并四舍五入保留一位小数
                                    BigDecimal result1 = new BigDecimal(datas.getDouble(element).doubleValue()).divide(new BigDecimal(1000));
                                    // Visibility in km to one decimal: 12345 gives 12.345, then
                                    // 12.3; 8000 gives 8.0, shown as 8.
                                    BigDecimal result2 = result1.setScale(1, BigDecimal.ROUND_HALF_UP);//四舍五入
                                    String visValue = result2.doubleValue() + "";
                                    if (visValue.endsWith("0")) {
                                        markerTextView.setText(visValue.substring(0, visValue.indexOf(".")));
                                    } else {
                                        markerTextView.setText(visValue);
                                    }
                                }

                                MarkerOptions markerOptions = new MarkerOptions()
                                        .position(latlng)
                                        .icon(BitmapDescriptorFactory.fromView(markerView));
                                Marker marker = aMap.addMarker(markerOptions);
                                // The max-value tag lets checkIsMaxValueMarkerExist pick these
                                // markers out from the others on screen.
                                datas.put("markerTag", "max-value");
                                marker.setObject(datas);
                            }
                        } else {
                            ToastUtil.showToast("暂无极值数据");
                            if (loadingView != null) {
                                loadingView.dismiss();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (loadingView != null) {
                            loadingView.dismiss();
                        }
                    }

                    @Override
                    public void onComplete() {
                        // Stations load only after the max markers are on the map, so the
                        // duplicate check in loadMapData sees them.
                        getMainMapStationData();
                        if (loadingView != null) {
                            loadingView.dismiss();
                        }
                    }
                });
    }

    private void requestGeojsonData() {
        if (null != colorMapGroundOverlay) {
            colorMapGroundOverlay.destroy();
        }
        // The URL carries the element, startTime when it is known, and stationType=all.
        String mapGeoJsonUrl = WebConstants.url("http://203.0.113.20:65000/api/live/surfHourData/getGeoJson?");
        String url = mapGeoJsonUrl + "element=" + element;
        if (!mTheNewestDateTime.isEmpty()) {
            url += "&startTime=" + mTheNewestDateTime;
        }
        url += "&stationType=all";


        // The element is captured so a late image can be dropped if the box was cleared or the
        // element changed meanwhile.
        final String requestElement = element;
        Glide.with(mContext).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {

            @Override

            public void onResourceReady(@androidx.annotation.NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                if (!cbColorMap.isChecked() || !requestElement.equals(element)) {
                    return;
                }
                if (colorMapGroundOverlay != null) {
                    colorMapGroundOverlay.destroy();
                }
                // Placed on the geoJsonBoundry box, fully opaque.
                GroundOverlayOptions overlayOptions = new GroundOverlayOptions()
                        .positionFromBounds(getRadarBound(geoJsonBoundry[0], geoJsonBoundry[1], geoJsonBoundry[2], geoJsonBoundry[3]))
                        .transparency(0.0f);
                colorMapGroundOverlay = aMap.addGroundOverlay(overlayOptions);
                colorMapGroundOverlay.setImage(BitmapDescriptorFactory.fromBitmap(resource));
            }
        });

        fl_color_card.removeAllViews();
        View colorCardView = null;
        // The legend is chosen by the first substring match in this order, e.g. pre3h gives the
        // three-hour precipitation card and rh the humidity card.
        if (element.contains("pre1h")) {
            colorCardView = showMapColorCard(mContext, pre1hColors, pre1hTexts);
        } else if (element.contains("pre3h")) {
            colorCardView = showMapColorCard(mContext, pre3hColors, pre3hTexts);
        } else if (element.contains("pre6h")) {
            colorCardView = showMapColorCard(mContext, pre6hColors, pre6hTexts);
        } else if (element.contains("pre12h")) {
            colorCardView = showMapColorCard(mContext, pre12hColors, pre12hTexts);
        } else if (element.contains("pre24h")) {
            colorCardView = showMapColorCard(mContext, pre24hColors, pre24hTexts);
        } else if (element.contains("tem")) {
            colorCardView = showMapColorCard(mContext, temColors, temTexts);
        } else if (element.contains("rh")) {
            colorCardView = showMapColorCard(mContext, rhColors, rhTexts);
        } else if (element.contains("wind")) {
            colorCardView = showMapColorCard(mContext, windColors, windTexts);
        } else if (element.contains("vis")) {
            colorCardView = showMapColorCard(mContext, visColors, visTexts);
        } else if (element.contains("cloud_total")) {
            colorCardView = showMapColorCard(mContext, cloud_totalColors, cloud_totalTexts);
        } else if (element.contains("prs")) {
            colorCardView = showMapColorCard(mContext, prsColors, prsTexts);
        }
        // The card is shown whenever a colour image is requested.
        if (fl_color_card.getVisibility() != View.VISIBLE) {
            fl_color_card.setVisibility(View.VISIBLE);
        }
        fl_color_card.addView(colorCardView);

    }


    private void getMainMapStationData() {
        mWebApi.getHourdDatasByStationNos("", "", "", "", "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JSONObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(JSONObject jsonObject) {
                        JSONArray array = jsonObject.getJSONArray("resultData");
                        if (array != null && array.size() > 0) {
                            //获取最新时间
                            mTheNewestDateTime = array.getJSONObject(0).getString("dateTime");
                            loadMapData(array);
                        } else {
                            ToastUtil.showToast("暂无数据");
                            if (loadingView != null) {
                                loadingView.dismiss();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (loadingView != null) {
                            loadingView.dismiss();
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (loadingView != null) {
                            loadingView.dismiss();
                        }
                    }
                });
    }

    private void loadMapData(JSONArray array) {
        if (array != null && array.size() > 0) {
            // The first record's time is the one shown as the latest.
            String newestTimeStr = array.getJSONObject(0).getString("dateTime");
            if (TextUtils.isEmpty(newestTimeStr)) {
                tvMapDateTime.setText("最新时间 -");
            } else {
                // Shown in year-month-day-hour form.
                String replaceStr = DateUtil.reformat(newestTimeStr, "yyyy-MM-dd HH:mm:ss",
                        "yyyy年MM月dd日HH时");
                tvMapDateTime.setText("最新时间 " + replaceStr);
            }

            List<TextElementItem> objects = new ArrayList<>();

            for (int i = 0; i < array.size(); i++) {
                JSONObject jsonObject = array.getJSONObject(i);
                Double lat = jsonObject.getDouble("lat");
                Double lon = jsonObject.getDouble("lon");

                String valueStr = "";
                if (!TextUtils.isEmpty(element)) {
                    // An element with '_' is read as two fields joined by '_': for 'a_b' the label
                    // is the value of a, '_', then the value of b.
                    if (element.indexOf("_") != -1) {
                        String[] params = element.split("_");
                        valueStr = jsonObject.getString(params[0]) + "_" + jsonObject.getString(params[1]);
                    } else {
                        String rawValue = jsonObject.getString(element);
                        // Empty, '0', '0.0' or any value containing 99999 leaves the label empty;
                        // visibility is divided by 1000 before formatting.
                        if (!TextUtils.isEmpty(rawValue) && !"0.0".equals(rawValue) && !"0".equals(rawValue) && !rawValue.contains("99999")) {
                            double value = Double.parseDouble(rawValue);
                            if (element.contains("vis")) {
                                value = value / 1000;
                            }
                            valueStr = "" + Utils.formatValue(value, 1);
                        }
                    }
                }

                // A station exactly on a max-value marker is left out, so that point shows one
                // label.
                if (!checkIsMaxValueMarkerExist(lat, lon)) {
                    objects.add(new TextElementItem(jsonObject, new LatLng(lat, lon), valueStr, element));
                }
            }
            overlay = new TextMarkerClusterOverlay(aMap, objects, 0, mContext);
            overlay.setOnClusterClickListener(new ClusterClickListener<TextElementItem>() {
                @Override
                public void onClick(Marker marker, List<TextElementItem> clusterItems) {
                    // The tapped marker scales from 0.2 to full size over 800 ms and plays twice,
                    // repeat count 1.
                    ScaleAnimation scale = new ScaleAnimation(0.2f, 1f, 0.2f, 1f);
                    scale.setDuration(800);
                    scale.setRepeatCount(1);
                    marker.setAnimation(scale);
                    marker.startAnimation();

                    // The first item of the tapped cluster sets the station and point that
                    // showIndexMap passes on; the home data is not reloaded.
                    final JSONObject object = clusterItems.get(0).getJson();
                    stationName = object.getString("showName");
                    stationNo = object.getString("stationNo");
                    final String latitude = object.getString("lat");
                    final String longitude = object.getString("lon");

                    locationLatitude = Double.parseDouble(latitude);
                    locationLongitude = Double.parseDouble(longitude);
                }
            });
        }
    }

    /**
     * Compares through BigDecimal of both doubles, so only identical coordinates match; markers
     * without an attached object are skipped.
     */
    private boolean checkIsMaxValueMarkerExist(Double lat, Double lon) {
        boolean isMaxValueMarkerExist = false;
        List<Marker> mapScreenMarkers = aMap.getMapScreenMarkers();
        for (int i = 0; i < mapScreenMarkers.size(); i++) {
            Marker marker = mapScreenMarkers.get(i);


            JSONObject datas = (JSONObject) marker.getObject();
            if (datas != null) {
                String markerTag = datas.getString("markerTag");
                if (markerTag != null && "max-value".equals(markerTag)) {
                    LatLng latLng = marker.getPosition();
                    double latitude = latLng.latitude;
                    double longitude = latLng.longitude;
                    Integer compareLat = new BigDecimal(latitude).compareTo(new BigDecimal(lat));
                    Integer compareLon = new BigDecimal(longitude).compareTo(new BigDecimal(lon));
                    if (compareLat == 0 && compareLon == 0) {
                        isMaxValueMarkerExist = true;
                        break;
                    }
                }
            }
        }
        return isMaxValueMarkerExist;
    }


    /**
     * Builds a legend of 10 dp colour swatches with 20 dp label slots; slot height shrinks as
     * colours grow: under 10 gives 16 dp, under 15 gives 14, under 20 gives 12, else 10.
     * Temperature's 19 colours get 12 dp, pressure's 28 get 10.
     */
    @SuppressLint("WrongConstant")
    public View showMapColorCard(Context context, String[] colors, String[] textsValue) {
        View colorCardView = View.inflate(context, R.layout.map_color_card, null);
        LinearLayout ll_color = colorCardView.findViewById(R.id.ll_color);
        LinearLayout ll_text = colorCardView.findViewById(R.id.ll_text);
        ViewGroup.LayoutParams layoutParams;
        if (colors.length < 10) {
            layoutParams = new ViewGroup.LayoutParams(DisplayUtil.dip2px(mContext, 10), DisplayUtil.dip2px(mContext, 16));
        } else if (colors.length < 15) {
            layoutParams = new ViewGroup.LayoutParams(DisplayUtil.dip2px(mContext, 10), DisplayUtil.dip2px(mContext, 14));
        } else if (colors.length < 20) {
            layoutParams = new ViewGroup.LayoutParams(DisplayUtil.dip2px(mContext, 10), DisplayUtil.dip2px(mContext, 12));
        } else {
            layoutParams = new ViewGroup.LayoutParams(DisplayUtil.dip2px(mContext, 10), DisplayUtil.dip2px(mContext, 10));
        }
        for (int color_id = 0; color_id < colors.length; color_id++) {
            String color = colors[color_id];
            View view = new View(context);
            view.setBackgroundColor(Color.parseColor(color));
            layoutParams.width = DisplayUtil.dip2px(mContext, 10);
            // Each view gets a copy of layoutParams, since the shared object's width switches
            // between swatch and label.
            view.setLayoutParams(new ViewGroup.LayoutParams(layoutParams));
            ll_color.addView(view);
            // Colours beyond the label count get no label: humidity has 10 colours and 9 labels,
            // visibility 9 of each.
            if (color_id < textsValue.length) {
                String text = textsValue[color_id];
                TextView textView = new TextView(context);
                textView.setText(text);
                layoutParams.width = DisplayUtil.dip2px(mContext, 20);
                textView.setLayoutParams(new ViewGroup.LayoutParams(layoutParams));
                textView.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                textView.setGravity(Gravity.BOTTOM);
                int textSize = DisplayUtil.sp2px(mContext, 3);
                textView.setTextSize(textSize);
                ll_text.addView(textView);
            }
        }

        GradientDrawable backgroundDrawable = new GradientDrawable();

        backgroundDrawable.setShape(GradientDrawable.RECTANGLE);
        backgroundDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        backgroundDrawable.setCornerRadius(50);
        backgroundDrawable.setStroke(5, Color.WHITE);
        ll_color.setBackground(backgroundDrawable);
        return colorCardView;
    }

    /**
     * Bound to the checked-change event, so it also runs on setChecked calls in code, such as from
     * the radar and satellite clicks.
     */
    @OnCheckedChanged(R.id.cb_color_map)
    void showColorMap(boolean isCheck) {
        if (isCheck) {
            // setChecked on the other two does not fire their click listeners, so their overlay
            // and player cleanup is repeated here.
            cbRadar.setChecked(false);
            cbSate.setChecked(false);
            if (null != groundOverlay) {
                groundOverlay.destroy();
            }
            if (null != playerAssistor && playerAssistor.isPlaying()) {
                playerAssistor.stop();
            }
            if (mlRadioGroup != null) {
                mlRadioGroup.clearCheck();
                mlRadioGroup.removeAllViews();
                llRulerTime.setVisibility(View.GONE);
            }
            requestGeojsonData();
            fl_color_card.setVisibility(View.VISIBLE);
        } else {
            // Switching off hides the legend and removes the colour image; the element markers and
            // clusters stay.
            fl_color_card.setVisibility(View.GONE);
            if (colorMapGroundOverlay != null) {
                colorMapGroundOverlay.destroy();
            }
        }
    }

    /**
     * Selects exactly the tapped item, then redraws. The selection must be set first, since the
     * colour helpers read isSelected(). Until the AQI data is in, a tap changes nothing.
     */
    @OnClick({R.id.ll_pm25, R.id.ll_no2, R.id.ll_pm10, R.id.ll_co, R.id.ll_so2, R.id.ll_o3, R.id.main_aqi_buttons_aqi_cb})
    void chooseAqiType(View v) {
        if (aqiTimeList == null) {
            return;
        }
        for (int i = 0; i < views.length; i++) {
            View view = views[i];
            if (v.getId() == view.getId()) {
                view.setSelected(true);
            } else {
                view.setSelected(false);
            }
        }
        // false means the series is chosen by the tapped id.
        setAqiChart(false, v.getId());
    }

    /**
     * Picks the series and legend for the id; an id not listed leaves an empty series and legend,
     * and isDefault true forces PM2.5.
     */
    private void setAqiChart(boolean isDefault, Integer vId) {
        List<Float> aqiList = new ArrayList<>();
        String[] colorValue = new String[]{};
        if (isDefault) {
            aqiList = aqiPm25DataList;
            colorValue = pm25ColorValue;
        } else {
            switch (vId) {
                case R.id.ll_no2:
                    aqiList = aqiNo2DataList;
                    colorValue = no2ColorValue;
                    break;
                case R.id.ll_pm10:
                    aqiList = aqiPm10DataList;
                    colorValue = pm10ColorValue;
                    break;
                case R.id.ll_co:
                    aqiList = aqiCoDataList;
                    colorValue = coColorValue;
                    break;
                case R.id.ll_o3:
                    aqiList = aqiO3DataList;
                    colorValue = o3ColorValue;
                    break;
                case R.id.ll_so2:
                    aqiList = aqiSo2DataList;
                    colorValue = so2ColorValue;
                    break;
                case R.id.ll_pm25:
                    aqiList = aqiPm25DataList;
                    colorValue = pm25ColorValue;
                    break;
                case R.id.main_aqi_buttons_aqi_cb:
                    aqiList = aqiValueList;
                    colorValue = aqiColorValue;
                    break;
            }
        }
        // clear() drops the old data before showAqiDataOnChart sets the new series.
        combine_chart.clear();
        showAqiDataOnChart(aqiTimeList, aqiList);
        showAqiColorCard(mContext, colorValue);
    }

    /**
     * Shows the map banner and card, pauses the banner animations, and starts the frame loop if a
     * player exists and is not playing.
     */
    @OnClick(2131230820)
    void switch2MapBanner() {
        main_banner_weather_ff.setVisibility(View.GONE);
        main_banner_map_cl.setVisibility(View.VISIBLE);

        main_weather_simple_card_cl.setVisibility(View.GONE);
        main_weather_map_card_cl.setVisibility(View.VISIBLE);

        if (apngDrawable != null) {
            apngDrawable.pause();
        }
        if (mascotApngDrawable != null) {
            mascotApngDrawable.pause();
        }
        if (null != playerAssistor && !playerAssistor.isPlaying()) {
            playerAssistor.play();
            Log.d(TAG, "雷达图片开始播放");
        }
    }

    /**
     * Reverse of switch2MapBanner: weather banner back, animations restarted, frame loop stopped.
     */
    @OnClick(2131230822)
    void switch2WeatherBanner() {
        main_banner_weather_ff.setVisibility(View.VISIBLE);
        main_banner_map_cl.setVisibility(View.GONE);

        main_weather_simple_card_cl.setVisibility(View.VISIBLE);
        main_weather_map_card_cl.setVisibility(View.GONE);

        if (apngDrawable != null) {
            apngDrawable.start();
        }
        if (mascotApngDrawable != null) {
            mascotApngDrawable.start();
        }
        if (null != playerAssistor && playerAssistor.isPlaying()) {
            playerAssistor.stop();
            Log.d(TAG, "雷达图片结束播放");
        }
    }

    /**
     * Toggles play and pause; does nothing before a player exists.
     */
    @OnClick(R.id.iv_play)
    void setIvPlay() {
        if (playerAssistor != null) {
            if (!playerAssistor.isPlaying()) {
                playerAssistor.play();
            } else {
                playerAssistor.pause();
            }
        }
    }

    @OnClick({2131231212, 2131231627})
    void userLoginOrLogout() {
        // Logged-in users confirm first, then userLogout runs; guests go to the login screen.
        if (SpUtil.isLogin(mContext)) {
            new MaterialDialog.Builder(mContext)
                    .content("是否确认退出登录")
                    .positiveText("确认")
                    .negativeText("取消")
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@androidx.annotation.NonNull MaterialDialog dialog, @androidx.annotation.NonNull DialogAction which) {
                            userLogout();
                        }
                    })
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@androidx.annotation.NonNull MaterialDialog dialog, @androidx.annotation.NonNull DialogAction which) {

                        }
                    }).show();
        } else {
            Intent intent = new Intent(mContext, LoginActivity.class);
            startActivity(intent);
        }
    }

    /**
     * 退出登录
     */
    private void userLogout() {
        String url = WebConstants.url("http://203.0.113.20:65001/app/exit");
        mWebApi.token(url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JSONObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(JSONObject jsonObject) {
                        // Any non-null reply clears the stored user, cookie and user id; the
                        // reply's data field is shown as a toast.
                        if (jsonObject != null) {
                            String code = jsonObject.getString("code");
                            ToastUtil.showToast("" + jsonObject.getString("data"));
                            SpUtil.clearUserInfo(mContext);
                            // cookie is the field inherited from BaseFragment, cleared along with
                            // the saved copy.
                            cookie = "";
                            SpUtil.saveCookie(mContext, "");
                            SpUtil.setUserId(mContext, "");
                            // Sticky, so login() here runs at once and a subscriber registering
                            // later still receives it.
                            EventBus.getDefault().postSticky(new LoginEvent());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Sticky POSTING subscriber: runs on the poster's thread, and also at register in init with
     * any earlier LoginEvent.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    public void login(LoginEvent loginEvent) {
        baseOnUserLoginOrNotSettingMapIcon();
    }


    // 切换城市
    @OnClick({2131231210, 2131231209})
    void goCityManage() {
        Intent intent = new Intent(mContext, CityManageActivity.class);
        startActivity(intent);
    }

    /**
     * Sticky, so the last CityManage posted is delivered at registration in init as well as later;
     * a null city name becomes empty, then all data reloads for the new point.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    public void addCity(CityManage cityManage) {
        locationLatitude = cityManage.getLat();
        locationLongitude = cityManage.getLon();
        locationCity = cityManage.getCityName();
        locationDistrict = cityManage.getCountyName();
        locationAddress = cityManage.getAddress();

        if (TextUtils.isEmpty(locationCity)) {
            locationCity = "";
        }

        initWebData(locationLatitude, locationLongitude);
    }

    @OnClick(R.id.tv_chart_map)
    void showChartMap() {
        // Fixed comma-separated list of area codes, plus the current map element.
        Intent intent = new Intent(mContext, FormStatisticsActivity.class);
        intent.putExtra("areaCode", "510100,510101,510104,510105,510106,510107,510108,510112,510113,510114,510115,510116,510121,510124,510129,510131,510132,510181,510182,510183,510184,510185,510122,5101851,");
        intent.putExtra("element", element);
        startActivity(intent);
    }


    @OnClick(R.id.tv_index_map)
    void showIndexMap() {
        Intent intent = new Intent(mContext, SequenceChartActivity.class);
        // Passes the current point and station; stationName may come from the banner reply or a
        // cluster tap.
        intent.putExtra("lat", "" + locationLatitude);
        intent.putExtra("lon", "" + locationLongitude);
        intent.putExtra("showName", stationName);
        intent.putExtra("stationNo", stationNo);

        startActivity(intent);
    }

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected OkHttpClient myClient() {
        return null;
    }

    @Override
    public void onDestroyView() {
        // The location client is destroyed and nulled so a new view starts a fresh one; the map
        // view is destroyed before super.
        if (locationClient != null) {
            locationClient.onDestroy();
            locationClient = null;
        }
        mapView.onDestroy();
        super.onDestroyView();
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    /**
     * Names the tapped point: the next refresh shows these names with its weather.
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
        // A null result or address is ignored and the names stay as they were.
        if (regeocodeResult == null || regeocodeResult.getRegeocodeAddress() == null) {
            return;
        }
        RegeocodeAddress address = regeocodeResult.getRegeocodeAddress();
        locationCity = address.getCity();
        locationDistrict = address.getDistrict();
        // Township is used as the street-level name shown in the banner.
        locationAddress = address.getTownship();
    }
}
