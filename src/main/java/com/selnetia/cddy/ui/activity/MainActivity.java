/*
 * Drives the home screen: a weather banner that can swap to a map banner, an AMap map with radar,
 * satellite, station-value and colour-raster layers, an air-quality chart, and daily and hourly
 * forecasts. init sets up the map, chart, permissions and boundaries. After that, a location fix,
 * a pulled refresh or a city picked in onActivityResult calls initWebData, which fires independent
 * requests that each fill their own views. The location fields, element, the overlay fields and
 * playerAssistor are shared state: map and cluster taps rewrite the location, and the element
 * checkboxes rewrite element and call requestMapData, which places extreme markers before station
 * clusters. Radar and satellite share one ground overlay and one player, so starting either tears
 * the other down, and lifecycle calls are forwarded to the MapView.
 */
package com.selnetia.cddy.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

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
import com.amap.api.services.core.AMapException;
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
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.RequestCallback;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.selnetia.cddy.MyApplication;
import com.selnetia.cddy.R;
import com.selnetia.cddy.adapter.TouristPermissionAdapter;
import com.selnetia.cddy.amap.bean.FeaturesBean;
import com.selnetia.cddy.amap.bean.FeaturesDTO;
import com.selnetia.cddy.amap.bean.PolygonBean;
import com.selnetia.cddy.amap.bean.PolygonFeaturesBean;
import com.selnetia.cddy.amap.bean.PolylineBeanNew;
import com.selnetia.cddy.amap.bean.PropertiesDTO;
import com.selnetia.cddy.amap.cluster.ClusterClickListener;
import com.selnetia.cddy.amap.cluster.TextElementItem;
import com.selnetia.cddy.amap.cluster.TextMarkerClusterOverlay;
import com.selnetia.cddy.amap.wind.WindClusterOverlay;
import com.selnetia.cddy.amap.wind.WindElementItem;
import com.selnetia.cddy.api.RadarRequest;
import com.selnetia.cddy.constant.WebConstants;
import com.selnetia.cddy.dao.CityManage;
import com.selnetia.cddy.event.LoginEvent;
import com.selnetia.cddy.model.bean.MenuChildsBean;
import com.selnetia.cddy.model.bean.PermissionsBean;
import com.selnetia.cddy.model.bean.TouristDataBean;
import com.selnetia.cddy.model.bean.forecast.ForecastDayWeather;
import com.selnetia.cddy.model.bean.forecast.Main;
import com.selnetia.cddy.model.bean.forecast.WeatherDay;
import com.selnetia.cddy.model.bean.forecast.WindStr;
import com.selnetia.cddy.model.entity.UserPermissionEntity;
import com.selnetia.cddy.ui.BaseActivity;
import com.selnetia.cddy.util.CityManagerOperator;
import com.selnetia.cddy.util.ColorCardUtils;
import com.selnetia.cddy.util.DateUtil;
import com.selnetia.cddy.util.DisplayUtil;
import com.selnetia.cddy.util.SpUtil;
import com.selnetia.cddy.util.ToastUtil;
import com.selnetia.cddy.util.Utils;
import com.selnetia.cddy.util.WeatherUtils;
import com.selnetia.cddy.util.playerutil.PlayerAssistor;
import com.selnetia.cddy.view.HourItem;
import com.selnetia.cddy.view.ImgNoticeView;
import com.selnetia.cddy.view.IndexHorizontalScrollView;
import com.selnetia.cddy.view.LoadingView;
import com.selnetia.cddy.view.MultiLineRadioGroup;
import com.selnetia.cddy.view.SunriseView;
import com.selnetia.cddy.view.Today24HourView;
import com.selnetia.cddy.view.WeatherView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Main screen: shows pollutant data for one position, taken from a single location fix when
 * allowed and in Sichuan, otherwise from the default point.
 *
 * Map screen with radar and satellite image layers, six element layers that exclude each other,
 * and tap-to-locate with reverse geocoding.
 *
 * Main map screen for one observed element. It shows extreme-value markers, clustered station
 * values, an optional colour raster with its legend, and the sun position on the banner.
 *
 * Home screen that requests live conditions, air quality, current weather, the seven-day and
 * hourly forecasts, and sunrise and sunset times for one coordinate, then fills the bound views
 * and the stored location city.
 *
 * Screen that shows the three-day cards, the multi-day forecast view and the animated weather
 * background and mascot.
 *
 * Main screen that switches between a weather banner and a map banner, draws Chengdu boundaries on
 * an AMap, and plots pollutant values on a combined line and bar chart.
 */
public class MainActivity extends BaseActivity implements GeocodeSearch.OnGeocodeSearchListener {
//region  ---------------------------        Member Variables            -----------------------------------------------
    private static final String TAG = "MainActivity";
    /**
     * Arc view on the banner; startSunAnim feeds it a fraction from 0 (at or before sunrise) to 1
     * (at or after sunset).
     */
    @BindView(R.id.main_banner_sv)
    SunriseView sunriseView;
    /**
     * Simple weather card for today, tomorrow and the day after; setForecast3DaysData writes the
     * min~max temperature text into the temperature views and the icons into the matching image
     * views.
     */
    @BindView(R.id.weather_card_weather_today_tv)
    TextView weather_card_weather_today_tv;
    @BindView(R.id.weather_card_temperature_today_tv)
    TextView weather_card_temperature_today_tv;
    @BindView(R.id.weather_card_temperature_tomorrow_tv)
    TextView weather_card_temperature_tomorrow_tv;
    @BindView(R.id.weather_card_weather_tomorrow_tv)
    TextView weather_card_weather_tomorrow_tv;
    @BindView(R.id.weather_card_temperature_after_tomorrow_tv)
    TextView weather_card_temperature_after_tomorrow_tv;
    @BindView(R.id.weather_card_weather_after_tomorrow_tv)
    TextView weather_card_weather_after_tomorrow_tv;
    //main页顶部微标
    @BindView(R.id.main_top_slogn_iv)
    ImageView ivTopSlogn;
    //底部吉祥物
    @BindView(R.id.iv_mascot)
    ImageView iv_mascot;
    /**
     * Top bar of the screen; showAppMenus anchors its popup directly below this view with no
     * offset.
     */
    @BindView(R.id.main_top_cl)
    ConstraintLayout main_top_cl;
    //顶部定位城区
    @BindView(R.id.main_top_location_tv)
    TextView main_top_location_tv;
    /**
     * Banner weather text, made visible only when getNowWeather returns a non-empty string.
     */
    @BindView(R.id.main_banner_weather_weather_tv)
    TextView main_banner_weather_weather_tv;
    /**
     * Current temperature from the live observation; shows "-" when the value exceeds 999.
     */
    @BindView(R.id.main_banner_weather_temperature_tv)
    TextView main_banner_weather_temperature_tv;
    /**
     * Wind text made of the direction string followed by the level string, both from WeatherUtils.
     */
    @BindView(R.id.main_banner_weather_wind_tv)
    TextView main_banner_weather_wind_tv;
    /**
     * Update time cut from the live record's dateTime between the first space and the last colon.
     */
    @BindView(R.id.main_banner_weather_update_time_value_tv)
    TextView main_banner_weather_update_time_value_tv;
    /**
     * Banner sunrise and sunset carry a prefix from string resources; the hour-forecast pair below
     * shows the bare times.
     */
    @BindView(R.id.main_banner_sunrise_tv)
    TextView main_banner_sunrise_tv;
    @BindView(R.id.main_banner_sunset_tv)
    TextView main_banner_sunset_tv;
    @BindView(R.id.main_hour_forecast_sunrise_tv)
    TextView main_hour_forecast_sunrise_tv;
    @BindView(R.id.main_hour_forecast_sunset_tv)
    TextView main_hour_forecast_sunset_tv;
    /**
     * Range label from the oldest to the newest hour of the air-quality history.
     */
    @BindView(R.id.main_aqi_time_tv)
    TextView main_aqi_time_tv;
    /**
     * AQI switch: the seventh entry in views, selectable like the pollutant rows, and its text
     * shows the newest AQI value.
     */
    @BindView(R.id.main_aqi_buttons_aqi_cb)
    TextView main_aqi_buttons_aqi_cb;
    /**
     * Pollutant buttons whose background colour comes from the band function of that pollutant
     * applied to the newest reading.
     */
    @BindView(R.id.main_aqi_buttons_pm25_tv)
    TextView main_aqi_buttons_pm25_tv;
    @BindView(R.id.main_aqi_buttons_pm10_tv)
    TextView main_aqi_buttons_pm10_tv;
    @BindView(R.id.main_aqi_buttons_co_tv)
    TextView main_aqi_buttons_co_tv;
    @BindView(R.id.main_aqi_buttons_o3_tv)
    TextView main_aqi_buttons_o3_tv;
    @BindView(R.id.main_aqi_buttons_so2_tv)
    TextView main_aqi_buttons_so2_tv;
    @BindView(R.id.main_aqi_buttons_no2_tv)
    TextView main_aqi_buttons_no2_tv;
    /**
     * Simple card and map card are shown one at a time; switch2MapBanner and switch2WeatherBanner
     * flip both this pair and the banner pair together.
     */
    @BindView(R.id.main_weather_simple_card_cl)
    LinearLayout main_weather_simple_card_cl;
    @BindView(R.id.main_weather_map_card_cl)
    LinearLayout main_weather_map_card_cl;
    @BindView(R.id.main_banner_weather_cl)
    ConstraintLayout main_banner_weather_cl;
    @BindView(R.id.main_banner_weather_ff)
    FrameLayout main_banner_weather_ff;
    @BindView(R.id.main_banner_map_cl)
    ConstraintLayout main_banner_map_cl;
    /**
     * Title whose background follows getAqiColor for the newest AQI value.
     */
    @BindView(R.id.main_aqi_icon_title_tv)
    TextView main_aqi_icon_title_tv;
    //声明定位客户端对象
    private AMapLocationClient locationClient = null;
    //声明AMapLocationClientOption对象
    private AMapLocationClientOption locationOption = null;//定位样式
    /**
     * Fallback position, kept until a location fix replaces it. Longitude is declared first here,
     * but AMap's LatLng takes latitude first, so swap the order when building one. The point
     * (30.716965, 103.858274) lies inside geoJsonBoundry.
     *
     * Default position used by refresh and stored until a fix is accepted.
     *
     * Starting location for the marker; map taps overwrite both values.
     *
     * Default location values. The header and map card text come from these fields, and the
     * sunrise request uses these coordinates.
     *
     * Default location used until a city is picked in onActivityResult, which overwrites all five
     * fields together.
     */
    private Double locationLongitude = 103.858274;//经度
    private Double locationLatitude = 30.716965;//纬度
    /**
     * Place names paired with the fallback coordinates. Keep these three and the two coordinates
     * consistent if the default changes.
     *
     * These defaults are shown until the first reverse-geocode result overwrites them.
     */
    private String locationCity = "成都市";
    private String locationDistrict = "温江区";
    private String locationAddress = "惠民路";
    /**
     * Content view of the menu popup, inflated anew each time showAppMenus runs.
     */
    View view;
    /**
     * Latest menu popup; isLogout dismisses it, which is reachable only from the logout button
     * inside that popup.
     */
    PopupWindow popupWindow;
    /**
     * Same view as the local RefreshLayout looked up by id in init, where the listener is
     * attached.
     */
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * 整个Scrollview
     */
    @BindView(R.id.ns_view)
    NestedScrollView scrollView;
    //公告
    @BindView(R.id.nv_view)
    ImgNoticeView nvView;
    /**
     * 图例面板
     */
    @BindView(R.id.fl_color_card)
    FrameLayout fl_color_card;
    /**
     * Animated weather background; setPandaLogoBg and loadWeatherCodeBg set it only when called
     * with isShowBg true.
     */
    @BindView(R.id.iv_weather_bg)
    ImageView iv_weather_bg;
    /**
     * Multi-day forecast view fed by createGrid7DayForecastData; the label below shows the
     * day-of-month update text.
     */
    @BindView(R.id.forecast_10day_weather_view)
    WeatherView forecast_10day_weather_view;
    @BindView(R.id.forecast_10day_update_tv)
    TextView forecast_10day_update_tv;
    /**
     * Date labels for the three-day card, written as 今天, 明天 and 后天 with an MM/dd date.
     */
    @BindView(R.id.tv_today)
    TextView tvToday;

    @BindView(R.id.tv_tommorrow)
    TextView tvTommorrow;

    @BindView(R.id.tv_dayaftertomorrow)
    TextView tvDayAfterTommorrow;
    /**
     * Department text, shown instead of the slogan when a logged-in user's department matches
     * neither fixed name tested in isTourist.
     */
    @BindView(R.id.tv_dept)
    TextView tvDept;
    /**
     * Humidity label; "-" is shown when the live rh value exceeds 999.
     */
    @BindView(R.id.humidity_tv)
    TextView humidity_tv;
    //时间底部图例
    /**
     * 雷达组件的显示隐藏
     */
    @BindView(R.id.ll_ruler_time)
    LinearLayout llRulerTime;
    //st图表页签
    @BindView(R.id.combine_chart)
    CombinedChart combine_chart;
    //AQI等
    @BindView(R.id.ll_aqi_color_value)
    LinearLayout ll_aqi_color_value;
    /**
     * Newest reading of each pollutant, the last entry of the matching list built by
     * setEnvironmentHourData.
     */
    @BindView(R.id.tv_pm25)
    TextView tv_pm25;
    /**
     * Row whose selected state decides both the chart colours in getLineData and getBarData and
     * the data chosen by setAqiChart.
     */
    @BindView(R.id.ll_pm25)
    LinearLayout ll_pm25;

    @BindView(R.id.tv_pm10)
    TextView tv_pm10;
    @BindView(R.id.ll_pm10)
    LinearLayout ll_pm10;

    @BindView(R.id.tv_co)
    TextView tv_co;
    @BindView(R.id.ll_co)
    LinearLayout ll_co;


    @BindView(R.id.tv_o3)
    TextView tv_o3;
    @BindView(R.id.ll_o3)
    LinearLayout ll_o3;

    @BindView(R.id.tv_so2)
    TextView tv_so2;
    @BindView(R.id.ll_so2)
    LinearLayout ll_so2;

    @BindView(R.id.tv_no2)
    TextView tv_no2;
    @BindView(R.id.ll_no2)
    LinearLayout ll_no2;
    //地图区域
    @BindView(R.id.tv_map_title)
    TextView tvMapTitle;
    /**
     * 整个地图
     */
    @BindView(R.id.main_mv)
    MapView mapView;
    /**
     * Time of the newest station data, set by loadMapData and loadWindMapData from the first
     * record.
     */
    @BindView(R.id.tv_map_data_time)
    TextView tvMapDateTime;
    @BindView(R.id.iv_position)
    ImageView ivPosition;
    /**
     * Play button icon, switched by MyImageViewPlayerListener between ic_play and ic_stop.
     */
    @BindView(R.id.iv_play)
    ImageView ivPlay;
    /**
     * Second warning ticker; requestWarnData feeds it the same labels and the same click mapping
     * as nvView.
     */
    @BindView(R.id.banner_info_inv)
    ImgNoticeView banner_info_inv;
    //indexHorizontalScrollView
    @BindView(R.id.indexHorizontalScrollView)
    IndexHorizontalScrollView indexHorizontalScrollView;
    // 24时预报
    @BindView(R.id.hour_view)
    Today24HourView hour_view;
    //图层切换区域
    @BindView(R.id.tv_chart_map_line)
    TextView tv_chart_map_line;
    /**
     * Table-chart entry, shown only when the app-home permission has the app-hometable child code.
     */
    @BindView(R.id.tv_chart_map)
    TextView tvChartMap;
    @BindView(R.id.tv_index_map_line)
    TextView tv_index_map_line;
    /**
     * Time-series entry, shown only when the app-home permission has the app-hometimeseries child
     * code.
     */
    @BindView(R.id.tv_index_map)
    TextView tvIndexMap;

    /**
     * Holds one time button per radar or satellite frame; each button's id equals its frame index.
     */
    @BindView(R.id.multi_rg)
    MultiLineRadioGroup mlRadioGroup;
    //实况等雷达卫星
    @BindView(R.id.ml_radar_sate)
    MultiLineRadioGroup mlRadarSate;

    /**
     * Colour-raster switch, shown only when the app-home permission has the app-homepatch child
     * code.
     */
    @BindView(R.id.cb_color_map)
    CheckBox cbColorMap;

    @BindView(R.id.cb_color_map_line)
    TextView cb_color_map_line;

    //传入的element
    /**
     * 选择的要素
     *
     * Element key sent to the server and used to read each record's value. The default is pre1h.
     * Substring tests on it select the legend, the number format and whether the value is split
     * into two fields at "_".
     */
    private String element = "pre1h";

    //地理边界范围
    private float[] geoJsonBoundry = {29.976315F, 102.85261F, 31.6762F, 105.05123F};
    /**
     * Both boxes, like geoJsonBoundry above, are laid out as {minLat, minLon, maxLat, maxLon}, so
     * entries 0 and 2 are latitudes and 1 and 3 are longitudes. geoJsonBoundry spans 31.6762 -
     * 29.976315 ≈ 1.70 degrees of latitude and 105.05123 - 102.85261 ≈ 2.20 degrees of longitude.
     * This one covers latitude 15 to 55 and longitude 70 to 140.
     *
     * Bounds in the order getRadarBound takes them (minLat, minLon, maxLat, maxLon): latitude 15
     * to 55 and longitude 70 to 140. The satellite overlay is stretched over this box.
     */
    private float[] china = {15.0F, 70.0F, 55.0F, 140.0F};
    //色卡颜色与刻度
    private String[] rhColors = {"#00572E", "#186B3C", "#21882F", "#28A234", "#27BB4F", "#3BD469", "#57E298", "#5AF5A8",
            "#82FFC1", "#FFFFFF"};
    /**
     * Labels are paired with swatches by index, so with 9 labels and 10 colours the last swatch is
     * left without a label.
     */
    private String[] rhTexts = {"90", "80", "70", "60", "50", "40", "30", "20", "10"};
    private String[] temColors = {"#af002b", "#cb0034", "#de0015", "#f61319", "#f04121", "#e9501c", "#fa6b28",
            "#f58522", "#f59b46", "#f8c063", "#fade7a", "#faefa7", "#f7f9d1", "#ecfcc6", "#cbfbef", "#abf7eb",
            "#72e1e7", "#6cc7ed", "#85b9fb"};
    /**
     * Same pairing rule: 18 labels for 19 temperature colours.
     */
    private String[] temTexts = {"48", "44", "40", "36", "32", "28", "24", "20", "16", "12", "8", "4", "0", "-4", "-8",
            "-12", "-16", "-20"};
    private String[] windColors = {"#d40a1c", "#ff002f", "#ff008c", "#a34110", "#aa7c0a", "#d7b700", "#073e06",
            "#0f7d01", "#1ead00", "#0553fc", "#ffffff"};
    private String[] windTexts = {"11", "10", "9", "8", "7", "6", "5", "4", "3", "2"};
    /**
     * Precipitation scales for each accumulation period come from ColorCardUtils;
     * requestGeojsonData picks one by the pre1h, pre3h, pre6h, pre12h or pre24h substring.
     */
    private String[] pre1hColors = ColorCardUtils.pre1hColors;
    private String[] pre1hTexts = ColorCardUtils.pre1hTexts;
    private String[] pre3hColors = ColorCardUtils.pre3hColors;
    private String[] pre3hTexts = ColorCardUtils.pre3hTexts;
    private String[] pre6hColors = ColorCardUtils.pre6hColors;
    private String[] pre6hTexts = ColorCardUtils.pre6hTexts;
    private String[] pre12hColors = ColorCardUtils.pre12hColors;
    private String[] pre12hTexts = ColorCardUtils.pre12hTexts;
    private String[] pre24hColors = ColorCardUtils.pre24hColors;
    private String[] pre24hTexts = ColorCardUtils.pre24hTexts;
    private String[] cloud_totalColors = {"#fcfcfc", "#f0f0f0", "#dedede", "#d2d2d2", "#c0c0c0", "#a2a2a2", "#969696",
            "#848484", "#787878", "#666666"};
    private String[] cloud_totalTexts = {"1", "0.9", "0.8", "0.7", "0.6", "0.5", "0.4", "0.3", "0.2"};
    private String[] prsColors = {"#2800a0", "#2d1ea5", "#3c28b4", "#483cc8", "#7060dc", "#8070eb", "#a08cff",
            "#c0b4ff", "#dcdcff", "#1464d2", "#1e6eeb", "#2882f0", "#3c96f5", "#50a5f5", "#78b9fa", "#96d2fa",
            "#b4f0fa", "#e1ffff", "#ffffff", "#ffe6e6", "#ffc8c8", "#f8a0a0", "#e68c8c", "#e67070", "#e65050",
            "#c83c3c", "#b42828", "#a42020"};
    private String[] prsTexts = {"1054", "1052", "1050", "1048", "1046", "1044", "1042", "1040", "1038", "1036", "1034",
            "1032", "1030", "1028", "1026", "1024", "1022", "1020", "1000", "998", "996", "994", "992", "990", "988",
            "986", "984"};
    private String[] visColors = {"#ffffff", "#a2cee1", "#7afb32", "#fffd00", "#ffac4d", "#fd5402", "#ff0000",
            "#9900ff", "#702400"};
    /**
     * Kilometre labels, matching getUnit's km for vis keys and the division by 1000 applied to vis
     * values; this scale has as many labels as colours.
     */
    private String[] visTexts = {"10", "7.5", "1", "0.75", "0.5", "0.2", "0.1", "0.05", "0"};
    //AQI分级数值
    /**
     * Six ascending bounds per scale, one per colour band; PM2.5 and O3 share the same bounds.
     *
     * Each array holds six ascending breakpoints as strings. setAqiChart passes the one matching
     * the selected pollutant to showAqiColorCard.
     */
    private String[] pm25ColorValue = {"0", "35", "75", "115", "150", "250"};
    private String[] pm10ColorValue = {"0", "50", "150", "250", "350", "420"};
    private String[] so2ColorValue = {"0", "50", "150", "475", "800", "1600"};
    private String[] no2ColorValue = {"0", "40", "80", "180", "280", "565"};

