package com.selnetia.cddy.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.GroundOverlay;
import com.amap.api.maps.model.GroundOverlayOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.maps.model.animation.ScaleAnimation;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.district.DistrictItem;
import com.amap.api.services.district.DistrictResult;
import com.amap.api.services.district.DistrictSearch;
import com.amap.api.services.district.DistrictSearchQuery;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.selnetia.cddy.MyApplication;
import com.selnetia.cddy.R;
import com.selnetia.cddy.amap.bean.FeaturesBean;
import com.selnetia.cddy.amap.bean.PolygonBean;
import com.selnetia.cddy.amap.bean.PolygonFeaturesBean;
import com.selnetia.cddy.amap.cluster.ClusterClickListener;
import com.selnetia.cddy.amap.cluster.TextElementItem;
import com.selnetia.cddy.amap.cluster.TextMarkerClusterOverlay;
import com.selnetia.cddy.amap.wind.WindClusterOverlay;
import com.selnetia.cddy.api.DatasByAreaCodeRequest;
import com.selnetia.cddy.api.RadarRequest;
import com.selnetia.cddy.constant.WebConstants;
import com.selnetia.cddy.ui.BaseActivity;
import com.selnetia.cddy.util.DateUtil;
import com.selnetia.cddy.util.DisplayUtil;
import com.selnetia.cddy.util.ToastUtil;
import com.selnetia.cddy.util.Utils;
import com.selnetia.cddy.util.playerutil.PlayerAssistor;
import com.selnetia.cddy.view.LoadingView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.angmarch.views.NiceSpinner;
import org.angmarch.views.OnSpinnerItemSelectedListener;

/**
 * 常用查询界面
 */
public class ComprehensiveSimpleActivity extends BaseActivity implements DistrictSearch.OnDistrictSearchListener {
    /**
     * Log tag used by every Log call in this activity.
     */
    private String TAG = "ComprehensiveSimpleActivity";

    /**
     * The MapView needs the activity's lifecycle calls forwarded to it (onCreate, onResume,
     * onPause, onSaveInstanceState, onDestroy). Each override below does this, and init calls
     * onCreate before it asks for the map.
     */
    @BindView(R.id.map_view)
    MapView mapView;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    //返回
    @BindView(R.id.iv_back)
    ImageView iv_back;
    //播放
    @BindView(R.id.iv_play_img)
    ImageView ivPlayImg;
    //查询
    @BindView(R.id.btn_search)
    Button btnSearch;
    //上一张
    @BindView(R.id.iv_prev_img)
    ImageView ivPrevImg;
    //下一张
    @BindView(R.id.iv_next_img)
    ImageView ivNextImg;

    //播放控制时间轴
    @BindView(R.id.seek_bar)
    SeekBar seekBar;
    /**
     * Shows the timeList entry for the frame the player last drew. playFrame updates it together
     * with the seek bar progress.
     */
    @BindView(R.id.tv_seekbar_time)
    TextView tvSeekbarTime;

    //市区选择
    @BindView(R.id.sp_city)
    NiceSpinner spCity;

    /**
     * Satellite layer toggle. It shares groundOverlay and the playback bar with the radar toggle,
     * and turning either on unchecks the other.
     */
    @BindView(R.id.cb_sate)
    CheckBox cbSate;
    /**
     * Radar layer toggle. Checking it calls requestRadarData, which replaces any existing
     * groundOverlay.
     */
    @BindView(R.id.cb_radar)
    CheckBox cbRadar;
    /**
     * Grid image toggle. Clicking it tears down both image overlays before it decides whether to
     * load a grid image.
     */
    @BindView(R.id.cb_grid)
    CheckBox cbGrid;
    /**
     * One slot per animation frame, index-aligned with timeList and the seek bar progress. Glide
     * callbacks fill the slots in whatever order the downloads finish. The player is built only
     * once every slot is non-null, and onDestroy sets the array to null so late frames are
     * skipped.
     */
    private Bitmap[] bitmaps;
    /**
     * Frame times in MM/dd HH:mm, in the same order as bitmaps. They are rebuilt for each radar or
     * satellite response.
     */
    private List<String> timeList;

    /**
     * Playback bar. It is visible only while radar or satellite is checked.
     */
    @BindView(R.id.ll_ruler_time)
    LinearLayout ll_ruler_time;
    /**
     * Row for a single hour. The rb_single branch of the time switch shows it and hides
     * ll_any_time.
     */
    @BindView(R.id.ll_single_time)
    LinearLayout ll_single_time;
    /**
     * Row holding the start and end fields for a time range.
     */
    @BindView(R.id.ll_any_time)
    LinearLayout ll_any_time;
    /**
     * Grid title. requestGridData sets it to the unit text that matches the grid element.
     */
    @BindView(R.id.tv_map_title)
    TextView tv_map_title;
    /**
     * Shows the begin time of the last station query, in the converted request format.
     */
    @BindView(R.id.tv_map_data_time)
    TextView tv_map_data_time;

    /**
     * Glide targets for the current frame set. clearTargets cancels them before a new set is
     * requested, and onDestroy destroys them in reverse order.
     */
    private List<SimpleTarget<Bitmap>> targets;

    //开始时间
    @BindView(R.id.et_start_time)
    EditText etStartTime;
    //结束时间
    @BindView(R.id.et_end_time)
    EditText etEndTime;
    //单个时间
    @BindView(R.id.et_single_time)
    EditText etSingleTime;
    //下一个时次
    @BindView(R.id.iv_next_time)
    ImageView ivNextTime;
    //上一个时次
    @BindView(R.id.iv_prev_time)
    ImageView ivPrevTime;

    //气象要素选择（雨、温、湿、风）
    @BindView(R.id.form_tab_rain_rb)
    CheckBox cbPre;
    /**
     * The four element checkboxes act like radio buttons: each click handler unchecks the other
     * three with setChecked, which does not fire their click listeners.
     */
    @BindView(R.id.form_tab_temp_rb)
    CheckBox cbTemp;
    @BindView(R.id.form_tab_humidity_rb)
    CheckBox cbHum;
    @BindView(R.id.form_tab_wind_rb)
    CheckBox cbWind;

    //时间切换
    @BindView(R.id.rg_time_switch)
    RadioGroup rgTimeSwtich;

    //实况降水
    @BindView(R.id.rg_pre)
    RadioGroup rgPre;
    //任一时段实况降水
    @BindView(R.id.rg_pre_any_time)
    RadioGroup rgPreAnyTime;

    //实况气温
    @BindView(R.id.rg_temp)
    RadioGroup rgTemp;
    //任一时段实况气温
    @BindView(R.id.rg_temp_any_time)
    RadioGroup rgTempAnyTime;

    //实况湿度
    @BindView(R.id.rg_hum)
    RadioGroup rgHum;
    //任一时段实况湿度
    @BindView(R.id.rg_hum_any_time)
    RadioGroup rgHumAnyTime;

    //实况风
    @BindView(R.id.rg_wind)
    RadioGroup rgWind;
    //任一时段实况风
    @BindView(R.id.rg_wind_any_time)
    RadioGroup rgWindAnyTime;

    //实况气压
    @BindView(R.id.rg_press)
    RadioGroup rgPress;

    //实况能见度
    @BindView(R.id.rg_vis)
    RadioGroup rgVis;
    //任一时段实况能见度
    @BindView(R.id.rg_vis_any_time)
    RadioGroup rgVisAnyTime;

    /**
     * Holds the legend view built by showMapColorCard. It is emptied before each new legend is
     * added so that only one legend shows at a time.
     */
    @BindView(R.id.fl_color_card)
    FrameLayout fl_color_card;
    /**
     * Grid element chooser. The tag of the checked button (PRE, TAIR, QAIR or WIND) selects the
     * grid request and its legend.
     */
    @BindView(R.id.rg_grid)
    RadioGroup rgGrid;

    /**
     * Obtained once from mapView in init. Every marker, polyline, polygon and ground overlay is
     * added to this map.
     */
    private AMap aMap;
    //播放器管理
    private PlayerAssistor playerAssistor;
    /**
     * Text-marker clusters from the last station query. They are destroyed at the start of each
     * requestMapData and when an element checkbox is unchecked.
     */
    private TextMarkerClusterOverlay overlay;
    private WindClusterOverlay windOverlay;
    /**
     * Radar or satellite layer whose image is swapped frame by frame. Each new request destroys
     * the previous one.
     */
    private GroundOverlay groundOverlay;
    /**
     * Taken from the launching intent's "guid" extra.
     */
    private String guid;
    /**
     * Subscription of the latest station query, disposed in onDestroy. Each requestMapData
     * replaces it in onSubscribe.
     */
    private Disposable mapDataDisposable;

    //定位
    private AMapLocationClient locationClient = null;
    // 定位参数
    private AMapLocationClientOption locationOption = null;
    // 定位经度
    private Double locationLongitude = 103.858274;
    // 定位纬度
    private Double locationLatitude = 30.716965;
    // 定位城市
    private String locationCity = "成都市";
    // 定位县城
    private String locationDistrict = "温江区";

    /**
     * Busy indicator. requestMapData shows it, and the query callbacks or the grid and image
     * loaders dismiss it.
     */
    private LoadingView loadingView;
    /**
     * Grid or color-map image, placed on the geoJsonBoundry rectangle. Each request that draws it
     * destroys the previous one first.
     */
    private GroundOverlay colorMapGroundOverlay;
    /**
     * Current element code, taken from a RadioButton tag. The station query, loadMapData's value
     * extraction, the legend choice and getFunction all read it. A code containing "_" names two
     * JSON keys, as handled in loadMapData.
     */
    private String element = "pre1h";

    //成都市geojson图边界
    private float[] geoJsonBoundry = {29.976315f, 102.85261f, 31.6762f, 105.05123f};
    //拼图边界
    private float[] china = {(float) 15, (float) 70, (float) 55, (float) 140};

    /**
     * Comma list made of the city code followed by each county code, with a trailing comma. For
     * city A with counties B and C it is "A,B,C,". init and the spinner listener build it.
     */
    private String areaCode;

    /**
     * Maps a parent code to a map from child code to name. The entry under "510000" lists the
     * cities, and each city code's entry lists its counties.
     */
    private Map<String, Map<String, String>> cityNation;
    /**
     * City names shown in the spinner. Index i matches cityCodeList at index i, so spinner
     * positions index both lists.
     */
    private List<String> cityList;
    /**
     * County names of the selected city, index-aligned with countyCodeList. The spinner listener
     * clears and refills both.
     */
    private List<String> countyList;
    /**
     * City codes, in the same key order as cityList.
     */
    private List<String> cityCodeList;
    /**
     * County codes that make up the tail of areaCode.
     */
    private List<String> countyCodeList;
    /**
     * Name of the spinner selection. It is the keyword for the district search.
     */
    private String city;
    /**
     * Code of the spinner selection. It heads areaCode and looks up the county map.
     */
    private String cityCode;
    /**
     * Set from the first station of a clicked marker cluster.
     */
    private String stationName;
    /**
     * Station number from the first item of the last clicked cluster.
     */
    private String stationNo;
    /**
     * Outline lines drawn for the last district search. onDistrictSearched removes them before it
     * draws new ones, and onDestroy removes them too.
     */
    private List<Polyline> searchPolylines;
    /**
     * Created in init with this activity as listener, so results arrive in onDistrictSearched.
     */
    private DistrictSearch mDistrictSearch;
    /**
     * Districts from the last successful search.
     */
    private ArrayList<DistrictItem> district;
    /**
     * Reused for every search. The spinner listener resets its keyword and boundary flag before
     * each search.
     */
    private DistrictSearchQuery query;

