package com.selnetia.cddy.ui.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.GroundOverlay;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polygon;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.bumptech.glide.request.target.SimpleTarget;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.penfeizhou.animation.apng.APNGDrawable;
import com.selnetia.cddy.R;
import com.selnetia.cddy.amap.cluster.TextMarkerClusterOverlay;
import com.selnetia.cddy.amap.wind.WindClusterOverlay;
import com.selnetia.cddy.ui.BaseActivity;
import com.selnetia.cddy.util.ColorCardUtils;
import com.selnetia.cddy.util.playerutil.PlayerAssistor;
import com.selnetia.cddy.view.ImgNoticeView;
import com.selnetia.cddy.view.IndexHorizontalScrollView;
import com.selnetia.cddy.view.LoadingView;
import com.selnetia.cddy.view.MultiLineRadioGroup;
import com.selnetia.cddy.view.SunriseView;
import com.selnetia.cddy.view.Today24HourView;
import com.selnetia.cddy.view.WeatherView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import java.util.List;

public class MainActivity extends BaseActivity implements GeocodeSearch.OnGeocodeSearchListener {
    private static final String TAG = "MainActivity";
    @BindView(R.id.main_banner_sv)
    SunriseView sunriseView;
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
    @BindView(R.id.main_top_cl)
    ConstraintLayout main_top_cl;
    //顶部定位城区
    @BindView(R.id.main_top_location_tv)
    TextView main_top_location_tv;
    @BindView(R.id.main_banner_weather_weather_tv)
    TextView main_banner_weather_weather_tv;
    @BindView(R.id.main_banner_weather_temperature_tv)
    TextView main_banner_weather_temperature_tv;
    @BindView(R.id.main_banner_weather_wind_tv)
    TextView main_banner_weather_wind_tv;
    @BindView(R.id.main_banner_weather_update_time_value_tv)
    TextView main_banner_weather_update_time_value_tv;
    @BindView(R.id.main_banner_sunrise_tv)
    TextView main_banner_sunrise_tv;
    @BindView(R.id.main_banner_sunset_tv)
    TextView main_banner_sunset_tv;
    @BindView(R.id.main_hour_forecast_sunrise_tv)
    TextView main_hour_forecast_sunrise_tv;
    @BindView(R.id.main_hour_forecast_sunset_tv)
    TextView main_hour_forecast_sunset_tv;
    @BindView(R.id.main_aqi_time_tv)
    TextView main_aqi_time_tv;
    @BindView(R.id.main_aqi_buttons_aqi_cb)
    TextView main_aqi_buttons_aqi_cb;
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
    @BindView(R.id.main_aqi_icon_title_tv)
    TextView main_aqi_icon_title_tv;
    /**
     * Starts null, so any use has to create it or check for null first; locationOption below
     * follows the same rule.
     */
    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;//定位样式
    /**
     * Fallback position, kept until a location fix replaces it. Longitude is declared first here,
     * but AMap's LatLng takes latitude first, so swap the order when building one. The point
     * (30.716965, 103.858274) lies inside geoJsonBoundry.
     */
    private Double locationLongitude = 103.858274;//经度
    private Double locationLatitude = 30.716965;//纬度
    /**
     * Place names paired with the fallback coordinates. Keep these three and the two coordinates
     * consistent if the default changes.
     */
    private String locationCity = "成都市";
    private String locationDistrict = "温江区";
    private String locationAddress = "惠民路";
    View view;
    PopupWindow popupWindow;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ns_view)
    NestedScrollView scrollView;
    //公告
    @BindView(R.id.nv_view)
    ImgNoticeView nvView;
    @BindView(R.id.fl_color_card)
    FrameLayout fl_color_card;
    @BindView(R.id.iv_weather_bg)
    ImageView iv_weather_bg;
    @BindView(R.id.forecast_10day_weather_view)
    WeatherView forecast_10day_weather_view;
    @BindView(R.id.forecast_10day_update_tv)
    TextView forecast_10day_update_tv;
    @BindView(R.id.tv_today)
    TextView tvToday;

    @BindView(R.id.tv_tommorrow)
    TextView tvTommorrow;

    @BindView(R.id.tv_dayaftertomorrow)
    TextView tvDayAfterTommorrow;
    @BindView(R.id.tv_dept)
    TextView tvDept;
    @BindView(R.id.humidity_tv)
    TextView humidity_tv;
    //时间底部图例
    @BindView(R.id.ll_ruler_time)
    LinearLayout llRulerTime;
    //st图表页签
    @BindView(R.id.combine_chart)
    CombinedChart combine_chart;
    //AQI等
    @BindView(R.id.ll_aqi_color_value)
    LinearLayout ll_aqi_color_value;
    @BindView(R.id.tv_pm25)
    TextView tv_pm25;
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
    @BindView(R.id.main_mv)
    MapView mapView;
    @BindView(R.id.tv_map_data_time)
    TextView tvMapDateTime;
    @BindView(R.id.iv_position)
    ImageView ivPosition;
    @BindView(R.id.iv_play)
    ImageView ivPlay;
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
    @BindView(R.id.tv_chart_map)
    TextView tvChartMap;
    @BindView(R.id.tv_index_map_line)
    TextView tv_index_map_line;
    @BindView(R.id.tv_index_map)
    TextView tvIndexMap;

    @BindView(R.id.multi_rg)
    MultiLineRadioGroup mlRadioGroup;
    //实况等雷达卫星
    @BindView(R.id.ml_radar_sate)
    MultiLineRadioGroup mlRadarSate;

    @BindView(R.id.cb_color_map)
    CheckBox cbColorMap;

    @BindView(R.id.cb_color_map_line)
    TextView cb_color_map_line;

    //传入的element
    private String element = "pre1h";

    //地理边界范围
    private float[] geoJsonBoundry = {29.976315F, 102.85261F, 31.6762F, 105.05123F};
    /**
     * Both boxes, like geoJsonBoundry above, are laid out as {minLat, minLon, maxLat, maxLon}, so
     * entries 0 and 2 are latitudes and 1 and 3 are longitudes. geoJsonBoundry spans 31.6762 -
     * 29.976315 ≈ 1.70 degrees of latitude and 105.05123 - 102.85261 ≈ 2.20 degrees of longitude.
     * This one covers latitude 15 to 55 and longitude 70 to 140.
     */
    private float[] china = {15.0F, 70.0F, 55.0F, 140.0F};
    //色卡颜色与刻度
    private String[] rhColors = {"#00572E", "#186B3C", "#21882F", "#28A234", "#27BB4F", "#3BD469", "#57E298", "#5AF5A8",
            "#82FFC1", "#FFFFFF"};
    /**
     * Each color card pairs a color array with a label array, both listed from the highest value
     * down. For rh, tem, wind, cloud_total and prs there is one more color than labels, so each
     * label marks the boundary between two neighbouring colors. For example, 10 rh colors surround
     * 9 labels from 90 to 10. Changing one array means changing its partner so that count still
     * holds.
     */
    private String[] rhTexts = {"90", "80", "70", "60", "50", "40", "30", "20", "10"};
    /**
     * 19 colors for the 18 labels in temTexts.
     */
    private String[] temColors = {"#af002b", "#cb0034", "#de0015", "#f61319", "#f04121", "#e9501c", "#fa6b28",
            "#f58522", "#f59b46", "#f8c063", "#fade7a", "#faefa7", "#f7f9d1", "#ecfcc6", "#cbfbef", "#abf7eb",
            "#72e1e7", "#6cc7ed", "#85b9fb"};
    /**
     * Runs from 48 down to -20 in steps of 4, which gives 18 labels.
     */
    private String[] temTexts = {"48", "44", "40", "36", "32", "28", "24", "20", "16", "12", "8", "4", "0", "-4", "-8",
            "-12", "-16", "-20"};
    /**
     * 11 colors for the 10 labels in windTexts.
     */
    private String[] windColors = {"#d40a1c", "#ff002f", "#ff008c", "#a34110", "#aa7c0a", "#d7b700", "#073e06",
            "#0f7d01", "#1ead00", "#0553fc", "#ffffff"};
    /**
     * Runs from 11 down to 2.
     */
    private String[] windTexts = {"11", "10", "9", "8", "7", "6", "5", "4", "3", "2"};
    /**
     * These fields point to the same array objects as ColorCardUtils and are not copies. Writing
     * an element through any of them changes the shared card everywhere it is read.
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
    /**
     * 10 shades for the 9 labels in cloud_totalTexts.
     */
    private String[] cloud_totalColors = {"#fcfcfc", "#f0f0f0", "#dedede", "#d2d2d2", "#c0c0c0", "#a2a2a2", "#969696",
            "#848484", "#787878", "#666666"};
    /**
     * Runs from 1 down to 0.2 in steps of 0.1.
     */
    private String[] cloud_totalTexts = {"1", "0.9", "0.8", "0.7", "0.6", "0.5", "0.4", "0.3", "0.2"};
    /**
     * 28 colors for the 27 labels in prsTexts.
     */
    private String[] prsColors = {"#2800a0", "#2d1ea5", "#3c28b4", "#483cc8", "#7060dc", "#8070eb", "#a08cff",
            "#c0b4ff", "#dcdcff", "#1464d2", "#1e6eeb", "#2882f0", "#3c96f5", "#50a5f5", "#78b9fa", "#96d2fa",
            "#b4f0fa", "#e1ffff", "#ffffff", "#ffe6e6", "#ffc8c8", "#f8a0a0", "#e68c8c", "#e67070", "#e65050",
            "#c83c3c", "#b42828", "#a42020"};
    /**
     * Listed from 1054 downward, matching the top-first order of prsColors.
     */
    private String[] prsTexts = {"1054", "1052", "1050", "1048", "1046", "1044", "1042", "1040", "1038", "1036", "1034",
            "1032", "1030", "1028", "1026", "1024", "1022", "1020", "1000", "998", "996", "994", "992", "990", "988",
            "986", "984"};
    private String[] visColors = {"#ffffff", "#a2cee1", "#7afb32", "#fffd00", "#ffac4d", "#fd5402", "#ff0000",
            "#9900ff", "#702400"};
    /**
     * Runs from 10 down to 0, in the same top-first order as visColors.
     */
    private String[] visTexts = {"10", "7.5", "1", "0.75", "0.5", "0.2", "0.1", "0.05", "0"};
    //AQI分级数值
    private String[] pm25ColorValue = {"0", "35", "75", "115", "150", "250"};
    /**
     * Like pm25ColorValue above, each grade table holds six ascending values that start at 0. All
     * four tables have six entries, so a given index refers to the same grade position in each.
     * Keep them ascending and the same length.
     */
    private String[] pm10ColorValue = {"0", "50", "150", "250", "350", "420"};
    private String[] so2ColorValue = {"0", "50", "150", "475", "800", "1600"};
    private String[] no2ColorValue = {"0", "40", "80", "180", "280", "565"};

    /**
     * 加载LoadingView
     */
    private LoadingView loadingView;
    private Bitmap[] bitmaps;
    private View[] views;
    private List<SimpleTarget<Bitmap>> targets;

    private GeocodeSearch geocodeSearch;


    //图例
    @BindView(R.id.rg_element)
    MultiLineRadioGroup rgElement;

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
    private GroundOverlay groundOverlay;
    private PlayerAssistor playerAssistor;
    private Marker oldMarker;
    //聚合
    private TextMarkerClusterOverlay overlay;
    private GroundOverlay colorMapGroundOverlay;
    private WindClusterOverlay windOverlay;

    //绘制成都地理区域
    private List<Polygon> mChengDuAreaPolygonList;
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
    private AMap aMap;
    private APNGDrawable apngDrawable;
    private APNGDrawable mascotApngDrawable;

}