    private String[] coColorValue = {"0", "1", "4", "14", "24", "36"};
    private String[] o3ColorValue = {"0", "35", "75", "115", "150", "250"};
    private String[] aqiColorValue = {"0", "50", "100", "150", "200", "300"};

    /**
     * 加载LoadingView
     */
    private LoadingView loadingView;
    /**
     * Frame bitmaps of the current radar or satellite run, indexed like the time buttons; each
     * request replaces the array, which lets late Glide callbacks from an older run notice that
     * they are stale.
     */
    private Bitmap[] bitmaps;
    /**
     * The seven selectable air-quality switches; chooseAqiType selects the tapped one and clears
     * the rest.
     */
    private View[] views;
    /**
     * Glide targets of the current frame run, rebuilt with each radar or satellite request.
     */
    private List<SimpleTarget<Bitmap>> targets;

    /**
     * 逆地理编码
     * 通过long和lat 来用逆地理编码获取地址信息
     */
    private GeocodeSearch geocodeSearch;


    //图例
    @BindView(R.id.rg_element)
    MultiLineRadioGroup rgElement;

    /**
     * 各要素切换
     */
    @BindView(R.id.rg_temp)
    RadioGroup rgTemp;

    @BindView(R.id.rg_hum)
    RadioGroup rgHum;

    @BindView(R.id.rg_wind)
    RadioGroup rgWind;

    @BindView(R.id.rg_pre)
    RadioGroup rgPre;

    @BindView(R.id.rg_press)
    RadioGroup rgPress;

    @BindView(R.id.rg_vis)
    RadioGroup rgVis;

    @BindView(R.id.cb_wind)
    CheckBox cbWind;

    @BindView(R.id.cb_temp)
    CheckBox cbTemp;

    @BindView(R.id.cb_hum)
    CheckBox cbHum;

    @BindView(R.id.cb_pre)
    CheckBox cbPre;

    @BindView(R.id.cb_press)
    CheckBox cbPress;

    @BindView(R.id.cb_vis)
    CheckBox cbVis;

    @BindView(R.id.cb_sate)
    CheckBox cbSate;

    @BindView(R.id.cb_radar)
    CheckBox cbRadar;

    @BindView(R.id.cb_location)
    CheckBox cbLocation;

    /**
     * 当前列表时间
     */
    private List<String> aqiTimeList;
    /**
     * 日期
     */
    private List<String> aqiDateList;
    /**
     * AQI值
     */
    private List<Float> aqiValueList;
    /**
     * PM2.5值
     */
    private List<Float> aqiPm25DataList;
    /**
     * PM10值
     */
    private List<Float> aqiPm10DataList;
    /**
     * CO值
     */
    private List<Float> aqiCoDataList;
    /**
     * O3值
     */
    private List<Float> aqiO3DataList;
    /**
     * SO2值
     */
    private List<Float> aqiSo2DataList;
    /**
     * NO2值
     */
    private List<Float> aqiNo2DataList;
    /**
     * Ground overlay shared by radar and satellite; each request destroys the previous one before
     * adding its own, so only one of the two layers shows.
     */
    private GroundOverlay groundOverlay;
    /**
     * Frame player of the current run; it is null until every frame bitmap has loaded and is reset
     * to null when radar, satellite or the colour map turn it off.
     */
    private PlayerAssistor playerAssistor;
    /**
     * The single location marker; addCustomMarkerToMap replaces it and cbLocation toggles its
     * visibility.
     */
    private Marker oldMarker;
    //聚合
    private TextMarkerClusterOverlay overlay;
    /**
     * Colour raster for the selected element, replaced by requestGeojsonData and destroyed when
     * the raster or element layer is switched off.
     */
    private GroundOverlay colorMapGroundOverlay;
    /**
     * Wind cluster overlay built by loadWindMapData; clearMapData destroys it.
     */
    private WindClusterOverlay windOverlay;

    //绘制成都地理区域
    private List<Polygon> mChengDuAreaPolygonList;
    /**
     * District names, index-aligned with mChengDuAreaPolygonList so a polygon hit at i names
     * district i.
     */
    private List<String> mChengDuAreaPolygonNameList;
    @BindView(R.id.weather_map_card_tomorrow_description_tv)
    TextView weather_map_card_tomorrow_description_tv;

    @BindView(R.id.weather_map_card_after_tomorrow_description_tv)
    TextView weather_map_card_after_tomorrow_description_tv;


    @BindView(R.id.weather_map_card_today_description_tv)
    TextView weather_map_card_today_description_tv;

    @BindView(R.id.weather_map_card_today_temperature_value_tv)
    TextView weather_map_card_today_temperature_value_tv;

    @BindView(R.id.weather_map_card_tomorrow_temperature_value_tv)
    TextView weather_map_card_tomorrow_temperature_value_tv;

    @BindView(R.id.weather_map_card_after_tomorrow_temperature_value_tv)
    TextView weather_map_card_after_tomorrow_temperature_value_tv;

    @BindView(R.id.weather_map_card_now_temperature_value_tv)
    TextView weather_map_card_now_temperature_value_tv;

    @BindView(R.id.weather_map_card_location_name_tv)
    TextView weather_map_card_location_name_tv;

    @BindView(R.id.weather_map_card_today_weather_iv)
    ImageView weather_map_card_today_weather_iv;

    @BindView(R.id.weather_map_card_tomorrow_weather_iv)
    ImageView weather_map_card_tomorrow_weather_iv;

    @BindView(R.id.weather_map_card_after_tomorrow_weather_iv)
    ImageView weather_map_card_after_tomorrow_weather_iv;
    @BindView(R.id.weather_map_card_after_tomorrow_tv)
    TextView weather_map_card_after_tomorrow_tv;
    @BindView(R.id.weather_map_card_tomorrow_tv)
    TextView weather_map_card_tomorrow_tv;
    //未来三天预报
    @BindView(R.id.weather_map_card_today_tv)
    TextView weather_map_card_today_tv;
    @BindView(R.id.weather_card_weather_today_iv)
    ImageView weather_card_weather_today_iv;
    @BindView(R.id.weather_card_weather_tomorrow_iv)
    ImageView weather_card_weather_tomorrow_iv;
    @BindView(R.id.weather_card_weather_after_tomorrow_iv)
    ImageView weather_card_weather_after_tomorrow_iv;
    @BindView(R.id.weather_map_card_weather_tv)
    TextView weather_map_card_weather_tv;
    @BindView(R.id.iv_bg)
    ImageView ivBg;
    /**
     * 高德地图
     */
    private AMap aMap;
    /**
     * Background and mascot animations; the banner switch methods start or pause whichever
     * drawables the latest loader created.
     */
    private APNGDrawable apngDrawable;
    private APNGDrawable mascotApngDrawable;
    /**
     * Selected station, set from the live record in initWebData or a cluster tap, and passed to
     * SequenceChartActivity by showIndexMap.
     */
    private String stationName = "";
    private String stationNo = "";
    /**
     * dateTime of the first station record from the last load; requestGeojsonData adds it as
     * startTime when it is non-empty.
     */
    private String mTheNewestDateTime = "";
    /**
     * Range value sent in the radar request body.
     */
    private String mRadarRange = "460";
    private Float mRadarMinLat = 29.31f;
    private Float mRadarMaxLat = 32.02f;
    private Float mRadarMinLon = 102.44f;
    private Float mRadarMaxLon = 105.58f;

//endregion