    /**
     * Layout resource for this screen.
     */
    @Override
    public int getContentViewResId() {
        return R.layout.activity_comprehensive_simple;
    }
    /**
     * Station type sent in every station and color-map request. No code in this class reassigns
     * it.
     */
    private String stationType = "nation";
    /**
     * "single" selects a one-hour query using etSingleTime. Any other value makes the queries use
     * the start and end fields plus element and getFunction.
     */
    private String timeType = "single";
    /**
     * Humidity grid legend, used for the QAIR grid: 10 swatches and 9 labels, so the last swatch
     * has no label and the legend gets 14dp swatches.
     */
    private String[] qairColors = new String[]{"#1DF0BD", "#00FF87", "#00C116", "#14FB03", "#94FB03", "#E1F801", "#FECF0A", "#FF750C", "#FA5500", "#EA040B"};
    /**
     * Labels from top to bottom. Label i sits beside swatch i in showMapColorCard.
     */
    private String[] qairTexts = new String[]{"22.5", "20", "17.5", "15", "12.5", "10", "7.5", "5", "2.5"};
    /**
     * Humidity legend for "rh" codes. With 10 colors it falls in the 14dp band.
     */
    private String[] rhColors = new String[]{"#05114b", "#0b216d", "#132b81", "#1c3695", "#2852aa", "#356ebe", "#5e88c3", "#89a3ca", "#86b6b1", "#82c797"};
    /**
     * Nine labels for ten swatches, from 90 down to 10.
     */
    private String[] rhTexts = new String[]{"90","80","70","60","50","40","30","20","10"};
    /**
     * Temperature legend for "tem" codes and the TAIR grid. With 19 colors it gets 12dp swatches.
     */
    private String[] temColors = new String[]{"#af002b", "#cb0034", "#de0015", "#f61319", "#f04121", "#e9501c", "#fa6b28", "#f58522", "#f59b46", "#f8c063", "#fade7a", "#faefa7", "#f7f9d1", "#ecfcc6", "#cbfbef", "#abf7eb", "#72e1e7", "#6cc7ed", "#85b9fb"};
    /**
     * Eighteen labels from 48 down to -20 in steps of 4, one fewer than the colors.
     */
    private String[] temTexts = new String[]{"48","44","40","36","32","28","24","20","16","12","8","4","0","-4","-8","-12","-16","-20"};
    /**
     * Wind legend for "wind" codes and the WIND grid. With 11 colors it gets 14dp swatches.
     */
    private String[] windColors = new String[]{"#d40a1c", "#ff002f","#ff008c","#a34110","#aa7c0a","#d7b700","#073e06","#0f7d01","#1ead00","#0553fc","#ffffff"};
    /**
     * Ten labels for eleven swatches.
     */
    private String[] windTexts = new String[]{"11", "10", "9", "8", "7", "6", "5", "4", "3", "2"};

    /**
     * One-hour precipitation legend. It is also the fallback for unmatched codes and the legend
     * for the PRE grid.
     */
    private String[] pre1hColors = new String[]{"#800040", "#FA00FA", "#0000E1", "#61B8FF","#3DBA3D","#a6f28f", "#ffffff"};
    /**
     * Seven labels match seven colors, so every swatch is labeled and the legend gets 16dp
     * swatches.
     */
    private String[] pre1hTexts = new String[]{ "50", "40", "15", "7", "1.6", "0.1","0"};
    /**
     * Three-hour precipitation legend, chosen when the code contains "pre3h".
     */
    private String[] pre3hColors = new String[]{"#800040", "#FA00FA", "#0000E1","#61B8FF","#3DBA3D", "#A6F28F", "#ffffff"};
    /**
     * Thresholds for the three-hour legend, one per color.
     */
    private String[] pre3hTexts = new String[]{"70", "50", "20", "10", "3.5", "0.1","0"};
    /**
     * Six-hour precipitation legend, chosen when the code contains "pre6h".
     */
    private String[] pre6hColors = new String[]{ "#800040", "#FA00FA", "#0000E1", "#61B8FF", "#3DBA3D", "#A6F28F",  "#ffffff"};
    /**
     * Thresholds for the six-hour legend.
     */
    private String[] pre6hTexts = new String[]{"120", "60", "25", "13", "4", "0.1","0"};
    /**
     * Twelve-hour precipitation legend, chosen when the code contains "pre12h".
     */
    private String[] pre12hColors = new String[]{ "#800040", "#FA00FA", "#0000E1", "#61B8FF", "#3DBA3D", "#A6F28F",  "#ffffff"};
    /**
     * Thresholds for the twelve-hour legend.
     */
    private String[] pre12hTexts = new String[]{ "140", "70","30", "15", "5", "0.1","0"};
    /**
     * Twenty-four-hour precipitation legend, chosen when the code contains "pre24h".
     */
    private String[] pre24hColors = new String[]{ "#800040", "#FA00FA", "#0000E1", "#61B8FF", "#3DBA3D", "#A6F28F",  "#ffffff"};
    /**
     * Thresholds for the twenty-four-hour legend.
     */
    private String[] pre24hTexts = new String[]{ "250", "100", "50", "25", "10", "0.1","0"};

    //云量
    private String[] cloud_totalColors = new String[]{ "#fcfcfc","#f0f0f0","#dedede", "#d2d2d2", "#c0c0c0", "#a2a2a2", "#969696", "#848484", "#787878", "#666666"};
    /**
     * Nine labels for ten cloud swatches, so the last swatch is unlabeled.
     */
    private String[] cloud_totalTexts = new String[]{"1", "0.9", "0.8","0.7","0.6", "0.5", "0.4", "0.3", "0.2"};

    //气压
    private String[] prsColors = new String[]{ "#2800a0","#2d1ea5", "#3c28b4","#483cc8","#7060dc",  "#8070eb", "#a08cff", "#c0b4ff", "#dcdcff", "#1464d2", "#1e6eeb", "#2882f0", "#3c96f5", "#50a5f5", "#78b9fa", "#96d2fa","#b4f0fa", "#e1ffff", "#ffffff", "#ffe6e6", "#ffc8c8", "#f8a0a0","#e68c8c", "#e67070", "#e65050", "#c83c3c", "#b42828", "#a42020"};
    /**
     * Twenty-seven labels for twenty-eight pressure colors. At 28 colors the legend uses the
     * smallest 10dp swatch height.
     */
    private String[] prsTexts = new String[]{"1054","1052", "1050", "1048", "1046","1044","1042", "1040", "1038", "1036","1034","1032", "1030", "1028", "1026","1024","1022", "1020", "1000", "998", "996","994","992", "990", "988", "986","984"};

    //能见度
    private String[] visColors = new String[]{"#ffffff", "#a2cee1", "#7afb32","#fffd00", "#ffac4d", "#fd5402","#ff0000","#9900ff","#702400"};
    /**
     * Nine visibility labels for nine colors, so every swatch is labeled with 16dp swatches.
     */
    private String[] visTexts = new String[]{"10", "7.5", "1","0.75","0.5", "0.2", "0.1", "0.05","0"};

    /**
     * The steps run in a fixed order: the map is created and obtained, listeners and the time
     * picker are set up, map controls and limits are set, the outlines are drawn, default times
     * are written, the city and county lists are filled, and the first station query runs. The
     * query needs areaCode, which exists only after the lists are built.
     */
    @Override
    public void init(Bundle savedInstanceState) {
        loadingView = new LoadingView(this);
        // Must run before getMap so the map exists and can restore its saved state.
        mapView.onCreate(savedInstanceState);
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        // The title comes from the intent: permissionsName when the device language is Chinese,
        // englishName otherwise.
        Intent intent = getIntent();
        if (intent != null) {
            guid = intent.getStringExtra("guid");
            String permissionsName = intent.getStringExtra("permissionsName");
            String englishName = intent.getStringExtra("englishName");
            if(Utils.isZhCNLanguage()){
            tvTitle.setText(permissionsName);
            }else{
            tvTitle.setText(englishName);
            }
        }
        //设置监听
        setListener();
        // Builds pvTime before any time field can be clicked, because the click handlers call
        // pvTime.setDate and show.
        initTimePicker();
        //查询要素
        searchPolylines = new ArrayList<>();
        //保留地图级别，关闭其他控件
        UiSettings uiSettings = aMap.getUiSettings();
        // Only pinch and drag remain: the zoom buttons are hidden, and tilt and rotate gestures
        // are off.
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setTiltGesturesEnabled(false);
        uiSettings.setRotateGesturesEnabled(false);

        //不显示楼块
        aMap.showBuildings(false);
        //地图显示的经纬度范围
        LatLngBounds bounds = new LatLngBounds(new LatLng(12.119907f, 91.674030f), new LatLng(49.220093f, 116.445970f));
        //限制地图显示范围
        aMap.setMapStatusLimits(bounds);
        //地图最小缩放级别
        aMap.setMinZoomLevel(6);

        //初始化行政区域查询对象
        mDistrictSearch = new DistrictSearch(this);
        //设置查询监听
        mDistrictSearch.setOnDistrictSearchListener(this);
        //初始化查询条件对象
        query = new DistrictSearchQuery();

        // The location dot style refreshes every 2000 ms and is applied before the dot is enabled.
        MyLocationStyle myLocationStyle;
        myLocationStyle = new MyLocationStyle();//初始化定位蓝点样式类
        myLocationStyle.interval(2000);
        myLocationStyle.myLocationType(5);
        //设置定位蓝点的Style
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationEnabled(true);

        //显示四川边界
        showBoundry();
        //显示成都市边界
        showCityBoundry();

        //获取当前日期格式化yyyy/MM/dd HH
        long l = System.currentTimeMillis();
        // Default times: the single and end fields get the current hour, and the start field gets
        // six hours earlier. At 14:25 the hour part is 14 for the single and end fields and 08 for
        // the start field.
        String endTime = DateUtil.format(l, "yyyy/MM/dd HH");
        String startTime = DateUtil.format(DateUtil.addHours(l, -6), "yyyy/MM/dd HH");
        etSingleTime.setText(endTime);
        etEndTime.setText(endTime);
        etStartTime.setText(startTime);

        // Fresh lists for each init. The spinner listener later clears and refills the county
        // lists in place.
        cityList = new ArrayList<>();
        countyList = new ArrayList<>();
        cityCodeList = new ArrayList<>();
        countyCodeList = new ArrayList<>();
        // cityNation has to contain an entry for the first city code, because the county block
        // below reads it even when the guard here fails.
        cityNation = MyApplication.getCityNation();
        if (cityNation != null && cityNation.size() > 0) {
            //510000下的市级列表
            Map<String, String> stringStringMap = cityNation.get("510000");
            // Key iteration order fixes the spinner order and keeps the code and name lists
            // aligned by index.
            Set<String> strings = stringStringMap.keySet();
            Iterator<String> iterator = strings.iterator();
            while (iterator.hasNext()) {
                String next = iterator.next();
                cityCodeList.add(next);
                cityList.add(stringStringMap.get(next));
            }
        }
        // The spinner shows names. Positions map back to codes through cityCodeList.
        spCity.attachDataSource(cityList);

        // Starts from the first city without a spinner event, so its counties supply the initial
        // areaCode.
        String cityCode = cityCodeList.get(0);
        Map<String, String> stringStringMap = cityNation.get(cityCode);
        Set<String> strings = stringStringMap.keySet();
        Iterator<String> iterator = strings.iterator();
        while (iterator.hasNext()) {
            String next = iterator.next();
            countyCodeList.add(next);
            countyList.add(stringStringMap.get(next));
        }
        // Every county code gets a trailing comma: codes B and C give "B,C,". The next step
        // prefixes the city code.
        StringBuilder sb = new StringBuilder();
        Iterator<String> iterator1 = countyCodeList.iterator();
        while (iterator1.hasNext()) {
            String next = iterator1.next();
            sb.append(next + ",");
        }
        areaCode = sb.toString();
        areaCode = cityCodeList.get(0) + "," + areaCode;
        Log.d(TAG, "areaCode: " + areaCode);
        // First station query, using the default element "pre1h" and the single-hour time.
        requestMapData();
    }


    /**
     * Wires every control. Most handlers update element or visibility and then call
     * requestMapData, and the queries read the shared fields when they run.
     */
    private void setListener() {
        //切换市区更新数据
        spCity.setOnSpinnerItemSelectedListener(new OnSpinnerItemSelectedListener() {
            @Override
            public void onItemSelected(NiceSpinner parent, View view, int position, long id) {
                // aMap.clear removes every marker, line, polygon and overlay, including the
                // outlines drawn in init. onDistrictSearched then redraws only the chosen city's
                // outline.
                if (aMap != null) {
                    aMap.clear();
                }
                // position indexes cityList and cityCodeList together, which relies on their
                // shared key order.
                city = cityList.get(position);
                cityCode = cityCodeList.get(position);
                countyList.clear();
                countyCodeList.clear();
                // The chosen city's code must have an entry in cityNation, or the keySet call
                // below gets a null map.
                Map<String, String> stringStringMap = cityNation.get(cityCode);
                Set<String> strings = stringStringMap.keySet();
                Iterator<String> iterator = strings.iterator();
                while (iterator.hasNext()) {
                    String next = iterator.next();
                    countyCodeList.add(next);
                    countyList.add(stringStringMap.get(next));
                }
                StringBuilder sb = new StringBuilder();
                Iterator<String> iterator1 = countyCodeList.iterator();
                while (iterator1.hasNext()) {
                    String next = iterator1.next();
                    sb.append(next + ",");
                }
                areaCode = sb.toString();
                areaCode = cityCode + "," + areaCode;
                // areaCode is only stored here. The next requestMapData picks it up, while the
                // district search started below redraws the outline in onDistrictSearched.
                Log.d(TAG, "areaCode:= " + areaCode);

                //运行query条件
                query.setKeywords(city);
                //是否返回边界值
                query.setShowBoundary(true);
                //设置query条件
                mDistrictSearch.setQuery(query);
                //开始搜索
                mDistrictSearch.searchDistrictAsyn();
            }
        });
        //时间单选按钮，返回时次或者时段
        rgTimeSwtich.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            // In the rb_single branch, each checked element box shows its single-hour group and
            // reads element from that group's checked button. If several boxes were checked, the
            // last one tested wins.
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_single) {
                    ll_single_time.setVisibility(View.VISIBLE);
                    ll_any_time.setVisibility(View.GONE);
                    timeType = "single";

                    //降水
                    if (cbPre.isChecked()) {
                        // The checked button's tag, not its label, is the element code sent to the
                        // server.
                        int checkedRadioButtonId = rgPre.getCheckedRadioButtonId();
                        RadioButton viewById = rgPre.findViewById(checkedRadioButtonId);
                        String text = viewById.getText().toString();
                        element = (String) viewById.getTag();
                        rgPre.setVisibility(View.VISIBLE);
                        rgPreAnyTime.setVisibility(View.GONE);
                    } else {
                        rgPre.setVisibility(View.GONE);
                        rgPreAnyTime.setVisibility(View.GONE);
                    }
                    //气温
                    if (cbTemp.isChecked()) {
                        int checkedRadioButtonId = rgTemp.getCheckedRadioButtonId();
                        RadioButton viewById = rgTemp.findViewById(checkedRadioButtonId);
                        String text = viewById.getText().toString();
                        element = (String) viewById.getTag();
                        rgTemp.setVisibility(View.VISIBLE);
                        rgTempAnyTime.setVisibility(View.GONE);
                    } else {
                        rgTemp.setVisibility(View.GONE);
                        rgTempAnyTime.setVisibility(View.GONE);
                    }
                    if (cbHum.isChecked()) {
                        int checkedRadioButtonId = rgHum.getCheckedRadioButtonId();
                        RadioButton viewById = rgHum.findViewById(checkedRadioButtonId);
                        String text = viewById.getText().toString();
                        element = (String) viewById.getTag();
                        rgHum.setVisibility(View.VISIBLE);
                        rgHumAnyTime.setVisibility(View.GONE);
                    } else {
                        rgHum.setVisibility(View.GONE);
                        rgHumAnyTime.setVisibility(View.GONE);
                    }
                    if (cbWind.isChecked()) {
                        int checkedRadioButtonId = rgWind.getCheckedRadioButtonId();
                        RadioButton viewById = rgWind.findViewById(checkedRadioButtonId);
                        String text = viewById.getText().toString();
                        element = (String) viewById.getTag();
                        rgWind.setVisibility(View.VISIBLE);
                        rgWindAnyTime.setVisibility(View.GONE);
                    } else {
                        rgWind.setVisibility(View.GONE);
                        rgWindAnyTime.setVisibility(View.GONE);
                    }
                }
                // With an element set, the query runs. If no element box is checked, precipitation
                // is checked and its current button's tag becomes element before the query.
                if (!TextUtils.isEmpty(element)) {
                    if (timeType.equals("single")) {
                        if (!cbPre.isChecked() && !cbTemp.isChecked() && !cbHum.isChecked() && !cbWind.isChecked()) {
                            //默认选择降水第一个按钮
                            rgPre.setVisibility(View.VISIBLE);
                            cbPre.setChecked(true);

                            int checkedRadioButtonId = rgPre.getCheckedRadioButtonId();
                            RadioButton viewById = rgPre.findViewById(checkedRadioButtonId);
                            String text = viewById.getText().toString();
                            element = (String) viewById.getTag();
                        }
                    } else {
                        // Same fallback as the single branch, but it reads the range precipitation
                        // group.
                        if (!cbPre.isChecked() && !cbTemp.isChecked() && !cbHum.isChecked() && !cbWind.isChecked()) {
                            //默认选择降水第一个按钮
                            rgPreAnyTime.setVisibility(View.VISIBLE);
                            cbPre.setChecked(true);

                            int checkedRadioButtonId = rgPreAnyTime.getCheckedRadioButtonId();
                            RadioButton viewById = rgPreAnyTime.findViewById(checkedRadioButtonId);
                            String text = viewById.getText().toString();
                            element = (String) viewById.getTag();
                        }
                    }
                    // Runs after element is settled, so the query uses the new choice.
                    requestMapData();
                }
            }
        });
        //雷达
        cbRadar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checking radar starts the radar request and shows the playback bar. Unchecking
                // satellite with setChecked does not run the satellite click handler, but
                // requestRadarData destroys the old overlay and stops playback itself.
                if (cbRadar.isChecked()) {
                    requestRadarData();
                    cbSate.setChecked(false);
                    ll_ruler_time.setVisibility(View.VISIBLE);
                } else {
                    // Turning the layer off removes the shared overlay and stops any loop, leaving
                    // bitmaps and targets in place until the next load or onDestroy.
                    if (groundOverlay != null) {
                        groundOverlay.destroy();
                    }
                    if (playerAssistor != null && playerAssistor.isPlaying()) {
                        playerAssistor.stop();
                    }
                    ll_ruler_time.setVisibility(View.GONE);
                }

            }
        });
        //卫星
        cbSate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirror of the radar handler, using the six-hour satellite request instead.
                if (cbSate.isChecked()) {
                    requestSatalliteData();
                    cbRadar.setChecked(false);
                    ll_ruler_time.setVisibility(View.VISIBLE);
                } else {
                    if (groundOverlay != null) {
                        groundOverlay.destroy();
                    }
                    if (playerAssistor != null && playerAssistor.isPlaying()) {
                        playerAssistor.stop();
                    }
                    ll_ruler_time.setVisibility(View.GONE);
                }
            }
        });
        //网格
        cbGrid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Teardown runs before the check test, so both image layers and any loop are gone
                // whichever way the box was toggled.
                if (groundOverlay != null) {
                    groundOverlay.destroy();
                }
                if (colorMapGroundOverlay != null) {
                    colorMapGroundOverlay.destroy();
                }
                if (playerAssistor != null && playerAssistor.isPlaying()) {
                    playerAssistor.stop();
                }
                ll_ruler_time.setVisibility(View.GONE);
                // Loads the grid image and silently unchecks radar and satellite, whose overlays
                // were already destroyed above.
                if (cbGrid.isChecked()) {
                    requestGridData();
                    cbRadar.setChecked(false);
                    cbSate.setChecked(false);
                    ll_ruler_time.setVisibility(View.GONE);
                    rgGrid.setVisibility(View.VISIBLE);
                } else {
                    // Turning the grid off removes the legend and hides the grid chooser.
                    // colorMapGroundOverlay was already destroyed above.
                    fl_color_card.removeAllViews();
                    fl_color_card.setVisibility(View.GONE);
                    rgGrid.setVisibility(View.GONE);
                }
                // Hides every element option group except the two precipitation groups.
                rgTemp.setVisibility(View.GONE);
                rgHum.setVisibility(View.GONE);
                rgWind.setVisibility(View.GONE);
                rgPress.setVisibility(View.GONE);
                rgVis.setVisibility(View.GONE);
                rgTempAnyTime.setVisibility(View.GONE);
                rgHumAnyTime.setVisibility(View.GONE);
                rgWindAnyTime.setVisibility(View.GONE);
                rgVisAnyTime.setVisibility(View.GONE);
            }
        });
        // Choosing another grid element reloads the grid image. The element is read from this
        // group's tag inside requestGridData.
        rgGrid.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                requestGridData();
            }
        });
        //降水
        cbPre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When checked, shows the precipitation group for the current time mode, takes its
                // checked button's tag as element, and queries.
                if (cbPre.isChecked()) {
                    if (timeType.equals("single")) {
                        rgPre.setVisibility(View.VISIBLE);
                        rgPreAnyTime.setVisibility(View.GONE);
                        int checkedRadioButtonId = rgPre.getCheckedRadioButtonId();
                        RadioButton viewById = findViewById(checkedRadioButtonId);
                        String text = viewById.getText().toString();
                        element = (String) viewById.getTag();
                    } else {
                        rgPre.setVisibility(View.GONE);
                        rgPreAnyTime.setVisibility(View.VISIBLE);
                        int checkedRadioButtonId = rgPreAnyTime.getCheckedRadioButtonId();
                        RadioButton viewById = findViewById(checkedRadioButtonId);
                        String text = viewById.getText().toString();
                        element = (String) viewById.getTag();
                    }
                    requestMapData();
                } else {
                    // Unchecking hides both precipitation groups and removes the station markers,
                    // but leaves element unchanged.
                    rgPreAnyTime.setVisibility(View.GONE);
                    rgPre.setVisibility(View.GONE);
                    if (overlay != null) {
                        overlay.onDestroy();
                    }
                }
                // Closes every other group and unchecks the other element boxes, so at most one
                // element box stays checked.
                rgTemp.setVisibility(View.GONE);
                rgHum.setVisibility(View.GONE);
                rgWind.setVisibility(View.GONE);
                rgPress.setVisibility(View.GONE);
                rgVis.setVisibility(View.GONE);
                rgTempAnyTime.setVisibility(View.GONE);
                rgHumAnyTime.setVisibility(View.GONE);
                rgWindAnyTime.setVisibility(View.GONE);
                rgVisAnyTime.setVisibility(View.GONE);
                cbTemp.setChecked(false);
                cbHum.setChecked(false);
                cbWind.setChecked(false);
            }
        });
        //气温
        cbTemp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flow as precipitation, using the temperature groups.
                if (cbTemp.isChecked()) {
                    if (timeType.equals("single")) {
                        rgTemp.setVisibility(View.VISIBLE);
                        rgTempAnyTime.setVisibility(View.GONE);
                        int checkedRadioButtonId = rgTemp.getCheckedRadioButtonId();
                        RadioButton viewById = findViewById(checkedRadioButtonId);
                        String text = viewById.getText().toString();
                        element = (String) viewById.getTag();
                    } else {
                        rgTemp.setVisibility(View.GONE);
                        rgTempAnyTime.setVisibility(View.VISIBLE);
                        int checkedRadioButtonId = rgTempAnyTime.getCheckedRadioButtonId();
                        RadioButton viewById = findViewById(checkedRadioButtonId);
                        String text = viewById.getText().toString();
                        element = (String) viewById.getTag();
                    }
                    requestMapData();
                } else {
                    // Unchecking removes the markers and hides both temperature groups.
                    if (overlay != null) {
                        overlay.onDestroy();
                    }
                    rgTemp.setVisibility(View.GONE);
                    rgTempAnyTime.setVisibility(View.GONE);
                }
                rgPre.setVisibility(View.GONE);
                rgHum.setVisibility(View.GONE);
                rgWind.setVisibility(View.GONE);
                rgPress.setVisibility(View.GONE);
                rgVis.setVisibility(View.GONE);
                rgPreAnyTime.setVisibility(View.GONE);
                rgHumAnyTime.setVisibility(View.GONE);
                rgWindAnyTime.setVisibility(View.GONE);
                rgVisAnyTime.setVisibility(View.GONE);
                // setChecked on the other boxes does not fire their click handlers, so their own
                // cleanup does not run.
                cbPre.setChecked(false);
                cbHum.setChecked(false);
                cbWind.setChecked(false);
            }
        });
        //湿度
        cbHum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flow as precipitation, using the humidity groups.
                if (cbHum.isChecked()) {
                    if (timeType.equals("single")) {
                        rgHum.setVisibility(View.VISIBLE);
                        rgHumAnyTime.setVisibility(View.GONE);
                        int checkedRadioButtonId = rgHum.getCheckedRadioButtonId();
                        RadioButton viewById = findViewById(checkedRadioButtonId);
                        String text = viewById.getText().toString();
                        element = (String) viewById.getTag();
                    } else {
                        rgHum.setVisibility(View.GONE);
                        rgHumAnyTime.setVisibility(View.VISIBLE);
                        int checkedRadioButtonId = rgHumAnyTime.getCheckedRadioButtonId();
                        RadioButton viewById = findViewById(checkedRadioButtonId);
                        String text = viewById.getText().toString();
                        element = (String) viewById.getTag();
                    }
                    requestMapData();
                } else {
                    if (overlay != null) {
                        overlay.onDestroy();
                    }
                    rgHum.setVisibility(View.GONE);
                    rgHumAnyTime.setVisibility(View.GONE);
                }
                rgTemp.setVisibility(View.GONE);
                rgPre.setVisibility(View.GONE);
                rgWind.setVisibility(View.GONE);
                rgPress.setVisibility(View.GONE);
                rgVis.setVisibility(View.GONE);
                rgPreAnyTime.setVisibility(View.GONE);
                rgTempAnyTime.setVisibility(View.GONE);
                rgWindAnyTime.setVisibility(View.GONE);
                rgVisAnyTime.setVisibility(View.GONE);
                // Keeps humidity the only checked element box.
                cbPre.setChecked(false);
                cbTemp.setChecked(false);
                cbWind.setChecked(false);
            }
        });
        //风
        cbWind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flow as precipitation, using the wind groups.
                if (cbWind.isChecked()) {
                    if (timeType.equals("single")) {
                        rgWind.setVisibility(View.VISIBLE);
                        rgWindAnyTime.setVisibility(View.GONE);
                        int checkedRadioButtonId = rgWind.getCheckedRadioButtonId();
                        RadioButton viewById = findViewById(checkedRadioButtonId);
                        String text = viewById.getText().toString();
                        element = (String) viewById.getTag();
                    } else {
                        rgWind.setVisibility(View.GONE);
                        rgWindAnyTime.setVisibility(View.VISIBLE);
                        int checkedRadioButtonId = rgWindAnyTime.getCheckedRadioButtonId();
                        RadioButton viewById = findViewById(checkedRadioButtonId);
                        String text = viewById.getText().toString();
                        element = (String) viewById.getTag();
                    }
                    requestMapData();
                } else {
                    if (overlay != null) {
                        overlay.onDestroy();
                    }
                    rgWind.setVisibility(View.GONE);
                    rgWindAnyTime.setVisibility(View.GONE);
                }
                rgPre.setVisibility(View.GONE);
                rgTemp.setVisibility(View.GONE);
                rgHum.setVisibility(View.GONE);
                rgPress.setVisibility(View.GONE);
                rgVis.setVisibility(View.GONE);
                rgPreAnyTime.setVisibility(View.GONE);
                rgTempAnyTime.setVisibility(View.GONE);
                rgHumAnyTime.setVisibility(View.GONE);
                rgVisAnyTime.setVisibility(View.GONE);
                // Keeps wind the only checked element box.
                cbPre.setChecked(false);
                cbTemp.setChecked(false);
                cbHum.setChecked(false);
            }
        });
        //降水单选事件
        rgPre.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            // Each option group acts as a pop-up list: a pick sets element from the button's tag,
            // queries, then hides the group.
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton viewById = findViewById(checkedId);
                String text = viewById.getText().toString();
                element = (String) viewById.getTag();
                // element is assigned first because the query reads the field.
                requestMapData();
                rgPre.setVisibility(View.GONE);
            }
        });
        // Range variant of the precipitation chooser, with the same pick, query and hide sequence.
        rgPreAnyTime.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton viewById = findViewById(checkedId);
                String text = viewById.getText().toString();
                element = (String) viewById.getTag();
                requestMapData();
                rgPreAnyTime.setVisibility(View.GONE);
            }
        });
        //温度单选事件
        rgTemp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            // Single-hour temperature chooser.
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton viewById = findViewById(checkedId);
                String text = viewById.getText().toString();
                element = (String) viewById.getTag();
                requestMapData();
                rgTemp.setVisibility(View.GONE);
            }
        });
        // Range temperature chooser.
        rgTempAnyTime.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton viewById = findViewById(checkedId);
                String text = viewById.getText().toString();
                element = (String) viewById.getTag();
                requestMapData();
                rgTempAnyTime.setVisibility(View.GONE);
            }
        });
        //湿度单选事件
        rgHum.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            // Single-hour humidity chooser.
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton viewById = findViewById(checkedId);
                String text = viewById.getText().toString();
                element = (String) viewById.getTag();
                requestMapData();
                rgHum.setVisibility(View.GONE);
            }
        });
        // Range humidity chooser.
        rgHumAnyTime.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton viewById = findViewById(checkedId);
                String text = viewById.getText().toString();
                element = (String) viewById.getTag();
                requestMapData();
                rgHumAnyTime.setVisibility(View.GONE);
            }
        });
        //风单选事件
        rgWind.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            // Single-hour wind chooser.
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton viewById = findViewById(checkedId);
                String text = viewById.getText().toString();
                element = (String) viewById.getTag();
                requestMapData();
                rgWind.setVisibility(View.GONE);
            }
        });
        // Range wind chooser.
        rgWindAnyTime.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton viewById = findViewById(checkedId);
                String text = viewById.getText().toString();
                element = (String) viewById.getTag();
                requestMapData();
                rgWindAnyTime.setVisibility(View.GONE);
            }
        });
        //气压单选事件
        rgPress.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            // Pressure chooser. No element checkbox shows this group in the handlers above, but a
            // pick still updates element and queries.
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton viewById = findViewById(checkedId);
                String text = viewById.getText().toString();
                element = (String) viewById.getTag();
                requestMapData();
                rgPress.setVisibility(View.GONE);
            }
        });
        //能见度单选事件
        rgVis.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            // Single-hour visibility chooser. A "vis" element makes loadMapData divide values by
            // 1000.
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton viewById = findViewById(checkedId);
                String text = viewById.getText().toString();
                element = (String) viewById.getTag();
                requestMapData();
                rgVis.setVisibility(View.GONE);
            }
        });
        // Range visibility chooser.
        rgVisAnyTime.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton viewById = findViewById(checkedId);
                String text = viewById.getText().toString();
                element = (String) viewById.getTag();
                requestMapData();
                rgVisAnyTime.setVisibility(View.GONE);
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        //在activity执行onResume时执行mMapView.onResume ()，实现地图生命周期管理
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        //在activity执行onPause时执行mMapView.onPause ()，实现地图生命周期管理
        mapView.onPause();
    }

    /**
     * Releases resources in a fixed order: the pending query, the markers, the grid overlay,
     * playback, the Glide targets, the frames, the search outlines and the image overlay. After
     * that the map is cleared and the MapView is destroyed before super.onDestroy.
     */
    @Override
    protected void onDestroy() {
        // Disposing stops onNext from calling loadMapData after the activity is gone.
        if (mapDataDisposable != null) {
            mapDataDisposable.dispose();
        }
        if(overlay != null){
        overlay.onDestroy();
        }
        if(colorMapGroundOverlay != null){
        colorMapGroundOverlay.destroy();
        }
        if(playerAssistor != null){
            playerAssistor.stop();
        }
        // Targets are destroyed from last to first, then the list is emptied.
        if(targets != null && targets.size() > 0){
            for (int i = targets.size() - 1; i >= 0; i--) {
                targets.get(i).onDestroy();
            }
            targets.clear();
        }
        // playFrame checks bitmaps for null, so a frame callback that still fires draws nothing.
        bitmaps = null;
        // Removes the outline lines from the last district search.
        for (int i = searchPolylines.size() - 1; i >= 0; i--) {
            searchPolylines.get(i).remove();
        }
        searchPolylines.clear();
        if (groundOverlay != null) {
            groundOverlay.destroy();
        }
        // Clears whatever remains on the map before the MapView is destroyed.
        aMap.clear();
        mapView.onDestroy();
        super.onDestroy();
    }

    /**
     * Lets the MapView save its own state next to the activity's.
     */
    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
        Log.d(TAG, "onSaveInstanceState: ");
    }

    /**
     * One picker shared by the three time fields. The view passed to show determines which field
     * receives the result.
     */
    private TimePickerView pvTime;

    /**
     * Builds the shared hour picker. setType enables year, month, day and hour and disables minute
     * and second, so every pick is a whole hour matching the field format. In dialog mode the
     * container is resized and the dialog window styled.
     */
    private void initTimePicker(){
        //时间选择器
        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // v is the view handed to pvTime.show, and its id routes the formatted hour to the
                // matching field.
                if(v.getId() == R.id.et_single_time){
                    String time = DateUtil.format(date, "yyyy/MM/dd HH");
                    etSingleTime.setText(time);
                }else if(v.getId() == R.id.et_start_time){
                    String time = DateUtil.format(date, "yyyy/MM/dd HH");
                    etStartTime.setText(time);
                }else if(v.getId() == R.id.et_end_time){
                    String time = DateUtil.format(date, "yyyy/MM/dd HH");
                    etEndTime.setText(time);
                }
                // Every pick re-queries when an element is set, whichever field changed.
                if(!TextUtils.isEmpty(element)){
                    requestMapData();
                }
                Log.i("pvTime", "onTimeSelect" + date.getTime());
            }
        })
                .setType(new boolean[]{true, true,true,true,false,false})
                .isDialog(true)
                .setItemVisibleCount(4)
                .setLineSpacingMultiplier(2.0f)
                .isAlphaGradient(true)
                .build();

        // getDialog is non-null in dialog mode. The window adjustments apply only when it exists.
        Dialog mDialog = pvTime.getDialog();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER);
        // Margins are in raw pixels, 20 on each side, around a full-width centered container.
        params.leftMargin = 20;
        params.rightMargin = 20;
        if(mDialog!= null){
            pvTime.getDialogContainerLayout().setLayoutParams(params);
            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.CENTER);
                dialogWindow.setDimAmount(0.3f);
            }
        }
    }

    /**
     * 气象查询，主要用于显示地图数值
     */
    private void requestMapData() {
        // Clears the old markers, refreshes the grid if it is on, builds a time-based request from
        // the shared fields and posts it. Results go to loadMapData on the main thread.
        loadingView.showLoading();
        if (overlay != null) {
            overlay.onDestroy();
        }
        // Removes every marker in the visible area, including any left by the destroyed cluster
        // overlay.
        List<Marker> mapScreenMarkers = aMap.getMapScreenMarkers();
        for (Marker marker : mapScreenMarkers) {
            marker.remove();
        }
        // With the grid on, each station query also reloads the grid image for the same hour.
        if(cbGrid.isChecked()){
            requestGridData();
        }
        String beginTime;
        String endTime;
        String elementCode;
        String function;
        // Single mode sends only the converted single hour, with empty end, element code and
        // function. Range mode sends both ends, the element and the aggregate from getFunction.
        if (timeType.equals("single")) {
            // Converts from the field format yyyy/MM/dd HH to yyyy-MM-dd HH:mm:ss for the request
            // body.
            beginTime = DateUtil.reformat(etSingleTime.getText().toString(), "yyyy/MM/dd HH", "yyyy-MM-dd HH:mm:ss");
            endTime = "";
            elementCode = "";
            function = "";
        } else {
            // Range start and end are converted the same way. Their order is not checked.
            beginTime = DateUtil.reformat(etStartTime.getText().toString(), "yyyy/MM/dd HH", "yyyy-MM-dd HH:mm:ss");
            endTime = DateUtil.reformat(etEndTime.getText().toString(), "yyyy/MM/dd HH", "yyyy-MM-dd HH:mm:ss");
            elementCode = element;
            function = getFunction(elementCode);
        }
        String areaCode = this.areaCode;
        //如果selectCity中有510100这个code就用all 不需要去遍历取
        if (areaCode.contains("510100")) {
            // The contains check matches the code anywhere in the list, and the whole list is then
            // replaced by the single value.
            areaCode = "510100_all";
        }
        // Shows the hour being queried before the reply arrives.
        if(beginTime != null && !beginTime.isEmpty()){
            tv_map_data_time.setText(beginTime);
        }

        // Gson serializes the request object into the JSON body, which is sent as UTF-8 JSON.
        DatasByAreaCodeRequest dbar = new DatasByAreaCodeRequest(areaCode, stationType, timeType, beginTime, endTime, elementCode, function,true);
        Gson gson = new Gson();
        String json = gson.toJson(dbar);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        // The request runs on the io scheduler and its callbacks on the main thread, so
        // loadMapData can add markers directly.
        mWebApi.getHourdDatasByAreaCode(body).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JSONObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept so onDestroy can cancel this request.
                        mapDataDisposable = d;
                    }

                    @Override
                    public void onNext(JSONObject jsonObject) {
                        // Reads resultData from the reply. A missing array is ignored by
                        // loadMapData.
                        loadMapData(jsonObject.getJSONArray("resultData"));
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The loading view closes on failure as well as on completion.
                        loadingView.dismiss();
                    }

                    @Override
                    public void onComplete() {
                        loadingView.dismiss();
                    }
                });
    }

    /**
     * Turns each station record into a TextElementItem at its lat and lon with a display string,
     * and clusters them on the map. An empty or missing array adds nothing, leaving the map
     * without markers.
     */
    private void loadMapData(JSONArray arrays) {
        if (arrays != null && arrays.size() > 0) {
            //测站气温最后更新的时间
            JSONObject jsonObject = arrays.getJSONObject(0);
            String dateTime = jsonObject.getString("dateTime");

            List<TextElementItem> mElementList = new ArrayList<>();
            for (int i = 0; i < arrays.size(); i++) {
                JSONObject json = arrays.getJSONObject(i);
                Double lat = json.getDouble("lat");
                Double lon = json.getDouble("lon");
                String elementValue = "";
                //如果有选择要素，显示要素值
                if (!TextUtils.isEmpty(element)) {
                    // A code such as "a_b" reads two keys and joins their values with "_", with no
                    // zero or sentinel filtering.
                    if (element.indexOf("_") != -1) {
                        String[] objElements = element.split("_");
                        elementValue = json.getString(objElements[0]) + "_" + json.getString(objElements[1]);
                    } else {
                        // Single-key values that are empty, "0.0", "0" or contain "99999" become
                        // an empty label. Other values are parsed and rounded through
                        // Utils.formatValue with one decimal.
                        elementValue = json.getString(element);
                        if (!TextUtils.isEmpty(elementValue) && !"0.0".equals(elementValue) && !"0".equals(elementValue) && !elementValue.contains("99999")) {
                            Double aDouble = Double.parseDouble(elementValue);
                            // Visibility values are divided by 1000 first: 2500 becomes 2.5 before
                            // formatting, matching the km unit in getUnit.
                            if (element.contains("vis")) {
                                aDouble = aDouble / 1000;
                            }
                            elementValue = "" + Utils.formatValue(aDouble, 1);
                        } else {
                            elementValue = "";
                        }
                    }
                }
                // Each item keeps its raw JSON so the cluster click handler can read the station
                // fields.
                TextElementItem textElementItem = new TextElementItem(json, new LatLng(lat, lon), elementValue,element);
                mElementList.add(textElementItem);
            }
            // Replaces the overlay reference that requestMapData destroyed earlier.
            overlay = new TextMarkerClusterOverlay(aMap, mElementList, 0, this);
            // A cluster click pulses the marker and copies the first station of the cluster into
            // the station and location fields. The pulse scales from 0.2 to full size over 800 ms,
            // repeated once.
            overlay.setOnClusterClickListener(new ClusterClickListener<TextElementItem>() {
                @Override
                public void onClick(Marker clusterMap, List<TextElementItem> list) {
                    ScaleAnimation scaleAnimation = new ScaleAnimation(0.2F, 1.0F, 0.2F, 1.0F);
                    scaleAnimation.setDuration(800L);
                    scaleAnimation.setRepeatCount(1);
                    clusterMap.setAnimation(scaleAnimation);
                    clusterMap.startAnimation();
                    // Only list index 0 is used, so for a multi-station cluster the first listed
                    // station wins.
                    String showName = list.get(0).getJson().getString("showName");
                    stationName = showName;
                    stationNo = list.get(0).getJson().getString("stationNo");
                    String latStr = list.get(0).getJson().getString("lat");
                    String lonStr = list.get(0).getJson().getString("lon");
                    // Coordinates come as strings from the JSON and are parsed to doubles. The
                    // district is cleared and the city name replaced by the station name.
                    locationLatitude = Double.parseDouble(latStr);
                    locationLongitude = Double.parseDouble(lonStr);
                    locationCity = stationName;
                    locationDistrict = "";
                }
            });
        }
    }

    /**
     * Builds a color-map image URL from the time fields, element and station type, downloads it
     * with Glide, draws it as colorMapGroundOverlay, and shows the matching legend right away
     * without waiting for the image.
     */
    private void requestGeojsonData() {
        if (colorMapGroundOverlay != null) {
            colorMapGroundOverlay.destroy();
        }
        String beginTime, endTime, elementCode, function;
        // In single mode only the start time is encoded, and end and function stay empty.
        if ("single".equals(timeType)) {
            beginTime = DateUtil.reformat(etSingleTime.getText().toString(), "yyyy/MM/dd HH", "yyyy-MM-dd HH:mm:ss");
            endTime = "";
            elementCode = "";
            function = "";
            // URL encoding turns the space into "+" and each ":" into "%3A", so the time is a
            // single query value.
            try {
                beginTime = URLEncoder.encode(beginTime, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } else {
            beginTime = DateUtil.reformat(etStartTime.getText().toString(), "yyyy/MM/dd HH", "yyyy-MM-dd HH:mm:ss");
            endTime = DateUtil.reformat(etEndTime.getText().toString(), "yyyy/MM/dd HH", "yyyy-MM-dd HH:mm:ss");
            elementCode = element;
            function = getFunction(elementCode);
            try {
                beginTime = URLEncoder.encode(beginTime, "UTF-8");
                endTime = URLEncoder.encode(endTime, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        // Parameters are joined by plain concatenation. element and stationType are inserted
        // unencoded.
        String url = WebConstants.url("http://203.0.113.10:65000/api/live/surfHourData/getGeoJson?element=") + element + "&stationType=" + stationType + "&timeType=" + timeType + "&startTime=" + beginTime + "&endTime=" + endTime + "&function=" + function;
        Log.d(TAG, "requestGeojsonData:色斑图接口url: " + url);

        // downloadOnly saves the response to a file, and the file is decoded into a bitmap rather
        // than displayed directly.
        Glide.with(this).load(url).downloadOnly(new SimpleTarget<File>() {
            @Override
            public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                Uri uri = Uri.fromFile(resource);
                String path = uri.getPath();
                Log.d(TAG, "onResourceReady: " + path);
                Bitmap bitmap = BitmapFactory.decodeFile(path);
                // geoJsonBoundry holds min lat, min lon, max lat and max lon, the argument order
                // getRadarBound expects. Transparency 0 draws the image fully opaque.
                GroundOverlayOptions groundOverlayOptions = new GroundOverlayOptions().positionFromBounds(getRadarBound(geoJsonBoundry[0], geoJsonBoundry[1], geoJsonBoundry[2], geoJsonBoundry[3])).transparency(0.00f);

                colorMapGroundOverlay = aMap.addGroundOverlay(groundOverlayOptions);
                colorMapGroundOverlay.setImage(BitmapDescriptorFactory.fromBitmap(bitmap));
            }

            @Override
            public void onLoadStarted(@Nullable Drawable placeholder) {
                super.onLoadStarted(placeholder);
                Log.d(TAG, "onLoadStarted: ");
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                Log.d(TAG, "onLoadFailed: ");
            }
        });

        // The old legend is removed before the new one is added. The first matching substring
        // wins, so "temMin" takes the temperature arrays and unmatched codes fall back to one-hour
        // precipitation.
        fl_color_card.removeAllViews();
        View view;
        if(element.contains("pre1h")){
            view = showMapColorCard(this, pre1hColors, pre1hTexts);
        }else if(element.contains("pre3h")){
            view = showMapColorCard(this, pre3hColors, pre3hTexts);
        }else if(element.contains("pre6h")){
            view = showMapColorCard(this, pre6hColors, pre6hTexts);
        }else if(element.contains("pre12h")){
            view = showMapColorCard(this, pre12hColors, pre12hTexts);
        }else if(element.contains("pre24h")){
            view = showMapColorCard(this, pre24hColors, pre24hTexts);
        }else if(element.contains("tem")){
            view = showMapColorCard(this, temColors, temTexts);
        }else if(element.contains("rh")){
            view = showMapColorCard(this, rhColors, rhTexts);
        }else if(element.contains("wind")){
            view = showMapColorCard(this, windColors, windTexts);
        }else if(element.contains("vis")){
            view = showMapColorCard(this, visColors, visTexts);
        }else if(element.contains("cloud_total")){
            view = showMapColorCard(this, cloud_totalColors, cloud_totalTexts);
        }else if(element.contains("prs")){
            view = showMapColorCard(this, prsColors, prsTexts);
        }else {
            view = showMapColorCard(this, pre1hColors, pre1hTexts);
        }
        fl_color_card.addView(view);
    }

    /**
     * Loads the live grid image for the hour and the grid element chosen in rgGrid, shows its
     * legend, and steps back one hour when the precipitation grid has no image.
     */
    private void requestGridData() {
        if (colorMapGroundOverlay != null) {
            colorMapGroundOverlay.destroy();
        }
        String beginTime, endTime, elementCode, function;
        // Only range mode URL-encodes its times. Single mode passes the converted hour as is, and
        // only beginTime reaches the grid request.
        if ("single".equals(timeType)) {
            beginTime = DateUtil.reformat(etSingleTime.getText().toString(), "yyyy/MM/dd HH", "yyyy-MM-dd HH:mm:ss");
            endTime = "";
            elementCode = "";
            function = "";
        } else {
            beginTime = DateUtil.reformat(etStartTime.getText().toString(), "yyyy/MM/dd HH", "yyyy-MM-dd HH:mm:ss");
            endTime = DateUtil.reformat(etEndTime.getText().toString(), "yyyy/MM/dd HH", "yyyy-MM-dd HH:mm:ss");
            elementCode = element;
            function = getFunction(elementCode);
            try {
                beginTime = URLEncoder.encode(beginTime, "UTF-8");
                endTime = URLEncoder.encode(endTime, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        //单选按钮id
        int checkedRadioButtonId = rgGrid.getCheckedRadioButtonId();
        // The local element declared below hides the field, so everything from here on uses the
        // grid tag (PRE, TAIR, QAIR or WIND) rather than the station element.
        RadioButton viewById = rgGrid.findViewById(checkedRadioButtonId);
        String element = (String) viewById.getTag();
        String unit = "";
        // Title text follows the tag. Any other tag leaves the title empty.
        if ("PRE".equals(element)) {
            unit = "降水格点数据（单位：mm）";
        } else if ("TAIR".equals(element)) {
            unit = "气温格点数据（单位：℃）";
        } else if ("QAIR".equals(element)) {
            unit = "湿度格点数据（单位：%）";
        } else if ("WIND".equals(element)) {
            unit = "风格点数据";
        }
        tv_map_title.setText(unit);

        // The result is handled on the main thread. The subscription is not stored.
        mWebApi.getLiveGridImage(element, beginTime).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JSONObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(JSONObject jsonObj) {
                        // A non-null resultData means an image path exists. time is set back to
                        // true so later empty replies may step back again.
                        if(jsonObj != null){
                        JSONObject jsonObject = jsonObj.getJSONObject("resultData");
                        if (jsonObject != null) {
                            time = true;
                            if (loadingView != null) {
                                loadingView.dismiss();
                            }
                            // The returned path is downloaded with Glide, decoded, and drawn on
                            // the same rectangle as the color map.
                            String url = jsonObject.getString("path");
                            Log.d(TAG, "requestGridData:url: " + url);
                            Glide.with(ComprehensiveSimpleActivity.this).load(url).downloadOnly(new SimpleTarget<File>() {
                                @Override
                                public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                                    Uri uri = Uri.fromFile(resource);
                                    String path = uri.getPath();
                                    Log.d(TAG, "onResourceReady: " + path);
                                    Bitmap bitmap = BitmapFactory.decodeFile(path);
                                    // Draws the image fully opaque over the geoJsonBoundry
                                    // rectangle.
                                    GroundOverlayOptions groundOverlayOptions = new GroundOverlayOptions().positionFromBounds(getRadarBound(geoJsonBoundry[0], geoJsonBoundry[1], geoJsonBoundry[2], geoJsonBoundry[3])).transparency(0.00f);
                                    colorMapGroundOverlay = aMap.addGroundOverlay(groundOverlayOptions);
                                    colorMapGroundOverlay.setImage(BitmapDescriptorFactory.fromBitmap(bitmap));
                                }

                                @Override
                                public void onLoadStarted(@Nullable Drawable placeholder) {
                                    super.onLoadStarted(placeholder);
                                    Log.d(TAG, "onLoadStarted: ");
                                }

                                @Override
                                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                    super.onLoadFailed(errorDrawable);
                                    Log.d(TAG, "onLoadFailed: ");
                                }
                            });

                            // Legend by tag: PRE uses one-hour precipitation, TAIR temperature,
                            // QAIR humidity and WIND wind. Any other tag falls back to
                            // precipitation.
                            fl_color_card.removeAllViews();
                            View view;
                            if(element.contains("PRE")){
                                view = showMapColorCard(ComprehensiveSimpleActivity.this, pre1hColors, pre1hTexts);
                            }else if(element.contains("TAIR")){
                                view = showMapColorCard(ComprehensiveSimpleActivity.this, temColors, temTexts);
                            }else if(element.contains("QAIR")){
                                view = showMapColorCard(ComprehensiveSimpleActivity.this, qairColors, qairTexts);
                            }else if(element.contains("WIND")){
                                view = showMapColorCard(ComprehensiveSimpleActivity.this, windColors, windTexts);
                            }else {
                                view = showMapColorCard(ComprehensiveSimpleActivity.this, pre1hColors, pre1hTexts);
                            }
                            fl_color_card.addView(view);
                            fl_color_card.setVisibility(View.VISIBLE);
                        } else {
                            // No image: if the rb_pre_x button is checked and time is true,
                            // getPrevTimeData moves the single hour back by one and re-queries,
                            // which calls this method again while the grid box is checked.
                            // Otherwise the loading view closes and a toast reports that no image
                            // exists.
                            if (rgGrid.getCheckedRadioButtonId() == R.id.rb_pre_x && time) {
                                getPrevTimeData();
                            } else {
                                if (loadingView != null) {
                                    loadingView.dismiss();
                                }
                                ToastUtil.showToast("暂无图片数据！");
                            }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (loadingView != null) {
                            loadingView.dismiss();
                        }
                        ToastUtil.showToast("暂无图片数据！");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Same URL, download and legend as requestGeojsonData. Here Glide's callbacks drive the
     * loading view: it is shown when the load starts and closed on success or failure.
     */
    private void requestGeojsonDataOnly() {
        if (colorMapGroundOverlay != null) {
            colorMapGroundOverlay.destroy();
        }
        String beginTime, endTime, elementCode, function;
        if ("single".equals(timeType)) {
            beginTime = DateUtil.reformat(etSingleTime.getText().toString(), "yyyy/MM/dd HH", "yyyy-MM-dd HH:mm:ss");
            endTime = "";
            elementCode = "";
            function = "";
            try {
                beginTime = URLEncoder.encode(beginTime, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } else {
            beginTime = DateUtil.reformat(etStartTime.getText().toString(), "yyyy/MM/dd HH", "yyyy-MM-dd HH:mm:ss");
            endTime = DateUtil.reformat(etEndTime.getText().toString(), "yyyy/MM/dd HH", "yyyy-MM-dd HH:mm:ss");
            elementCode = element;
            function = getFunction(elementCode);
            try {
                beginTime = URLEncoder.encode(beginTime, "UTF-8");
                endTime = URLEncoder.encode(endTime, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        String url = WebConstants.url("http://203.0.113.10:65000/api/live/surfHourData/getGeoJson?element=") + element + "&stationType=" + stationType + "&timeType=" + timeType + "&startTime=" + beginTime + "&endTime=" + endTime + "&function=" + function;
        Log.d(TAG, "requestGeojsonData:色斑图接口url: " + url);

        // The download writes to a file first, which is then decoded into the overlay bitmap.
        Glide.with(this).load(url).downloadOnly(new SimpleTarget<File>() {
            @Override
            public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                // Closes the loading view before decoding, so it is gone even if the overlay step
                // takes time.
                if (loadingView != null) {
                    loadingView.dismiss();
                }
                Uri uri = Uri.fromFile(resource);
                String path = uri.getPath();
                Log.d(TAG, "onResourceReady: " + path);
                Bitmap bitmap = BitmapFactory.decodeFile(path);
                GroundOverlayOptions groundOverlayOptions = new GroundOverlayOptions().positionFromBounds(getRadarBound(geoJsonBoundry[0], geoJsonBoundry[1], geoJsonBoundry[2], geoJsonBoundry[3])).transparency(0.00f);

                colorMapGroundOverlay = aMap.addGroundOverlay(groundOverlayOptions);
                colorMapGroundOverlay.setImage(BitmapDescriptorFactory.fromBitmap(bitmap));
            }

            @Override
            public void onLoadStarted(@Nullable Drawable placeholder) {
                super.onLoadStarted(placeholder);
                Log.d(TAG, "onLoadStarted: ");
                // Shown here rather than by the caller, so the view appears only once Glide
                // actually starts.
                loadingView.showLoading();
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                Log.d(TAG, "onLoadFailed: ");
                // A failed download closes the view and draws nothing, leaving any earlier overlay
                // destroyed.
                if (loadingView != null) {
                    loadingView.dismiss();
                }
            }
        });

        fl_color_card.removeAllViews();
        View view;
        if(element.contains("pre1h")){
            view = showMapColorCard(this, pre1hColors, pre1hTexts);
        }else if(element.contains("pre3h")){
            view = showMapColorCard(this, pre3hColors, pre3hTexts);
        }else if(element.contains("pre6h")){
            view = showMapColorCard(this, pre6hColors, pre6hTexts);
        }else if(element.contains("pre12h")){
            view = showMapColorCard(this, pre12hColors, pre12hTexts);
        }else if(element.contains("pre24h")){
            view = showMapColorCard(this, pre24hColors, pre24hTexts);
        }else if(element.contains("tem")){
            view = showMapColorCard(this, temColors, temTexts);
        }else if(element.contains("rh")){
            view = showMapColorCard(this, rhColors, rhTexts);
        }else if(element.contains("wind")){
            view = showMapColorCard(this, windColors, windTexts);
        }else if(element.contains("vis")){
            view = showMapColorCard(this, visColors, visTexts);
        }else if(element.contains("cloud_total")){
            view = showMapColorCard(this, cloud_totalColors, cloud_totalTexts);
        }else if(element.contains("prs")){
            view = showMapColorCard(this, prsColors, prsTexts);
        }else {
            view = showMapColorCard(this, pre1hColors, pre1hTexts);
        }
        fl_color_card.addView(view);
    }

    /**
     * @param elementCode
     * @return 根据传入的气象要素获取对应的单位
     */
    public String getUnit(String elementCode) {
        // Tests substrings in order and returns the first match: "pre3h" gives mm, "windSpeedMax"
        // gives m/s, and "visMin" gives km. An unmatched code returns an empty string.
        String unit = "";
        if (elementCode.contains("pre")) {
            unit = "mm";
        } else if (elementCode.contains("tem")) {
            unit = "℃";
        } else if (elementCode.contains("wind")) {
            unit = "m/s";
        } else if (elementCode.contains("rh")) {
            unit = "%";
        }else if(elementCode.contains("prs")) {
            unit = "hPa";
        }else if(elementCode.contains("vis")) {
            unit = "km";
        }
        return unit;
    }

    /**
     * Inflates the legend layout and fills two rows, swatches in ll_color and labels in ll_text.
     * Swatch height depends on the number of colors so that long scales stay compact.
     */
    public View showMapColorCard(Context context, String[] colors, String[] texts) {
        View inflate = View.inflate(context, R.layout.map_color_card, null);
        LinearLayout ll_color = inflate.findViewById(R.id.ll_color);
        LinearLayout ll_text = inflate.findViewById(R.id.ll_text);
        //颜色越多，色块高度越小
        ViewGroup.LayoutParams layoutParams;
        // Height bands: under 10 colors 16dp, under 15 colors 14dp, under 20 colors 12dp,
        // otherwise 10dp. pre1h (7) gets 16dp, rh (10) 14dp, tem (19) 12dp and prs (28) 10dp.
        if (colors.length < 10) {
            layoutParams = new ViewGroup.LayoutParams(DisplayUtil.dip2px(this, 10), DisplayUtil.dip2px(this, 16));
        } else if (colors.length < 15) {
            layoutParams = new ViewGroup.LayoutParams(DisplayUtil.dip2px(this, 10), DisplayUtil.dip2px(this, 14));
        } else if (colors.length < 20) {
            layoutParams = new ViewGroup.LayoutParams(DisplayUtil.dip2px(this, 10), DisplayUtil.dip2px(this, 12));
        } else {
            layoutParams = new ViewGroup.LayoutParams(DisplayUtil.dip2px(this, 10), DisplayUtil.dip2px(this, 10));
        }
        // Walks the colors. Labels stop at texts.length, so for rh the tenth swatch has no label.
        for (int i = 0; i < colors.length; i++) {
            String color = colors[i];
            View view = new View(context);
            // Each entry must be a parseable "#RRGGBB" string, or Color.parseColor throws.
            view.setBackgroundColor(Color.parseColor(color));
            // One LayoutParams object serves as a template. Its width is reassigned before each
            // use, and every swatch and label gets its own copy.
            layoutParams.width = DisplayUtil.dip2px(this, 10);
            view.setLayoutParams(new ViewGroup.LayoutParams(layoutParams));
            ll_color.addView(view);
            // Labels are 20dp wide, twice the swatch width, and share the swatch height so each
            // lines up with its color.
            if (i < texts.length) {
                String text = texts[i];
                TextView textView = new TextView(context);
                textView.setText(text);
                layoutParams.width = DisplayUtil.dip2px(this, 20);
                textView.setLayoutParams(new ViewGroup.LayoutParams(layoutParams));
                // Transparent label, text at the bottom, 8sp.
                textView.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                textView.setGravity(Gravity.BOTTOM);
                textView.setTextSize(8);
                ll_text.addView(textView);
            }
        }
        // Rounded rectangle with a 5dp corner and a 5px white border behind the swatch column.
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setGradientType(GradientDrawable.RECTANGLE);
        gradientDrawable.setCornerRadius(DisplayUtil.dip2px(this, 5));
        gradientDrawable.setStroke(5, Color.WHITE);
        ll_color.setBackground(gradientDrawable);
        return inflate;
    }

    /**
     * Builds bounds with the southwest corner at (minLat, minLon) and the northeast corner at
     * (maxLat, maxLon). Every ground overlay is placed this way.
     */
    private LatLngBounds getRadarBound(float minLat, float minLon, float maxLat, float maxLon) {
        return new LatLngBounds(new LatLng(minLat, minLon), new LatLng(maxLat, maxLon));
    }

    /**
     * Cancels each pending or loaded frame target through Glide and empties the list. The field
     * stays non-null, and the callers assign a fresh list right after.
     */
    private void clearTargets() {
        if (targets != null) {
            for (SimpleTarget<Bitmap> target : targets) {
                // Clearing the target stops its onResourceReady from writing into the new bitmaps
                // array.
                Glide.with(this).clear(target);
            }
            targets.clear();
        }
    }


    /**
     * @param districtResult 行政区查询回调
     */
    @Override
    public void onDistrictSearched(DistrictResult districtResult) {
        //返回的行政区
        if (districtResult == null || districtResult.getDistrict() == null) {
            // A null result or district list stops here with a toast and draws nothing.
            showToast("输入的城市不正确!");
            return;
        }
        DistrictItem districtItem = null;
        // Drawing happens only when the result carries an exception object whose code equals
        // CODE_AMAP_SUCCESS. Only the first district item is used.
        if (districtResult.getAMapException() != null && districtResult.getAMapException().getErrorCode() == AMapException.CODE_AMAP_SUCCESS) {
            // If the first district is null the method returns, leaving the old outline.
            districtItem = districtResult.getDistrict().get(0);
            if (districtItem == null) {
                return;
            }
            district = districtResult.getDistrict();
            // Each boundary string describes one ring. A district without a boundary stops here.
            String[] polyStr = districtItem.districtBoundary();
            if (polyStr == null) {
                return;
            }
            Log.d(TAG, "onDistrictSearched: " + polyStr);
            // The builder collects every outline point so the camera can fit the whole district.
            LatLngBounds.Builder builder = new LatLngBounds.Builder();

            //绘制区域边界
            for (int i = searchPolylines.size() - 1; i >= 0; i--) {
                // Old outline lines are removed last to first before the new ones are drawn.
                searchPolylines.get(i).remove();
            }
            searchPolylines.clear();
            for (String str : polyStr) {
                Log.d(TAG, "onDistrictSearched: " + str);
                // Parsing is delegated to MainActivity's static helper, which returns the ring as
                // LatLng points.
                List<LatLng> polylines = MainActivity.getPolylineFromString(str);
                PolylineOptions options = new PolylineOptions()
                        .width(8).addAll(polylines)
                        .color(Color.parseColor("#74A8EB"));
                // Same z-index and color as the outline drawn by showCityBoundry, 8 wide instead
                // of 5.
                options.zIndex(100);
                Polyline polyline = aMap.addPolyline(options);
                searchPolylines.add(polyline);
                for (LatLng latLng : polylines) {
                    builder.include(latLng);
                }
            }
            //视角移动到绘制的区域范围
            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(builder.build(), DisplayUtil.dip2px(this, 70));
            // Animates to the district bounds with 70dp of padding.
            aMap.animateCamera(cameraUpdate);
        } else {
            // A failed search is read but not reported, and the map keeps whatever was drawn
            // before.
            AMapException aMapException = districtResult.getAMapException();
        }
    }

    /**
     * 请求雷达图数据
     */
    private void requestRadarData() {
        // Starts from a clean state: old overlay destroyed, loop stopped, seek bar reset to a
        // single position.
        if (groundOverlay != null) {
            groundOverlay.destroy();
        }
        if(playerAssistor != null && playerAssistor.isPlaying()){
            playerAssistor.stop();
        }
        // Until frames arrive the seek bar has maximum 0.
        seekBar.setMax(0);

        // Requests the last hour of radar frames, with both ends formatted as yyyyMMddHHmmss.
        long l = System.currentTimeMillis();
        String startTime = DateUtil.format(DateUtil.addHours(l, -1), "yyyyMMddHHmmss");
        String endTime = DateUtil.format(l, "yyyyMMddHHmmss");
        // Gson serializes the request data as the JSON body, with an empty third field.
        RadarRequest.Data data = new RadarRequest.Data(startTime, endTime, "");
        Gson gson = new Gson();
        String json = gson.toJson(data);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        // Results arrive on the main thread, so the overlay and Glide calls run there.
        mWebApi.stationPubRadar(body).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JSONObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(JSONObject jsonObject) {
                        // A null reply or an empty resultData leaves the map without a radar
                        // layer.
                        if (jsonObject != null) {
                            JSONArray resultData = jsonObject.getJSONArray("resultData");
                            // The first frame's bounds position the overlay for every frame.
                            if (resultData != null && resultData.size() > 0) {
                                JSONObject jsonObject1 = resultData.getJSONObject(0);
                                // The frame bounds are read as boxed Floats and unboxed into
                                // getRadarBound.
                                Float minLat = jsonObject1.getFloat("minLat");
                                Float minLon = jsonObject1.getFloat("minLon");
                                Float maxLat = jsonObject1.getFloat("maxLat");
                                Float maxLon = jsonObject1.getFloat("maxLon");
                                // 30% transparency lets the base map show through. The overlay
                                // starts without an image until playFrame sets one.
                                GroundOverlayOptions groundOverlayOptions = new GroundOverlayOptions().positionFromBounds(getRadarBound(minLat, minLon, maxLat, maxLon)).transparency(0.30f);
                                groundOverlay = aMap.addGroundOverlay(groundOverlayOptions);

                                // Frame count. It is captured by the callbacks and by the player
                                // to size and bound playback.
                                int number = resultData.size();

                                //加载各个图片
                                clearTargets();
                                targets = new ArrayList<>();
                                timeList = new ArrayList<>();
                                bitmaps = new Bitmap[number];
                                // For 10 frames the seek bar runs from 0 to 9, matching the frame
                                // indexes.
                                seekBar.setMax(number - 1);
                                for (int j = 0; j < resultData.size(); j++) {
                                    JSONObject dataBean = resultData.getJSONObject(j);
                                    // Times are reformatted from yyyy-MM-dd HH:mm:ss to MM/dd
                                    // HH:mm for the label.
                                    String time = dataBean.getString("time");
                                    time = DateUtil.reformat(time, "yyyy-MM-dd HH:mm:ss", "MM/dd HH:mm");
                                    timeList.add(time);
                                    //内网地址替换为外网地址
                                    String url = dataBean.getString("url");
                                    // Rewrites the base of the returned URL through
                                    // WebConstants.url before downloading.
                                    if (url.contains(WebConstants.url("http://203.0.113.20:8000/api/"))) {
                                        url = url.replace(WebConstants.url("http://203.0.113.20:8000/api/"), WebConstants.url("http://203.0.113.10:65000/api/"));
                                    }
                                    // The loop variable changes on each pass, so the current index
                                    // is copied into a one-element array the callback can capture.
                                    final int[] finalI = {j};
                                    // Glide downloads with full disk caching, so a repeated
                                    // request for the same frame can come from the cache.
                                    SimpleTarget<Bitmap> simpleTarget = Glide
                                            .with(ComprehensiveSimpleActivity.this)
                                            .asBitmap()
                                            .load(url)
                                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                                            .into(new SimpleTarget<Bitmap>() {
                                                @Override
                                                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                                    // Callbacks finish in any order. Each stores its
                                                    // frame at its own index, and the last one to arrive
                                                    // makes loadAll return true.
                                                    bitmaps[finalI[0]] = resource;
                                                    // The player is created only when every frame is
                                                    // present. If any download never completes, no
                                                    // player is built and the overlay stays blank.
                                                    if (loadAll()) {

                                                        try {
                                                            // Player options: number frames, autostart, looping,
                                                            // and 1000 ms for both delay and sleep.
                                                            PlayerAssistor.Option option = new PlayerAssistor.Option(number);
                                                            option.setAutoStart(true);
                                                            option.setLoop(true);
                                                            option.setDelay(1000);
                                                            option.setSleep(1 * 1000);

                                                            Log.d(TAG, "onResourceReady: " + bitmaps.length);
                                                            Log.d(TAG, "onResourceReady: " + number);

                                                            // Assigned to the shared field, so the play,
                                                            // previous and next buttons control this loop.
                                                            playerAssistor = new PlayerAssistor(option, new MyImageViewPlayerListener()) {
                                                                @Override
                                                                public void playFrame(int frame) {
                                                                    // A frame index at or past number stops the player.
                                                                    // Otherwise valid indexes set the overlay image,
                                                                    // seek bar progress and time label together.
                                                                    if (frame >= number) {
                                                                        stop();
                                                                    } else {
                                                                        Log.d(TAG, "playFrame: 我在播放");
                                                                        // Negative frames and a nulled bitmaps array skip
                                                                        // drawing, so callbacks after onDestroy do nothing.
                                                                        if (frame >= 0) {
                                                                            if(bitmaps != null) {
                                                                                if (bitmaps[frame] != null) {
                                                                                    groundOverlay.setImage(BitmapDescriptorFactory.fromBitmap(bitmaps[frame]));
                                                                                    if (seekBar != null) {
                                                                                        seekBar.setProgress(frame);
                                                                                    }
                                                                                    if (tvSeekbarTime != null) {
                                                                                        tvSeekbarTime.setText(timeList.get(frame));
                                                                                    }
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

                                                // Scans all number slots and reports whether every
                                                // frame has loaded.
                                                private boolean loadAll() {
                                                    for (int i1 = 0; i1 < number; i1++) {
                                                        if (bitmaps[i1] == null) {
                                                            return false;
                                                        }
                                                    }
                                                    return true;
                                                }
                                            });

                                    // Kept so clearTargets and onDestroy can release the download.
                                    targets.add(simpleTarget);
                                }


                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request only shows a toast. The seek bar stays at maximum 0.
                        ToastUtil.showToast("暂无图片数据！");
                    }

                    @Override
                    public void onComplete() {

                    }
                });


    }
    /**
     * 请求全国卫星图数据
     */
    private void requestSatalliteData() {
        // Same teardown as the radar request, before loading the last six hours of satellite
        // frames.
        if (groundOverlay != null) {
            groundOverlay.destroy();
        }
        if(playerAssistor != null && playerAssistor.isPlaying()){
            playerAssistor.stop();
        }
        // Resets the seek bar until the satellite frames arrive.
        seekBar.setMax(0);

        long l = System.currentTimeMillis();
        // The window is six hours instead of the radar's one hour. The times are passed as request
        // parameters together with two empty strings.
        String startTime = DateUtil.format(DateUtil.addHours(l, -6), "yyyyMMddHHmmss");
        String endTime = DateUtil.format(l, "yyyyMMddHHmmss");
        // Results arrive on the main thread like the radar request.
        mWebApi.getSatelliteData(startTime,endTime,"","").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JSONObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(JSONObject object) {
                        if (object != null) {
                            JSONArray resultData = object.getJSONArray("resultData");
                            if (resultData != null && resultData.size() > 0) {
                                // Satellite frames use the fixed china rectangle, 15 to 55 in
                                // latitude and 70 to 140 in longitude, rather than bounds from the
                                // reply.
                                GroundOverlayOptions groundOverlayOptions = new GroundOverlayOptions().positionFromBounds(getRadarBound(china[0],china[1], china[2], china[3])).transparency(0.30f);
                                groundOverlay = aMap.addGroundOverlay(groundOverlayOptions);

                                int number = resultData.size();

                                //加载各个图片
                                clearTargets();
                                targets = new ArrayList<>();
                                // The arrays are sized to the frame count so that loadAll can
                                // check each slot.
                                bitmaps = new Bitmap[number];
                                timeList = new ArrayList<>();
                                seekBar.setMax(number - 1);
                                for (int i = 0; i < resultData.size(); i++) {
                                    JSONObject dataBean = resultData.getJSONObject(i);
                                    String time = dataBean.getString("time");
                                    time = DateUtil.reformat(time, "yyyy-MM-dd HH:mm:ss", "MM/dd HH:mm");
                                    timeList.add(time);
                                    String url = dataBean.getString("url");
                                    if (url.contains(WebConstants.url("http://203.0.113.20:8000/api/"))) {
                                        url = url.replace(WebConstants.url("http://203.0.113.20:8000/api/"), WebConstants.url("http://203.0.113.10:65000/api/"));
                                    }
                                    // Captures the loop index for the callback, as in the radar
                                    // loader.
                                    final int[] finalI = {i};
                                    SimpleTarget<Bitmap> simpleTarget = Glide
                                            .with(ComprehensiveSimpleActivity.this)
                                            .asBitmap()
                                            .load(url)
                                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                                            .into(new SimpleTarget<Bitmap>() {
                                                @Override
                                                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                                    // Stores the frame at its index and builds the
                                                    // player once every slot is filled.
                                                    bitmaps[finalI[0]] = resource;
                                                    if (loadAll()) {

                                                        try {
                                                            PlayerAssistor.Option option = new PlayerAssistor.Option(number);
                                                            option.setAutoStart(true);
                                                            option.setLoop(true);
                                                            option.setDelay(1000);
                                                            option.setSleep(1 * 1000);

                                                            Log.d(TAG, "onResourceReady: " + bitmaps.length);
                                                            Log.d(TAG, "onResourceReady: " + number);

                                                            // Same frame handling as the radar player, without
                                                            // the per-frame log line.
                                                            playerAssistor = new PlayerAssistor(option, new MyImageViewPlayerListener()) {
                                                                @Override
                                                                public void playFrame(int frame) {
                                                                    if (frame >= number) {
                                                                        stop();
                                                                    } else {
                                                                        if (frame >= 0) {
                                                                            if(bitmaps != null) {
                                                                                if (bitmaps[frame] != null) {
                                                                                    groundOverlay.setImage(BitmapDescriptorFactory.fromBitmap(bitmaps[frame]));
                                                                                    if (seekBar != null) {
                                                                                        seekBar.setProgress(frame);
                                                                                    }
                                                                                    if (tvSeekbarTime != null) {
                                                                                        tvSeekbarTime.setText(timeList.get(frame));
                                                                                    }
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

                                                // Checks every slot for a loaded frame.
                                                private boolean loadAll() {
                                                    for (int i = 0; i < number; i++) {
                                                        if (bitmaps[i] == null) {
                                                            return false;
                                                        }
                                                    }
                                                    return true;
                                                }
                                            });

                                    targets.add(simpleTarget);
                                }


                            }
                        }
                    }

                    // A failed satellite request is ignored, with no toast.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Player callbacks. Only pause, play and stop change the play button icon, and the rest do
     * nothing.
     */
    private class MyImageViewPlayerListener implements PlayerAssistor.PlayerListener {
        @Override
        public void onLoadSuceess() {
        }

        public void onFirst() {
        }

        public void onPrev() {
        }

        public void onNext() {
        }

        public void onLast() {
        }

        /**
         * Pause and stop both set the ic_stop image, and play sets ic_play.
         */
        public void onPause() {
            ivPlayImg.setImageResource(R.mipmap.ic_stop);
        }

        public void onPlay() {
            ivPlayImg.setImageResource(R.mipmap.ic_play);
        }

        public void onStop() {
            ivPlayImg.setImageResource(R.mipmap.ic_stop);
        }

        public void onSlide(int progress) {
        }

        @Override
        public void onFrame(int frame) {
        }
    }

    /**
     * 绘制指定区域边界
     */
    public void showBoundry() {
        //循环绘制四川省边界
        List<FeaturesBean> features = MyApplication.getBoundry().getFeatures();
        // Draws each ring of each boundary feature as a transparent polygon with a 1px gray
        // border, so only the outline shows.
        if (features != null && features.size() > 0) {
            for (int k = 0; k < features.size(); k++) {
                FeaturesBean featuresBean = features.get(k);
                featuresBean.getProperties().getFillColor();
                // Three levels of nesting: ring, then point, then a coordinate pair.
                List<List<List<Double>>> coordinates = featuresBean.getGeometry().getCoordinates();
                for (int i = 0; i < coordinates.size(); i++) {
                    // A fresh point list per ring makes each ring its own polygon.
                    List<LatLng> options = new ArrayList<>();
                    List<List<Double>> lists = coordinates.get(i);
                    for (int j = 0; j < lists.size(); j++) {
                        List<Double> latLngList = lists.get(j);
                        // Index 0 is longitude and index 1 latitude, so LatLng receives them
                        // swapped into (lat, lon).
                        Double lon = latLngList.get(0);
                        Double lat = latLngList.get(1);
                        LatLng latLng = new LatLng(lat, lon);
                        // 坐标数据为经度在前、纬度在后
                        options.add(latLng);
                    }
                    //绘制多边形
                    PolygonOptions polygonOptions = new PolygonOptions();
                    polygonOptions.addAll(options);
                    // A transparent fill keeps station markers and image overlays visible under
                    // the outline.
                    polygonOptions.fillColor(getResources().getColor(android.R.color.transparent));
                    polygonOptions.strokeColor(Color.parseColor("#999999")).strokeWidth(1);
                    polygonOptions.zIndex(100);

                    aMap.addPolygon(polygonOptions);
                }

            }
        }
    }

    /**
     * 绘制市级边界
     */
    public void showCityBoundry() {
        // Draws the city outline as blue lines and fits the camera to all of its points. Nothing
        // happens when the boundary data is absent.
        PolygonBean polygonBean = MyApplication.getChengDuBoundry();
        if (polygonBean != null) {
            // Collects every point of every feature so the camera fits the whole city.
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            //循环绘制成都市边界
            List<PolygonFeaturesBean> features = polygonBean.getFeatures();
            if (features != null && features.size() > 0) {
                for (int k = 0; k < features.size(); k++) {
                    PolygonFeaturesBean featuresBean = features.get(k);
                    featuresBean.getProperties().getFillColor();
                    // Four levels of nesting: polygon, ring, point, coordinate pair.
                    List<List<List<List<Double>>>> coordinates = featuresBean.getGeometry().getCoordinates();
                    for (int i = 0; i < coordinates.size(); i++) {
                        // One point list per polygon, so all rings of a polygon are joined into a
                        // single line.
                        List<LatLng> options = new ArrayList<>();
                        List<List<List<Double>>> lists = coordinates.get(i);
                        for (int j = 0; j < lists.size(); j++) {
                            List<List<Double>> lists1 = lists.get(j);
                            for (int i1 = 0; i1 < lists1.size(); i1++) {
                                List<Double> latLngList = lists1.get(i1);
                                Double lon = latLngList.get(0);
                                Double lat = latLngList.get(1);
                                LatLng latLng = new LatLng(lat, lon);
                                // 坐标数据为经度在前、纬度在后
                                options.add(latLng);
                                // Every drawn point also widens the camera bounds.
                                builder.include(latLng);
                            }
                        }
                        //绘制边界线
                        PolylineOptions polylineOptions = new PolylineOptions();
                        // Blue lines, 5 wide, at z-index 100.
                        polylineOptions.addAll(options);
                        polylineOptions.color(Color.parseColor("#74A8EB")).width(5);
                        polylineOptions.zIndex(100);

                        aMap.addPolyline(polylineOptions);
                    }

                }
                // Animates to the city bounds with 60dp of padding.
                CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(builder.build(), DisplayUtil.dip2px(this, 60));
                aMap.animateCamera(cameraUpdate);
            }
        }
    }

    /**
     * 视角移动到成都市范围
     */
    private void showMyLocation() {
        // Walks the same city coordinates as showCityBoundry but only collects bounds, moving the
        // camera without drawing.
        PolygonBean polygonBean = MyApplication.getChengDuBoundry();
        if (polygonBean != null) {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            //计算成都市边界范围
            List<PolygonFeaturesBean> features = polygonBean.getFeatures();
            if (features != null && features.size() > 0) {
                for (int k = 0; k < features.size(); k++) {
                    PolygonFeaturesBean featuresBean = features.get(k);
                    featuresBean.getProperties();
                    List<List<List<List<Double>>>> coordinates = featuresBean.getGeometry().getCoordinates();
                    for (int i = 0; i < coordinates.size(); i++) {
                        List<List<List<Double>>> lists = coordinates.get(i);
                        for (int j = 0; j < lists.size(); j++) {
                            List<List<Double>> lists1 = lists.get(j);
                            for (int i1 = 0; i1 < lists1.size(); i1++) {
                                List<Double> latLngList = lists1.get(i1);
                                Double lon = latLngList.get(0);
                                Double lat = latLngList.get(1);
                                LatLng latLng = new LatLng(lat, lon);
                                // 坐标数据为经度在前、纬度在后
                                builder.include(latLng);
                            }
                        }
                    }
                }
                // Same 60dp padding as the outline view, so the recentered view matches the
                // initial one.
                CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(builder.build(), DisplayUtil.dip2px(this, 60));
                aMap.animateCamera(cameraUpdate);
            }
        }
    }

    /**
     * Closes the screen. onDestroy then releases the map and loaders.
     */
    @OnClick(R.id.iv_back)
    void back() {
        finish();
    }

    /**
     * Toggles the current loop. Does nothing until a radar or satellite set has fully loaded and
     * built a player.
     */
    @OnClick(R.id.iv_play_img)
    void playImg() {
        if (playerAssistor != null) {
            if (playerAssistor.isPlaying()) {
                playerAssistor.stop();
            } else {
                playerAssistor.play();
            }
        }
    }

    /**
     * Steps the player back one frame. playFrame draws it.
     */
    @OnClick(R.id.iv_prev_img)
    void playPrev() {
        if (playerAssistor != null) {
            playerAssistor.prev();
        }
    }

    /**
     * Steps the player forward one frame.
     */
    @OnClick(R.id.iv_next_img)
    void playNext() {
        if (playerAssistor != null) {
            playerAssistor.next();
        }
    }

    /**
     * Re-runs the station query with the current fields when an element is set.
     */
    @OnClick(R.id.btn_search)
    void setBtnSearch() {
        if(!TextUtils.isEmpty(element)){
        requestMapData();
        }
    }

    /**
     * Clears time so an empty precipitation grid reply during manual stepping does not start
     * stepping back automatically.
     */
    @OnClick(R.id.iv_prev_time)
    void prevTime() {
        time = false;
        getPrevTimeData();
    }

    /**
     * Moves the single hour back by one and re-queries. Hour 14 becomes 13, and hour 00 becomes 23
     * of the previous day because the shift is done in milliseconds.
     */
    private void getPrevTimeData() {
        Log.d(TAG, "获取上一个时次的数据");
        String beginTime = etSingleTime.getText().toString();
        // Parses the field with the same pattern the picker writes.
        long parseLongDate = DateUtil.parseLongDate(beginTime, "yyyy/MM/dd HH");
        parseLongDate = DateUtil.addHours(parseLongDate, -1);
        beginTime = DateUtil.format(parseLongDate, "yyyy/MM/dd HH");
        etSingleTime.setText(beginTime);
        if(!TextUtils.isEmpty(element)){
        requestMapData();
        }
    }

    /**
     * True allows requestGridData to step back automatically when the precipitation grid is empty.
     * The manual time buttons clear it, and a found image sets it again.
     */
    boolean time = true;

    /**
     * Moves the single hour forward by one, but only when the result is not later than now.
     */
    @OnClick(R.id.iv_next_time)
    void nextTime() {
        time = false;
        //获取当前选择的时次
        String beginTime = etSingleTime.getText().toString();
        // At 14:25, a field showing hour 13 becomes 14:00 and is accepted, while a field showing
        // hour 14 would become 15:00 and the click is ignored.
        long parseLongDate = DateUtil.parseLongDate(beginTime, "yyyy/MM/dd HH");
        parseLongDate = DateUtil.addHours(parseLongDate, 1);
        //如果小于当前系统时间，直接获取，大于抛弃
        if (parseLongDate <= System.currentTimeMillis()) {
            beginTime = DateUtil.format(parseLongDate, "yyyy/MM/dd HH");
            etSingleTime.setText(beginTime);
            if(!TextUtils.isEmpty(element)){
            requestMapData();
            }
        }
    }

    /**
     * Opens the picker at the field's current hour.
     */
    @OnClick(R.id.et_single_time)
    void singleTime(View view) {
        String beginTime = etSingleTime.getText().toString();
        long parseLongDate = DateUtil.parseLongDate(beginTime, "yyyy/MM/dd HH");
        Calendar selectedDate = Calendar.getInstance();
        selectedDate.setTimeInMillis(parseLongDate);
        pvTime.setDate(selectedDate);
        // The clicked view is passed to show, and its id tells onTimeSelect which field to fill.
        view.setId(R.id.et_single_time);
        pvTime.show(view);
    }

    /**
     * Opens the picker at the start field's hour. The result is routed to etStartTime.
     */
    @OnClick(R.id.et_start_time)
    void startTime(View view) {
        String beginTime = etStartTime.getText().toString();
        long parseLongDate = DateUtil.parseLongDate(beginTime, "yyyy/MM/dd HH");
        Calendar selectedDate = Calendar.getInstance();
        selectedDate.setTimeInMillis(parseLongDate);
        pvTime.setDate(selectedDate);
        view.setId(R.id.et_start_time);
        pvTime.show(view);
    }

    /**
     * Opens the picker at the end field's hour. The result is routed to etEndTime.
     */
    @OnClick(R.id.et_end_time)
    void endTime(View view) {
        String beginTime = etEndTime.getText().toString();
        long parseLongDate = DateUtil.parseLongDate(beginTime, "yyyy/MM/dd HH");
        Calendar selectedDate = Calendar.getInstance();
        selectedDate.setTimeInMillis(parseLongDate);
        pvTime.setDate(selectedDate);
        view.setId(R.id.et_end_time);
        pvTime.show(view);
    }

    /**
     * Recenters the camera on the city extent through showMyLocation, leaving overlays and markers
     * untouched.
     */
    @OnClick(2131231090)
    void resetPositon() {
        showMyLocation();
    }

    /**
     * @param element 获取气象要素处理方式
     * @return
     */
    public String getFunction(String element) {
        // Maps an element code to the aggregate sent with range queries. Matches are exact:
        // "temMax" gives MAX and "tem" gives AVG, while "pre3h" is not an exact match and falls
        // back to SUM.
        String function = "";
        // An empty or null code returns SUM before any comparison.
        if (TextUtils.isEmpty(element)) {
            return "SUM";
        }
        // Only exact codes reach MIN, MAX or AVG. Everything else, including every precipitation
        // code, ends as SUM.
        if (element.equals("pre1h")) {
            function = "SUM";
        } else if (element.equals("tem")) {
            function = "AVG";
        } else if (element.equals("temMin")) {
            function = "MIN";
        } else if (element.equals("temMax")) {
            function = "MAX";
        } else if (element.equals("rhMin")) {
            function = "MIN";
        } else if (element.equals("visMin")) {
            function = "MIN";
        } else if (element.equals("windSpeedMax")) {
            function = "MAX";
        } else {
            function = "SUM";
        }
        return function;
    }


}