    @Override
    public void init(Bundle savedInstanceState) {
        // EventBus registration pairs with the unregister in onDestroy, so a LoginEvent posted
        // elsewhere reaches login() and reapplies the login-dependent state. EventBus throws if
        // the same object registers twice, so init must not run twice on one instance.
        EventBus.getDefault().register(this);
        // Pull-to-refresh only, with load-more switched off. The indicator closes after a fixed
        // 2000 ms whatever the requests are doing, and each refresh reloads every home panel for
        // the location currently held in the fields, latitude passed first.
        RefreshLayout refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshLayout) {
                refreshLayout.finishRefresh(2000);
                initWebData(locationLatitude + "", locationLongitude + "");
            }
        });

        // initMap has to run before isTourist below: settingMapBorder draws on aMap and re-creates
        // the location marker that initMap adds.
        initMap(savedInstanceState);
        // Order only matters for iteration; chooseAqiType compares ids. A switch left out of this
        // array would keep its selected state when another one is tapped.
        views = new View[]{
                ll_pm25,
                ll_no2,
                ll_pm10,
                ll_so2,
                ll_co,
                ll_o3,
                main_aqi_buttons_aqi_cb
        };
        // PM2.5 starts selected so the first chart colours (getLineData and getBarData test
        // isSelected) and the legend built next agree with the PM2.5 series that
        // setEnvironmentHourData plots.
        ll_pm25.setSelected(true);
        // Gives the horizontal scroller the 24-hour view it hosts.
        indexHorizontalScrollView.setToday24HourView(hour_view);
        showAqiColorCard(this, pm25ColorValue);
        initChart();
        // Applies the slogan, the permission-based map tools and the boundaries. It clears the
        // map, so it must follow initMap.
        isTourist();
        // Location permission is asked for last. The home data request is made only from the
        // location listener, a refresh or a city pick, so if permission is refused the panels stay
        // empty until the user refreshes or picks a city.
        checkAppLocationPermission();
    }

    /**
     * 权限检测
     */
    private void checkAppLocationPermission() {
        // Coarse and fine location are requested together. The fix starts only when all of them
        // are granted; a partial grant counts as a refusal and only raises a toast listing the
        // refused permissions.
        PermissionX.init(this)
                .permissions(
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION
                )
                .request(new RequestCallback() {
                    @Override
                    public void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
                        if (allGranted) {
                            startLocation();

                        } else {
                            showToast("These permissions are denied: " + deniedList);
                        }
                    }
                });
    }

    /**
     * 高德地图APP定位
     */
    private void startLocation() {
        //1、创建定位对象并设置定位回调监听
        locationClient = new AMapLocationClient(mContext.getApplicationContext());
        //初始化AMapLocationClientOption对象
        locationOption = getDefaultOption();
        //给定位客户端对象设置定位参数
        locationClient.setLocationOption(locationOption);
        //设置定位回调监听
        locationClient.setLocationListener(locationListener);

        //启动定位
        locationClient.startLocation();
    }

    /**
     * Receives the single fix asked for in getDefaultOption. A fix outside the province keeps the
     * default or last-picked position, but everything after the province test still runs, so the
     * preferences, the city list and the data load all use whatever position the fields hold at
     * that point.
     */
    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            if (amapLocation != null) {
                // Error code 0 means success. Any other code only logs the failure, and no data
                // load is triggered from this path.
                if (amapLocation.getErrorCode() == 0) {
                    //获取城市编码，如 510100
                    String adCode = amapLocation.getAdCode();
                    // 仅在四川省内时采用定位结果，否则保留默认位置
                    if (amapLocation.getProvince().contains("四川")) {
                        locationLatitude = amapLocation.getLatitude();
                        locationLongitude = amapLocation.getLongitude();//获取经度
                        locationCity = amapLocation.getCity();//城市信息
                        locationDistrict = amapLocation.getDistrict();//区县信息
                        locationAddress = amapLocation.getStreet();
                    }
                    // Saved even when the fix was rejected, so the preferences then hold the
                    // fallback or previously picked values.
                    SpUtil.saveLatLon(MainActivity.this, locationLatitude.floatValue(), locationLongitude.floatValue());
                    SpUtil.saveString(MainActivity.this, SpUtil.locationCity, locationCity);
                    SpUtil.saveString(MainActivity.this, SpUtil.locationDistrict, locationDistrict);
                    // The city list records the location in one of two ways: entries flagged as
                    // the location entry are updated, or, when the list is empty, one flagged
                    // entry is created. A non-empty list with no flagged entry is left as it is.
                    List<CityManage> list = CityManagerOperator.getCityManagerList();
                    if (null != list && list.size() > 0) {
                        for (int i = 0; i < list.size(); i++) {
                            CityManage cityManager = list.get(i);
                            if (cityManager.isLocation()) {
                                cityManager.setLat(locationLatitude);
                                cityManager.setLon(locationLongitude);
                                cityManager.setCityName(locationCity);
                                cityManager.setCountyName(locationDistrict);
                                cityManager.setLocationCity(locationCity);
                                cityManager.setAddress(locationAddress);
                                cityManager.setAdcode(adCode);
                                cityManager.save();
                            }
                        }
                    } else {
                        // First run: the entry is flagged as the location, so later fixes and
                        // initWebData update it instead of adding another.
                        CityManage cityManager = new CityManage();
                        cityManager.setLat(locationLatitude);
                        cityManager.setLon(locationLongitude);
                        cityManager.setCityName(locationCity);
                        cityManager.setCountyName(locationDistrict);
                        cityManager.setLocationCity(locationCity);
                        cityManager.setLocation(true);
                        cityManager.setAdcode(adCode);
                        cityManager.setAddress(locationAddress);
                        cityManager.save();
                    }
                    Log.d("CDDY", "定位成功" + locationLatitude + "/" + locationLongitude + "/" + locationCity + "/" + locationDistrict);

                    // Latitude first, the same argument order used by the refresh and city-pick
                    // callers.
                    initWebData("" + locationLatitude, "" + locationLongitude);
                } else {
                    //定位失败时，可通过ErrCode（错误码）信息来确定失败的原因，errInfo是错误信息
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
     * 默认的定位参数
     */
    private AMapLocationClientOption getDefaultOption() {
        // Options for one high-accuracy fix: once-location is on and once-latest off, so the
        // client reports a single result. The address part is needed because the listener reads
        // province, city, district and street. The 30000 ms HTTP timeout bounds the network part
        // of the fix.
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        /**
         * 设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
         */
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        /**
         * 设置是否GPS优先
         */
        mOption.setGpsFirst(false);
        /**
         * 设置网络请求超时时间、定位间隔（毫秒），返回地址信息，单次定位
         */
        mOption.setHttpTimeOut(30000);
        // The 2000 ms interval is set alongside single-fix mode set just below.
        mOption.setInterval(2000);
        mOption.setNeedAddress(true);
        mOption.setOnceLocation(true);
        mOption.setOnceLocationLatest(false);
        /**
         * 设置网络请求协议为HTTP
         */
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);
        /**
         * 不使用传感器，开启wifi扫描，启用缓存定位
         */
        mOption.setSensorEnable(false);
        mOption.setWifiScan(true);
        mOption.setLocationCacheEnable(true);
        mOption.setGeoLanguage(AMapLocationClientOption.GeoLanguage.DEFAULT);
        return mOption;
    }


    /**
     * 初始化地图
     * 加载控件等,绑定Action
     */
    private void initMap(Bundle bundle) {
        // MapView needs onCreate before getMap; onResume, onPause and onDestroy further down
        // complete the lifecycle forwarding the map requires.
        mapView.onCreate(bundle);
        // The map object is fetched once; if aMap is already set it is kept.
        if (aMap == null)
            aMap = mapView.getMap();
        // 设置地图属性
        UiSettings uiSettings = aMap.getUiSettings();
        // Zoom buttons, tilt and rotation are off, so the map stays flat and north-up.
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setTiltGesturesEnabled(false);
        uiSettings.setRotateGesturesEnabled(false);
        aMap.showBuildings(false);
        // Panning is limited to a box from (12.12°N, 91.67°E) to (49.22°N, 116.45°E), and the
        // camera cannot zoom out below level 6.
        aMap.setMapStatusLimits(new LatLngBounds(new LatLng(12.119907f,91.674030f),new LatLng(49.220093f,116.445970f)));
        aMap.setMinZoomLevel(6);
        // The built-in location dot is configured but disabled; the screen shows its own marker
        // through addCustomMarkerToMap instead.
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.interval(2000);
        myLocationStyle.myLocationType(5);
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationEnabled(false);
        // Reverse-geocoding replies come back to onRegeocodeSearched on this activity.
        geocodeSearch = new GeocodeSearch(this);
        geocodeSearch.setOnGeocodeSearchListener(this);
        /**
         * 加载默认雷达图
         */
        requestRadarData();
        // 请求最新预警数据
        requestWarnData();
        // 加载定位点
        addCustomMarkerToMap(locationLatitude,locationLongitude);



        // The map sits inside the NestedScrollView. While a finger is down the scroll view is told
        // not to intercept, so drags pan the map. ACTION_UP hands touches back so the page can
        // scroll again.
        aMap.setOnMapTouchListener(new AMap.OnMapTouchListener() {
            @Override
            public void onTouch(MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    scrollView.requestDisallowInterceptTouchEvent(false);
                } else {
                    scrollView.requestDisallowInterceptTouchEvent(true);
                }
            }
        });
        // A tap moves the selected point: the fields change at once, the marker moves, and the
        // place name arrives later through onRegeocodeSearched. The tap does not reload any
        // weather data; the new coordinates are used by the next refresh and by showIndexMap.
        aMap.setOnMapClickListener(new AMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                locationLatitude = latLng.latitude;
                locationLongitude = latLng.longitude;
                LatLonPoint latLonPoint = new LatLonPoint(locationLatitude, locationLongitude);
                // Search radius 500, with the coordinate-type string the AMap geocoder uses for
                // its own coordinate system.
                RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 500, "autonavi");
                // 逆地理编码 获取详细地址信息
                geocodeSearch.getFromLocationAsyn(query);
                addCustomMarkerToMap(locationLatitude,locationLongitude);
            }
        });


        // Returning true consumes marker taps, so AMap's default reaction to a marker tap does not
        // run.
        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                return true;
            }
        });
        // Shows or hides the location marker without removing it; before the marker exists the
        // change is ignored. A later addCustomMarkerToMap creates a visible marker whatever the
        // box says, and settingMapBorder is the place that reapplies the box state.
        cbLocation.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(oldMarker != null){
                    oldMarker.setVisible(b);
                }

            }
        });

        /**
         * 按钮点击事件
         */
        cbRadar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Click listeners fire only on user taps, so setChecked(false) below does not run
                // the satellite click handler. Unchecking cbColorMap does run its ButterKnife
                // OnCheckedChanged handler, showColorMap, which hides the legend and destroys the
                // raster. The satellite overlay and player are torn down by requestRadarData
                // itself.
                if (cbRadar.isChecked()) {
                    requestRadarData();
                    cbColorMap.setChecked(false);
                    cbSate.setChecked(false);
                    llRulerTime.setVisibility(View.VISIBLE);
                } else {
                    // Radar off: the shared overlay is destroyed, the player stopped and dropped,
                    // and the frame buttons removed, so the play button does nothing until frames
                    // are loaded again.
                    if (groundOverlay != null)
                        groundOverlay.destroy();

                    if (playerAssistor != null && playerAssistor.isPlaying())
                        playerAssistor.stop();
                    playerAssistor = null;

                    if (mlRadioGroup != null) {
                        mlRadioGroup.clearCheck();
                        mlRadioGroup.removeAllViews();
                        llRulerTime.setVisibility(View.GONE);
                    }
                }
            }
        });
        cbSate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same exclusion as radar: requestSatalliteData replaces the shared overlay, and
                // radar is unchecked without running its click handler.
                if (cbSate.isChecked()) {
                    requestSatalliteData();
                    cbColorMap.setChecked(false);
                    cbRadar.setChecked(false);
                    llRulerTime.setVisibility(View.VISIBLE);
                } else {
                    // Same teardown as the radar branch, since both layers share groundOverlay,
                    // playerAssistor and mlRadioGroup.
                    if (groundOverlay != null)
                        groundOverlay.destroy();

                    if (playerAssistor != null && playerAssistor.isPlaying())
                        playerAssistor.stop();
                    playerAssistor = null;

                    if (mlRadioGroup != null) {
                        mlRadioGroup.clearCheck();
                        mlRadioGroup.removeAllViews();
                        llRulerTime.setVisibility(View.GONE);
                    }
                }
            }
        });

        // The six element boxes cbPre, cbTemp, cbHum, cbWind, cbPress and cbVis work alike.
        // Checking one opens its sub-type group, takes the element key from the checked button's
        // tag and reloads the map layer; unchecking clears the layer. Either way the other five
        // groups are hidden and their boxes unchecked, so a user tap leaves at most one element
        // layer active.
        cbPre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //开启空间插值模式切换
                List<Marker> list;
                if (cbPre.isChecked()) {
                    rgPre.setVisibility(View.VISIBLE);
                    // Relies on the group already having a checked button, from the layout or an
                    // earlier pick; that button's tag is the element key, such as the default
                    // pre1h.
                    RadioButton rb = findViewById(rgPre.getCheckedRadioButtonId());
                    String _name = rb.getText().toString();
                    element = (String) rb.getTag();
                    tvMapTitle.setText(_name + "实况数据" + "(单位" + getUnit(element) + ")");
                    requestMapData();
                } else {
                    rgPre.setVisibility(View.GONE);
                    // Unchecking removes the station clusters, the legend, the raster and every
                    // marker AMap reports on screen, which takes the extremes and, when it is on
                    // screen, the location marker too.
                    if (overlay != null) {
                        overlay.onDestroy();
                    }
                    if (fl_color_card != null) {
                        fl_color_card.setVisibility(View.GONE);
                    }
                    if (colorMapGroundOverlay != null) {
                        colorMapGroundOverlay.destroy();
                    }
                    list = aMap.getMapScreenMarkers();
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).remove();
                    }
                }
                //下面的组件全收起，并且全部取消选择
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


        cbTemp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same flow as cbPre with rgTemp. Whatever tag the chosen button carries decides
                // the unit, the legend and the number format through the substring tests
                // downstream.
                List<Marker> list;
                //开启空间插值模式切换
                if (cbTemp.isChecked()) {
                    rgTemp.setVisibility(View.VISIBLE);
                    RadioButton rb = findViewById(rgTemp.getCheckedRadioButtonId());
                    String _name = rb.getText().toString();
                    element = (String) rb.getTag();
                    tvMapTitle.setText(_name + "实况数据" + "(单位" + getUnit(element) + ")");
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
                    list = aMap.getMapScreenMarkers();
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).remove();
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
        cbHum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same flow as cbPre with rgHum. A key containing "rh" makes requestMapData print
                // extreme values as whole numbers.
                List<Marker> list;
                //开启空间插值模式切换
                if (cbHum.isChecked()) {
                    rgHum.setVisibility(View.VISIBLE);
                    RadioButton rb = findViewById(rgHum.getCheckedRadioButtonId());
                    String _name = rb.getText().toString();
                    element = (String) rb.getTag();
                    tvMapTitle.setText(_name + "实况数据" + "(单位" + getUnit(element) + ")");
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
                    list = aMap.getMapScreenMarkers();
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).remove();
                    }
                }
                rgTemp.setVisibility(View.GONE);
                rgPre.setVisibility(View.GONE);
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
        cbWind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same flow as cbPre with rgWind. A key containing "_" makes loadMapData show two
                // raw fields per station instead of one formatted value.
                List<Marker> list;
                //开启空间插值模式切换
                if (cbWind.isChecked()) {
                    rgWind.setVisibility(View.VISIBLE);
                    RadioButton rb = findViewById(rgWind.getCheckedRadioButtonId());
                    String _name = rb.getText().toString();
                    element = (String) rb.getTag();
                    tvMapTitle.setText(_name + "实况数据" + "(单位" + getUnit(element) + ")");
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
                    list = aMap.getMapScreenMarkers();
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).remove();
                    }
                }
                rgTemp.setVisibility(View.GONE);
                rgHum.setVisibility(View.GONE);
                rgPre.setVisibility(View.GONE);
                rgPress.setVisibility(View.GONE);
                rgVis.setVisibility(View.GONE);
                cbTemp.setChecked(false);
                cbHum.setChecked(false);
                cbPre.setChecked(false);
                cbPress.setChecked(false);
                cbVis.setChecked(false);
            }
        });
        cbPress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same flow as cbPre with rgPress; keys containing "prs" get hPa from getUnit and
                // the prs legend.
                List<Marker> list;
                //开启空间插值模式切换
                if (cbPress.isChecked()) {
                    rgPress.setVisibility(View.VISIBLE);
                    RadioButton rb = findViewById(rgPress.getCheckedRadioButtonId());
                    String _name = rb.getText().toString();
                    element = (String) rb.getTag();
                    tvMapTitle.setText(_name + "实况数据" + "(单位" + getUnit(element) + ")");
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
                    list = aMap.getMapScreenMarkers();
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).remove();
                    }
                }
                rgTemp.setVisibility(View.GONE);
                rgHum.setVisibility(View.GONE);
                rgWind.setVisibility(View.GONE);
                rgPre.setVisibility(View.GONE);
                rgVis.setVisibility(View.GONE);
                cbTemp.setChecked(false);
                cbHum.setChecked(false);
                cbWind.setChecked(false);
                cbPre.setChecked(false);
                cbVis.setChecked(false);
            }
        });
        cbVis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same flow as cbPre with rgVis; keys containing "vis" are divided by 1000 for
                // both the extreme markers and the station labels.
                List<Marker> list;
                //开启空间插值模式切换
                if (cbVis.isChecked()) {
                    rgVis.setVisibility(View.VISIBLE);
                    RadioButton rb = findViewById(rgVis.getCheckedRadioButtonId());
                    String _name = rb.getText().toString();
                    element = (String) rb.getTag();
                    tvMapTitle.setText(_name + "实况数据" + "(单位" + getUnit(element) + ")");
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
                    list = aMap.getMapScreenMarkers();
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).remove();
                    }
                }
                rgTemp.setVisibility(View.GONE);
                rgHum.setVisibility(View.GONE);
                rgWind.setVisibility(View.GONE);
                rgPress.setVisibility(View.GONE);
                rgPre.setVisibility(View.GONE);
                cbTemp.setChecked(false);
                cbHum.setChecked(false);
                cbWind.setChecked(false);
                cbPress.setChecked(false);
                cbPre.setChecked(false);
            }
        });
        /**
         * 空间插值radiobutton的点击事件
         */
        rgPre.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Picking a sub-type reloads the layer at once and folds the group away.
                // findViewById(i) expects a real button id; a cleared group would report −1.
                RadioButton rb = findViewById(i);
                String _name = rb.getText().toString();
                element = (String) rb.getTag();
                tvMapTitle.setText(_name + "实况数据" + "(单位" + getUnit(element) + ")");
                requestMapData();
                rgPre.setVisibility(View.GONE);
            }
        });
        rgTemp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Same as rgPre: the picked tag becomes element, and the layer reloads for it.
                RadioButton rb = findViewById(i);
                String _name = rb.getText().toString();
                element = (String) rb.getTag();
                tvMapTitle.setText(_name + "实况数据" + "(单位" + getUnit(element) + ")");
                requestMapData();
                rgTemp.setVisibility(View.GONE);
            }
        });
        rgHum.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Same as rgPre for the humidity-style group.
                RadioButton rb = findViewById(i);
                String _name = rb.getText().toString();
                element = (String) rb.getTag();
                tvMapTitle.setText(_name + "实况数据" + "(单位" + getUnit(element) + ")");
                requestMapData();
                rgHum.setVisibility(View.GONE);
            }
        });
        rgWind.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Same as rgPre for the wind group.
                RadioButton rb = findViewById(i);
                String _name = rb.getText().toString();
                element = (String) rb.getTag();
                tvMapTitle.setText(_name + "实况数据" + "(单位" + getUnit(element) + ")");
                requestMapData();
                rgWind.setVisibility(View.GONE);
            }
        });
        rgPress.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Same as rgPre for the pressure group.
                RadioButton rb = findViewById(i);
                String _name = rb.getText().toString();
                element = (String) rb.getTag();
                tvMapTitle.setText(_name + "实况数据" + "(单位" + getUnit(element) + ")");
                requestMapData();
                rgPress.setVisibility(View.GONE);
            }
        });
        rgVis.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Same as rgPre for the visibility group.
                RadioButton rb = findViewById(i);
                String _name = rb.getText().toString();
                element = (String) rb.getTag();
                tvMapTitle.setText(_name + "实况数据" + "(单位" + getUnit(element) + ")");
                requestMapData();
                rgVis.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Keeps one location marker: the previous marker is removed before the new one is added, and
     * oldMarker then refers to the new one. The icon is centred on the point (anchor 0.5, 0.5).
     * The new marker is visible whatever cbLocation shows.
     */
    private void addCustomMarkerToMap(Double locationLat, Double locationLon) {
        //不变图标 ic_old_marker
        if (null != oldMarker) {
            oldMarker.remove();
        }
        MarkerOptions oldMarkerOptions = new MarkerOptions();
        oldMarkerOptions.position(new LatLng(locationLat, locationLon))
                .anchor(0.5f, 0.5f)
                .icon(BitmapDescriptorFactory
                        .fromResource(R.mipmap.ic_old_marker));
        oldMarker = aMap.addMarker(oldMarkerOptions);


    }


    /**
     * Loads the newest warnings once, during map setup, and gives the same labels to both notice
     * views. Labels (type followed by level) and document addresses are built in one pass, so
     * label i and pathList entry i describe the same warning, which the click handlers rely on.
     * Errors and an empty list leave both views as they were.
     */
    private void requestWarnData() {
        mWebApi.getNewestWarnData().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JSONObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(JSONObject stationInfo) {
                        List<String> pathList = new ArrayList<>();
                        if (stationInfo != null) {
                            JSONArray dataRoot = stationInfo.getJSONArray("resultData");
                            if (dataRoot != null && dataRoot.size() > 0) {
                                String filePath;
                                String type;
                                String level;
                                List<String> list = new ArrayList<>();
                                for (int i = 0; i < dataRoot.size(); i++) {
                                    JSONObject info = dataRoot.getJSONObject(i);
                                    level = info.getString("level");
                                    type = info.getString("type");
                                    filePath = info.getString("filePath");
                                    // Each document address is a fixed service base passed through
                                    // WebConstants.url, with the record's filePath appended.
                                    String webUrl = WebConstants.url("http://203.0.113.10:65000/api/forecast/earlyWarningSignal") + filePath;
                                    pathList.add(webUrl);
                                    list.add(type + level);
                                }
                                nvView.addNotice(list);
                                nvView.startFlipping();
                                nvView.setOnNoticeClickListener(new ImgNoticeView.OnNoticeClickListener() {
                                    @Override
                                    public void onNoticeClick(int index, String msg) {
                                        // Opens the document in PdfActivity. The name extra is the
                                        // text after the last '/': for a path ending in /a/b.pdf
                                        // it is b.pdf, and with no '/' lastIndexOf gives −1, so
                                        // the whole path is used.
                                        String path = pathList.get(index);
                                        Intent intent = new Intent(MainActivity.this, PdfActivity.class);
                                        intent.putExtra("path", path);
                                        intent.putExtra("name", path.substring(path.lastIndexOf("/") + 1, path.length()));
                                        MainActivity.this.startActivity(intent);
                                    }
                                });

                                banner_info_inv.addNotice(list);
                                banner_info_inv.startFlipping();
                                banner_info_inv.setOnNoticeClickListener(new ImgNoticeView.OnNoticeClickListener() {
                                    @Override
                                    public void onNoticeClick(int index, String msg) {
                                        String path = pathList.get(index);
                                        Intent intent = new Intent(MainActivity.this, PdfActivity.class);
                                        intent.putExtra("path", path);
                                        intent.putExtra("name", path.substring(path.lastIndexOf("/") + 1, path.length()));
                                        MainActivity.this.startActivity(intent);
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
     * Loads the last hour of radar frames for frame-by-frame playback on one ground overlay. The
     * old overlay, a running player and old frame buttons are cleared first, so radar and
     * satellite never show together and stale buttons never point at new frames. The player is
     * built only once every frame bitmap has arrived, with autostart off; playback begins from
     * onResume, switch2MapBanner or the play button.
     */
    private void requestRadarData() {
        if (null != groundOverlay) {
            groundOverlay.destroy();
        }

        if (null != playerAssistor && playerAssistor.isPlaying()) {
            playerAssistor.stop();
        }
        if (null != mlRadioGroup) {
            mlRadioGroup.clearCheck();
            mlRadioGroup.removeAllViews();
        }
        // Window from one hour before now to now, both as yyyyMMddHHmmss, sent in a JSON body
        // together with mRadarRange.
        long currentTime = System.currentTimeMillis();
        String endTime = DateUtil.format(currentTime, "yyyyMMddHHmmss");
        String etime = DateUtil.format(DateUtil.addHours(currentTime, -1), "yyyyMMddHHmmss");
        RadarRequest.Data data = new RadarRequest.Data(etime, endTime, mRadarRange);
        String json = new Gson().toJson(data);
        RequestBody body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        mWebApi.stationPubRadar(body).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<JSONObject>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(JSONObject stationInfo) {
                // Bounds come from the first record only and apply to every frame, so all frames
                // must share one extent.
                if (stationInfo != null) {
                    JSONArray dataRoot = stationInfo.getJSONArray("resultData");
                    if (dataRoot != null && dataRoot.size() > 0) {
                        JSONObject areaInfo = dataRoot.getJSONObject(0);
                        Float minLat = areaInfo.getFloat("minLat");
                        Float minLon = areaInfo.getFloat("minLon");
                        Float maxLat = areaInfo.getFloat("maxLat");
                        Float maxLon = areaInfo.getFloat("maxLon");
                        GroundOverlayOptions groundOverlayOptions = new GroundOverlayOptions()
                                .positionFromBounds(getRadarBound(minLat, minLon, maxLat, maxLon))
                                .transparency(0.3f);
                        // Added with bounds but no image; playFrame supplies each frame's image
                        // later.
                        groundOverlay = aMap.addGroundOverlay(groundOverlayOptions);
                        final int length = dataRoot.size();
                        targets = new ArrayList<>();
                        // A new array per request. frames captures this exact array, so if a newer
                        // request has replaced bitmaps before an old Glide callback arrives, the
                        // identity test drops that bitmap instead of writing it into the new run.
                        bitmaps = new Bitmap[length];
                        final Bitmap[] frames = bitmaps;
                        for (int i = 0; i < dataRoot.size(); i++) {
                            JSONObject info = dataRoot.getJSONObject(i);
                            String time = DateUtil.reformat(info.getString("time"), "yyyy-MM-dd HH:mm:ss", "HH:mm");
                            String url = info.getString("url");
                            // Frame addresses on one internal base are rewritten to another base
                            // before loading; any other address is loaded as given.
                            if (url.contains(WebConstants.url("http://10.194.130.76:8000/api/"))) {
                                url = url.replace(WebConstants.url("http://10.194.130.76:8000/api/"), WebConstants.url("http://203.0.113.10:65000/api/"));
                            }
                            View view = View.inflate(MainActivity.this, R.layout.customer_radiobutton_view, null);
                            RadioButton radioButton = view.findViewById(R.id.rb_time);
                            radioButton.setText(time);
                            // Button id and tag both equal the frame index, so check(f) in
                            // playFrame and checkedId in the change listener map straight to
                            // bitmaps[f]. Ten frames give ids 0 to 9.
                            radioButton.setId(i);
                            radioButton.setTag(i);
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, 1);
                            view.setLayoutParams(params);
                            mlRadioGroup.addView(view);
                            final int finalI = i;
                            // DiskCacheStrategy.ALL keeps source and decoded images on disk for
                            // repeat loads. A frame that fails to load never reaches
                            // onResourceReady, so loadAll stays false and that run gets no player.
                            SimpleTarget<Bitmap> target = Glide.with(MainActivity.this)
                                    .asBitmap()
                                    .load(url)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .into(new SimpleTarget<Bitmap>() {

                                        @Override
                                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                            if (bitmaps != frames)
                                                return;
                                            bitmaps[finalI] = resource;
                                            // Only the callback that fills the last empty slot
                                            // passes loadAll. With 3 frames arriving in the order
                                            // 2, 0, 1, a null remains after 2 and 0, and the
                                            // player is built when 1 arrives.
                                            if (loadAll()) {
                                                try {
                                                    // Radar playback: manual start, looping, with delay
                                                    // and sleep both 1000.
                                                    PlayerAssistor.Option option = new PlayerAssistor.Option(length);
                                                    option.setAutoStart(false);
                                                    option.setLoop(true);
                                                    option.setDelay(1000);
                                                    option.setSleep(1000);
                                                    Log.d("MainActivity", "onResourceReady: " + bitmaps.length);
                                                    Log.d("MainActivity", "onResourceReady: " + length);
                                                    playerAssistor = new PlayerAssistor(option, new MyImageViewPlayerListener()) {
                                                        @Override
                                                        public void playFrame(int f) {

                                                            // Frame numbers at or past the end stop playback;
                                                            // valid numbers paint that frame and move the
                                                            // checked time button to match.
                                                            if (f >= length) {
                                                                // 超出动画结尾，停止播放
                                                                stop();
                                                            } else {
                                                                Log.d("MainActivity", "playFrame: 我在播放");
                                                                if (f >= 0 && bitmaps != null) {
                                                                    if (bitmaps[f] != null) {
                                                                        groundOverlay.setImage(BitmapDescriptorFactory.fromBitmap(bitmaps[f]));
                                                                        mlRadioGroup.check(f);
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
                                                if (bitmaps[i] == null)
                                                    return false;
                                            }
                                            return true;
                                        }
                                    });
                            targets.add(target);
                        }
                        mlRadioGroup.setOnCheckedChangeListener(new MultiLineRadioGroup.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(MultiLineRadioGroup group, int checkedId) {
                                // Tapping a time button shows that frame only while playback is
                                // stopped or paused. During playback the player moves the buttons
                                // itself, and this guard keeps its check(f) from feeding back into
                                // playFrame.
                                if (playerAssistor != null && !playerAssistor.isPlaying()) {
                                    playerAssistor.playFrame(checkedId);
                                }

                            }
                        });

                    }

                } else {
                    // Only a null response raises this toast; an empty resultData array leaves the
                    // map with no radar overlay and no message.
                    ToastUtil.showToast("暂无数据");
                }
            }

            @Override
            public void onError(Throwable e) {
                // Network or parsing failure: toast only. The previous overlay has already been
                // destroyed above.
                ToastUtil.showToast("数据请求失败，请稍后重试！");
            }

            @Override
            public void onComplete() {

            }
        });


    }

    /**
     * Same pipeline as requestRadarData with three differences: a six-hour window, times passed as
     * plain arguments instead of a JSON body, and the fixed china extent instead of bounds from
     * the response. This player starts by itself once every frame has loaded.
     */
    private void requestSatalliteData() {
        if (null != groundOverlay) {
            groundOverlay.destroy();
        }
        if (null != playerAssistor && playerAssistor.isPlaying()) {
            playerAssistor.stop();
        }
        if (null != mlRadioGroup) {
            mlRadioGroup.clearCheck();
            mlRadioGroup.removeAllViews();
        }


        long currentTime = System.currentTimeMillis();
        String endTime = DateUtil.format(currentTime, "yyyyMMddHHmmss");
        // Start time six hours before now, in the same format as the radar window.
        String etime = DateUtil.format(DateUtil.addHours(currentTime, -6), "yyyyMMddHHmmss");
        mWebApi.getSatelliteData(etime, endTime, "", "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JSONObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(JSONObject stationInfo) {
                        if (stationInfo != null) {
                            JSONArray dataRoot = stationInfo.getJSONArray("resultData");
                            if (dataRoot != null && dataRoot.size() > 0) {
                                GroundOverlayOptions groundOverlayOptions = new GroundOverlayOptions()
                                        .positionFromBounds(getRadarBound(china[0], china[1], china[2], china[3]))
                                        .transparency(0.3f);
                                groundOverlay = aMap.addGroundOverlay(groundOverlayOptions);
                                final int length = dataRoot.size();
                                targets = new ArrayList<>();
                                bitmaps = new Bitmap[length];
                                final Bitmap[] frames = bitmaps;
                                for (int i = 0; i < dataRoot.size(); i++) {
                                    JSONObject info = dataRoot.getJSONObject(i);
                                    String time = DateUtil.reformat(info.getString("time"), "yyyy-MM-dd HH:mm:ss", "HH:mm");
                                    String url = info.getString("url");
                                    if (url.contains(WebConstants.url("http://10.194.130.76:8000/api/"))) {
                                        url = url.replace(WebConstants.url("http://10.194.130.76:8000/api/"), WebConstants.url("http://203.0.113.10:65000/api/"));
                                    }
                                    View view = View.inflate(MainActivity.this, R.layout.customer_radiobutton_view, null);
                                    RadioButton radioButton = view.findViewById(R.id.rb_time);
                                    radioButton.setText(time);
                                    radioButton.setId(i);
                                    radioButton.setTag(i);
                                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, 1);
                                    view.setLayoutParams(params);
                                    mlRadioGroup.addView(view);
                                    final int finalI = i;
                                    SimpleTarget<Bitmap> target = Glide.with(MainActivity.this)
                                            .asBitmap()
                                            .load(url)
                                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                                            .into(new SimpleTarget<Bitmap>() {

                                                @Override
                                                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                                    // Same stale-run guard as radar: a callback from a
                                                    // replaced run writes nothing.
                                                    if (bitmaps != frames)
                                                        return;
                                                    bitmaps[finalI] = resource;
                                                    if (loadAll()) {
                                                        try {
                                                            PlayerAssistor.Option option = new PlayerAssistor.Option(length);
                                                            // Unlike radar, autostart is on and delay and sleep
                                                            // are 500, so frames play as soon as all have
                                                            // loaded.
                                                            option.setAutoStart(true);
                                                            option.setLoop(true);
                                                            option.setDelay(500);
                                                            option.setSleep(500);
                                                            Log.d("MainActivity", "onResourceReady: " + bitmaps.length);
                                                            Log.d("MainActivity", "onResourceReady: " + length);
                                                            playerAssistor = new PlayerAssistor(option, new MyImageViewPlayerListener()) {
                                                                @Override
                                                                public void playFrame(int f) {

                                                                    if (f >= length) {
                                                                        // 超出动画结尾，停止播放
                                                                        stop();
                                                                    } else {
                                                                        if (f >= 0 && bitmaps != null) {
                                                                            if (bitmaps[f] != null) {
                                                                                groundOverlay.setImage(BitmapDescriptorFactory.fromBitmap(bitmaps[f]));
                                                                                mlRadioGroup.check(f);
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
                                                        if (bitmaps[i] == null)
                                                            return false;
                                                    }
                                                    return true;
                                                }
                                            });
                                    targets.add(target);
                                }
                                mlRadioGroup.setOnCheckedChangeListener(new MultiLineRadioGroup.OnCheckedChangeListener() {
                                    @Override
                                    public void onCheckedChanged(MultiLineRadioGroup group, int checkedId) {
                                        if (playerAssistor != null && !playerAssistor.isPlaying()) {
                                            playerAssistor.playFrame(checkedId);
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


    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
        // A failed or empty reply is ignored. The names then stay as they were before the tap,
        // while the coordinates already hold the tapped point from onMapClick.
        if (i != AMapException.CODE_AMAP_SUCCESS || regeocodeResult == null || regeocodeResult.getRegeocodeAddress() == null) {
            return;
        }
        // Uses the point stored in the query rather than the fields, so a reply that arrives after
        // a second tap is still matched against its own point.
        LatLonPoint point = regeocodeResult.getRegeocodeQuery().getPoint();
        RegeocodeAddress address = regeocodeResult.getRegeocodeAddress();
        // City, district and township overwrite the names that the header and the map card read in
        // initWebData.
        locationCity = address.getCity();
        locationDistrict = address.getDistrict();
        locationAddress = address.getTownship();
        Log.d("MainActivity", "onRegeocodeSearched: " + locationCity + " locationDistrict = " + locationDistrict);
        // Inside the city, a district name from the boundary polygons is preferred, and the
        // geocoder's city and district are the fallback when no polygon contains the point. When
        // the polygon list is null or empty, as before showBoundryNew has run, the card keeps its
        // previous text.
        if (locationCity.contains("成都")) {
            if (mChengDuAreaPolygonList != null && mChengDuAreaPolygonList.size() > 0) {
                String clickMapRegionName = createChengDuCityClickMapLocationName(point.getLatitude(), point.getLongitude());
                if (!clickMapRegionName.isEmpty()) {
                    weather_map_card_location_name_tv.setText("成都市 " + clickMapRegionName);
                } else {
                    weather_map_card_location_name_tv.setText(locationCity + " " + locationDistrict);
                }
            }
        } else {
            weather_map_card_location_name_tv.setText(locationCity + " " + locationDistrict);
        }

    }


    /**
     * Tests the point against each stored district polygon and returns the name at the same index.
     * The loop does not stop at a hit, so with overlapping rings the last match wins; no match
     * returns the empty string the caller checks. The polygons were removed from the map when they
     * were built and serve here only for the contains test.
     */
    private String createChengDuCityClickMapLocationName(double latitude, double longitude) {
        String chengDuCityLocationName = "";
        for (int i = 0; i < mChengDuAreaPolygonList.size(); i++) {
            if (mChengDuAreaPolygonList.get(i).contains(new LatLng(latitude, longitude))) {
                chengDuCityLocationName = mChengDuAreaPolygonNameList.get(i);
            }
        }
        return chengDuCityLocationName;
    }

    /**
     * Reloads the element layer in a fixed order: clear old clusters and markers, optionally
     * refresh the raster, place extreme-value markers, then, once that request completes, load the
     * station clusters. The order matters because loadMapData skips stations that sit exactly on
     * an extreme marker, which works only if those markers already exist.
     */
    private void requestMapData() {
        // A local loading view, separate from the loadingView field; this request's callbacks
        // dismiss it.
        LoadingView loadingView = new LoadingView(this);
        loadingView.showLoading();
        if (overlay != null) {
            overlay.onDestroy();
        }

        // Clears every marker currently on screen, the same broad sweep as the checkbox teardown.
        List<Marker> markerList = aMap.getMapScreenMarkers();
        for (int i = 0; i < markerList.size(); i++) {
            Marker marker = markerList.get(i);
            marker.remove();
        }

        // The raster is requested before this reload's station data updates mTheNewestDateTime, so
        // it uses the time from the previous station load. On the very first load the time is
        // empty and no startTime is sent.
        if (cbColorMap.isChecked()) {
            requestGeojsonData();
        }
        // Extreme type chosen by substring: a key containing "pre" asks for "MAX", one containing
        // "Min" for "Min", anything else for "Max". pre1h gives MAX, a key ending in Min gives
        // Min, and tem gives Max. The first test wins, so a key with both pre and Min gets MAX.
        String lasttype = "Min";
        if (element.contains("pre")) {
            lasttype = "MAX";
        } else if (element.contains("Min")) {
            lasttype = "Min";
        } else {
            lasttype = "Max";
        }

        mWebApi.getMaxValDataForAreas(element, "single", lasttype)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JSONObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(JSONObject jsonObject) {
                        // Each record becomes one marker at its lat/lon, drawn from an inflated
                        // layout that holds the value text.
                        JSONArray resultData = jsonObject.getJSONArray("resultData");
                        if (resultData != null && resultData.size() > 0) {
                            for (int i = 0; i < resultData.size(); i++) {
                                JSONObject obj = resultData.getJSONObject(i);

                                View view = ViewGroup.inflate(mContext, R.layout.amap_main_max_value, null);
                                TextView tvValue = view.findViewById(R.id.amap_main_max_value_marker_tv);


                                LatLng latLngMarker = new LatLng(obj.getDouble("lat"), obj.getDouble("lon"));
                                // Formatting depends on the element: rh values print as whole
                                // numbers; vis values are turned from metres into kilometres,
                                // rounded half-up to one decimal, with a trailing .0 dropped; all
                                // others print as doubles with a trailing .0 dropped.
                                if (element.contains("rh")) {
                                    tvValue.setText(obj.getIntValue(element) + "");
                                } else if (element.contains("vis") || element.contains("visMin")) {
                                    double value = obj.getDouble(element);
                                    // Worked values: 12345 becomes 12.345, then 12.3, shown as
                                    // "12.3"; 12000 becomes 12.0, shown as "12". A double has a
                                    // finite decimal expansion, so dividing by 1000 without a
                                    // scale always terminates.
                                    BigDecimal bd_divide = new BigDecimal(value).divide(new BigDecimal(1000));
                                    BigDecimal bd_result = bd_divide.setScale(1, BigDecimal.ROUND_HALF_UP);
                                    double dbresult = bd_result.doubleValue();
                                    String lastValue = dbresult + "";
                                    // A double rounded to one decimal prints with a dot, and ends
                                    // in 0 only in the N.0 form, so this test strips exactly that
                                    // case.
                                    if (lastValue.endsWith("0")) {
                                        tvValue.setText(lastValue.substring(0, lastValue.indexOf(".")));
                                    } else {
                                        tvValue.setText(lastValue);
                                    }
                                } else {
                                    String value = obj.getDouble(element) + "";
                                    // 25.0 becomes "25" and 25.5 stays "25.5"; Double.toString
                                    // ends in 0 only for the N.0 form, so other values pass
                                    // unchanged.
                                    if (value.contains(".") && value.endsWith("0")) {
                                        tvValue.setText(value.substring(0, value.indexOf(".")));
                                    } else {
                                        tvValue.setText(value);
                                    }

                                }
                                MarkerOptions optionsMarker = new MarkerOptions().position(latLngMarker)
                                        .icon(BitmapDescriptorFactory.fromView(view));
                                Marker maxMark = aMap.addMarker(optionsMarker);
                                // Tagging each extreme lets checkIsMaxValueMarkerExist tell these
                                // markers apart from station clusters and the location marker.
                                obj.put("markerTag", "max-value");
                                maxMark.setObject(obj);
                            }
                        } else {
                            // An empty result still reaches onComplete, so the station clusters
                            // load anyway.
                            ToastUtil.showToast("暂无极值数据");
                            if (loadingView != null) {
                                loadingView.dismiss();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // After an error onComplete does not run, so no station clusters are
                        // loaded for this element.
                        if (loadingView != null) {
                            loadingView.dismiss();
                        }
                    }

                    @Override
                    public void onComplete() {
                        // Station clusters load only after all extreme markers of this response
                        // are on the map.
                        getMainMapStationData();
                        if (loadingView != null) {
                            loadingView.dismiss();
                        }
                    }
                });
    }


    /**
     * Fetches the latest hourly values for all stations, with every filter argument empty, and
     * passes them to loadMapData. The first record's dateTime is kept as mTheNewestDateTime for
     * the next raster request.
     */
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
                        JSONArray data = jsonObject.getJSONArray("resultData");
                        if (data != null && data.size() > 0) {
                            JSONObject firstObj = data.getJSONObject(0);
                            mTheNewestDateTime = firstObj.getString("dateTime");
                            loadMapData(data);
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

    /**
     * Arguments are laid out as minLat, minLon, maxLat, maxLon whatever the parameter names say:
     * the first pair is the south-west corner and the second the north-east. For geoJsonBoundry
     * that gives SW (29.976315, 102.85261) and NE (31.6762, 105.05123).
     */
    private LatLngBounds getRadarBound(float left, float bottom, float right, float top) {
        LatLngBounds bounds = new LatLngBounds(new LatLng(left, bottom), new LatLng(right, top));
        return bounds;
    }

    /**
     * Replaces the colour raster and its legend for the current element. The image comes from a
     * service URL built from the element, the newest station time when known, and stationType=all,
     * and is drawn fully opaque over the geoJsonBoundry box. The legend is built straight away
     * while the image loads in the background.
     */
    private void requestGeojsonData() {
        // Destroying the old raster first stops rasters from stacking when the element changes.
        if (colorMapGroundOverlay != null) {
            colorMapGroundOverlay.destroy();
        }
        // For element pre1h with no stored time the query ends in element=pre1h&stationType=all;
        // with a stored time, &startTime= and that time come between the two.
        String element1 = WebConstants.url("http://203.0.113.10:65000/api/live/surfHourData/getGeoJson?element=") + element;
        if (!mTheNewestDateTime.isEmpty()) {
            element1 += "&startTime=" + mTheNewestDateTime;
        }
        element1 += "&stationType=" + "all";
        Glide.with(this)
                .asBitmap()
                .load(element1)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // The overlay is created only when Glide delivers the bitmap, so
                        // colorMapGroundOverlay still refers to the destroyed raster until then.
                        GroundOverlayOptions overlayOptions = new GroundOverlayOptions()
                                .positionFromBounds(getRadarBound(geoJsonBoundry[0], geoJsonBoundry[1], geoJsonBoundry[2], geoJsonBoundry[3]))
                                .transparency(0f);
                        colorMapGroundOverlay = aMap.addGroundOverlay(overlayOptions);
                        colorMapGroundOverlay.setImage(BitmapDescriptorFactory.fromBitmap(resource));
                    }
                });

        // Legend chosen by substring in this order, the pre keys before the others. element is
        // expected to match one of these keys, because colorCard is added to the frame as it is.
        fl_color_card.removeAllViews();
        View colorCard = null;
        if (element.contains("pre1h")) {
            colorCard = showMapColorCard(this, pre1hColors, pre1hTexts);
        } else if (element.contains("pre3h")) {
            colorCard = showMapColorCard(this, pre3hColors, pre3hTexts);
        } else if (element.contains("pre6h")) {
            colorCard = showMapColorCard(this, pre6hColors, pre6hTexts);
        } else if (element.contains("pre12h")) {
            colorCard = showMapColorCard(this, pre12hColors, pre12hTexts);
        } else if (element.contains("pre24h")) {
            colorCard = showMapColorCard(this, pre24hColors, pre24hTexts);
        } else if (element.contains("tem")) {
            colorCard = showMapColorCard(this, temColors, temTexts);
        } else if (element.contains("rh")) {
            colorCard = showMapColorCard(this, rhColors, rhTexts);
        } else if (element.contains("wind")) {
            colorCard = showMapColorCard(this, windColors, windTexts);
        } else if (element.contains("vis")) {
            colorCard = showMapColorCard(this, visColors, visTexts);
        } else if (element.contains("cloud_total")) {
            colorCard = showMapColorCard(this, cloud_totalColors, cloud_totalTexts);
        } else if (element.contains("prs")) {
            colorCard = showMapColorCard(this, prsColors, prsTexts);
        }
        // The legend frame is shown even before the raster image has arrived.
        if (fl_color_card.getVisibility() != View.VISIBLE) {
            fl_color_card.setVisibility(View.VISIBLE);
        }
        fl_color_card.addView(colorCard);
    }

    /**
     * Turns station records into clustered text markers. The time label comes from the first
     * record, each label's text depends on element, and stations at the same position as an
     * extreme marker are left out so one value is not drawn twice.
     */
    private void loadMapData(JSONArray data) {
        if (data != null && data.size() > 0) {
            JSONObject firstJson = data.getJSONObject(0);
            String time = firstJson.getString("dateTime");
            if (TextUtils.isEmpty(time)) {
                tvMapDateTime.setText("最新时间 -");
            } else {
                // A yyyy-MM-dd HH:mm:ss time is rewritten to the 年月日时 form; an empty time shows a
                // dash.
                String maptime = DateUtil.reformat(time, "yyyy-MM-dd HH:mm:ss", "yyyy年MM月dd日HH时");
                tvMapDateTime.setText("最新时间 " + maptime);
            }

            List<TextElementItem> mTextElementItemList = new ArrayList<>();
            for (int i = 0; i < data.size(); i++) {
                JSONObject json = data.getJSONObject(i);
                Double lat = json.getDouble("lat");
                Double lon = json.getDouble("lon");
                String markerText = "";
                if (!TextUtils.isEmpty(element)) {
                    // A key containing "_" names two fields: for a key "a_b" the label is json.a +
                    // "_" + json.b, with no number formatting or blank check.
                    if (element.indexOf("_") != -1) {
                        String[] contain = element.split("_");
                        markerText = json.getString(contain[0]) + "_" + json.getString(contain[1]);
                    } else {
                        String dirString = json.getString(element);
                        // A single-field value that is blank, exactly "0" or "0.0", or contains
                        // 99999 gives an empty label, but the station is still added. Otherwise
                        // vis values are divided by 1000 (8500 becomes 8.5) and every value goes
                        // through Utils.formatValue with 1.
                        if (!TextUtils.isEmpty(dirString) && !"0.0".equals(dirString) && !"0".equals(dirString) && !dirString.contains("99999")) {
                            double lastValue = Double.parseDouble(dirString);
                            if (element.contains("vis")) {
                                lastValue = lastValue / 1000;
                            }
                            markerText = Utils.formatValue(lastValue, 1) + "";
                        }

                    }
                }
                // Only an exact coordinate match counts; see checkIsMaxValueMarkerExist.
                boolean isExist = checkIsMaxValueMarkerExist(lat, lon);
                if (!isExist) {
                    mTextElementItemList.add(new TextElementItem(json, new LatLng(lat, lon), markerText, element));
                }

            }

            // The new overlay takes the field; requestMapData has already destroyed the previous
            // one.
            TextMarkerClusterOverlay newoverlay = new TextMarkerClusterOverlay(aMap, mTextElementItemList, 0, this);
            overlay = newoverlay;
            // A tap plays a scale animation on the cluster marker (0.2 to 1 over 800 ms, repeated
            // once) and takes the first station in the cluster as the selection. Its name, number
            // and coordinates become the values showIndexMap passes on. The location marker is not
            // moved and no data reloads.
            overlay.setOnClusterClickListener(new ClusterClickListener<TextElementItem>() {
                @Override
                public void onClick(Marker marker, List<TextElementItem> list) {
                    ScaleAnimation animation = new ScaleAnimation(0.2f, 1, 0.2f, 1);
                    animation.setDuration(800);//设置动画持续时间
                    animation.setRepeatCount(1);//设置动画重复次数
                    marker.setAnimation(animation);
                    marker.startAnimation();
                    JSONObject json = list.get(0).getJson();
                    stationName = json.getString("stationName");
                    stationNo = json.getString("stationNo");
                    String lat = json.getString("lat");
                    String lon = json.getString("lon");
                    locationLatitude = Double.parseDouble(lat);
                    locationLongitude = Double.parseDouble(lon);
                    System.out.println("点击的普通站点信息 lat= " +  lat +
                            "  lon = " + lon + " stationNo = " + stationNo);
                }
            });
        }
    }

    /**
     * Scans the on-screen markers for one tagged max-value at exactly this position. new
     * BigDecimal(double) keeps the full binary value, so compareTo gives 0 only for identical
     * doubles: 30.5 matches 30.5, while 30.5 and 30.50000001 differ. Markers with no attached
     * object, such as the location marker, are skipped. Each call makes one pass over the markers.
     */
    private boolean checkIsMaxValueMarkerExist(Double newLat, Double newLon) {
        boolean isExist = false;
        List<Marker> allMarker = aMap.getMapScreenMarkers();
        for (int i = 0; i < allMarker.size(); i++) {
            Marker oneMarker = allMarker.get(i);
            JSONObject info = (JSONObject) oneMarker.getObject();
            if (info != null) {
                String markerTag = info.getString("markerTag");
                if (markerTag != null && "max-value".equals(markerTag)) {
                    LatLng latLngExist = oneMarker.getPosition();
                    double lat = latLngExist.latitude;
                    double lon = latLngExist.longitude;
                    BigDecimal existDecimalLat = new BigDecimal(lat);
                    BigDecimal existDecimalLon = new BigDecimal(lon);
                    BigDecimal newDecimalLat = new BigDecimal(newLat);
                    BigDecimal newDecimalLon = new BigDecimal(newLon);
                    if (existDecimalLat.compareTo(newDecimalLat) == 0 && existDecimalLon.compareTo(newDecimalLon) == 0) {
                        isExist = true;
                        break;
                    }
                }
            }
        }
        return isExist;
    }


    /**
     * Builds a wind cluster overlay from station records. For a key containing "wind", the part
     * before "_" names the direction field and the part after names the speed field; records under
     * any other key get direction and speed 0. The time label is set exactly as in loadMapData.
     */
    private void loadWindMapData(JSONArray data) {
        if (data != null && data.size() > 0) {
            JSONObject firstJson = data.getJSONObject(0);
            String time = firstJson.getString("dateTime");
            if (TextUtils.isEmpty(time)) {
                tvMapDateTime.setText("最新时间 -");
            } else {
                String maptime = DateUtil.reformat(time, "yyyy-MM-dd HH:mm:ss", "yyyy年MM月dd日HH时");
                tvMapDateTime.setText("最新时间 " + maptime);
            }

            List<WindElementItem> mElementItemList = new ArrayList<>();
            for (int i = 0; i < data.size(); i++) {
                JSONObject json = data.getJSONObject(i);
                Double lat = json.getDouble("lat");
                Double lon = json.getDouble("lon");
                WindElementItem windElementItem;
                float wind_direction = 0;
                float wind_speed = 0;
                if (!TextUtils.isEmpty(element)) {

                    if (element.indexOf("wind") != -1) {
                        // A wind key is expected to contain "_": with key "d_s", direction is read
                        // from json.d and speed from json.s.
                        String[] contain = element.split("_");
                        wind_direction = json.getFloat(contain[0]);
                        wind_speed = json.getFloat(contain[1]);
                    }
                }
                windElementItem = new WindElementItem(new LatLng(lat, lon), wind_direction, wind_speed);
                mElementItemList.add(windElementItem);
            }
            // The field takes the new overlay; clearMapData is where it is destroyed.
            windOverlay = new WindClusterOverlay(aMap, mElementItemList, 0, this);
        }
    }


    /**
     * Places the sun on the banner arc as a share of daylight: 0 before sunrise, 1 after sunset,
     * otherwise (now − rise) / (set − rise). With rise 6.5, set 18.5 and now 12.5, all in whatever
     * unit calculateSun returns, the sun sits at 0.5.
     */
    private void startSunAnim(final float sunriseTime, final float sunsetTime, float nowTime) {
        {
            if (nowTime < sunriseTime) {
                sunriseView.sunAnim(0.0f);
            } else if (nowTime > sunsetTime) {
                sunriseView.sunAnim(1.0f);
            } else {
                sunriseView.sunAnim((nowTime - sunriseTime) / (sunsetTime - sunriseTime));
            }
        }
    }

    /**
     * 初始化网络数据
     */
    private void initWebData(String myLongitude, String myLatitude) {
        // Fires the home-screen requests side by side; each fills its own views whenever it
        // returns, in no fixed order. Every caller passes latitude then longitude as strings, and
        // each request receives the two in that order. Both sunrise requests read the
        // locationLatitude and locationLongitude fields instead.
        loadingView = new LoadingView(this);
        loadingView.showLoading();
        mWebApi.getNewestSurfHourData(myLongitude, myLatitude)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JSONObject>() {
                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
                        System.out.println("onSubscribe");
                    }

                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull JSONObject value) {
                        Log.d("CDDY", "live/surfHourData/getNewestData的数据 = " + value.toJSONString());
                        // Live observation for the point; a null resultData leaves every live
                        // panel as it was.
                        JSONObject resultData = value.getJSONObject("resultData");
                        if (resultData != null) {
                            // 温度
                            Double temp = resultData.getDouble("tem");
                            // 更新时间
                            String updateTime = resultData.getString("dateTime");
                            //当前的天气
                            String nowWeather = resultData.getString("weather");
                            // 当前的湿度
                            Double shidu = resultData.getDouble("rh");
                            Double lat = resultData.getDouble("lat");
                            Double lon = resultData.getDouble("lon");
                            String areaCode = resultData.getString("areaCode");
                            stationName = resultData.getString("stationName");
                            // Kept as "" rather than null because it travels as the showName extra
                            // and becomes the county name of a newly created city entry.
                            if (stationName == null || stationName.isEmpty()) {
                                stationName = "";
                            }
                            // Header: the district alone when the address is empty, otherwise
                            // district and address. These names come from the fields, not from
                            // this response.
                            if (TextUtils.isEmpty(locationAddress)) {
                                main_top_location_tv.setText(locationDistrict);
                            } else {
                                main_top_location_tv.setText(locationDistrict + " " + locationAddress);
                            }
                            weather_map_card_location_name_tv.setText(locationCity + " " + locationDistrict);

                            Double direct = resultData.getDouble("windDirect");
                            String windDirectStr = WeatherUtils.getWindDirection(direct);

                            Float speed = resultData.getFloat("windSpeed");
                            String windLevelStr = WeatherUtils.windSpeedToLevelStr(speed);

                            // Temperatures above 999 show "-" on both the banner and the map card;
                            // other values are shown through formatTemValue.
                            if (temp > 999) {
                                main_banner_weather_temperature_tv.setText("-");
                                weather_map_card_now_temperature_value_tv.setText("-");
                            } else {
                                main_banner_weather_temperature_tv.setText(WeatherUtils.formatTemValue(temp));
                                weather_map_card_now_temperature_value_tv.setText(WeatherUtils.formatTemValue(temp));
                            }

                            // Keeps the text between the first space and the last colon, so a time
                            // part 14:00:00 gives " 14:00" with its leading space. The value must
                            // contain both a space and a colon.
                            main_banner_weather_update_time_value_tv.setText(updateTime.substring(updateTime.indexOf(" "), updateTime.lastIndexOf(":")));
                            //获取天气状况
                            if (!TextUtils.isEmpty(nowWeather) && nowWeather.contains("_")) {
                                String[] nowWeatherData = nowWeather.split("_");
                                String weatherCode = nowWeatherData[0];
                                String weatherTxt = nowWeatherData[1];
                                weather_map_card_weather_tv.setText(weatherTxt);
                                int resId = Utils.getBackgroudByWeatherCode(Integer.parseInt(weatherCode));
                                main_weather_map_card_cl.setBackgroundResource(resId);

                                if (weatherTxt.contains("晴")) {
                                    ivBg.setBackground(null);
                                } else {
                                    ivBg.setBackgroundResource(R.drawable.ic_gradient_black_bg);
                                }
                            }
                            // Humidity above 999 shows "- %"; otherwise the formatted value with a
                            // percent sign.
                            if (shidu > 999) {
                                humidity_tv.setText("湿度 - %");
                            } else {
                                humidity_tv.setText("湿度" + WeatherUtils.formatTemValue(shidu) + "%");
                            }
                            main_banner_weather_wind_tv.setText(windDirectStr + windLevelStr);
                            // The stored location entry gets the current weather and temperature.
                            // As in the location listener, flagged entries are updated, and an
                            // empty list gets a new flagged entry built from this response's
                            // station, coordinates and area code.
                            List<CityManage> cityManagerList = CityManagerOperator.getCityManagerList();
                            if (cityManagerList != null && cityManagerList.size() > 0) {
                                for (int i = 0; i < cityManagerList.size(); i++) {
                                    CityManage city = cityManagerList.get(i);
                                    if (city.isLocation()) {
                                        if (!TextUtils.isEmpty(nowWeather) && nowWeather.contains("_")) {
                                            String[] nowWeatherData = nowWeather.split("_");
                                            String weatherCode = nowWeatherData[0];
                                            String weatherTxt = nowWeatherData[1];
                                            city.setWeatherCode(weatherCode);
                                            city.setWeatherType(weatherTxt);
                                        }
                                        city.setTemp(WeatherUtils.formatTemValue(temp));
                                        city.save();
                                    }
                                }
                            } else {
                                CityManage city = new CityManage();
                                city.setLocation(true);
                                city.setCountyName(stationName);
                                city.setLat(lat);
                                city.setLon(lon);
                                city.setAdcode(areaCode);
                                if (!TextUtils.isEmpty(nowWeather) && nowWeather.contains("_")) {
                                    String[] nowWeatherData = nowWeather.split("_");
                                    String weatherCode = nowWeatherData[0];
                                    String weatherTxt = nowWeatherData[1];
                                    city.setWeatherCode(weatherCode);
                                    city.setWeatherType(weatherTxt);
                                }
                                city.setTemp(WeatherUtils.formatTemValue(temp));
                                city.save();
                            }
                        }
                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                        System.out.println("onError");
                    }

                    @Override
                    public void onComplete() {
                        System.out.println("onComplete");
                    }
                });

        //环境质量指数
        mWebApi.getNewestEnvirHourData("12", myLongitude, myLatitude)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JSONObject>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull JSONObject value) {
                        Log.d("CDDY", "live/envirHourData/getNewestData的数据 = " + value.toJSONString());
                        // Air-quality history for the point; a non-null array is handed to
                        // setEnvironmentHourData, which rebuilds the chart and the pollutant
                        // readings.
                        JSONArray resultData = value.getJSONArray("resultData");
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

        // 实况天气
        mWebApi.getNowWeather(myLongitude, myLatitude)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JSONObject>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull JSONObject value) {
                        Log.d("CDDY", "live/surfHourData/getNowWeather = " + value.toJSONString());
                        // Current weather text only: a non-empty resultData string is shown on the
                        // banner and drives the animated background and mascot.
                        if (value != null) {
                            String weatherStatusJsonObject = value.getString("resultData");
                            if (weatherStatusJsonObject != null && !weatherStatusJsonObject.isEmpty()) {
                                main_banner_weather_weather_tv.setVisibility(View.VISIBLE);
                                main_banner_weather_weather_tv.setText(weatherStatusJsonObject);
                                setPandaLogoBg(weatherStatusJsonObject, true);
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

        // Daily grid forecast. createGrid7DayForecastData runs first, and both calls share one
        // try, so a ParseException in the first skips the three-day cards as well.
        mWebApi.getGrid7DayForecast(myLongitude, myLatitude)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JSONObject>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull JSONObject value) {
                        Log.d("CDDY", "forecast/gridForecast/dayForecast = " + value.toJSONString());
                        JSONArray resultData = value.getJSONArray("resultData");
                        if (resultData != null) {
                            try {
                                // 创建格点七天数据model
                                createGrid7DayForecastData(resultData);
                                // 设置首页预报数据
                                setForecast3DaysData(resultData);
                            } catch (ParseException e) {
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

        // Today's date in the device's default time zone, as yyyy-MM-dd, used by both sunrise
        // requests.
        Date date = new Date();

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String queryDate = sdf.format(date);

        // 获取日出日落时间
        mWebApi.getSunRiseSunSet(locationLatitude, locationLongitude, queryDate)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JSONObject>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull JSONObject value) {
                        Log.d("CDDY", "live/live/getSunRiseSunSet = " + value.toJSONString());
                        // Banner sunrise and sunset. calculateSun returns three values, used by
                        // startSunAnim as sunrise, sunset and now. A ParseException skips only the
                        // animation; the labels are already set.
                        JSONObject resultDataJsonObject = value.getJSONObject("resultData");
                        if (resultDataJsonObject != null) {
                            JSONObject resultJsonObject = resultDataJsonObject.getJSONObject("result");
                            if (resultJsonObject != null) {
                                // 日出时间
                                String sunrise = resultJsonObject.getString("sunrise");
                                // 日落时间
                                String sunset = resultJsonObject.getString("sunset");
                                main_banner_sunrise_tv.setText(getResources().getString(R.string.sun_rise) + sunrise);
                                main_banner_sunset_tv.setText(getResources().getString(R.string.sun_set) + sunset);
                                main_hour_forecast_sunrise_tv.setText(sunrise);
                                main_hour_forecast_sunset_tv.setText(sunset);
                                try {
                                    List<Float> timeUp = DateUtil.calculateSun(sunrise, sunset);
                                    System.out.println("dsasdasdasd");
                                    startSunAnim(timeUp.get(0),timeUp.get(1),timeUp.get(2));
                                } catch (ParseException e) {
                                    e.printStackTrace();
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

        //小时预报
        mWebApi.getHourForecast(myLongitude, myLatitude)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JSONObject>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull JSONObject value) {
                        // Hourly forecast. TMP and WP each hold a list of series; only the first
                        // series of each is used, and both must have the same length so that hour
                        // i pairs temperature i with weather code i. Any shape mismatch shows the
                        // failure toast.
                        if (value != null) {
                            JSONObject resultData = value.getJSONObject("resultData");
                            if (resultData != null) {
                                JSONObject data = resultData.getJSONObject("data");
                                if (data != null) {
                                    List<HourItem> list = new ArrayList<>();
                                    long myCurTime = System.currentTimeMillis();
                                    Long startTime = resultData.getLong("forecastTime");
                                    JSONArray jsonArray = data.getJSONArray("TMP");
                                    JSONArray wp = data.getJSONArray("WP");
                                    JSONArray jsonArray1 = null;
                                    JSONArray wp1 = null;
                                    if (jsonArray != null && jsonArray.size() > 0) {
                                        jsonArray1 = jsonArray.getJSONArray(0);
                                    }
                                    if (wp != null && wp.size() > 0) {
                                        wp1 = wp.getJSONArray(0);
                                    }
                                    if (jsonArray1 != null && jsonArray1.size() > 0) {
                                        if (wp1 != null && wp1.size() > 0) {
                                            if (jsonArray1.size() == wp1.size()) {
                                                // Hour i is forecastTime plus i hours, and hours
                                                // earlier than now are dropped: with forecastTime
                                                // 08:00 and now 10:30, i = 0, 1 and 2 are dropped
                                                // and the list starts at i = 3 (11:00). Blank
                                                // temperatures are skipped as well.
                                                for (int i = 0; i < jsonArray1.size(); i++) {
                                                    String temp = jsonArray1.getString(i);
                                                    if (!TextUtils.isEmpty(temp)) {
                                                        float temF = Float.parseFloat(temp);
                                                        Integer wpCode = wp1.getInteger(i);
                                                        long showTime = DateUtil.addHours(startTime, i);
                                                        if (showTime >= myCurTime) {
                                                            String weatherText = WeatherUtils.cvtWeatherCode2Text(wpCode);
                                                            HourItem hourItem = new HourItem();
                                                            hourItem.temperature = temF;
                                                            hourItem.res = WeatherUtils.cvtWeatherCode2Icon(wpCode, true);
                                                            hourItem.time = showTime;
                                                            hourItem.weatherDesc = weatherText;
                                                            list.add(hourItem);
                                                        }
                                                    }
                                                }
                                            } else {
                                                showToast("小时预报加载失败");
                                            }
                                        } else {
                                            showToast("小时预报加载失败");
                                        }
                                    } else {
                                        showToast("小时预报加载失败");
                                    }
                                    // The sunrise request is repeated here so the 24-hour view
                                    // gets sunrise and sunset before setData. The list built above
                                    // is captured and shown only when it is non-empty.
                                    mWebApi.getSunRiseSunSet(locationLatitude, locationLongitude, queryDate)
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(new Observer<JSONObject>() {
                                                @Override
                                                public void onSubscribe(@NonNull Disposable d) {

                                                }

                                                @Override
                                                public void onNext(@io.reactivex.annotations.NonNull JSONObject value) {
                                                    Log.d("CDDY", "live/live/getSunRiseSunSet = " + value.toJSONString());
                                                    JSONObject resultDataJsonObject = value.getJSONObject("resultData");
                                                    if (resultDataJsonObject != null) {
                                                        JSONObject resultJsonObject = resultDataJsonObject.getJSONObject("result");
                                                        if (resultJsonObject != null) {
                                                            // 日出时间
                                                            String sunrise = resultJsonObject.getString("sunrise");
                                                            // 日落时间
                                                            String sunset = resultJsonObject.getString("sunset");
                                                            if (list != null && list.size() > 0) {
                                                                hour_view.setSunRise(sunrise);
                                                                hour_view.setSunSet(sunset);
                                                                hour_view.setData(list);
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
        loadingView.dismiss();
    }


    /**
     * 1. 设置 未来三天 时间
     * 2. 设置 未来3天预报信息
     */
    private void setForecast3DaysData(JSONArray jsonArray) throws ParseException {
        // Fills the date labels and the three daily cards on both the simple card and the map
        // card. Labels are today and today plus 24 and 48 hours in MM/dd; 1000*60*60*24*2 =
        // 172,800,000 still fits in an int.
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd", Locale.getDefault());
        String todayDate = sdf.format(new Date());
        String tommorrowDate = sdf.format(new Date(System.currentTimeMillis()+(1000* 60 * 60 * 24)));
        String dayAfterTommorrowDate = sdf.format(new Date(System.currentTimeMillis()+(1000* 60 * 60 * 24 * 2)));

        //设置显示 日期
        weather_map_card_today_tv.setText("今天"+"("+todayDate+")");
        tvToday.setText("今天"+"("+todayDate+")");

        weather_map_card_tomorrow_tv.setText("明天"+"("+tommorrowDate+")");
        tvTommorrow.setText("明天"+"("+tommorrowDate+")");

        weather_map_card_after_tomorrow_tv.setText("后天"+"("+dayAfterTommorrowDate+")");
        tvDayAfterTommorrow.setText("后天"+"("+dayAfterTommorrowDate+")");
        int resLongSize = jsonArray.size();


        // Today's row is found as a day offset from the first record, whose dateTime has the form
        // yyyyMMddHHmm.
        JSONObject firstJsonObject = jsonArray.getJSONObject(0);
        String dateStr = firstJsonObject.getString("dateTime");

        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmm", Locale.getDefault());
        Date dataTime = format.parse(dateStr);

        SimpleDateFormat format1 = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        String nowYMD = format1.format(new Date());
        Date nowDateTime = format.parse(nowYMD + "0000");
        // 今天距第一条数据的天数, 即今天数据的下标
        int distance = Integer.parseInt((nowDateTime.getTime() - dataTime.getTime()) / (60 * 60 * 24 * 1000) + "");

        // A card is filled only if its index is below size − 1, so the last record never feeds a
        // card. With 7 records and distance 0, indices 0, 1 and 2 all pass; a card that fails the
        // test keeps its earlier content.
        if (distance < resLongSize-1) {
            JSONObject jsonObject2 = jsonArray.getJSONObject(distance);
            // Temperatures are rounded half-up to one decimal and shown as min~max℃: 12.25 and
            // 23.45 give 12.3~23.5℃.
            String temMax2 = new BigDecimal(jsonObject2.getString("temMax")).setScale(1,BigDecimal.ROUND_HALF_UP).toString();
            String temMin2 = new BigDecimal(jsonObject2.getString("temMin")).setScale(1,BigDecimal.ROUND_HALF_UP).toString();
            String temperature = temMin2 + "~" + temMax2 + "℃";
            weather_card_temperature_today_tv.setText(temperature);
            weather_map_card_today_description_tv.setText(temperature);

            // weather24 holds codes joined by "_", and the first code picks the icon for both
            // cards.
            String weather24 = jsonObject2.getString("weather24");
            String[] split2 = weather24.split("_");
            int iconName2 = 100;
            if (split2 != null) {
                iconName2 = Integer.parseInt(split2[0]);
            }
            Bitmap fBitmap2 = BitmapFactory.decodeResource(getResources(), WeatherUtils.cvtWeatherCode2Icon(iconName2, true));

            weather_card_weather_today_iv.setImageBitmap(fBitmap2);
            weather_map_card_today_weather_iv.setImageBitmap(fBitmap2);
        }


        // Tomorrow uses row distance + 1 with the same bound and formatting.
        if ((distance + 1) < resLongSize-1) {
            JSONObject jsonObject2 = jsonArray.getJSONObject(distance + 1);
            String temMax2 = new BigDecimal(jsonObject2.getString("temMax")).setScale(1,BigDecimal.ROUND_HALF_UP).toString();
            String temMin2 = new BigDecimal(jsonObject2.getString("temMin")).setScale(1,BigDecimal.ROUND_HALF_UP).toString();

            String temperature = temMin2 + "~" + temMax2 + "℃";
            weather_card_temperature_tomorrow_tv.setText(temperature);
            weather_map_card_tomorrow_description_tv.setText(temperature);
            String weather24 = jsonObject2.getString("weather24");
            String[] split2 = weather24.split("_");

            int iconName2 = 100;
            if (split2 != null) {
                iconName2 = Integer.parseInt(split2[0]);
            }

            Bitmap fBitmap2 = BitmapFactory.decodeResource(getResources(), WeatherUtils.cvtWeatherCode2Icon(iconName2, true));

            weather_card_weather_tomorrow_iv.setImageBitmap(fBitmap2);
            weather_map_card_tomorrow_weather_iv.setImageBitmap(fBitmap2);

        }


        // The day after uses row distance + 2 with the same bound and formatting.
        if ((distance + 2) < resLongSize-1) {
            JSONObject jsonObject2 = jsonArray.getJSONObject(distance + 2);
            String temMax2 = new BigDecimal(jsonObject2.getString("temMax")).setScale(1,BigDecimal.ROUND_HALF_UP).toString();
            String temMin2 = new BigDecimal(jsonObject2.getString("temMin")).setScale(1,BigDecimal.ROUND_HALF_UP).toString();

            String temperature = temMin2 + "~" + temMax2 + "℃";
            weather_card_temperature_after_tomorrow_tv.setText(temperature);
            weather_map_card_after_tomorrow_description_tv.setText(temperature);
            String weather24 = jsonObject2.getString("weather24");
            String[] split2 = weather24.split("_");

            int iconName2 = 100;
            if (split2 != null) {
                iconName2 = Integer.parseInt(split2[0]);
            }

            Bitmap fBitmap2 = BitmapFactory.decodeResource(getResources(), WeatherUtils.cvtWeatherCode2Icon(iconName2, true));

            weather_card_weather_after_tomorrow_iv.setImageBitmap(fBitmap2);
            weather_map_card_after_tomorrow_weather_iv.setImageBitmap(fBitmap2);
        }

    }


    /**
     * 加载 iv_bg 背景
     * 根据天气 返回码 加载动态天气
     */
    private void loadWeatherCodeBg(String weather, boolean isShowBg) {
        // Picks the background and mascot animations for a numeric code: 0 sunny, 1 cloud, 2
        // rain_cloud; 3–12, 21–25 and 666 rain with the rain mascot; 13–17 and 26–28 rain with the
        // running mascot; 18, 31 and 53 cloud; any other code the ic_sunny image. The string must
        // parse as an integer.
        if (!TextUtils.isEmpty(weather)) {
            ResourceStreamLoader resourceStreamLoader = null;
            ResourceStreamLoader mascotApngDrawable = null;
            int code = Integer.parseInt(weather);
            if (code == 0) {
                resourceStreamLoader = new ResourceStreamLoader(this, R.raw.sunny);
                mascotApngDrawable = new ResourceStreamLoader(this, R.raw.ic_mascot_run);
            } else if (code == 1) {
                resourceStreamLoader = new ResourceStreamLoader(this, R.raw.cloud);
                mascotApngDrawable = new ResourceStreamLoader(this, R.raw.ic_mascot_run);
            } else if (code == 2) {
                resourceStreamLoader = new ResourceStreamLoader(this, R.raw.rain_cloud);
                mascotApngDrawable = new ResourceStreamLoader(this, R.raw.ic_mascot_run);
            } else if ((code >= 3 && code <= 12) || (code >= 21 && code <= 25) || code == 666) {
                resourceStreamLoader = new ResourceStreamLoader(this, R.raw.rain);
                mascotApngDrawable = new ResourceStreamLoader(this, R.raw.ic_mascot_rain);
            } else if ((code >= 13 && code <= 17) || (code >= 26 && code <= 28)) {
                resourceStreamLoader = new ResourceStreamLoader(this, R.raw.rain);
                mascotApngDrawable = new ResourceStreamLoader(this, R.raw.ic_mascot_run);
            } else if (code == 18 || code == 31 || code == 53) {
                resourceStreamLoader = new ResourceStreamLoader(this, R.raw.cloud);
                mascotApngDrawable = new ResourceStreamLoader(this, R.raw.ic_mascot_run);
            } else {
                resourceStreamLoader = new ResourceStreamLoader(this, R.mipmap.ic_sunny);
                mascotApngDrawable = new ResourceStreamLoader(this, R.raw.ic_mascot_run);
            }
            // New drawables on each call; the fields hold the latest pair so the banner switches
            // can start and pause them.
            apngDrawable = new APNGDrawable(resourceStreamLoader);
            this.mascotApngDrawable = new APNGDrawable(mascotApngDrawable);
            iv_mascot.setImageDrawable(this.mascotApngDrawable);
            if (isShowBg) iv_weather_bg.setImageDrawable(apngDrawable);

            // The gradient test compares the raw text: "00" clears it, while "0", though it parses
            // to the same code, sets it.
            if ("00".equals(weather)) {
                ivBg.setBackground(null);
            } else {
                ivBg.setBackgroundResource(R.drawable.ic_gradient_black_bg);
            }
        }
    }


    /**
     * 设置 熊猫动画
     */
    private void setPandaLogoBg(String weatherStr, boolean isShowBg) {
        // Chooses by text instead of code. Text containing 雨 gets the rain background and rain
        // mascot and clears the dark gradient; any other text gets the cloud background, the
        // running mascot and the gradient. The drawables land in the fields the banner switches
        // use.
        if (!TextUtils.isEmpty(weatherStr)) {
            ResourceStreamLoader resourceStreamLoader = null;
            ResourceStreamLoader mascotApngDrawable = null;
            if (weatherStr.contains("雨")) {
                resourceStreamLoader = new ResourceStreamLoader(this, R.raw.rain);
                mascotApngDrawable = new ResourceStreamLoader(this, R.raw.ic_mascot_rain);
            } else {
                resourceStreamLoader = new ResourceStreamLoader(this, R.raw.cloud);
                mascotApngDrawable = new ResourceStreamLoader(this, R.raw.ic_mascot_run);
            }
            apngDrawable = new APNGDrawable(resourceStreamLoader);
            this.mascotApngDrawable = new APNGDrawable(mascotApngDrawable);
            iv_mascot.setImageDrawable(this.mascotApngDrawable);
            if (isShowBg) iv_weather_bg.setImageDrawable(apngDrawable);
            if (weatherStr.contains("雨")) {
                ivBg.setBackground(null);
            } else {
                ivBg.setBackgroundResource(R.drawable.ic_gradient_black_bg);
            }
        }
    }


    /**
     * 生成 7天预报
     */
    private void createGrid7DayForecastData(JSONArray forecast10DayJsonArray) throws ParseException {
        // Turns each daily record into a ForecastDayWeather in array order and hands the list to
        // the multi-day view; the first record also sets the update label.
        ArrayList<ForecastDayWeather> dayWeathers = new ArrayList<>();
        //获取天气 预报的  日期
        for (int i = 0; i < forecast10DayJsonArray.size(); i++) {
            //json格式 数据转换类
            JSONObject jsonObject = forecast10DayJsonArray.getJSONObject(i);
            ForecastDayWeather forecastDayWeather = new ForecastDayWeather();
            //第一天的 更新时间
            if (i == 0) {
                String dateTime = jsonObject.getString("dateTime");

                if (dateTime != null && !dateTime.isEmpty()) {
                    // Characters 6–8 of a yyyyMMddHHmm value are the day of month, shown with the
                    // fixed 08时 update text.
                    forecast_10day_update_tv.setText(dateTime.substring(6, 8) + "日08时更新");
                } else {
                    forecast_10day_update_tv.setText("-");
                }
            }

            String weather24 = jsonObject.getString("weather24");
            Integer wNameYesterday = -100;
            Integer wNameToday = -100;

            // weather24 "a_b" gives a as the first code and b as the second, and an empty part
            // keeps −100. Any non-empty value is expected to contain "_", because the second part
            // is always read.
            if (weather24 != null && !weather24.isEmpty()) {
                String[] split = weather24.split("_");

                if (!TextUtils.isEmpty(split[0])) {
                    wNameYesterday = Integer.parseInt(split[0]);
                }
                if (!TextUtils.isEmpty(split[1])) {
                    wNameToday = Integer.parseInt(split[1]);
                }
            }

            WeatherDay weatherDay = new WeatherDay(wNameYesterday, wNameToday);
            forecastDayWeather.setWeatherDay(weatherDay);

            //赋值 日期
            String forecast10DayTime = jsonObject.getString("dateTime");
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmm");
            Date forecast10DayDate = format.parse(forecast10DayTime);
            // The timestamp is the parsed dateTime plus hour hours: hour 8 adds 8 × 3,600,000 =
            // 28,800,000 ms.
            forecastDayWeather.setDt(forecast10DayDate.getTime() + (jsonObject.getIntValue("hour") * 60 * 60 * 1000));

            //赋值  温度
            Main day7Main = new Main();
            String temperatureStr = jsonObject.getString("temMax");
            String temperatureStr1 = jsonObject.getString("temMin");

            // Temperatures are passed on as the server's strings, without the rounding the
            // three-day cards apply.
            day7Main.setTemp_max(temperatureStr);
            day7Main.setTemp_min(temperatureStr1);
            forecastDayWeather.setMain(day7Main);


            //风向 风速
            WindStr windStr = new WindStr();
            windStr.setSpeed(jsonObject.getDouble("windSpeed"));
            windStr.setDirection(jsonObject.getString("windDirect"));
            forecastDayWeather.setWindStr(windStr);


            dayWeathers.add(forecastDayWeather);
        }
        forecast_10day_weather_view.setData(dayWeathers);
    }


    /**
     * Reads array element 0 as the latest hour and walks the array backwards, so every list runs
     * in reverse server order and its last entry is element 0. All eight lists are rebuilt
     * together and setAqiChart swaps between them against the shared time labels, so they stay the
     * same length. The array must be non-empty.
     */
    private void setEnvironmentHourData(JSONArray hourDataArray) {

        JSONObject lastHourObject = hourDataArray.getJSONObject(0);
        lastHourObject.getString("aqiText");
        getAqiDrawable(lastHourObject.getFloat("aqi"));

        aqiDateList = new ArrayList<>();
        aqiTimeList = new ArrayList<>();
        aqiValueList = new ArrayList<>();
        aqiPm25DataList = new ArrayList<>();
        aqiPm10DataList = new ArrayList<>();
        aqiSo2DataList = new ArrayList<>();
        aqiNo2DataList = new ArrayList<>();
        aqiCoDataList = new ArrayList<>();
        aqiO3DataList = new ArrayList<>();
        JSONObject hourObject;
        for (int i = hourDataArray.size() - 1; i >= 0; i--) {
            hourObject = hourDataArray.getJSONObject(i);
            String dateTime = hourObject.getString("dateTime");
            aqiDateList.add(dateTime);
            // Label is the text between the first space and the first colon: a time part 14:00:00
            // gives " 14".
            String hourText = dateTime.substring(dateTime.indexOf(" "), dateTime.indexOf(":"));
            aqiTimeList.add(hourText);
            aqiValueList.add(hourObject.getFloat("aqi"));
            aqiPm25DataList.add(hourObject.getFloat("pm25"));
            aqiPm10DataList.add(hourObject.getFloat("pm10"));
            aqiSo2DataList.add(hourObject.getFloat("so2"));
            aqiNo2DataList.add(hourObject.getFloat("no2"));
            aqiCoDataList.add(hourObject.getFloat("co"));
            aqiO3DataList.add(hourObject.getFloat("o3"));
        }

        //region 时间显示设置
        String startTime = aqiDateList.get(0);
        String endTime = aqiDateList.get(aqiDateList.size() - 1);
        startTime = DateUtil.reformat(startTime, "yyyy-MM-dd HH:mm:ss", "yyyy年MM月dd日HH时");
        endTime = DateUtil.reformat(endTime, "yyyy-MM-dd HH:mm:ss", "dd日HH时");
        String timeRange = startTime + " - " + endTime;
        main_aqi_time_tv.setText(timeRange);

        //endregion
        //region 空气质量指标详情设置
        tv_pm25.setText(Utils.deleteZero(aqiPm25DataList.get(aqiPm25DataList.size() - 1)));
        main_aqi_buttons_pm25_tv.setBackgroundColor(getResources().getColor(getPm25Color(aqiPm25DataList.get(aqiPm25DataList.size() - 1))));
        tv_pm10.setText(Utils.deleteZero(aqiPm10DataList.get(aqiPm10DataList.size() - 1)));
        main_aqi_buttons_pm10_tv.setBackgroundColor(getResources().getColor(getPm10Color(aqiPm10DataList.get(aqiPm10DataList.size() - 1))));
        tv_so2.setText(Utils.deleteZero(aqiSo2DataList.get(aqiSo2DataList.size() - 1)));
        main_aqi_buttons_so2_tv.setBackgroundColor(getResources().getColor(getSo2Color(aqiSo2DataList.get(aqiSo2DataList.size() - 1))));
        tv_no2.setText(Utils.deleteZero(aqiNo2DataList.get(aqiNo2DataList.size() - 1)));
        main_aqi_buttons_no2_tv.setBackgroundColor(getResources().getColor(getNo2Color(aqiNo2DataList.get(aqiNo2DataList.size() - 1))));
        tv_co.setText(Utils.deleteZero(aqiCoDataList.get(aqiCoDataList.size() - 1)));
        main_aqi_buttons_co_tv.setBackgroundColor(getResources().getColor(getCoColor(aqiCoDataList.get(aqiCoDataList.size() - 1))));
        tv_o3.setText(Utils.deleteZero(aqiO3DataList.get(aqiO3DataList.size() - 1)));
        main_aqi_buttons_o3_tv.setBackgroundColor(getResources().getColor(getPm25Color(aqiO3DataList.get(aqiO3DataList.size() - 1))));
        main_aqi_buttons_aqi_cb.setText(Utils.deleteZero(aqiValueList.get(aqiValueList.size() - 1)));
        main_aqi_icon_title_tv.setBackgroundColor(getResources().getColor(getAqiColor(aqiValueList.get(aqiValueList.size() - 1))));
        //endregion

        showDataOnChart(aqiTimeList, aqiPm25DataList);
    }

    //region  ---------------------------        点击事件            -----------------------------------------------
    @OnClick({R.id.tv_city_switch, R.id.tv_city})
    void goCityManage() {
        // Opens the city list with request code 100. onActivityResult does not check the code, so
        // any RESULT_OK reply must carry a cityManage extra.
        startActivityForResult(new Intent(this, CityManageActivity.class), 100);
    }

    /**
     * Bound through ButterKnife as an OnCheckedChanged handler, so it also runs when code calls
     * setChecked on cbColorMap, as the radar and satellite handlers do. Turning it on clears radar
     * and satellite; their click handlers do not run on setChecked, so the teardown is repeated
     * here. It then loads the raster for the current element.
     */
    @OnCheckedChanged(R.id.cb_color_map)
    void showColorMap(boolean checked) {
        if (checked) {
            cbRadar.setChecked(false);
            cbSate.setChecked(false);
            if (groundOverlay != null) {
                groundOverlay.destroy();
            }
            if (playerAssistor !=null && playerAssistor.isPlaying()) {
                playerAssistor.stop();
            }
            playerAssistor = null;
            if (mlRadioGroup != null) {
                mlRadioGroup.clearCheck();
                mlRadioGroup.removeAllViews();
                llRulerTime.setVisibility(View.GONE);
            }
            requestGeojsonData();
            fl_color_card.setVisibility(View.VISIBLE);
        } else {
            // Off: hides the legend and removes the raster; the markers and clusters stay.
            fl_color_card.setVisibility(View.GONE);
            if (colorMapGroundOverlay != null) {
                colorMapGroundOverlay.destroy();
            }
        }
    }

    @OnClick(R.id.main_index_detail_line_chart_iv)
    void showIndexMap() {
        // Passes the selected point and station, whichever the last map tap, cluster tap, city
        // pick, location fix or live record left in the fields.
        Intent intent = new Intent(this, SequenceChartActivity.class);
        intent.putExtra("lat", locationLatitude + "");
        intent.putExtra("lon", locationLongitude + "");
        intent.putExtra("showName", stationName);
        intent.putExtra("stationNo", stationNo);
        startActivity(intent);
    }

    @OnClick(R.id.main_index_detail_bar_chart_iv)
    void showChartMap() {
        Intent intent = new Intent(this, FormStatisticsActivity.class);
        // Fixed comma-separated area codes, ending with a comma, sent together with the current
        // element.
        String areaCode = "510100,510101,510104,510105,510106,510107,510108,510112,510113,510114,510115,510116,510121,510124,510129,510131,510132,510181," +
                "510182,510183,510184,510185,510122,5101851,";
        intent.putExtra("areaCode", areaCode);
        intent.putExtra("element", element);
        startActivity(intent);
    }

    @OnClick(R.id.btn_location)
    void showLocation() {
        showMyLocation();
    }

    @OnClick(2131231088)
    void setIvPlay() {
        // Play/pause toggle; with no loaded player a tap does nothing.
        if (playerAssistor != null) {
            if (!playerAssistor.isPlaying()) {
                playerAssistor.play();
            } else {
                playerAssistor.pause();
            }
        }
    }

    @OnClick({R.id.main_top_more_iv, R.id.main_top_title_tv, R.id.tv_more})
    void showAppMenus() {
        // Builds a new popup on every call from the logged-in permission list or the stored
        // tourist list. The app-home entry is left out because settingMapIcon uses it for the map
        // tools.
        view = LayoutInflater.from(this).inflate(R.layout.pop_menu, null, false);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        RecyclerView rvView = view.findViewById(R.id.rv_view);
        rvView.setLayoutManager(new LinearLayoutManager(this));
        if (SpUtil.isLogin(this)) {
            String s = SpUtil.getModel(this);
            Log.d("MainActivity", "showAppMenus: " + s);
            view.findViewById(R.id.btn_logout).setVisibility(View.VISIBLE);
            view.findViewById(R.id.btn_login).setVisibility(View.GONE);
            Gson gson = new Gson();
            // Logged in: permissions come from the stored model. Codes already seen are skipped
            // through permissionCodeList, and each bean becomes a TouristDataBean by serialising
            // with fastjson and reading back with Gson, so both menus use one adapter type.
            List<PermissionsBean> beans = gson.fromJson(s, UserPermissionEntity.class).getPermissions();
            List<TouristDataBean> touristDataBeans = new ArrayList<>();
            List<String> permissionCodeList = new ArrayList<>();
            for (int i = 0; i < beans.size(); i++) {
                PermissionsBean bean = beans.get(i);
                String permissionsCode = bean.getPermissionsCode();
                if (!"app-home".equals(permissionsCode)) {
                    if (!Utils.isStringListContainValueString(permissionCodeList, permissionsCode)) {
                        TouristDataBean touristDataBean = gson.fromJson(JSONObject.toJSONString(bean), TouristDataBean.class);
                        touristDataBeans.add(touristDataBean);
                        permissionCodeList.add(permissionsCode);
                    }
                }
            }
            TouristPermissionAdapter adapter = new TouristPermissionAdapter(R.layout.rv_pop_item_layout_new, touristDataBeans);
            rvView.setAdapter(adapter);
        } else {
            view.findViewById(R.id.btn_logout).setVisibility(View.GONE);
            view.findViewById(R.id.btn_login).setVisibility(View.VISIBLE);
            String touristModel = SpUtil.getTouristModel(this);
            TypeToken<List<TouristDataBean>> typeToken = new TypeToken<List<TouristDataBean>>() {            };
            // Tourist: the stored list is used directly after app-home entries are removed from it
            // in place.
            List<TouristDataBean> list = new Gson().fromJson(touristModel, typeToken.getType());

            for (int i = 0; i < list.size(); i++) {
                if ("app-home".equals(list.get(i).getPermissionsCode())) {
                    list.remove(i);
                }
            }
            TouristPermissionAdapter adapter = new TouristPermissionAdapter(R.layout.rv_pop_item_layout_new, list);
            rvView.setAdapter(adapter);
        }

        // Login closes the popup before opening LoginActivity; logout waits for the exit call in
        // isLogout, which closes it.
        view.findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                startActivity(intent);
            }
        });
        view.findViewById(R.id.btn_logout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //提示是否退出登录
                isLogout();
            }
        });
        popupWindow.showAsDropDown(main_top_cl, 0, 0);
    }

    /*
    切换预览aqi值数据的类型按钮点击事件：AQI、PM2.5、PM10、SO2、NO2、CO、O3
     */
    @OnClick({R.id.main_aqi_buttons_aqi_cb, R.id.ll_pm25, R.id.ll_pm10, R.id.ll_so2, R.id.ll_no2, R.id.ll_co, R.id.ll_o3})
    void chooseAqiType(View v) {
        // Selects the tapped switch by id and clears the others. This must come before
        // setAqiChart, because getLineData and getBarData choose colours from the isSelected
        // state.
        for (int i = 0; i < views.length; i++) {
            View child = views[i];
            if (v.getId() == child.getId()) {
                child.setSelected(true);
            } else {
                child.setSelected(false);
            }
        }
        setAqiChart(false, v.getId());
    }

    /**
     * Picks the data list and legend breakpoints for the tapped id; isFirst forces PM2.5. An
     * unknown id leaves an empty list and an empty legend. The chart is cleared before the new
     * data is set so old datasets do not remain.
     */
    private void setAqiChart(boolean isFirst, Integer typeId) {
        List<Float> dataList = new ArrayList<>();
        String[] colorValue = new String[0];
        if (isFirst) {
            dataList = aqiPm25DataList;
            colorValue = pm25ColorValue;
        } else {
            if (R.id.ll_pm25 == typeId) {
                dataList = aqiPm25DataList;
                colorValue = pm25ColorValue;
            } else if (R.id.ll_pm10 == typeId) {
                dataList = aqiPm10DataList;
                colorValue = pm10ColorValue;
            } else if (R.id.ll_so2 == typeId) {
                dataList = aqiSo2DataList;
                colorValue = so2ColorValue;
            } else if (R.id.ll_no2 == typeId) {
                dataList = aqiNo2DataList;
                colorValue = no2ColorValue;
            } else if (R.id.ll_co == typeId) {
                dataList = aqiCoDataList;
                colorValue = coColorValue;
            } else if (R.id.ll_o3 == typeId) {
                dataList = aqiO3DataList;
                colorValue = o3ColorValue;
            } else if (R.id.main_aqi_buttons_aqi_cb == typeId) {
                dataList = aqiValueList;
                colorValue = aqiColorValue;
            }
        }
        combine_chart.clear();
        showDataOnChart(aqiTimeList, dataList);
        showAqiColorCard(this, colorValue);
    }

    //endregion

    //region  ---------------------------        生命周期            -----------------------------------------------
    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        // Forwards resume to the MapView and restarts an existing player, even if the weather
        // banner was showing when the screen was paused.
        super.onResume();
        mapView.onResume();
        Log.d("MainActivity", "onResume: ");
        if (playerAssistor !=null) {
            playerAssistor.play();
            Log.d("MainActivity", "onPause: 恢复播放");
        }
    }

    @Override
    protected void onPause() {
        // Pauses only a running player, so onResume can continue it.
        mapView.onPause();
        Log.d("MainActivity", "onPause: ");
        if (playerAssistor !=null) {
            if (playerAssistor.isPlaying()) {
                playerAssistor.pause();
                Log.d("MainActivity", "onPause: 暂停播放");
            }
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Tears down the map and the location client; the EventBus unregister matches the register
        // in init.
        mapView.onDestroy();
        if (locationClient != null) {
            locationClient.onDestroy();
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    //endregion

    @OnClick(com.selnetia.cddy.R.id.main_banner_btn_to_weather)
    void switch2MapBanner() {
        // Shows the map banner and map card, starts frame playback if a player exists, and pauses
        // the background and mascot animations; switch2WeatherBanner is its mirror.
        main_banner_weather_ff.setVisibility(View.GONE);
        main_banner_map_cl.setVisibility(View.VISIBLE);
        main_weather_simple_card_cl.setVisibility(View.GONE);
        main_weather_map_card_cl.setVisibility(View.VISIBLE);

        if (playerAssistor != null)
            playerAssistor.play();
        if (apngDrawable != null) {
            apngDrawable.pause();
        }
        if (mascotApngDrawable != null) {
            mascotApngDrawable.pause();
        }
    }

    /**
     * Stops the player rather than pausing it; onResume or switch2MapBanner starts it again.
     */
    @OnClick(com.selnetia.cddy.R.id.main_banner_btn_to_map)
    void switch2WeatherBanner() {
        main_banner_weather_ff.setVisibility(View.VISIBLE);
        main_banner_map_cl.setVisibility(View.GONE);
        main_weather_simple_card_cl.setVisibility(View.VISIBLE);
        main_weather_map_card_cl.setVisibility(View.GONE);

        if (playerAssistor != null)
            playerAssistor.stop();
        if (apngDrawable != null)
            apngDrawable.start();
        if (mascotApngDrawable != null)
            mascotApngDrawable.start();
    }

    //地图缩放到成都市边界范围
    private void showMyLocation() {

        // Fits the camera to the whole city boundary with 60 dp padding. The boundary is
        // multipolygon data nested four levels deep (polygon, ring, point, coordinate) with each
        // point as [lng, lat], so the pair is swapped into LatLng. With no features the camera
        // does not move.
        PolygonBean bean = MyApplication.getChengDuBoundry();
        if (bean != null) {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            List<PolygonFeaturesBean> features = bean.getFeatures();
            if (features != null && features.size() > 0) {
                for (int p = 0; p < features.size(); p++) {
                    PolygonFeaturesBean polygonFeaturesBean = features.get(p);
                    polygonFeaturesBean.getProperties();
                    List<List<List<List<Double>>>> coordinates = polygonFeaturesBean.getGeometry().getCoordinates();

                    for (int i = 0; i < coordinates.size(); i++) {
                        List<List<List<Double>>> list = coordinates.get(i);
                        for (int j = 0; j < list.size(); j++) {
                            List<List<Double>> list1 = list.get(j);

                            for (int k = 0; k < list1.size(); k++) {
                                List<Double> list2 = list1.get(k);
                                Double lng = list2.get(0);
                                Double lat = list2.get(1);
                                builder.include(new LatLng(lat, lng));
                            }
                        }
                    }


                }
                CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(builder.build(), DisplayUtil.dip2px(this,60));
                aMap.animateCamera(cameraUpdate);
            }
        }
    }

    /**
     * Parses "lng,lat;lng,lat" with each pair swapped: "103.9,30.6;104.0,30.7" gives (30.6, 103.9)
     * and (30.7, 104.0). A segment without a comma throws an index error, and a non-numeric part
     * makes Double.parseDouble throw.
     */
    public static List<LatLng> getPolylineFromString(String polyline) {
        List<LatLng> latLngList = new ArrayList<>();
        String[] points = polyline.split(";");
        for (int i = 0; i < points.length; i++) {
            String[] latlng = points[i].split(",");
            double lat = Double.parseDouble(latlng[1]);
            double lng = Double.parseDouble(latlng[0]);
            LatLng latLng = new LatLng(lat, lng);
            latLngList.add(latLng);
        }
        return latLngList;
    }

    /**
     * Destroys the station cluster, wind cluster and radar or satellite overlays. The fields keep
     * their references, and the player is not touched.
     */
    public void clearMapData() {
        if (overlay != null) {
            overlay.onDestroy();
        }
        if (windOverlay != null) {
            windOverlay.onDestroy();
        }
        if (groundOverlay != null) {
            groundOverlay.destroy();
        }
    }

    /**
     * The first matching substring wins, in the order pre, tem, wind, rh, prs, vis; a key that
     * matches none gets no unit. pre1h gives mm and visMin gives km.
     */
    public String getUnit(String longName) {
        if (longName.contains("pre")) {
            return "mm";
        } else if (longName.contains("tem")) {
            return "℃";
        } else if (longName.contains("wind")) {
            return "m/s";
        } else if (longName.contains("rh")) {
            return "%";
        } else if (longName.contains("prs")) {
            return "hPa";
        } else if (longName.contains("vis")) {
            return "km";
        } else {
            return "";
        }
    }


    /**
     * One-time chart styling: no description, legend, borders or right axis, with dragging on and
     * scaling and pinch off, so the user scrolls through hours at the fixed window showDataOnChart
     * sets.
     */
    private void initChart() {
        combine_chart.getDescription().setEnabled(false);//不显示描述
        combine_chart.setBackgroundColor(Color.WHITE);
        combine_chart.setDrawGridBackground(false);
        combine_chart.setDrawBarShadow(false);
        combine_chart.setHighlightFullBarEnabled(false);//设置加亮掉的条柱的阴影值
        combine_chart.setDrawBorders(false);

        combine_chart.setPinchZoom(false); //设置图表是否支持捏夹缩放手势
        combine_chart.setDragEnabled(true);
        combine_chart.setScaleEnabled(false);

        combine_chart.getLegend().setEnabled(false);
        combine_chart.getAxisRight().setEnabled(false);//右侧y轴
        combine_chart.getAxisRight().setDrawGridLines(false); //右侧y轴 不显示网格格式线
        combine_chart.getAxisRight().setLabelCount(6, true); //右侧y轴网格标签数
        combine_chart.getAxisLeft().setEnabled(true); //左侧y轴
        combine_chart.getAxisLeft().setLabelCount(6, true); //左侧y轴网格标签数
        combine_chart.getAxisLeft().setDrawAxisLine(false);//左侧线轴 不显示
        combine_chart.getAxisLeft().setDrawGridLines(true);//左侧y轴网格格式线
        // Dashed left-axis grid: 5 on, 5 off, with phase 1.
        float[] lineLargeArray = new float[]{0, 0, 0, 0};
        lineLargeArray[0] = 5.0F;
        lineLargeArray[1] = 5.0F;
        lineLargeArray[2] = 5.0F;
        lineLargeArray[3] = 5.0F;
        DashPathEffect pathEffect = new DashPathEffect(lineLargeArray, 1.0F);
        combine_chart.getAxisLeft().setGridDashedLine(pathEffect); //间隔长度是5，间隔之前的距离也是5
        combine_chart.getAxisLeft().setGridColor(this.getResources().getColor(com.selnetia.cddy.R.color.line_gary));

        XAxis xAxis = combine_chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);//x轴显示在底端(默认显示在顶端)
        // Granularity 1 keeps labels on whole x values, which are the list indices the entries
        // use.
        xAxis.setGranularity(1f); //设置X轴坐标之间的最小间隔
        xAxis.setDrawGridLines(false); //设置X轴坐标中的网络横向线是否绘制，false为不绘制
    }

    /**
     * Installs the x labels, then draws the same values as a line and as bars, and finally limits
     * the visible window to 12 to 13 entries, so longer series such as 24 hours are reached by
     * dragging.
     */
    private void showDataOnChart(List<String> dateList, List<Float> dataList) {
        setAxisXBottom(dateList);
        CombinedData combineData = new CombinedData();

        LineData lineData = getLineData(dataList);
        combineData.setData(lineData);
        BarData barData = getBarData(dataList);
        combineData.setData(barData);

        combine_chart.setData(combineData);
        combine_chart.invalidate();//重绘图表

        this.combine_chart.setVisibleXRangeMaximum(13);
        this.combine_chart.setVisibleXRangeMinimum(12);
    }

    /**
     * X轴，底端
     *
     * @param dateList
     */
    private void setAxisXBottom(List<String> dateList) {
        // The label for x is dateList[(int) x]. Labels longer than 4 characters are cut to their
        // first 3 and shorter ones pass as they are; " 14" is 3 characters and stays whole. An
        // index outside the list is caught and gives an empty label.
        XAxis xAxis = combine_chart.getXAxis();

        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                String date = "";
                try {
                    date = dateList.get((int) value);
                    if (date.length() > 4) {
                        date = date.substring(0, 3) + "";
                        return date;
                    } else {
                        return date;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return "";
                }
            }
        });

        // Exactly three labels are forced to show. Otherwise size − 1 labels are requested without
        // forcing, so the chart may drop some.
        if (dateList.size() == 3) {
            //设置为false，当Label显示不全时，不强制绘制，避免Label均匀分布。设置为true，将强制绘制指定数量的label，但是可能就不是均匀分布了。
            xAxis.setLabelCount(dateList.size(), true);
        } else {
            xAxis.setLabelCount(dateList.size() - 1, false);
        }
    }

    /**
     * 调动图表折线
     *
     * @param dataList 数据集合
     */

    public LineData getLineData(List<Float> dataList) {
        // One line whose segment colours follow each point's band for the selected pollutant,
        // tested in branch order. If no switch is selected no colours are added. The line uses the
        // right axis while the bars use the left.
        int colorBlue = ContextCompat.getColor(this, com.selnetia.cddy.R.color.chart_blue);

        LineData lineData = new LineData();
        List<Entry> entries = new ArrayList<>();
        List<Integer> color = new ArrayList<>();

        for (int j = 0; j < dataList.size(); j++) {
            entries.add(new Entry(j, dataList.get(j)));
            if (ll_pm25.isSelected()) {
                int index = getPm25Color(dataList.get(j));
                color.add(getResources().getColor(index));
            } else if (ll_pm10.isSelected()) {
                int index = getPm10Color(dataList.get(j));
                color.add(getResources().getColor(index));
            } else if (ll_so2.isSelected()) {
                int index = getSo2Color(dataList.get(j));
                color.add(getResources().getColor(index));
            } else if (ll_no2.isSelected()) {
                int index = getNo2Color(dataList.get(j));
                color.add(getResources().getColor(index));
            } else if (ll_co.isSelected()) {
                int index = getCoColor(dataList.get(j));
                color.add(getResources().getColor(index));
            } else if (ll_o3.isSelected()) {
                int index = getPm25Color(dataList.get(j));
                color.add(getResources().getColor(index));
            } else if (main_aqi_buttons_aqi_cb.isSelected()) {
                int index = getAqiColor(dataList.get(j));
                color.add(getResources().getColor(index));
            }
        }

        LineDataSet lineDataSet1 = new LineDataSet(entries, "平均温度");
        //依赖右侧的坐标轴
        lineDataSet1.setAxisDependency(YAxis.AxisDependency.RIGHT);
        //设置折线的颜色
        lineDataSet1.setColors(color);
        //设置圆点
        lineDataSet1.setCircleColor(colorBlue);
        //原点的半径
        lineDataSet1.setCircleRadius(3f);
        //折线的宽度
        lineDataSet1.setLineWidth(2f);
        //数值文本大小
        lineDataSet1.setValueTextSize(12f);
        //线上数值颜色
        lineDataSet1.setValueTextColor(colorBlue);
        lineData.addDataSet(lineDataSet1);

        lineData.setDrawValues(false);
        return lineData;
    }


    /**
     * 调动图表柱状图
     */

    public BarData getBarData(List<Float> dataList) {
        // Bars take the same per-value band colours as the line, with a bar width of 0.2 of one x
        // unit.
        BarData barData = new BarData();
        List<BarEntry> entries = new ArrayList<>();
        BarDataSet set1;
        barData.setBarWidth(0.2f); // 柱子的宽度
        set1 = new BarDataSet(entries, "蒸发量");
        set1.setAxisDependency(YAxis.AxisDependency.LEFT);
        //数值显示的大小
        set1.setValueTextSize(10f);
        List<Integer> color = new ArrayList<>();
        for (int j = 0; j < dataList.size(); j++) {
            entries.add(new BarEntry(j, dataList.get(j)));
            if (ll_pm25.isSelected()) {
                int index = getPm25Color(dataList.get(j));
                color.add(getResources().getColor(index));
            } else if (ll_pm10.isSelected()) {
                int index = getPm10Color(dataList.get(j));
                color.add(getResources().getColor(index));
            } else if (ll_so2.isSelected()) {
                int index = getSo2Color(dataList.get(j));
                color.add(getResources().getColor(index));
            } else if (ll_no2.isSelected()) {
                int index = getNo2Color(dataList.get(j));
                color.add(getResources().getColor(index));
            } else if (ll_co.isSelected()) {
                int index = getCoColor(dataList.get(j));
                color.add(getResources().getColor(index));
            } else if (ll_o3.isSelected()) {
                int index = getPm25Color(dataList.get(j));
                color.add(getResources().getColor(index));
            } else if (main_aqi_buttons_aqi_cb.isSelected()) {
                int index = getAqiColor(dataList.get(j));
                color.add(getResources().getColor(index));
            }
        }
        set1.setColors(color);
        barData.addDataSet(set1);
        barData.setDrawValues(false);
        //x轴两端各留出半格
        combine_chart.getXAxis().setAxisMinimum(-0.5f);
        combine_chart.getXAxis().setAxisMaximum((float) (entries.size() - 0.5));
        return barData;
    }


    //展示颜色图例
    public void showAqiColorCard(Context context, String[] loc) {

        // Rebuilds the breakpoint row under the chart with one equally weighted label per value,
        // so six breakpoints spread evenly.
        ll_aqi_color_value.removeAllViews();
        for (int i = 0; i < loc.length; i++) {
            String v = loc[i];
            TextView textView = new TextView(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1
            );
            textView.setText(v);
            textView.setTextSize(10);
            textView.setTextColor(getResources().getColor(com.selnetia.cddy.R.color.default_text_color));
            textView.setLayoutParams(params);
            ll_aqi_color_value.addView(textView);
        }
    }


    //展示颜色图例
    @SuppressLint("WrongConstant")
    public View showMapColorCard(Context context, String[] color, String[] loc) {

        // Builds a legend with one swatch per colour and, while labels remain, one label beside
        // each. Swatch height shrinks as the colour count grows so long scales still fit.
        View v = View.inflate(context, com.selnetia.cddy.R.layout.map_color_card, null);
        LinearLayout ll_color = v.findViewById(com.selnetia.cddy.R.id.ll_color);
        LinearLayout ll_text = v.findViewById(com.selnetia.cddy.R.id.ll_text);

        ViewGroup.LayoutParams params;
        // Heights in dp: fewer than 10 colours 16, fewer than 15 14, fewer than 20 12, otherwise
        // 10. rhColors (10) get 14, temColors (19) 12 and prsColors (28) 10.
        if (color.length < 10) {
            params = new ViewGroup.LayoutParams(
                    DisplayUtil.dip2px(this, 10),
                    DisplayUtil.dip2px(this, 16));
        } else if (color.length < 15) {
            params = new ViewGroup.LayoutParams(
                    DisplayUtil.dip2px(this, 10),
                    DisplayUtil.dip2px(this, 14));
        } else if (color.length < 20) {
            params = new ViewGroup.LayoutParams(
                    DisplayUtil.dip2px(this, 10),
                    DisplayUtil.dip2px(this, 12));
        } else {
            params = new ViewGroup.LayoutParams(
                    DisplayUtil.dip2px(this, 10),
                    DisplayUtil.dip2px(this, 10));
        }
        for (int i = 0; i < color.length; i++) {
            String s = color[i];
            View view = new View(context);

            view.setBackgroundColor(Color.parseColor(s));
            // One params object is reused and copied into each view, so the 20 dp label width does
            // not leak into the 10 dp swatches.
            params.width = DisplayUtil.dip2px(this, 10);
            view.setLayoutParams(new ViewGroup.LayoutParams(params));
            ll_color.addView(view);

            // Most label arrays are one shorter than their colours (rh has 9 against 10), so the
            // last swatch is unlabeled; vis has 9 of each.
            if (i < loc.length) {
                String l = loc[i];
                TextView textView = new TextView(context);
                textView.setText(l);
                params.width = DisplayUtil.dip2px(this, 20);
                textView.setLayoutParams(new ViewGroup.LayoutParams(params));
                textView.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                textView.setGravity(Gravity.BOTTOM);
                textView.setTextSize(DisplayUtil.sp2px(this, 3));
                ll_text.addView(textView);
            }
        }

        // Rounded white outline around the swatch container.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setGradientType(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(50);
        drawable.setStroke(5, Color.WHITE);
        ll_color.setBackground(drawable);


        return v;
    }

    /**
     * 成都市-行政区界线
     */
    public void showBoundry() {
        // Draws every line of each feature as a thin grey polyline above the other layers (zIndex
        // 100). Coordinates are [lng, lat] pairs, swapped into LatLng.
        List<FeaturesBean> features = MyApplication.getBoundry().getFeatures();
        if (features != null && features.size() > 0) {
            for (int j = 0; j < features.size(); j++) {
                FeaturesBean featuresBean = features.get(j);
                featuresBean.getProperties().getFillColor();
                List<List<List<Double>>> coordinates = featuresBean.getGeometry().getCoordinates();

                for (int i = 0; i < coordinates.size(); i++) {
                    List<LatLng> latLngs = new ArrayList<>();
                    List<List<Double>> coordinate = coordinates.get(i);
                    for (int k = 0; k < coordinate.size(); k++) {
                        List<Double> latlng = coordinate.get(k);
                        Double lng = latlng.get(0);
                        Double lat = latlng.get(1);
                        LatLng latLng_temp = new LatLng(lat, lng);
                        latLngs.add(latLng_temp);
                    }

                    PolylineOptions polyline = new PolylineOptions();
                    polyline.addAll(latLngs);
                    polyline.color(Color.parseColor("#999999")).width(1);
                    polyline.zIndex(100);
                    aMap.addPolyline(polyline);
                }
            }
        }
    }


    /**
     * 成都市-行政区界线-new
     */
    public void showBoundryNew() {
        // Draws each district ring and keeps a polygon per ring for hit testing. Both lists are
        // reset here and filled in step, so index i in the polygon list and in the name list
        // describe the same ring, which createChengDuCityClickMapLocationName relies on.
        mChengDuAreaPolygonList = new ArrayList<>();
        mChengDuAreaPolygonNameList = new ArrayList<>();

        List<FeaturesDTO> features = MyApplication.getBoundryNew().getFeatures();
        if (features != null && features.size() > 0) {
            for (int j = 0; j < features.size(); j++) {
                FeaturesDTO featuresBean = features.get(j);
                PropertiesDTO properties = featuresBean.getProperties();

                List<List<List<Double>>> coordinates = featuresBean.getGeometry().getCoordinates();

                for (int i = 0; i < coordinates.size(); i++) {
                    List<LatLng> latLngs = new ArrayList<>();
                    List<List<Double>> coordinate = coordinates.get(i);
                    for (int k = 0; k < coordinate.size(); k++) {
                        List<Double> latlng = coordinate.get(k);
                        Double lng = latlng.get(0);
                        Double lat = latlng.get(1);
                        LatLng latLng_temp = new LatLng(lat, lng);
                        latLngs.add(latLng_temp);
                    }

                    PolylineOptions polyline = new PolylineOptions();
                    polyline.addAll(latLngs);
                    polyline.color(Color.parseColor("#AAAAAA")).width(3);
                    polyline.zIndex(100);
                    aMap.addPolyline(polyline);


                    //坐标点填充色
                    PolygonOptions polygonOption = new PolygonOptions();
                    polygonOption.addAll(latLngs);
                    polygonOption.strokeColor(Color.parseColor("#AAAAAA"));
                    polygonOption.fillColor(com.selnetia.cddy.R.color.transparency);
                    polygonOption.strokeWidth(3);
                    polygonOption.zIndex(100);

                    Polygon addPolygon = aMap.addPolygon(polygonOption);
                    mChengDuAreaPolygonList.add(addPolygon);
                    addPolygon.remove();//屏蔽边界

                    // One name per ring, so a district drawn as several rings appears several
                    // times.
                    mChengDuAreaPolygonNameList.add(properties.getName());

                }
            }
        }
    }

    /**
     * Keeps the play button icon in step with the player: ic_play while playing, ic_stop when
     * paused or stopped. The other callbacks are left empty.
     */
    private class MyImageViewPlayerListener implements PlayerAssistor.PlayerListener {

        @Override
        public void onFirst() {

        }

        @Override
        public void onLoadSuceess() {

        }

        @Override
        public void onPlay() {
            ivPlay.setImageResource(R.mipmap.ic_play);
        }

        @Override
        public void onPause() {

            ivPlay.setImageResource(R.mipmap.ic_stop);
        }

        @Override
        public void onSlide(int arg0) {

        }

        @Override
        public void onStop() {
            ivPlay.setImageResource(R.mipmap.ic_stop);

        }

        @Override
        public void onPrev() {

        }

        @Override
        public void onNext() {

        }

        @Override
        public void onLast() {

        }

        @Override
        public void onFrame(int arg0) {

        }
    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_main;
    }

    /**
     * 根据配置显示行政区划
     */
    public void showCityBoundry() {
        // Draws the outer city boundary in blue at width 5 and fits the camera to it with 60 dp
        // padding. All rings of one polygon are joined into a single polyline.
        PolygonBean chengDuBoundry = MyApplication.getChengDuBoundry();
        if (chengDuBoundry != null) {
            LatLngBounds.Builder b = LatLngBounds.builder();
            List<PolygonFeaturesBean> features = chengDuBoundry.getFeatures();
            if (features != null && features.size() > 0) {
                for (int i = 0; i < features.size(); i++) {
                    PolygonFeaturesBean polygonFeaturesBean = features.get(i);
                    polygonFeaturesBean.getProperties().getFillColor();
                    List<List<List<List<Double>>>> coordinates = polygonFeaturesBean.getGeometry().getCoordinates();
                    for (int j = 0; j < coordinates.size(); j++) {
                        List<LatLng> latLngList = new ArrayList<>();
                        List<List<List<Double>>> list = coordinates.get(j);
                        for (int k = 0; k < list.size(); k++) {
                            List<List<Double>> lists = list.get(k);
                            for (List<Double> doubleList : lists) {
                                Double aDouble = doubleList.get(0);
                                Double aDouble1 = doubleList.get(1);
                                LatLng latLng = new LatLng(aDouble1, aDouble);
                                latLngList.add(latLng);
                                b.include(latLng);
                            }
                        }
                        PolylineOptions polylineOptions = new PolylineOptions();
                        polylineOptions.addAll(latLngList);
                        polylineOptions.color(Color.parseColor("#74A8EB")).width(5);
                        polylineOptions.zIndex(100);
                        aMap.addPolyline(polylineOptions);
                    }
                }
                CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(b.build(), DisplayUtil.dip2px(this, 60));
                aMap.animateCamera(cu);
            }
        }
    }


    /**
     * 根据配置显示行政区划
     */
    public void showCityBoundryNew() {
        // Same drawing and camera fit as showCityBoundry, but for line features: one polyline per
        // coordinate list.
        PolylineBeanNew chengDuBoundry = MyApplication.getChengDuBoundryNew();
        if (chengDuBoundry != null) {
            LatLngBounds.Builder b = LatLngBounds.builder();
            List<FeaturesDTO> features = chengDuBoundry.getFeatures();
            if (features != null && features.size() > 0) {
                for (int i = 0; i < features.size(); i++) {
                    FeaturesDTO polygonFeaturesBean = features.get(i);
                    List<List<List<Double>>> coordinates = polygonFeaturesBean.getGeometry().getCoordinates();
                    for (int j = 0; j < coordinates.size(); j++) {
                        List<LatLng> latLngList = new ArrayList<>();
                        List<List<Double>> list = coordinates.get(j);
                        for (int k = 0; k < list.size(); k++) {
                            List<Double> doubles = list.get(k);
                            Double aDouble = doubles.get(0);
                            Double aDouble1 = doubles.get(1);
                            LatLng latLng = new LatLng(aDouble1, aDouble);
                            latLngList.add(latLng);
                            b.include(latLng);
                        }
                        PolylineOptions polylineOptions = new PolylineOptions();
                        polylineOptions.addAll(latLngList);
                        polylineOptions.color(Color.parseColor("#74A8EB")).width(5);
                        polylineOptions.zIndex(100);
                        aMap.addPolyline(polylineOptions);
                    }
                }
                CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(b.build(), DisplayUtil.dip2px(this, 60));
                aMap.animateCamera(cu);
            }
        }
    }

    /**
     * Required by OnGeocodeSearchListener; forward geocoding results are ignored.
     */
    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Any RESULT_OK reply is taken as a city pick, so data must carry a cityManage extra. The
        // five location fields are overwritten, an empty city becomes "", and all home data
        // reloads. The map marker stays where it was.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            CityManage serializableExtra = (CityManage) data.getSerializableExtra("cityManage");
            Log.d("MainActivity", "onActivityResult: " + serializableExtra.toString());
            locationLatitude = serializableExtra.getLat();
            locationLongitude = serializableExtra.getLon();
            locationCity = serializableExtra.getCityName();
            locationDistrict = serializableExtra.getCountyName();
            locationAddress = serializableExtra.getAddress();
            if (TextUtils.isEmpty(locationCity)) {
                locationCity = "";
            }
            initWebData(locationLatitude + "", locationLongitude + "");
        }
    }

    /**
     * 是否游客登录
     */
    public void isTourist() {
        // Applies the login-dependent header and map state, at startup and on each LoginEvent. A
        // logged-in user sees the slogan if the department contains either fixed name, otherwise
        // the department text, and the first professional user type decides the 高新 boundary mode.
        // Tourists see the slogan and the city boundaries.
        boolean login = SpUtil.getIsLogin(mContext);
        boolean isGaoXin = false;
        if (login) {//登陆后替换为部门名称
            String model = SpUtil.getModel(mContext);
            // The stored model is expected to have a dept field; only the first entry of
            // professionalUserTypes is checked.
            JSONObject jsonObject = JSONObject.parseObject(model);
            String dept = jsonObject.getString("dept");//部门
            if (dept.contains("成都市气象局") || dept.contains("成都气象局")) {
                ivTopSlogn.setVisibility(View.VISIBLE);
                tvDept.setVisibility(View.GONE);
            } else {
                ivTopSlogn.setVisibility(View.GONE);
                tvDept.setVisibility(View.VISIBLE);
                tvDept.setText(dept);
            }
            JSONArray professionalUserTypes = jsonObject.getJSONArray("professionalUserTypes");//用户角色
            if (professionalUserTypes != null && professionalUserTypes.size() > 0) {
                JSONObject jsonObject1 = professionalUserTypes.getJSONObject(0);
                String typeName = jsonObject1.getString("typeName");
                if (typeName.contains("高新")) {
                    isGaoXin = true;
                } else {
                    isGaoXin = false;
                }
            }

        } else {
            ivTopSlogn.setVisibility(View.VISIBLE);
            tvDept.setVisibility(View.GONE);

        }
        settingMapIcon();
        settingMapBorder(isGaoXin);
    }

    private void settingMapBorder(boolean isGaoXin) {
        if (aMap != null) {
            // Clearing first removes every overlay already on the map, so repeated logins or
            // logouts do not stack boundary lines. The location marker is put back afterwards.
            LatLng markerPosition = oldMarker != null ? oldMarker.getPosition() : null;
            aMap.clear();
            if (markerPosition != null) {
                addCustomMarkerToMap(markerPosition.latitude, markerPosition.longitude);
                oldMarker.setVisible(cbLocation.isChecked());
            }
        }
        // 高新 mode draws the boundary from the stored geometries and moves the camera to zoom 8 on
        // the default point. Otherwise district rings and the city outline are drawn and the
        // camera fits the city.
        if (isGaoXin) {//高新
            LatLngBounds.Builder b = LatLngBounds.builder();
            JSONObject gaoXinQuBoundry = MyApplication.getGaoXinQuBoundry();
            JSONArray geometries = gaoXinQuBoundry.getJSONArray("geometries");
            for (int i = 0; i < geometries.size(); i++) {
                JSONObject jsonObject = geometries.getJSONObject(i);
                JSONArray coordinates = jsonObject.getJSONArray("coordinates");
                List<LatLng> latLngList = new ArrayList<>();
                for (int j = 0; j < coordinates.size(); j++) {
                    JSONArray jsonArray = coordinates.getJSONArray(j);
                    for (int k = 0; k < jsonArray.size(); k++) {
                        JSONArray jsonArray1 = jsonArray.getJSONArray(k);
                        Double aDouble = jsonArray1.getDouble(0);
                        Double aDouble1 = jsonArray1.getDouble(1);
                        LatLng latLng = new LatLng(aDouble1, aDouble);
                        latLngList.add(latLng);
                    }
                }
                PolylineOptions polylineOptions = new PolylineOptions();
                polylineOptions.addAll(latLngList);
                polylineOptions.color(Color.parseColor("#74A8EB")).width(5);
                polylineOptions.zIndex(100);
                aMap.addPolyline(polylineOptions);

            }
            // Local copies of the default point, not the fields, so this camera move ignores any
            // fix or pick.
            Double locationLongitude =  103.858274;
            Double locationLatitude =  30.716965;
            CameraUpdate mLocationUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(locationLatitude, locationLongitude),
                    8, 0, 0));
            aMap.animateCamera(mLocationUpdate);
        } else {
            showBoundryNew();
            showCityBoundryNew();
        }
    }

    /**
     * Finds the app-home entry in the logged-in permissions or the tourist list and sets the three
     * map tools from its child codes. Without an app-home entry their visibility stays as it was.
     */
    private void settingMapIcon() {
        if (SpUtil.isLogin(this)) {
            String model = SpUtil.getModel(this);
            Gson gson = new Gson();
            UserPermissionEntity userPermissionEntity = gson.fromJson(model, UserPermissionEntity.class);
            List<PermissionsBean> permissions = userPermissionEntity.getPermissions();
            List<MenuChildsBean> menuChildsList = new ArrayList<>();
            List<PermissionsBean> permissionsBeanList = new ArrayList<>();
            for (int i = 0; i < permissions.size(); i++) {
                PermissionsBean permissionsBean = permissions.get(i);
                String permissionsCode = permissionsBean.getPermissionsCode();
                if ("app-home".equals(permissionsCode)) {
                    List<MenuChildsBean> menuChilds = permissionsBean.getMenuChilds();
                    List<String> childPermissionsCode = new ArrayList<>();
                    for (int j = 0; j < menuChilds.size(); j++) {
                        MenuChildsBean menuChildsBean = menuChilds.get(j);
                        childPermissionsCode.add(menuChildsBean.getPermissionsCode());
                    }
                    settingMapIconVisibility(childPermissionsCode);
                }
            }
        } else {
            String touristModel = SpUtil.getTouristModel(this);
            Gson gson = new Gson();
            List<TouristDataBean> touristDataBeanList = gson.fromJson(touristModel, new TypeToken<List<TouristDataBean>>() {
            }.getType());
            for (int i = 0; i < touristDataBeanList.size(); i++) {
                TouristDataBean touristDataBean = touristDataBeanList.get(i);
                String permissionsCode = touristDataBean.getPermissionsCode();
                if ("app-home".equals(permissionsCode)) {
                    List<MenuChildsBean> menuChilds = touristDataBean.getMenuChilds();
                    List<String> childPermissionsCode = new ArrayList<>();
                    for (int j = 0; j < menuChilds.size(); j++) {
                        MenuChildsBean menuChildsBean = menuChilds.get(j);
                        childPermissionsCode.add(menuChildsBean.getPermissionsCode());
                    }
                    settingMapIconVisibility(childPermissionsCode);
                }
            }
        }
    }

    /**
     * Each tool and its divider follow one child code: app-hometimeseries for the index chart,
     * app-hometable for the table chart, app-homepatch for the colour-map box.
     */
    private void settingMapIconVisibility(List<String> childPermissionsCode) {
        if (childPermissionsCode.contains("app-hometimeseries")) {
            tvIndexMap.setVisibility(View.VISIBLE);
            tv_index_map_line.setVisibility(View.VISIBLE);
        } else {
            tvIndexMap.setVisibility(View.GONE);
            tv_index_map_line.setVisibility(View.GONE);
        }
        if (childPermissionsCode.contains("app-hometable")) {
            tvChartMap.setVisibility(View.VISIBLE);
            tv_chart_map_line.setVisibility(View.VISIBLE);
        } else {
            tvChartMap.setVisibility(View.GONE);
            tv_chart_map_line.setVisibility(View.GONE);
        }
        if (childPermissionsCode.contains("app-homepatch")) {
            cbColorMap.setVisibility(View.VISIBLE);
            cb_color_map_line.setVisibility(View.VISIBLE);
        } else {
            cbColorMap.setVisibility(View.GONE);
            cb_color_map_line.setVisibility(View.GONE);
        }

    }

    /**
     * 安全退出
     */
    public void isLogout() {
        // Calls the exit endpoint. On any non-null reply it shows the data text, clears stored
        // user info and the cookie, and posts LoginEvent, which this activity also receives, so it
        // switches back to tourist state. It then closes the menu and opens LoginActivity. An
        // error leaves the user logged in.
        mWebApi.token(WebConstants.url("http://203.0.113.1:65001/app/exit"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JSONObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(JSONObject jsonObject) {
                        if (jsonObject != null) {
                            String jsonObject_code = jsonObject.getString("code");
                            String data = jsonObject.getString("data");
                            showToast(data + "");
                            SpUtil.clearUserInfo(MainActivity.this);//清除登录信息
                            cookie = "";
                            SpUtil.saveCookie(MainActivity.this, "");
                            EventBus.getDefault().post(new LoginEvent());
                            popupWindow.dismiss();
                            Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                            startActivity(intent);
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

    @OnClick(R.id.main_top_menu)
    void openMenu() {
        // Same menu as the title and more buttons.
        showAppMenus();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void login(LoginEvent loginEvent) {
        // Runs on the main thread for every LoginEvent, including the one isLogout posts, and
        // reapplies the header, map tools and boundaries.
        isTourist();
    }

    /**
     * Half-open bands with upper bounds 50, 100, 150, 200 and 300: 49.9 gives air_quality_0, 50
     * gives air_quality_1, and 300 or more gives air_quality_5. NaN fails every test and lands in
     * the last band.
     */
    public int getAqiColor(float value) {
        if (value < 50) {
            return R.color.air_quality_0;
        } else if (value < 100) {
            return R.color.air_quality_1;
        } else if (value < 150) {
            return R.color.air_quality_2;
        } else if (value < 200) {
            return R.color.air_quality_3;
        } else if (value < 300) {
            return R.color.air_quality_4;
        } else {
            return R.color.air_quality_5;
        }

    }

    public int getAqiDrawable(float value) {
        // Same bands as getAqiColor, mapped to background drawables.
        if (value < 50) {
            return R.drawable.icon_green_bg;
        } else if (value < 100) {
            return R.drawable.icon_yellow_bg;
        } else if (value < 150) {
            return R.drawable.icon_pink_bg;
        } else if (value < 200) {
            return R.drawable.icon_red_bg;
        } else if (value < 300) {
            return R.drawable.icon_purple_bg;
        } else {
            return R.drawable.icon_darkred_bg;
        }

    }

    // PM2.5
    public int getPm25Color(float value) {
        // Bounds 35, 75, 115, 150 and 250, matching pm25ColorValue: 75 is the first value in
        // air_quality_2.
        if (value < 35) {
            return R.color.air_quality_0;
        } else if (value < 75) {
            return R.color.air_quality_1;
        } else if (value < 115) {
            return R.color.air_quality_2;
        } else if (value < 150) {
            return R.color.air_quality_3;
        } else if (value < 250) {
            return R.color.air_quality_4;
        } else {
            return R.color.air_quality_5;
        }

    }

    // PM10
    public int getPm10Color(float value) {
        // Bounds 50, 150, 250, 350 and 420, matching pm10ColorValue; 150 gives air_quality_2.
        if (value < 50) {
            return R.color.air_quality_0;
        } else if (value < 150) {
            return R.color.air_quality_1;
        } else if (value < 250) {
            return R.color.air_quality_2;
        } else if (value < 350) {
            return R.color.air_quality_3;
        } else if (value < 420) {
            return R.color.air_quality_4;
        } else {
            return R.color.air_quality_5;
        }

    }

    // SO2
    public int getSo2Color(float value) {
        // Bounds 50, 150, 475, 800 and 1600, matching so2ColorValue; 475 gives air_quality_3.
        if (value < 50) {
            return R.color.air_quality_0;
        } else if (value < 150) {
            return R.color.air_quality_1;
        } else if (value < 475) {
            return R.color.air_quality_2;
        } else if (value < 800) {
            return R.color.air_quality_3;
        } else if (value < 1600) {
            return R.color.air_quality_4;
        } else {
            return R.color.air_quality_5;
        }

    }

    // NO2
    public int getNo2Color(float value) {
        // Bounds 40, 80, 180, 280 and 565, matching no2ColorValue; 80 gives air_quality_2.
        if (value < 40) {
            return R.color.air_quality_0;
        } else if (value < 80) {
            return R.color.air_quality_1;
        } else if (value < 180) {
            return R.color.air_quality_2;
        } else if (value < 280) {
            return R.color.air_quality_3;
        } else if (value < 565) {
            return R.color.air_quality_4;
        } else {
            return R.color.air_quality_5;
        }

    }

    // CO
    public int getCoColor(float value) {
        // Bounds 2, 4, 14, 24 and 36: 3.9 gives air_quality_1 and 36 or more gives air_quality_5.
        if (value < 2) {
            return R.color.air_quality_0;
        } else if (value < 4) {
            return R.color.air_quality_1;
        } else if (value < 14) {
            return R.color.air_quality_2;
        } else if (value < 24) {
            return R.color.air_quality_3;
        } else if (value < 36) {
            return R.color.air_quality_4;
        } else {
            return R.color.air_quality_5;
        }

    }
}
