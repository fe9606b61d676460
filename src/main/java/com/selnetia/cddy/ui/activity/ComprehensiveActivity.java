/*
 * Shows live surface weather observations for a region on an AMap map. Station values appear as
 * clustered text markers, and the user can add one image layer: an animated radar or satellite
 * loop, a colour-spot image or a grid image, plus boundary lines. At start-up, init reads the
 * stored login or tourist permission JSON to decide which element, time-type, station-type and
 * layer controls are visible, fills the city and county spinners, and requests the default radar
 * loop and station data. The query lives in shared fields: element, timeType, stationType,
 * areaCode and the three time text fields. Each listener updates those fields and then calls
 * requestMapData, which sends them to the web API and hands the records to loadMapData. Radar and
 * satellite share groundOverlay, while colour map and grid share colorMapGroundOverlay, so each
 * request destroys the previous image before adding its own.
 */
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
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
import com.selnetia.cddy.adapter.StationInfoListAdapter;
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
import com.selnetia.cddy.model.CityBean;
import com.selnetia.cddy.ui.BaseActivity;
import com.selnetia.cddy.util.ColorCardUtils;
import com.selnetia.cddy.util.DateUtil;
import com.selnetia.cddy.util.DisplayUtil;
import com.selnetia.cddy.util.SpUtil;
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
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.angmarch.views.NiceSpinner;
import org.angmarch.views.OnSpinnerItemSelectedListener;

/**
 * Implements the district-search callback so that results from mDistrictSearch arrive in
 * onDistrictSearched. That method draws the returned boundary and moves the camera to it.
 */
public class ComprehensiveActivity extends BaseActivity implements DistrictSearch.OnDistrictSearchListener {

    /**
     * Tag used for every Log call in this activity.
     */
    private static final String TAG = "ComprehensiveAct";

    /**
     * The six element tabs act as mutually exclusive choices, because each tab's click handler
     * unchecks the other five. settingElementType decides which tabs are visible at start-up. The
     * time-type switch can later hide or show the pressure tab.
     */
    @BindView(R.id.form_tab_rain_rb) CheckBox form_tab_rain_rb;        //降水
    @BindView(R.id.form_tab_temp_rb) CheckBox form_tab_temp_rb;        //气温
    @BindView(R.id.form_tab_humidity_rb) CheckBox form_tab_humidity_rb;    //相对湿度
    @BindView(R.id.form_tab_wind_rb) CheckBox form_tab_wind_rb;        //风
    @BindView(R.id.form_tab_pressure_rb) CheckBox form_tab_pressure_rb;    //气压
    @BindView(R.id.form_tab_vis_rb) CheckBox form_tab_vis_rb;        //能见度

    /**
     * The three time fields store their values as "yyyy/MM/dd HH" text and are the only store of
     * the query time. Every request parses them back with DateUtil, so any text written into them
     * must keep that pattern.
     */
    @BindView(R.id.et_single_time) EditText etSingleTime;
    @BindView(R.id.et_start_time) EditText etStartTime;
    @BindView(R.id.et_end_time) EditText etEndTime;
    @BindView(R.id.btn_search) Button btnSearch;
    @BindView(R.id.map_view) MapView mapView;
    @BindView(R.id.tv_title) TextView tvTitle;
    @BindView(R.id.tv_map_title) TextView tvMapTitle;
    @BindView(R.id.tv_map_data_time) TextView tvMapDateTime;
    /**
     * Checking or unchecking this box runs showColorMap through the ButterKnife binding. That also
     * happens when the code calls setChecked on it, so unchecking it from elsewhere removes the
     * colour-map image.
     */
    @BindView(R.id.cb_color_map) CheckBox cbColorMap;
    /**
     * Controls only the visibility of fl_color_card, through showColorCard. requestGridData checks
     * it so that the grid legend becomes visible.
     */
    @BindView(R.id.cb_color_card) CheckBox cbColorCard;
    /**
     * Holds the single colour legend built by showMapColorCard. Its children are removed before
     * each new legend is added, so only one legend is ever inside it.
     */
    @BindView(R.id.fl_color_card) FrameLayout fl_color_card;
    @BindView(R.id.cb_sate) CheckBox cbSate;
    @BindView(R.id.cb_radar) CheckBox cbRadar;
    @BindView(R.id.cb_grid) CheckBox cbGrid;
    /**
     * Each radio button in this group carries a grid element code as its tag. requestGridData
     * reads the tag of the checked button, and any change in the group runs requestGridData again.
     */
    @BindView(R.id.rg_grid) RadioGroup rgGrid;
    @BindView(R.id.sp_city) NiceSpinner spCity;
    @BindView(R.id.sp_county) NiceSpinner spCounty;
    /**
     * Switches between the single-hour and multi-hour query modes. Its listener rewrites timeType
     * and element and then refreshes the station data.
     */
    @BindView(R.id.rg_time_switch) RadioGroup rg_time_switch; //时次切换 单个任意
    /**
     * Each element sub-menu is a radio group whose buttons hold an element code in their tag and a
     * display name in their text. The tag becomes the element field, and the text goes into
     * tvMapTitle.
     */
    @BindView(R.id.rg_pre) RadioGroup rgPre;
    @BindView(R.id.rg_temp) RadioGroup rgTemp;
    @BindView(R.id.rg_hum) RadioGroup rgHum;
    @BindView(R.id.rg_wind) RadioGroup rgWind;
    @BindView(R.id.rg_press) RadioGroup rgPress;
    @BindView(R.id.rg_vis) RadioGroup rgVis;
    /**
     * The spinner's labels come from settingStationType, which varies with permissions. That is
     * why its listener maps the shown text, not the position, to stationType.
     */
    @BindView(R.id.sp_station_type) NiceSpinner sp_station_type; //站点类型 国家站 区域站 考核站
    /**
     * Multi-hour counterparts of the element sub-menus. There is no pressure group here, because
     * the multi-hour mode hides the pressure tab.
     */
    @BindView(R.id.rg_pre_any_time) RadioGroup rgPreAnyTime;
    @BindView(R.id.rg_temp_any_time) RadioGroup rgTempAnyTime;
    @BindView(R.id.rg_hum_any_time) RadioGroup rgHumAnyTime;
    @BindView(R.id.rg_wind_any_time) RadioGroup rgWindAnyTime;
    @BindView(R.id.rg_vis_any_time) RadioGroup rgVisAnyTime;
    /**
     * The single-hour time row and the start/end time row. Only one of them is visible, according
     * to rg_time_switch.
     */
    @BindView(R.id.ll_single_time) LinearLayout ll_single_time;
    @BindView(R.id.ll_any_time) LinearLayout ll_any_time;
    /**
     * Playback bar for the radar and satellite loops. It is shown while one of those layers is on
     * and hidden when the layer is turned off or replaced.
     */
    @BindView(R.id.ll_ruler_time) LinearLayout ll_ruler_time;
    @BindView(R.id.iv_prev_time) ImageView ivPrevTime;
    @BindView(R.id.iv_next_time) ImageView ivNextTime;
    /**
     * The seek bar's progress is the index of the frame being played. Its maximum is 0 while
     * frames load and becomes frame count minus one once the response arrives.
     */
    @BindView(R.id.seek_bar) SeekBar seekBar;
    @BindView(R.id.iv_play_img) ImageView ivPlayImg;
    @BindView(R.id.iv_next_img) ImageView ivNextImg;
    @BindView(R.id.iv_prev_img) ImageView ivPrevImg;
    @BindView(R.id.tv_seekbar_time) TextView tvSeekbarTime;
    @BindView(R.id.iv_back) ImageView iv_back;
    @BindView(R.id.rb_any_time) RadioButton rb_any_time;
    @BindView(R.id.tv_index_map) TextView tv_index_map;
    @BindView(R.id.tv_chart_map) TextView tv_chart_map;

    /**
     * The adapter and dialog are created on the first station click and reused afterwards. Later
     * clicks only replace the adapter rows.
     */
    private StationInfoListAdapter mStationInfoListAdapter;
    private MaterialDialog mStationListDialog;
    /**
     * Loading indicator for the station request. It is replaced on every requestMapData call and
     * dismissed by the observer, or by the colour-map Glide callbacks.
     */
    private LoadingView loadingView;
    /**
     * Cluster overlay holding the station markers from the last loadMapData. It is destroyed
     * before each new station request and when an element tab is unchecked.
     */
    private TextMarkerClusterOverlay overlay;
    private WindClusterOverlay windOverlay;
    /**
     * Plays the radar or satellite frames. It stays null until every frame of the current loop has
     * loaded, so the play, prev and next buttons do nothing before that.
     */
    private PlayerAssistor playerAssistor;
    private TimePickerView pvTime;
    private AMap aMap;
    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;
    /**
     * Search client whose results are delivered to onDistrictSearched, since init registers this
     * activity as its listener.
     */
    private DistrictSearch mDistrictSearch;
    private DistrictSearchQuery query;
    /**
     * Coordinates handed to SequenceChartActivity. A station marker click overwrites them with
     * that station's lat and lon.
     */
    private Double locationLongitude = 103.858274;
    private Double locationLatitude = 30.716965;
    private String locationCity = "成都市";
    private String locationDistrict = "温江区";
    /**
     * Single slot shared by the radar and satellite loops. Starting either loop destroys whatever
     * image is here first.
     */
    private GroundOverlay groundOverlay;//雷达或卫星图片
    /**
     * Single slot shared by the colour-spot image and the grid image. Each loader destroys the old
     * image before placing its own.
     */
    private GroundOverlay colorMapGroundOverlay;//地面色斑图图片

    /**
     * Current element code, sent to the server and used to choose the unit, aggregation function,
     * legend and station-dialog rows. The initial "pre1h" matches the title set in init.
     */
    private String element = "pre1h";
    /**
     * Comma-joined list of area codes sent with the station request. It holds a city or province
     * code followed by the codes beneath it, or a single county code.
     */
    private String areaCode; //地区编码
    private String stationType = "nation";//站点类型//国家站 nation;区域站 region;考核站 assess;
    /**
     * Either "single" or "multiple", as set by rg_time_switch. Every request method branches on it
     * to choose which time fields to send.
     */
    private String timeType = "single"; //单个single; 任意multiple

    /**
     * Name and number of the station last clicked on the map. They are forwarded by showIndexMap
     * and stay null until a click happens.
     */
    private String stationName; //站点名称
    private String stationNo; //站点编号
    private String guid;

    /**
     * The four lists below are rebuilt by createEletmentTypesAndStationTypes from the permission
     * JSON. The showOrHideUiByPermission steps read them.
     */
    private List<String> mTimeTypeList;                 //拥有的时次类型
    private List<String> mStationTypeList;              //拥有的站点类型
    private List<String> mSingleTimeElementTypeList;    //拥有的单个时次的element类型
    private List<String> mAnyTimeElementTypeList;       //拥有的任意个时次的element类型
    /**
     * Formatted frame times, kept index-aligned with bitmaps, so playFrame can show the time of
     * the frame it draws.
     */
    private List<String> timeList;

    private ArrayList<DistrictItem> district;
    /**
     * Polylines drawn for the last district search. They are removed before a new search result is
     * drawn and again in onDestroy.
     */
    private List<Polyline> searchPolylines;

    /**
     * Decoded frames of the current loop. Each load callback compares this field with its own
     * array, so images from an older request cannot be written into a newer loop.
     */
    private Bitmap[] bitmaps;
    /**
     * Glide targets for the current frame downloads, kept so that onDestroy can cancel them.
     */
    private List<SimpleTarget<Bitmap>> targets;

    //最小纬度，最小经度，最大纬度，最大经度
    private float[] geoJsonBoundry = {29.976315f, 102.85261f, 31.6762f, 105.05123f}; //地面色斑图、格点图图片
    /**
     * Satellite image bounds, in the same order as geoJsonBoundry and getRadarBound: min lat, min
     * lon, max lat, max lon.
     */
    private float[] china = {15f, 70f, 55f, 140.0F};//卫星图

    /**
     * The "app-comprehensive-live" permission node. The function-menu and layer-menu settings read
     * its children after permissions are parsed.
     */
    private JSONObject mComprehensiveLiveJSONObject;

    /**
     * Labels currently attached to the station-type spinner.
     */
    private List<String> stationList;
    /**
     * cityList and cityCodeList are parallel. Index 0 is the root entry from cityNationNew, and
     * each following index is one of its children in order.
     */
    private List<String> cityList;
    private List<String> cityCodeList;
    /**
     * countyList and countyCodeList are parallel. Index 0 is the "全部" entry, whose code is the
     * comma-joined string for the whole selected city.
     */
    private List<String> countyList;
    private List<String> countyCodeList;

    /**
     * Root of the area tree. Its children are cities and their children are counties, and the
     * spinners and area codes are built from it.
     */
    private CityBean cityNationNew;
    private Map<String, Map<String, String>> cityNation;
    /**
     * Passed to FormStatisticsActivity by showChartMap.
     */
    private String city, cityCode;
    private Map<String, String> County = new HashMap<>();

    @Override
    public int getContentViewResId() {
        return R.layout.activity_comprehensive;
    }

    /**
     * Sets the activity up in a fixed order. The map comes first, then permission-driven menus,
     * listeners and the time picker, then map settings, the boundaries and the default radar loop,
     * then the time fields and area spinners. The station request comes last, once areaCode and
     * element are set.
     */
    @Override
    public void init(Bundle savedInstanceState) {
        // MapView must receive its onCreate, with the saved state, before getMap is used and
        // before any layer is added.
        mapView.onCreate(savedInstanceState);
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        Intent intent = getIntent();
        if (intent != null) {
            // The title comes from the intent extras and is chosen by the device language: the
            // permission name for Chinese, the English name otherwise.
            guid = intent.getStringExtra("guid");
            String permissionsName = intent.getStringExtra("permissionsName");
            String englishName = intent.getStringExtra("englishName");
            if (Utils.isZhCNLanguage()) {
                tvTitle.setText(permissionsName);
            } else {
                tvTitle.setText(englishName);
            }
        }

        // Runs before setListener, so that the tab and menu visibility and the default stationType
        // are in place before any listener reads them.
        settingUiDataByUserPermissions();

        setListener();
        initTimePicker();

        // Created before any boundary is drawn, because onDistrictSearched and onDestroy both
        // iterate over this list.
        searchPolylines = new ArrayList<>();
        // Zoom buttons, tilt and rotation are turned off, so the map stays flat and north-up under
        // the image overlays.
        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setTiltGesturesEnabled(false);
        uiSettings.setRotateGesturesEnabled(false);
        aMap.showBuildings(false);
        // 设置经纬度范围
        aMap.setMapStatusLimits(new LatLngBounds(new LatLng(12.119907f, 91.67403f), new LatLng(49.220093f, 116.44597f)));
        // 设置缩放级别
        aMap.setMinZoomLevel(6);

        // Results arrive asynchronously in onDistrictSearched, because this activity is the
        // registered listener.
        mDistrictSearch = new DistrictSearch(this);
        //    设置异步处理函数
        mDistrictSearch.setOnDistrictSearchListener(this);
        query = new DistrictSearchQuery();

        // Shows the device location dot, refreshed every 2000 ms, without moving the camera to it.
        MyLocationStyle myLocationStyle;
        myLocationStyle = new MyLocationStyle();
        myLocationStyle.interval(2000);
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATION_ROTATE_NO_CENTER);
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationEnabled(true);

        // Starts the one-hour radar loop at launch, whatever state cbRadar starts in.
        requestRadarData(); //默认显示雷达数据 1小时
        // Draws the grey area outlines, then the blue city outline. showCityBoundry also animates
        // the camera to fit the city.
        showBoundry();
        showCityBoundry();

        // Seeds the time fields with the current hour and a start six hours earlier. For example,
        // at 2018/10/22 11:40 the end and single fields read "2018/10/22 11" and the start field
        // reads "2018/10/22 05".
        final long currentTime = System.currentTimeMillis();
        String endTime = DateUtil.format(currentTime, "yyyy/MM/dd HH"); //2018/10/22 11
        String startTime = DateUtil.format(DateUtil.addHours(currentTime, -6), "yyyy/MM/dd HH");
        etSingleTime.setText(endTime);
        etEndTime.setText(endTime);
        etStartTime.setText(startTime);

        countyList = new ArrayList<>();
        countyCodeList = new ArrayList<>();

        cityList = new ArrayList<>();
        cityCodeList = new ArrayList<>();

        // cityNationNew must be non-null here, because getChild is called on it before the null
        // check further down.
        cityNation = MyApplication.getCityNation();
        cityNationNew = MyApplication.getCityNationNew();
        List<CityBean.Child> child = cityNationNew.getChild();

        // The root entry goes first, so the first child city lands at spinner index 1.
        cityCodeList.add(cityNationNew.getAreaCode());
        cityList.add(cityNationNew.getName());

        for (CityBean.Child bean : child) {
            cityCodeList.add(bean.getAreaCode());
            cityList.add(bean.getName());
        }
        spCity.attachDataSource(cityList);
        // Index 1 is the first child city, which matches child.get(0) below. The default areaCode
        // starts from the hard-coded "510100".
        spCity.setSelectedIndex(1);
        areaCode = "510100";

        /**
         * 默认加载成都市
         */
        if (cityNationNew != null) {
            //默认加载 成都市
            CityBean.Child bean = child.get(0);
            // Index 0 gets a placeholder code for now. It is replaced once the loop has joined
            // every county code onto areaCode.
            countyList.add(0, "全部");
            countyCodeList.add(0, areaCode);
            List<CityBean.ChildN> child1 = bean.getChild();
            for (CityBean.ChildN childN : child1) {
                // Builds the joined code one county at a time. With counties c1 and c2, areaCode
                // becomes "510100,c1,c2".
                areaCode = areaCode + "," + childN.getAreaCode();
                countyList.add(childN.getName());
                countyCodeList.add(childN.getAreaCode());
            }
            // Stores the finished joined string at index 0, so choosing "全部" in the county spinner
            // queries the city and all its counties.
            countyCodeList.set(0, areaCode);
            spCounty.attachDataSource(countyList);
        }
        // Title for the default element. getUnit("pre1h") gives "mm".
        tvMapTitle.setText("1小时降水实况数据(单位" + getUnit(element) + ")");

        // First station request, using the default element, station type, single-hour time and
        // joined area code.
        requestMapData();
    }

    /**
     * Finds the "app-comprehensive" menu and its "app-comprehensive-live" child, then builds the
     * permission lists from that child. A logged-in user's permissions come from the "permissions"
     * array of the stored model. Otherwise the stored tourist model is read as a top-level array.
     * If several children match, the last one wins, because each match rebuilds the lists.
     * showOrHideUiByPermission runs after either path, and it needs mComprehensiveLiveJSONObject
     * and the lists to have been set.
     */
    private void settingUiDataByUserPermissions() {
        if (SpUtil.isLogin(mContext)) {
            JSONObject jsonObject = JSONObject.parseObject(SpUtil.getModel(mContext));
            JSONArray permissions = jsonObject.getJSONArray("permissions");
            for (int i = 0; i < permissions.size(); i++) {
                String permissionsCode = permissions.getJSONObject(i).getString("permissionsCode");
                if ("app-comprehensive".equals(permissionsCode)) {
                    JSONArray menuChilds = permissions.getJSONObject(i).getJSONArray("menuChilds");
                    for (int j = 0; j < menuChilds.size(); j++) {
                        String permissionsCode1 = menuChilds.getJSONObject(j).getString("permissionsCode");
                        if ("app-comprehensive-live".equals(permissionsCode1)) {
                            mComprehensiveLiveJSONObject = menuChilds.getJSONObject(j);
                            createEletmentTypesAndStationTypes(mComprehensiveLiveJSONObject);
                        }
                    }
                }
            }
        } else {
            // The tourist model is parsed directly as an array of menu nodes that have the same
            // shape as the logged-in "permissions" entries.
            JSONArray jsonArray = JSONObject.parseArray(SpUtil.getTouristModel(mContext));
            for (int i = 0; i < jsonArray.size(); i++) {
                String permissionsCode = jsonArray.getJSONObject(i).getString("permissionsCode");
                if ("app-comprehensive".equals(permissionsCode)) {
                    JSONArray menuChilds = jsonArray.getJSONObject(i).getJSONArray("menuChilds");
                    for (int j = 0; j < menuChilds.size(); j++) {
                        String permissionsCode1 = menuChilds.getJSONObject(j).getString("permissionsCode");
                        if ("app-comprehensive-live".equals(permissionsCode1)) {
                            mComprehensiveLiveJSONObject = menuChilds.getJSONObject(j);
                            createEletmentTypesAndStationTypes(mComprehensiveLiveJSONObject);
                        }
                    }
                }
            }
        }
        // Applies the lists in one place for both login states.
        showOrHideUiByPermission();
    }

    /**
     * Applies the parsed permissions in order: station-type spinner, any-time switch, element
     * tabs, layer checkboxes and function links. Only the single-hour element list is applied
     * here.
     */
    private void showOrHideUiByPermission() {
        settingStationType(mStationTypeList);
        settingTimeType(mTimeTypeList);
        settingElementType(mSingleTimeElementTypeList);
        settingSatelliteRadarGrid();
        settingFunctionMenu();
    }

    /**
     * Hides the colour-map box and both navigation links, then reveals each one whose code appears
     * under the "app-live-function" child. With no such child, all three stay hidden.
     */
    private void settingFunctionMenu() {
        cbColorMap.setVisibility(View.GONE);
        tv_index_map.setVisibility(View.GONE);
        tv_chart_map.setVisibility(View.GONE);
        JSONArray menuChilds = mComprehensiveLiveJSONObject.getJSONArray("menuChilds");
        for (int j = 0; j < menuChilds.size(); j++) {
            String permissionsCode = menuChilds.getJSONObject(j).getString("permissionsCode");
            if ("app-live-function".equals(permissionsCode)) {
                JSONArray menuChilds1 = menuChilds.getJSONObject(j).getJSONArray("menuChilds");
                for (int k = 0; k < menuChilds1.size(); k++) {
                    String permissionsCode1 = menuChilds1.getJSONObject(k).getString("permissionsCode");
                    if ("app-live-function-graphics".equals(permissionsCode1)) {
                        cbColorMap.setVisibility(View.VISIBLE);
                    }
                    if ("app-live-function-sequence".equals(permissionsCode1)) {
                        tv_index_map.setVisibility(View.VISIBLE);
                    }
                    if ("app-live-function-table".equals(permissionsCode1)) {
                        tv_chart_map.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * Same hide-then-reveal pattern for the grid, radar and satellite boxes, using the children of
     * "app-live-map".
     */
    private void settingSatelliteRadarGrid() {
        cbGrid.setVisibility(View.GONE);
        cbRadar.setVisibility(View.GONE);
        cbSate.setVisibility(View.GONE);
        JSONArray menuChilds = mComprehensiveLiveJSONObject.getJSONArray("menuChilds");
        for (int j = 0; j < menuChilds.size(); j++) {
            String permissionsCode = menuChilds.getJSONObject(j).getString("permissionsCode");
            if ("app-live-map".equals(permissionsCode)) {
                JSONArray menuChilds1 = menuChilds.getJSONObject(j).getJSONArray("menuChilds");
                for (int k = 0; k < menuChilds1.size(); k++) {
                    String permissionsCode1 = menuChilds1.getJSONObject(k).getString("permissionsCode");
                    if ("app-live-map-grid".equals(permissionsCode1)) {
                        cbGrid.setVisibility(View.VISIBLE);
                    }
                    if ("app-live-map-radar".equals(permissionsCode1)) {
                        cbRadar.setVisibility(View.VISIBLE);
                    }
                    if ("app-live-map-satellite".equals(permissionsCode1)) {
                        cbSate.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * Starts the four lists afresh, then walks the live node's children. The single-time and
     * at-will-time nodes each add their own code to mTimeTypeList and their children's codes to
     * the matching element list. The three station codes are collected into mStationTypeList.
     * Codes not named here are ignored.
     */
    private void createEletmentTypesAndStationTypes(JSONObject comprehensiveLive) {
        mTimeTypeList = new ArrayList<>();
        mStationTypeList = new ArrayList<>();
        mSingleTimeElementTypeList = new ArrayList<>();
        mAnyTimeElementTypeList = new ArrayList<>();

        JSONArray menuChilds = comprehensiveLive.getJSONArray("menuChilds");
        for (int i = 0; i < menuChilds.size(); i++) {
            String permissionsCode = menuChilds.getJSONObject(i).getString("permissionsCode");
            if ("app-live-single-time".equals(permissionsCode)) {
                mTimeTypeList.add(permissionsCode);
                JSONArray singleTimeChilds = menuChilds.getJSONObject(i).getJSONArray("menuChilds");
                for (int j = 0; j < singleTimeChilds.size(); j++) {
                    String elementCode = singleTimeChilds.getJSONObject(j).getString("permissionsCode");
                    mSingleTimeElementTypeList.add(elementCode);
                }
            }
            if ("app-live-at-will-time".equals(permissionsCode)) {
                mTimeTypeList.add(permissionsCode);
                JSONArray menuChilds1 = menuChilds.getJSONObject(i).getJSONArray("menuChilds");
                for (int j = 0; j < menuChilds1.size(); j++) {
                    String code = menuChilds1.getJSONObject(j).getString("permissionsCode");
                    mAnyTimeElementTypeList.add(code);
                }
            }
            if ("app-live-nation".equals(permissionsCode)
                    || "app-live-region".equals(permissionsCode)
                    || "app-live-assess".equals(permissionsCode)) {
                mStationTypeList.add(permissionsCode);
            }
        }
    }

    /**
     * Hides every element tab, so that settingElementType can reveal only the permitted ones.
     */
    private void setAllElementMenuVisGone() {
        form_tab_rain_rb.setVisibility(View.GONE);
        form_tab_temp_rb.setVisibility(View.GONE);
        form_tab_humidity_rb.setVisibility(View.GONE);
        form_tab_wind_rb.setVisibility(View.GONE);
        form_tab_pressure_rb.setVisibility(View.GONE);
        form_tab_vis_rb.setVisibility(View.GONE);
    }


    //设置站点 选择的默认显示
    private void settingStationType(List<String> stationTypes) {
        // Reduces the station permissions to three flags. Only the all-three case and the three
        // single-type cases have their own branch.
        boolean hasNation = false, hasRegion = false, hasAssess = false;
        String station;

        for (int i = 0; i < stationTypes.size(); i++) {
            station = stationTypes.get(i);
            if ("app-live-nation".equals(station)) {
                hasNation = true;
            }
            if ("app-live-region".equals(station)) {
                hasRegion = true;
            }
            if ("app-live-assess".equals(station)) {
                hasAssess = true;
            }
        }
        // Each branch attaches labels and sets stationType to match the first label. A two-type
        // mix, such as nation plus region, falls to the final branch, which lists all three labels
        // and selects "nation".
        if (hasNation && hasRegion && hasAssess) {//三种站点都有权限
            stationList = Arrays.asList("国家站", "区域站", "考核站");
            sp_station_type.attachDataSource(stationList);
            sp_station_type.setSelectedIndex(0);
            stationType = "nation";
        } else if (hasNation == true && hasRegion == false && hasAssess == false) {
            //只有国家站
            stationList = Arrays.asList("国家站");
            sp_station_type.attachDataSource(stationList);
            sp_station_type.setSelectedIndex(0);
            stationType = "nation";
        } else if (hasNation == false && hasRegion == true && hasAssess == false) {
            //只有区域站
            stationList = Arrays.asList("区域站");
            sp_station_type.attachDataSource(stationList);
            sp_station_type.setSelectedIndex(0);
            stationType = "region";
        } else if (hasNation == false && hasRegion == false && hasAssess == true) {
            //只有考核站
            stationList = Arrays.asList("考核站");
            sp_station_type.attachDataSource(stationList);
            sp_station_type.setSelectedIndex(0);
            stationType = "assess";
        } else {//默认显示
            stationList = Arrays.asList("国家站", "区域站", "考核站");
            sp_station_type.attachDataSource(stationList);
            sp_station_type.setSelectedIndex(0);
            stationType = "nation";
        }
    }

    /**
     * Only makes the any-time radio visible when its code is present. Otherwise its visibility
     * stays as the layout defines it.
     */
    private void settingTimeType(List<String> timeTypes) {
        String time;
        for (int i = 0; i < timeTypes.size(); i++) {
            time = timeTypes.get(i);
            if ("app-live-at-will-time".equals(time)) {
                rb_any_time.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Hides all six tabs, then reveals the one whose code matches each permitted single-time
     * element. Unknown codes reveal nothing.
     */
    private void settingElementType(List<String> elementTypes) {
        String element;
        setAllElementMenuVisGone();
        for (int i = 0; i < elementTypes.size(); i++) {
            element = elementTypes.get(i);
            if ("app-live-single-time-rainfall".equals(element)) { //降水
                form_tab_rain_rb.setVisibility(View.VISIBLE);
            } else if ("app-live-single-time-tem".equals(element)) { //气温
                form_tab_temp_rb.setVisibility(View.VISIBLE);
            } else if ("app-live-single-time-humidity".equals(element)) { //相对湿度
                form_tab_humidity_rb.setVisibility(View.VISIBLE);
            } else if ("app-live-single-time-wind".equals(element)) { //风
                form_tab_wind_rb.setVisibility(View.VISIBLE);
            } else if ("app-live-single-time-pressure".equals(element)) { //气压
                form_tab_pressure_rb.setVisibility(View.VISIBLE);
            } else if ("app-live-single-time-visibility".equals(element)) { //能见度
                form_tab_vis_rb.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * 设置监听
     */
    private void setListener() {
        // Choosing the province entry joins the province code with every city code and every
        // county code, and leaves the county spinner with only "全部". Choosing a city joins that
        // city's code with its county codes. For a city A with counties c1 and c2, areaCode
        // becomes "A,c1,c2", countyList becomes ["全部", c1 name, c2 name] and countyCodeList
        // becomes ["A,c1,c2", c1, c2].
        spCity.setOnSpinnerItemSelectedListener(new OnSpinnerItemSelectedListener() {
            @Override
            public void onItemSelected(NiceSpinner parent, View view, int position, long id) {
                String item = cityList.get(position);
                String code = cityCodeList.get(position);

                if (item.equals("四川省")) {
                    countyList.clear();
                    countyCodeList.clear();
                    countyList.add("全部");
                    spCounty.attachDataSource(countyList);
                    // Province mode starts from "510000" and then appends every city and county
                    // code from cityNationNew.
                    areaCode = "510000";
                    if (cityNationNew != null) {
                        List<CityBean.Child> child = cityNationNew.getChild();
                        for (CityBean.Child bean : child) {
                            areaCode = areaCode + "," + bean.getAreaCode();
                            List<CityBean.ChildN> child1 = bean.getChild();
                            for (CityBean.ChildN childN : child1) {
                                areaCode = areaCode + "," + childN.getAreaCode();
                            }
                        }
                    }
                    // countyCodeList holds one entry that matches the single "全部" label.
                    countyCodeList.add(areaCode);
                } else {
                    List<CityBean.Child> child = cityNationNew.getChild();
                    // Both county lists are cleared before the loop, so only the matched city's
                    // counties remain afterwards.
                    County.clear();
                    countyList.clear();
                    countyCodeList.clear();
                    for (CityBean.Child bean : child) {
                        if (bean.getName().equals(item)) {
                            areaCode = bean.getAreaCode();
                            List<CityBean.ChildN> child1 = bean.getChild();
                            for (CityBean.ChildN childN : child1) {
                                areaCode = areaCode + "," + childN.getAreaCode();
                                countyList.add(childN.getName());
                                countyCodeList.add(childN.getAreaCode());
                            }
                            // Inserted after the inner loop, so the index-0 code already holds
                            // every county code of that city.
                            countyList.add(0, "全部");
                            countyCodeList.add(0, areaCode);
                        }
                        // Runs once per city in the loop. The county lists only change at the
                        // matched city, so the spinner ends up showing that city's counties.
                        spCounty.attachDataSource(countyList);
                    }
                }
                // Refreshes stations for the new area, provided an element is set.
                if (!TextUtils.isEmpty(element)) {
                    requestMapData();
                }
            }
        });
        //选择区、县
        spCounty.setOnSpinnerItemSelectedListener(new OnSpinnerItemSelectedListener() {
            @Override
            public void onItemSelected(NiceSpinner parent, View view, int position, long id) {
                // Position 0 uses index 0 of countyCodeList, which already holds the comma-joined
                // code.
                if (position == 0) {//全部
                    // If index 0 is labelled "全部", its joined code is used. Otherwise the root
                    // code from cityCodeList index 0 is used.
                    String name = countyList.get(0);
                    String code = cityCodeList.get(0);
                    if (name.contains("全部")) {
                        areaCode = countyCodeList.get(0);
                    } else {
                        areaCode = code;
                    }
                } else {
                    // Any other position selects a single county, so areaCode becomes just that
                    // county's code.
                    String code = countyCodeList.get(position);
                    areaCode = code;
                }
                if (!TextUtils.isEmpty(element)) {
                    requestMapData();
                }
            }
        });

        sp_station_type.setOnSpinnerItemSelectedListener(new OnSpinnerItemSelectedListener() {
            @Override
            public void onItemSelected(NiceSpinner parent, View view, int position, long id) {
                // Reads the label rather than the position, because the spinner may hold one label
                // or three depending on permissions. An unmatched label leaves stationType
                // unchanged.
                String station = sp_station_type.getText().toString();
                switch (station) {
                    case "国家站":
                        stationType = "nation";
                        break;
                    case "区域站":
                        stationType = "region";
                        break;
                    case "考核站":
                        stationType = "assess";
                        break;
                }
                if (!TextUtils.isEmpty(element)) {
                    requestMapData();
                }
            }
        });

        //单个 任意 时间切换
        rg_time_switch.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Single-hour mode shows the single time row and brings back the pressure tab. For
                // whichever tab is checked, it reads the checked button of that tab's single-hour
                // group into element and the title. The groups of unchecked tabs are hidden.
                if (checkedId == R.id.rb_single) {
                    ll_single_time.setVisibility(View.VISIBLE); //单个
                    ll_any_time.setVisibility(View.GONE);
                    timeType = "single";
                    // Pressure exists only in the single-hour menus, so its tab returns here
                    // without checking permissions.
                    form_tab_pressure_rb.setVisibility(View.VISIBLE);
                    if (form_tab_rain_rb.isChecked()) {
                        int checkedRadioButtonId = rgPre.getCheckedRadioButtonId();
                        RadioButton radioButton = rgPre.findViewById(checkedRadioButtonId);
                        String elementtext = radioButton.getText().toString(); //元素名称
                        // The tag of the checked radio button becomes the element code, so every
                        // button in these groups must carry a String tag.
                        element = (String) radioButton.getTag();
                        tvMapTitle.setText(elementtext + "实况数据(单位" + getUnit(element) + ")");
                        rgPre.setVisibility(View.VISIBLE);
                        rgPreAnyTime.setVisibility(View.GONE);
                    } else {
                        rgPre.setVisibility(View.GONE);
                        rgPreAnyTime.setVisibility(View.GONE);
                    }
                    if (form_tab_temp_rb.isChecked()) {
                        int checkedRadioButtonId = rgTemp.getCheckedRadioButtonId();
                        RadioButton radioButton = rgTemp.findViewById(checkedRadioButtonId);
                        String elementtext = radioButton.getText().toString(); //元素名称
                        element = (String) radioButton.getTag();
                        tvMapTitle.setText(elementtext + "实况数据(单位" + getUnit(element) + ")");
                        rgTemp.setVisibility(View.VISIBLE);
                        rgTempAnyTime.setVisibility(View.GONE);
                    } else {
                        rgTemp.setVisibility(View.GONE);
                        rgTempAnyTime.setVisibility(View.GONE);
                    }
                    if (form_tab_humidity_rb.isChecked()) {
                        int checkedRadioButtonId = rgHum.getCheckedRadioButtonId();
                        RadioButton radioButton = rgHum.findViewById(checkedRadioButtonId);
                        String elementtext = radioButton.getText().toString(); //元素名称
                        element = (String) radioButton.getTag();
                        tvMapTitle.setText(elementtext + "实况数据(单位" + getUnit(element) + ")");
                        rgHum.setVisibility(View.VISIBLE);
                        rgHumAnyTime.setVisibility(View.GONE);
                    } else {
                        rgHum.setVisibility(View.GONE);
                        rgHumAnyTime.setVisibility(View.GONE);
                    }
                    if (form_tab_wind_rb.isChecked()) {
                        int checkedRadioButtonId = rgWind.getCheckedRadioButtonId();
                        RadioButton radioButton = rgWind.findViewById(checkedRadioButtonId);
                        String elementtext = radioButton.getText().toString(); //元素名称
                        element = (String) radioButton.getTag();
                        tvMapTitle.setText(elementtext + "实况数据(单位" + getUnit(element) + ")");
                        rgWind.setVisibility(View.VISIBLE);
                        rgWindAnyTime.setVisibility(View.GONE);
                    } else {
                        rgWind.setVisibility(View.GONE);
                        rgWindAnyTime.setVisibility(View.GONE);
                    }
                    if (form_tab_vis_rb.isChecked()) {
                        int checkedRadioButtonId = rgVis.getCheckedRadioButtonId();
                        RadioButton radioButton = rgVis.findViewById(checkedRadioButtonId);
                        String elementtext = radioButton.getText().toString(); //元素名称
                        element = (String) radioButton.getTag();
                        tvMapTitle.setText(elementtext + "实况数据(单位" + getUnit(element) + ")");
                        rgVis.setVisibility(View.VISIBLE);
                        rgVisAnyTime.setVisibility(View.GONE);
                    } else {
                        rgVis.setVisibility(View.GONE);
                        rgVisAnyTime.setVisibility(View.GONE);
                    }
                } else {
                    // Multi-hour mode has no grid data, so the grid box is unchecked and its menu
                    // hidden. setChecked does not run cbGrid's click handler, so the grid
                    // handler's own clean-up does not happen here.
                    cbGrid.setChecked(false);
                    rgGrid.setVisibility(View.GONE);
                    ll_single_time.setVisibility(View.GONE);
                    ll_any_time.setVisibility(View.VISIBLE); //任意
                    timeType = "multiple";
                    // The pressure tab is hidden in multi-hour mode. A checked pressure tab is
                    // swapped for rain with "pre1h", so an element that has a multi-hour menu is
                    // always selected.
                    form_tab_pressure_rb.setVisibility(View.GONE);
                    if (form_tab_pressure_rb.isChecked()) {
                        form_tab_pressure_rb.setChecked(false);
                        form_tab_rain_rb.setChecked(true);
                        element = "pre1h";
                        rgPre.setVisibility(View.GONE);
                        rgPreAnyTime.setVisibility(View.GONE);
                    }
                    // The same per-tab handling as above, but reading the multi-hour groups
                    // instead.
                    if (form_tab_rain_rb.isChecked()) {
                        int checkedRadioButtonId = rgPreAnyTime.getCheckedRadioButtonId();
                        RadioButton radioButton = rgPreAnyTime.findViewById(checkedRadioButtonId);
                        String elementtext = radioButton.getText().toString(); //元素名称
                        element = (String) radioButton.getTag();
                        tvMapTitle.setText(elementtext + "实况数据(单位" + getUnit(element) + ")");
                        rgPre.setVisibility(View.GONE);
                        rgPreAnyTime.setVisibility(View.VISIBLE);
                    } else {
                        rgPre.setVisibility(View.GONE);
                        rgPreAnyTime.setVisibility(View.GONE);
                    }
                    if (form_tab_temp_rb.isChecked()) {
                        int checkedRadioButtonId = rgTempAnyTime.getCheckedRadioButtonId();
                        RadioButton radioButton = rgTempAnyTime.findViewById(checkedRadioButtonId);
                        String elementtext = radioButton.getText().toString(); //元素名称
                        element = (String) radioButton.getTag();
                        tvMapTitle.setText(elementtext + "实况数据(单位" + getUnit(element) + ")");
                        rgTemp.setVisibility(View.GONE);
                        rgTempAnyTime.setVisibility(View.VISIBLE);
                    } else {
                        rgTemp.setVisibility(View.GONE);
                        rgTempAnyTime.setVisibility(View.GONE);
                    }
                    if (form_tab_humidity_rb.isChecked()) {
                        int checkedRadioButtonId = rgHumAnyTime.getCheckedRadioButtonId();
                        RadioButton radioButton = rgHumAnyTime.findViewById(checkedRadioButtonId);
                        String elementtext = radioButton.getText().toString(); //元素名称
                        element = (String) radioButton.getTag();
                        tvMapTitle.setText(elementtext + "实况数据(单位" + getUnit(element) + ")");
                        rgHum.setVisibility(View.GONE);
                        rgHumAnyTime.setVisibility(View.VISIBLE);
                    } else {
                        rgHum.setVisibility(View.GONE);
                        rgHumAnyTime.setVisibility(View.GONE);
                    }
                    if (form_tab_wind_rb.isChecked()) {
                        int checkedRadioButtonId = rgWindAnyTime.getCheckedRadioButtonId();
                        RadioButton radioButton = rgWindAnyTime.findViewById(checkedRadioButtonId);
                        String elementtext = radioButton.getText().toString(); //元素名称
                        element = (String) radioButton.getTag();
                        tvMapTitle.setText(elementtext + "实况数据(单位" + getUnit(element) + ")");
                        rgWind.setVisibility(View.GONE);
                        rgWindAnyTime.setVisibility(View.VISIBLE);
                    } else {
                        rgWind.setVisibility(View.GONE);
                        rgWindAnyTime.setVisibility(View.GONE);
                    }
                    if (form_tab_vis_rb.isChecked()) {
                        int checkedRadioButtonId = rgVisAnyTime.getCheckedRadioButtonId();
                        RadioButton radioButton = rgVisAnyTime.findViewById(checkedRadioButtonId);
                        String elementtext = radioButton.getText().toString(); //元素名称
                        element = (String) radioButton.getTag();
                        tvMapTitle.setText(elementtext + "实况数据(单位" + getUnit(element) + ")");
                        rgVis.setVisibility(View.GONE);
                        rgVisAnyTime.setVisibility(View.VISIBLE);
                    } else {
                        rgVis.setVisibility(View.GONE);
                        rgVisAnyTime.setVisibility(View.GONE);
                    }
                }
                // If no tab is checked, rain is checked and its group is read, so a multi-hour
                // request never goes out without an element. setChecked does not run the rain
                // tab's click handler, so the element and title are set here directly before the
                // request.
                if (!TextUtils.isEmpty(element)) {
                    if (timeType.equals("single")) {
                        if (form_tab_rain_rb.isChecked() == false
                                && form_tab_temp_rb.isChecked() == false
                                && form_tab_humidity_rb.isChecked() == false
                                && form_tab_wind_rb.isChecked() == false
                                && form_tab_pressure_rb.isChecked() == false
                                && form_tab_vis_rb.isChecked() == false) {
                            rgPre.setVisibility(View.VISIBLE);
                            form_tab_rain_rb.setChecked(true);
                            int checkedRadioButtonId = rgPre.getCheckedRadioButtonId();
                            RadioButton radioButton = rgPre.findViewById(checkedRadioButtonId);
                            String elementtext = radioButton.getText().toString(); //元素名称
                            element = (String) radioButton.getTag();
                            tvMapTitle.setText(elementtext + "实况数据(单位" + getUnit(element) + ")");
                        }
                    } else {
                        if (form_tab_rain_rb.isChecked() == false
                                && form_tab_temp_rb.isChecked() == false
                                && form_tab_humidity_rb.isChecked() == false
                                && form_tab_wind_rb.isChecked() == false
                                && form_tab_pressure_rb.isChecked() == false
                                && form_tab_vis_rb.isChecked() == false) {
                            rgPreAnyTime.setVisibility(View.VISIBLE);
                            form_tab_rain_rb.setChecked(true);
                            int checkedRadioButtonId = rgPreAnyTime.getCheckedRadioButtonId();
                            RadioButton radioButton = rgPreAnyTime.findViewById(checkedRadioButtonId);
                            String elementtext = radioButton.getText().toString(); //元素名称
                            element = (String) radioButton.getTag();
                            tvMapTitle.setText(elementtext + "实况数据(单位" + getUnit(element) + ")");
                        }
                    }
                    requestMapData();
                }
            }
        });

        //雷达数据
        cbRadar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Turning radar on reloads the loop into groundOverlay, which also removes any
                // satellite image. Unchecking cbColorMap runs showColorMap(false), which removes
                // the colour-spot image and hides the legend.
                if (cbRadar.isChecked()) {
                    requestRadarData();
                    cbSate.setChecked(false);
                    cbColorMap.setChecked(false);
                    ll_ruler_time.setVisibility(View.VISIBLE);
                } else {
                    // Turning radar off removes the image, stops playback if it is running, and
                    // hides the playback bar.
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

        //卫星数据
        cbSate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The satellite box mirrors the radar box. Both use groundOverlay, so only one
                // loop can be on the map at a time.
                if (cbSate.isChecked()) {
                    requestSatalliteData();
                    cbRadar.setChecked(false);
                    cbColorMap.setChecked(false);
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

        //格点数据
        cbGrid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Multi-hour mode only shows a toast. The grid request always sends a single start
                // time.
                if ("multiple".equals(timeType)) {
                    showToast("任意时次无格点数据!");
                    return;
                }
                //显示格点数据，需要先关闭所有数据图层
                if (groundOverlay != null) {//雷达或卫星
                    groundOverlay.destroy();
                }
                if (colorMapGroundOverlay != null) { //色斑图
                    colorMapGroundOverlay.destroy();
                }
                if (playerAssistor != null && playerAssistor.isPlaying()) {
                    playerAssistor.stop();
                }
                ll_ruler_time.setVisibility(View.GONE);
                // The grid image arrives asynchronously. Unchecking cbColorMap runs
                // showColorMap(false) right away, which only affects the image already on the map,
                // not the one being fetched.
                if (cbGrid.isChecked()) {
                    requestGridData();
                    cbRadar.setChecked(false);
                    cbSate.setChecked(false);
                    cbColorMap.setChecked(false);
                    ll_ruler_time.setVisibility(View.GONE);
                    rgGrid.setVisibility(View.VISIBLE);
                } else {
                    // Turning the grid off removes its legend and hides the grid menu.
                    fl_color_card.removeAllViews();
                    fl_color_card.setVisibility(View.GONE);
                    rgGrid.setVisibility(View.GONE);
                }
                // Collapses every element sub-menu except the two rain groups, so they do not
                // cover the grid menu.
                rgTemp.setVisibility(View.GONE);
                rgHum.setVisibility(View.GONE);
                rgWind.setVisibility(View.GONE);
                rgPress.setVisibility(View.GONE);
                rgVis.setVisibility(View.GONE);
                rgTempAnyTime.setVisibility(View.GONE);
                rgHumAnyTime.setVisibility(View.GONE);
                rgWindAnyTime.setVisibility(View.GONE);
                rgVisAnyTime.setVisibility(View.GONE);
                cbColorMap.setChecked(false);
            }
        });

        // Picking another grid element reloads the grid image and legend.
        rgGrid.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                requestGridData();
            }
        });

        //降水
        form_tab_rain_rb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checking rain opens the rain group for the current time mode and reads its
                // checked button into element and the title, then refreshes stations. Unchecking
                // rain hides both rain groups and removes the markers, but element keeps its last
                // value.
                if (form_tab_rain_rb.isChecked()) {
                    if (timeType.equals("single")) {
                        rgPre.setVisibility(View.VISIBLE);
                        rgPreAnyTime.setVisibility(View.GONE);

                        // Looks up the checked button by id on the whole activity. The group must
                        // have a checked button, or the lookup has nothing to read.
                        RadioButton rbPre = findViewById(rgPre.getCheckedRadioButtonId());
                        String elementtext = rbPre.getText().toString(); //元素名称
                        element = (String) rbPre.getTag();
                        tvMapTitle.setText(elementtext + "实况数据(单位" + getUnit(element) + ")");
                    } else {
                        rgPre.setVisibility(View.GONE);
                        rgPreAnyTime.setVisibility(View.VISIBLE);

                        RadioButton rbPre = findViewById(rgPreAnyTime.getCheckedRadioButtonId());
                        String elementtext = rbPre.getText().toString(); //元素名称
                        element = (String) rbPre.getTag();
                        tvMapTitle.setText(elementtext + "实况数据(单位" + getUnit(element) + ")");
                    }
                    requestMapData();
                } else {
                    rgPreAnyTime.setVisibility(View.GONE);
                    rgPre.setVisibility(View.GONE);
                    if (overlay != null) {
                        overlay.onDestroy();
                    }
                }
                // Whatever the new state, the other element sub-menus are hidden and the other
                // tabs unchecked, so at most one tab is checked.
                rgTemp.setVisibility(View.GONE);
                rgHum.setVisibility(View.GONE);
                rgWind.setVisibility(View.GONE);
                rgPress.setVisibility(View.GONE);
                rgVis.setVisibility(View.GONE);
                rgTempAnyTime.setVisibility(View.GONE);
                rgHumAnyTime.setVisibility(View.GONE);
                rgWindAnyTime.setVisibility(View.GONE);
                rgVisAnyTime.setVisibility(View.GONE);

                form_tab_temp_rb.setChecked(false);
                form_tab_humidity_rb.setChecked(false);
                form_tab_wind_rb.setChecked(false);
                form_tab_pressure_rb.setChecked(false);
                form_tab_vis_rb.setChecked(false);
            }
        });

        //气温
        form_tab_temp_rb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same pattern as the rain tab, using the temperature groups.
                if (form_tab_temp_rb.isChecked()) {
                    if (timeType.equals("single")) {
                        rgTemp.setVisibility(View.VISIBLE);
                        rgTempAnyTime.setVisibility(View.GONE);
                        RadioButton rgTp = findViewById(rgTemp.getCheckedRadioButtonId());
                        String elementtext = rgTp.getText().toString(); //元素名称
                        element = (String) rgTp.getTag();
                        tvMapTitle.setText(elementtext + "实况数据(单位" + getUnit(element) + ")");
                    } else {
                        rgTemp.setVisibility(View.GONE);
                        rgTempAnyTime.setVisibility(View.VISIBLE);
                        RadioButton rgTp = findViewById(rgTempAnyTime.getCheckedRadioButtonId());
                        String elementtext = rgTp.getText().toString(); //元素名称
                        element = (String) rgTp.getTag();
                        tvMapTitle.setText(elementtext + "实况数据(单位" + getUnit(element) + ")");
                    }
                    requestMapData();
                } else {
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

                form_tab_rain_rb.setChecked(false);
                form_tab_humidity_rb.setChecked(false);
                form_tab_wind_rb.setChecked(false);
                form_tab_pressure_rb.setChecked(false);
                form_tab_vis_rb.setChecked(false);
            }
        });
        //相对湿度
        form_tab_humidity_rb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same pattern, using the relative-humidity groups.
                if (form_tab_humidity_rb.isChecked()) {
                    if (timeType.equals("single")) {
                        rgHum.setVisibility(View.VISIBLE);
                        rgHumAnyTime.setVisibility(View.GONE);
                        RadioButton rgHu = findViewById(rgHum.getCheckedRadioButtonId());
                        String elementtext = rgHu.getText().toString(); //元素名称
                        element = (String) rgHu.getTag();
                        tvMapTitle.setText(elementtext + "实况数据(单位" + getUnit(element) + ")");
                    } else {
                        rgHum.setVisibility(View.GONE);
                        rgHumAnyTime.setVisibility(View.VISIBLE);
                        RadioButton rgHu = findViewById(rgHumAnyTime.getCheckedRadioButtonId());
                        String elementtext = rgHu.getText().toString(); //元素名称
                        element = (String) rgHu.getTag();
                        tvMapTitle.setText(elementtext + "实况数据(单位" + getUnit(element) + ")");
                    }
                    requestMapData();
                } else {
                    if (overlay != null) {
                        overlay.onDestroy();
                    }
                    rgHum.setVisibility(View.GONE);
                    rgHumAnyTime.setVisibility(View.GONE);
                }
                rgPre.setVisibility(View.GONE);
                rgTemp.setVisibility(View.GONE);
                rgWind.setVisibility(View.GONE);
                rgPress.setVisibility(View.GONE);
                rgVis.setVisibility(View.GONE);
                rgPreAnyTime.setVisibility(View.GONE);
                rgTempAnyTime.setVisibility(View.GONE);
                rgWindAnyTime.setVisibility(View.GONE);
                rgVisAnyTime.setVisibility(View.GONE);

                form_tab_rain_rb.setChecked(false);
                form_tab_temp_rb.setChecked(false);
                form_tab_wind_rb.setChecked(false);
                form_tab_pressure_rb.setChecked(false);
                form_tab_vis_rb.setChecked(false);
            }
        });
        //风
        form_tab_wind_rb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same pattern, using the wind groups.
                if (form_tab_wind_rb.isChecked()) {
                    if (timeType.equals("single")) {
                        rgWind.setVisibility(View.VISIBLE);
                        rgWindAnyTime.setVisibility(View.GONE);
                        RadioButton rgHu = findViewById(rgWind.getCheckedRadioButtonId());
                        String elementtext = rgHu.getText().toString(); //元素名称
                        element = (String) rgHu.getTag();
                        tvMapTitle.setText(elementtext + "实况数据(单位" + getUnit(element) + ")");
                    } else {
                        rgWind.setVisibility(View.GONE);
                        rgWindAnyTime.setVisibility(View.VISIBLE);
                        RadioButton rgHu = findViewById(rgWindAnyTime.getCheckedRadioButtonId());
                        String elementtext = rgHu.getText().toString(); //元素名称
                        element = (String) rgHu.getTag();
                        tvMapTitle.setText(elementtext + "实况数据(单位" + getUnit(element) + ")");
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

                form_tab_rain_rb.setChecked(false);
                form_tab_temp_rb.setChecked(false);
                form_tab_humidity_rb.setChecked(false);
                form_tab_pressure_rb.setChecked(false);
                form_tab_vis_rb.setChecked(false);
            }
        });
        //气压
        form_tab_pressure_rb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pressure has only a single-hour group. Its tab is hidden in multi-hour mode, so
                // this handler does not branch on timeType.
                if (form_tab_pressure_rb.isChecked()) {
                    rgPress.setVisibility(View.VISIBLE);
                    RadioButton rgHu = findViewById(rgPress.getCheckedRadioButtonId());
                    String elementtext = rgHu.getText().toString(); //元素名称
                    element = (String) rgHu.getTag();
                    tvMapTitle.setText(elementtext + "实况数据(单位" + getUnit(element) + ")");
                    requestMapData();
                } else {
                    if (overlay != null) {
                        overlay.onDestroy();
                    }
                    rgPress.setVisibility(View.GONE);
                }
                rgPre.setVisibility(View.GONE);
                rgTemp.setVisibility(View.GONE);
                rgHum.setVisibility(View.GONE);
                rgWind.setVisibility(View.GONE);
                rgVis.setVisibility(View.GONE);
                rgPreAnyTime.setVisibility(View.GONE);
                rgTempAnyTime.setVisibility(View.GONE);
                rgHumAnyTime.setVisibility(View.GONE);
                rgVisAnyTime.setVisibility(View.GONE);
                rgWindAnyTime.setVisibility(View.GONE);

                form_tab_rain_rb.setChecked(false);
                form_tab_temp_rb.setChecked(false);
                form_tab_humidity_rb.setChecked(false);
                form_tab_wind_rb.setChecked(false);
                form_tab_vis_rb.setChecked(false);
            }
        });
        //能见度
        form_tab_vis_rb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same pattern, using the visibility groups.
                if (form_tab_vis_rb.isChecked()) { //显示菜单
                    if (timeType.equals("single")) {
                        rgVis.setVisibility(View.VISIBLE);
                        rgVisAnyTime.setVisibility(View.GONE);
                        RadioButton rgHu = findViewById(rgVis.getCheckedRadioButtonId());
                        String elementtext = rgHu.getText().toString(); //元素名称
                        element = (String) rgHu.getTag();
                        tvMapTitle.setText(elementtext + "实况数据(单位" + getUnit(element) + ")");
                    } else {
                        rgVis.setVisibility(View.GONE);
                        rgVisAnyTime.setVisibility(View.VISIBLE);
                        RadioButton rgHu = findViewById(rgVisAnyTime.getCheckedRadioButtonId());
                        String elementtext = rgHu.getText().toString(); //元素名称
                        element = (String) rgHu.getTag();
                        tvMapTitle.setText(elementtext + "实况数据(单位" + getUnit(element) + ")");
                    }
                    requestMapData();
                } else {
                    if (overlay != null) {
                        overlay.onDestroy();
                    }
                    rgVisAnyTime.setVisibility(View.GONE);
                    rgVis.setVisibility(View.GONE);
                }
                rgPre.setVisibility(View.GONE);
                rgTemp.setVisibility(View.GONE);
                rgHum.setVisibility(View.GONE);
                rgWind.setVisibility(View.GONE);
                rgPress.setVisibility(View.GONE);
                rgPreAnyTime.setVisibility(View.GONE);
                rgTempAnyTime.setVisibility(View.GONE);
                rgHumAnyTime.setVisibility(View.GONE);
                rgWindAnyTime.setVisibility(View.GONE);

                form_tab_rain_rb.setChecked(false);
                form_tab_temp_rb.setChecked(false);
                form_tab_humidity_rb.setChecked(false);
                form_tab_wind_rb.setChecked(false);
                form_tab_pressure_rb.setChecked(false);
            }
        });
        //单个降水菜单
        rgPre.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Choosing a sub-item sets element from the button tag, refreshes stations, and
                // then hides the group, so it works as a drop-down.
                RadioButton rgHu = findViewById(checkedId);
                String elementtext = rgHu.getText().toString(); //元素名称
                element = (String) rgHu.getTag();
                tvMapTitle.setText(elementtext + "实况数据(单位" + getUnit(element) + ")");
                requestMapData();
                rgPre.setVisibility(View.GONE);
            }
        });

        //降水任意时次菜单
        rgPreAnyTime.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Multi-hour rain sub-menu. It uses the same tag-to-element flow as the single
                // group.
                RadioButton rgHu = findViewById(checkedId);
                String elementtext = rgHu.getText().toString(); //元素名称
                element = (String) rgHu.getTag();
                tvMapTitle.setText(elementtext + "实况数据(单位" + getUnit(element) + ")");
                requestMapData();
                rgPreAnyTime.setVisibility(View.GONE);
            }
        });

        //单个气温菜单
        rgTemp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Single-hour temperature sub-menu.
                RadioButton rgHu = findViewById(checkedId);
                String elementtext = rgHu.getText().toString(); //元素名称
                element = (String) rgHu.getTag();
                tvMapTitle.setText(elementtext + "实况数据(单位" + getUnit(element) + ")");
                requestMapData();
                rgTemp.setVisibility(View.GONE);
            }
        });

        //任意气温菜单
        rgTempAnyTime.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Multi-hour temperature sub-menu.
                RadioButton rgHu = findViewById(checkedId);
                String elementtext = rgHu.getText().toString(); //元素名称
                element = (String) rgHu.getTag();
                tvMapTitle.setText(elementtext + "实况数据(单位" + getUnit(element) + ")");
                requestMapData();
                rgTempAnyTime.setVisibility(View.GONE);
            }
        });

        //单个相对湿度菜单
        rgHum.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Single-hour humidity sub-menu.
                RadioButton rgHu = findViewById(checkedId);
                String elementtext = rgHu.getText().toString(); //元素名称
                element = (String) rgHu.getTag();
                tvMapTitle.setText(elementtext + "实况数据(单位" + getUnit(element) + ")");
                requestMapData();
                rgHum.setVisibility(View.GONE);
            }
        });

        //任意相对湿度菜单
        rgHumAnyTime.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Multi-hour humidity sub-menu.
                RadioButton rgHu = findViewById(checkedId);
                String elementtext = rgHu.getText().toString(); //元素名称
                element = (String) rgHu.getTag();
                tvMapTitle.setText(elementtext + "实况数据(单位" + getUnit(element) + ")");
                requestMapData();
                rgHumAnyTime.setVisibility(View.GONE);
            }
        });

        //单个风菜单
        rgWind.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Single-hour wind sub-menu.
                RadioButton rgHu = findViewById(checkedId);
                String elementtext = rgHu.getText().toString(); //元素名称
                element = (String) rgHu.getTag();
                tvMapTitle.setText(elementtext + "实况数据(单位" + getUnit(element) + ")");
                requestMapData();
                rgWind.setVisibility(View.GONE);
            }
        });

        //任意风菜单
        rgWindAnyTime.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Multi-hour wind sub-menu.
                RadioButton rgHu = findViewById(checkedId);
                String elementtext = rgHu.getText().toString(); //元素名称
                element = (String) rgHu.getTag();
                tvMapTitle.setText(elementtext + "实况数据(单位" + getUnit(element) + ")");
                requestMapData();
                rgWindAnyTime.setVisibility(View.GONE);
            }
        });

        //气压菜单
        rgPress.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Pressure sub-menu, which exists in single-hour mode only.
                RadioButton rgHu = findViewById(checkedId);
                String elementtext = rgHu.getText().toString(); //元素名称
                element = (String) rgHu.getTag();
                tvMapTitle.setText(elementtext + "实况数据(单位" + getUnit(element) + ")");
                requestMapData();
                rgPress.setVisibility(View.GONE);
            }
        });

        //单个能见度菜单
        rgVis.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Single-hour visibility sub-menu.
                RadioButton rgHu = findViewById(checkedId);
                String elementtext = rgHu.getText().toString(); //元素名称
                element = (String) rgHu.getTag();
                tvMapTitle.setText(elementtext + "实况数据(单位" + getUnit(element) + ")");
                requestMapData();
                rgVis.setVisibility(View.GONE);
            }
        });

        //任意能见度菜单
        rgVisAnyTime.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Multi-hour visibility sub-menu.
                RadioButton rgHu = findViewById(checkedId);
                String elementtext = rgHu.getText().toString(); //元素名称
                element = (String) rgHu.getTag();
                tvMapTitle.setText(elementtext + "实况数据(单位" + getUnit(element) + ")");
                requestMapData();
                rgVisAnyTime.setVisibility(View.GONE);
            }
        });
    }

    /**
     * MapView has to receive the activity's resume and pause events to run correctly.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    /**
     * Releases what is drawn on the map or loading into it before aMap.clear and
     * mapView.onDestroy, with super last. Setting bitmaps to null makes any late frame callback
     * fail its identity check and return.
     */
    @Override
    protected void onDestroy() {
        if (overlay != null) {
            overlay.onDestroy();
        }
        if (colorMapGroundOverlay != null) { //地面色斑图图片
            colorMapGroundOverlay.destroy();
        }
        if (playerAssistor != null) { //雷达或卫星
            playerAssistor.stop();
        }

        // Destroys each Glide target so that pending frame downloads stop delivering into this
        // activity.
        if (targets != null && targets.size() > 0) { //回收Glide
            for (int i = targets.size() - 1; i >= 0; i--) {
                targets.get(i).onDestroy();
            }
            targets.clear();
        }
        bitmaps = null;

        for (int i = searchPolylines.size() - 1; i >= 0; i--) {
            searchPolylines.get(i).remove();
        }
        searchPolylines.clear();

        if (groundOverlay != null) {
            groundOverlay.destroy();
        }
        aMap.clear();
        mapView.onDestroy();
        super.onDestroy();
    }

    /**
     * Forwards the saved state to MapView, which init passes back to mapView.onCreate.
     */
    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
        Log.d(TAG, "onSaveInstanceState: ");
    }

    /**
     * 初始化时间选择器
     */
    private void initTimePicker() {
        // One picker serves all three time fields. The view passed to show is handed back as v,
        // and its id chooses which field receives the hour. After any pick, stations are refreshed
        // if an element is set. The type flags show year, month, day and hour only, which matches
        // the "yyyy/MM/dd HH" field format.
        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                if (v.getId() == R.id.et_single_time) {
                    String times = DateUtil.format(date, "yyyy/MM/dd HH");
                    etSingleTime.setText(times);
                } else if (v.getId() == R.id.et_start_time) {
                    String times = DateUtil.format(date, "yyyy/MM/dd HH");
                    etStartTime.setText(times);
                } else if (v.getId() == R.id.et_end_time) {
                    String times = DateUtil.format(date, "yyyy/MM/dd HH");
                    etEndTime.setText(times);
                }
                if (!TextUtils.isEmpty(element)) {
                    requestMapData();
                }
                Log.i("pvTime", "onTimeSelect" + date.getTime());
            }
        }).setType(new boolean[]{true, true, true, true, false, false})// 显示年月日时
                .isDialog(true)
                .setItemVisibleCount(4) //若设置偶数，实际值会加1（比如设置6，则最大可见条目为7）
                .setLineSpacingMultiplier(2.0f)
                .isAlphaGradient(true)
                .build();

        // When the picker runs as a dialog, its content gets 20 px side margins and is centred,
        // using the slide animation and a 0.3 dim.
        Dialog mDialog = pvTime.getDialog();
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER);
            params.leftMargin = 20;
            params.rightMargin = 20;
            pvTime.getDialogContainerLayout().setLayoutParams(params);
            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.CENTER);//居中显示
                dialogWindow.setDimAmount(0.3f);
            }
        }
    }

    /**
     * Replaces the loading view, removes the old markers, and refreshes the colour-spot or grid
     * image if its box is checked. It then posts the query as JSON. In single mode only the start
     * time is filled, while element and function go out empty. In multi mode the start, end,
     * element and function go out. For example, "2018/10/22 11" is sent as "2018-10-22 11:00:00",
     * and element "temMax" gets function "MAX".
     */
    private void requestMapData() {
        // Dismisses the previous indicator first, so overlapping requests leave only one visible.
        if (loadingView != null) loadingView.dismiss();
        loadingView = new LoadingView(this);
        loadingView.showLoading();
        String startTime;
        String endTime;
        String element;
        String function;
        if (overlay != null) {
            overlay.onDestroy();
        }
        // The image layers are fetched in parallel with the station request, using the same time
        // and element fields.
        if (cbColorMap.isChecked()) { //地面色斑图
            requestGeojsonData();
        }
        if (cbGrid.isChecked()) {//格点图
            requestGridData();
        }
        if (timeType.equals("single")) {
            startTime = etSingleTime.getText().toString();
            startTime = DateUtil.reformat(startTime, "yyyy/MM/dd HH", "yyyy-MM-dd HH:mm:ss");
            endTime = ""; //单个时次不需要传
            element = ""; //单个时次不需要传
            function = ""; //不需要传
        } else {
            startTime = etStartTime.getText().toString();
            endTime = etEndTime.getText().toString();

            startTime = DateUtil.reformat(startTime, "yyyy/MM/dd HH", "yyyy-MM-dd HH:mm:ss");
            endTime = DateUtil.reformat(endTime, "yyyy/MM/dd HH", "yyyy-MM-dd HH:mm:ss");
            // The local element shadows the field. Only multi-hour mode copies the field into the
            // request.
            element = this.element;
            function = getFunction(element); //计算方式AVG:平均值, MAX:最大值, MIN:最小值, SUM:累加值。
        }
        // Captures the current area code so the request carries the value at the time of the call.
        final String areaCode = this.areaCode; //地区编码，逗号分隔
        DatasByAreaCodeRequest request = new DatasByAreaCodeRequest(areaCode, stationType, timeType, startTime, endTime, element, function, true);
        String json = new Gson().toJson(request);
        RequestBody requestBody = FormBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        // The request runs on the IO scheduler and results are handled on the main thread, where
        // the map and views can be touched.
        mWebApi.getHourdDatasByAreaCode(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JSONObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(JSONObject jsonObject) {
                        // An empty or missing "resultData" only shows a toast. onComplete still
                        // dismisses the loading view.
                        JSONArray resultData = jsonObject.getJSONArray("resultData");
                        if (resultData == null || resultData.isEmpty()) {
                            ToastUtil.showToast("暂无当前时次实况站点数据");
                            return;
                        }
                        loadMapData(resultData);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (loadingView != null) loadingView.dismiss();
                    }

                    @Override
                    public void onComplete() {
                        if (loadingView != null) loadingView.dismiss();
                    }
                });
    }

    /**
     * Labels the map with the data time, builds one text item per station record, and replaces the
     * cluster overlay. In single mode the label comes from the first record's dateTime. In multi
     * mode it is the typed start and end range.
     */
    private void loadMapData(JSONArray jsonArray) {
        if (jsonArray != null && jsonArray.size() > 0) {//加载数据
            JSONObject jsonObject1 = jsonArray.getJSONObject(0);
            String dateTime = jsonObject1.getString("dateTime");
            if (timeType.equals("single")) {
                // Example: "2018-10-22 11:00:00" becomes "最新时间 2018年10月22日11时".
                dateTime = DateUtil.reformat(dateTime, "yyyy-MM-dd HH:mm:ss", "yyyy年MM月dd日HH时");
                tvMapDateTime.setText("最新时间 " + dateTime);
            } else {
                String startTime = etStartTime.getText().toString(); //2018/10/22 11
                String endTime = etEndTime.getText().toString();
                String start = DateUtil.reformat(startTime, "yyyy/MM/dd HH", "yyyy年MM月dd日HH时");
                String end = DateUtil.reformat(endTime, "yyyy/MM/dd HH", "yyyy年MM月dd日HH时");
                tvMapDateTime.setText(start + " - " + end);
            }

            List<TextElementItem> mTextElementItemlist = new ArrayList<>();
            for (int i = 0; i < jsonArray.size(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                Double lat = jsonObject.getDouble("lat");
                Double lon = jsonObject.getDouble("lon");
                String value = "";
                // An element with an underscore names two record fields, and their values are
                // joined. For "a_b" the text is the value of a, then "_", then the value of b. A
                // plain element skips empty values, "0.0", "0" and anything containing "99999",
                // which leaves the text "".
                if (!TextUtils.isEmpty(element)) {
                    /**
                     * 判断element这种类型中是否有下划线 '_' 如果有就是特殊类型
                     */
                    if (element.indexOf("_") != -1) {
                        String[] str = element.split("_");
                        String value1 = jsonObject.getString(str[0]);
                        String value2 = jsonObject.getString(str[1]);
                        value = value1 + "_" + value2;
                    } else {//普通类型
                        String element1 = jsonObject.getString(element);
                        if (!TextUtils.isEmpty(element1) && !"0.0".equals(element1) && !"0".equals(element1) && !element1.contains("99999")) {
                            //能见度 要/1000
                            double value1 = Double.parseDouble(element1);
                            // Visibility is divided by 1000 to match the "km" unit from getUnit.
                            // For example, 12000 becomes 12.0 before it goes to Utils.formatValue
                            // with 1.
                            if (element.contains("vis")) {
                                value1 = Double.parseDouble(element1) / 1000;
                            }
                            value = value + Utils.formatValue(value1, 1);
                        }
                    }
                }
                // Every record becomes an item, including those with empty text. The item also
                // keeps the record JSON so a click can show it.
                mTextElementItemlist.add(new TextElementItem(jsonObject, new LatLng(lat, lon), value, element));
            }
            // A new overlay is built for each response. requestMapData destroyed the previous one
            // before the request.
            overlay = new TextMarkerClusterOverlay(aMap, mTextElementItemlist, 0, this);
            overlay.setOnClusterClickListener(new ClusterClickListener<TextElementItem>() {
                @Override
                public void onClick(final Marker marker, List<TextElementItem> clusterItems) {
                    // Scales the clicked marker from 0.2 to 1.0 over 800 ms, repeated once, as
                    // click feedback.
                    ScaleAnimation animation = new ScaleAnimation(0.2f, 1.0f, 0.2f, 1.0f);
                    animation.setDuration(800);
                    animation.setRepeatCount(1);
                    marker.setAnimation(animation);
                    marker.startAnimation();

                    // Only the first record of the clicked cluster is shown. Its name, number and
                    // coordinates replace the fields that showIndexMap forwards.
                    TextElementItem textElementItem = clusterItems.get(0);
                    JSONObject jsonObject = textElementItem.getJson();
                    stationName = jsonObject.getString("showName");
                    stationNo = jsonObject.getString("stationNo");
                    String lat = jsonObject.getString("lat");
                    String lon = jsonObject.getString("lon");
                    locationLatitude = Double.parseDouble(lat);
                    locationLongitude = Double.parseDouble(lon);
                    locationCity = stationName;
                    locationDistrict = "";
                    showStationInfoDialog(jsonObject);
                }
            });
        }
    }

    //点击站点 展示对话框
    private void showStationInfoDialog(JSONObject jsonObject) {
        // Builds "label/value" rows: name and number first, then one row per field for the
        // element's family. The family is chosen by substring of element. Single-hour mode lists
        // the whole family, while multi-hour mode lists the aggregated fields. For example,
        // single-hour "temMax" gives the rows 气温, 最高温度 and 最低温度, read from tem, temMax and temMin.
        String showName = jsonObject.getString("showName");
        String stationNo = jsonObject.getString("stationNo");

        List<String> showList = new ArrayList<>();
        showList.add("站名/" + showName);
        showList.add("站号/" + stationNo);

        /**
         * 单个时次 Element如 pre 时
         */
        String[] resultType = null; //接口返回对应的type
        // resultName[i] labels resultType[i], so the two arrays must stay the same length and
        // order.
        String[] resultName = null; //展示type对应的中文

        boolean isSingle = "single".equals(timeType);
        if (isSingle) {
            // Pressure uses "prs", which does not contain "pre", so pressure elements do not match
            // the rain branch.
            if (element.contains("pre")) { //降水
                resultType = new String[]{"pre1h", "pre3h", "pre6h", "pre12h", "pre24h"};
                resultName = new String[]{"1小时降水", "3小时降水", "6小时降水", "12小时降水", "24小时降水"};
            } else if (element.contains("tem")) { //气温
                resultType = new String[]{"tem", "temMax", "temMin"};
                resultName = new String[]{"气温", "最高温度", "最低温度"};
            } else if (element.contains("rh")) { //相对湿度
                resultType = new String[]{"rh", "rhMin"};
                resultName = new String[]{"相对湿度", "最小相对湿度"};
            } else if (element.contains("wind")) { //风
                resultType = new String[]{"windSpeed", "windSpeedMax", "windSpeedMaxInst"};
                resultName = new String[]{"瞬时风", "最大风", "极大风"};
            } else if (element.contains("prs")) { //气压
                resultType = new String[]{"prs", "prsSea"};
                resultName = new String[]{"本站气压", "海平面气压"};
            } else if (element.contains("vis")) { //能见度
                resultType = new String[]{"vis", "visMin"};
                resultName = new String[]{"能见度", "最小能见度"};
            }
        } else {
            /**
             * 多个时次 单个Element时
             */
            if (element.contains("pre")) { //降水
                resultType = new String[]{"pre1h"};
                resultName = new String[]{"累计降水"};
            } else if (element.contains("tem")) { //气温
                resultType = new String[]{"tem", "temMax", "temMin"};
                resultName = new String[]{"平均温度", "最高温度", "最低温度"};
            } else if (element.contains("rh")) { //相对湿度
                resultType = new String[]{"rhMin"};
                resultName = new String[]{"最小相对湿度"};
            } else if (element.contains("wind")) { //风
                resultType = new String[]{"windSpeedMax"};
                resultName = new String[]{"最大风"};
            } else if (element.contains("vis")) { //能见度
                resultType = new String[]{"visMin"};
                resultName = new String[]{"最小能见度"};
            }
        }
        for (int i = 0; i < resultType.length; i++) {
            // Values are read as strings. A field missing from the record shows as "null".
            showList.add(resultName[i] + "/" + jsonObject.getString(resultType[i]));
        }
        // The dialog and adapter are built on the first click. Later clicks replace the rows and
        // reopen the dialog if it has been closed.
        if (mStationListDialog == null) {
            View dialogView = View.inflate(mContext, R.layout.dialog_search_data_list, null);
            RecyclerView dialogRc = dialogView.findViewById(R.id.dialog_rc);
            dialogRc.setLayoutManager(new LinearLayoutManager(mContext));
            mStationInfoListAdapter = new StationInfoListAdapter(R.layout.item_station_info_list, showList);
            dialogRc.setAdapter(mStationInfoListAdapter);

            mStationListDialog = new MaterialDialog.Builder(mContext)
                    .customView(dialogView, false)
                    .negativeText("关闭")
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        }
                    })
                    .show();
        } else {
            mStationInfoListAdapter.setNewInstance(showList);
            if (!mStationListDialog.isShowing())
                mStationListDialog.show();
        }
    }

    /**
     * Downloads the colour-spot image for the current query, decodes it, and places it opaque over
     * the geoJsonBoundry box. The legend for the element is added straight away, without waiting
     * for the image. The old image is destroyed both before the request and in the ready callback,
     * so overlapping calls leave only one image.
     */
    private void requestGeojsonData() {
        if (colorMapGroundOverlay != null) {
            colorMapGroundOverlay.destroy();
        }

        String startTime;
        String endTime = "";
        String element;
        String function; //function=SUM 不需要时可不传

        boolean isSingle = "single".equals(timeType);
        if (isSingle) {
            startTime = etSingleTime.getText().toString();
            startTime = DateUtil.reformat(startTime, "yyyy/MM/dd HH", "yyyy-MM-dd HH:mm:ss");
            try {
                // Times go into a query string, so they are URL-encoded. "2018-10-22 11:00:00"
                // becomes "2018-10-22+11%3A00%3A00".
                startTime = URLEncoder.encode(startTime, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            element = this.element;
            function = "";
        } else {
            startTime = etStartTime.getText().toString(); //2018/10/22 11
            endTime = etEndTime.getText().toString();
            startTime = DateUtil.reformat(startTime, "yyyy/MM/dd HH", "yyyy-MM-dd HH:mm:ss");
            endTime = DateUtil.reformat(endTime, "yyyy/MM/dd HH", "yyyy-MM-dd HH:mm:ss");
            element = this.element;
            function = getFunction(element); //计算方式AVG:平均值, MAX:最大值, MIN:最小值, SUM:累加值。
            try {
                startTime = URLEncoder.encode(startTime, "UTF-8");
                endTime = URLEncoder.encode(endTime, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        // The query string is built by concatenation. In single mode endTime and function are
        // empty but still sent as keys.
        String url = WebConstants.url("http://203.0.113.10:65000/api/live/surfHourData/getGeoJson?element=") + element + "&stationType=" + stationType +
                "&timeType=" + timeType + "&startTime=" + startTime + "&endTime=" + endTime + "&function=" + function;
        Log.d(TAG, "requestGeojsonData:色斑图接口url" + ": " + url);
        // downloadOnly gives a cached file, not a bitmap, so the file is decoded here before it
        // becomes the overlay image.
        Glide.with(this).load(url).downloadOnly(new SimpleTarget<File>() {
            @Override
            public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                if (colorMapGroundOverlay != null) colorMapGroundOverlay.destroy();
                String path = Uri.fromFile(resource).getPath();
                Log.d(TAG, "onResourceReady: " + path);
                Bitmap bitmap = BitmapFactory.decodeFile(path);
                // Transparency 0 draws the image fully opaque over the fixed box. The box order is
                // min lat, min lon, max lat, max lon.
                GroundOverlayOptions groundOverlayOptions = new GroundOverlayOptions()
                        .positionFromBounds(getRadarBound(geoJsonBoundry[0], geoJsonBoundry[1], geoJsonBoundry[2], geoJsonBoundry[3]))
                        .transparency(0);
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
        fl_color_card.removeAllViews();
        //根据要素显示对应色卡
        View v;
        // The order of these checks decides the legend. "pre12h" does not contain "pre1h", so each
        // rain window gets its own legend. Unmatched elements fall back to the one-hour rain
        // legend.
        if (element.contains("pre1h")) {
            v = showMapColorCard(this, pre1hColors, pre1hTexts);
        } else if (element.contains("pre3h")) {
            v = showMapColorCard(this, pre3hColors, pre3hTexts);
        } else if (element.contains("pre6h")) {
            v = showMapColorCard(this, pre6hColors, pre6hTexts);
        } else if (element.contains("pre12h")) {
            v = showMapColorCard(this, pre12hColors, pre12hTexts);
        } else if (element.contains("pre24h")) {
            v = showMapColorCard(this, pre24hColors, pre24hTexts);
        } else if (element.contains("tem")) {
            v = showMapColorCard(this, temColors, temTexts);
        } else if (element.contains("rh")) {
            v = showMapColorCard(this, rhColors, rhTexts);
        } else if (element.contains("wind")) {
            v = showMapColorCard(this, windColors, windTexts);
        } else if (element.contains("vis")) {
            v = showMapColorCard(this, visColors, visTexts);
        } else if (element.contains("cloud_total")) {
            v = showMapColorCard(this, cloud_totalColors, cloud_totalTexts);
        } else if (element.contains("prs")) {
            v = showMapColorCard(this, prsColors, prsTexts);
        } else {
            v = showMapColorCard(this, pre1hColors, pre1hTexts);
        }
        fl_color_card.addView(v);
    }

    /**
     * Asks the API for a grid image path for the checked grid element and the start time, then
     * downloads the image and places it in colorMapGroundOverlay. It also shows the legend for the
     * grid code and checks cbColorCard so the legend is visible. In single mode the start time is
     * passed as reformatted but not URL-encoded.
     */
    private void requestGridData() {
        if (colorMapGroundOverlay != null) {
            colorMapGroundOverlay.destroy();
        }
        String startTime;
        String endTime;
        String element;
        String function; //function=SUM 不需要时可不传

        boolean isSingle = "single".equals(timeType);
        if (isSingle) {
            startTime = etSingleTime.getText().toString();
            startTime = DateUtil.reformat(startTime, "yyyy/MM/dd HH", "yyyy-MM-dd HH:mm:ss");
            function = "";
        } else {
            startTime = etStartTime.getText().toString(); //2018/10/22 11
            endTime = etEndTime.getText().toString();

            startTime = DateUtil.reformat(startTime, "yyyy/MM/dd HH", "yyyy-MM-dd HH:mm:ss");
            endTime = DateUtil.reformat(endTime, "yyyy/MM/dd HH", "yyyy-MM-dd HH:mm:ss");
            function = getFunction(this.element); //计算方式AVG:平均值, MAX:最大值, MIN:最小值, SUM:累加值。
            try {
                startTime = URLEncoder.encode(startTime, "UTF-8");
                endTime = URLEncoder.encode(endTime, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        // The grid element comes from rgGrid's checked button tag, not from the element field.
        RadioButton radioButton = rgGrid.findViewById(rgGrid.getCheckedRadioButtonId());
        element = (String) radioButton.getTag();
        mWebApi.getLiveGridImage(element, startTime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JSONObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(JSONObject jsonObject) {
                        // A null "resultData" shows the no-data toast. A failed request shows the
                        // request-failed toast.
                        if (jsonObject != null) {
                            JSONObject resultData = jsonObject.getJSONObject("resultData");
                            if (resultData != null) {
                                String url = resultData.getString("path");
                                Log.d(TAG, "requestGridData:url: " + url);
                                Glide.with(ComprehensiveActivity.this).load(url).downloadOnly(new SimpleTarget<File>() {
                                    @Override
                                    public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                                        // Removes whichever image is in the shared slot when the
                                        // grid image arrives, including one placed after this
                                        // request started.
                                        if (colorMapGroundOverlay != null) colorMapGroundOverlay.destroy();
                                        String path = Uri.fromFile(resource).getPath();
                                        Log.d(TAG, "onResourceReady: " + path);
                                        Bitmap bitmap = BitmapFactory.decodeFile(path);
                                        GroundOverlayOptions groundOverlayOptions = new GroundOverlayOptions()
                                                .positionFromBounds(getRadarBound(geoJsonBoundry[0], geoJsonBoundry[1], geoJsonBoundry[2], geoJsonBoundry[3]))
                                                .transparency(0);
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
                                fl_color_card.removeAllViews();
                                View v;
                                // Grid codes are matched as upper-case substrings. QAIR has its
                                // own legend, and unmatched codes use the rain legend.
                                if (element.contains("PRE")) {
                                    v = showMapColorCard(ComprehensiveActivity.this, pre1hColors, pre1hTexts);
                                } else if (element.contains("TAIR")) {
                                    v = showMapColorCard(ComprehensiveActivity.this, temColors, temTexts);
                                } else if (element.contains("QAIR")) {
                                    v = showMapColorCard(ComprehensiveActivity.this, qairColors, qairTexts);
                                } else if (element.contains("WIND")) {
                                    v = showMapColorCard(ComprehensiveActivity.this, windColors, windTexts);
                                } else {
                                    v = showMapColorCard(ComprehensiveActivity.this, pre1hColors, pre1hTexts);
                                }
                                fl_color_card.addView(v);
                                fl_color_card.setVisibility(View.VISIBLE);
                                // Checking cbColorCard runs showColorCard(true), which keeps the
                                // legend visible.
                                cbColorCard.setChecked(true);

                            } else {
                                showToast("暂无当前时次格点数据!");
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        showToast("格点数据请求失败!");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Used by the colour-map checkbox. It builds the same URL as requestGeojsonData from the
     * element field, but also shows a loading view while Glide downloads. The view appears in
     * onLoadStarted and is dismissed on success or failure.
     */
    private void requestGeojsonDataOnly() {
        if (colorMapGroundOverlay != null) {
            colorMapGroundOverlay.destroy();
        }
        String startTime;
        String endTime = "";
        String function;

        boolean isSingle = "single".equals(timeType);
        if (isSingle) {
            startTime = etSingleTime.getText().toString();
            startTime = DateUtil.reformat(startTime, "yyyy/MM/dd HH", "yyyy-MM-dd HH:mm:ss");
            try {
                startTime = URLEncoder.encode(startTime, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            function = "";
        } else {
            startTime = etStartTime.getText().toString(); //2018/10/22 11
            endTime = etEndTime.getText().toString();
            startTime = DateUtil.reformat(startTime, "yyyy/MM/dd HH", "yyyy-MM-dd HH:mm:ss");
            endTime = DateUtil.reformat(endTime, "yyyy/MM/dd HH", "yyyy-MM-dd HH:mm:ss");
            function = getFunction(element); //计算方式AVG:平均值, MAX:最大值, MIN:最小值, SUM:累加值。
            try {
                startTime = URLEncoder.encode(startTime, "UTF-8");
                endTime = URLEncoder.encode(endTime, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        String url = WebConstants.url("http://203.0.113.10:65000/api/live/surfHourData/getGeoJson?element=") + element + "&stationType=" + stationType +
                "&timeType=" + timeType + "&startTime=" + startTime + "&endTime=" + endTime + "&function=" + function;
        Log.d(TAG, "requestGeojsonData:色斑图接口url" + ": " + url);

        // The returned target is not added to targets, so onDestroy does not cancel this download.
        SimpleTarget<File> target = Glide.with(this).load(url).downloadOnly(new SimpleTarget<File>() {
            @Override
            public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                if (loadingView != null) loadingView.dismiss();
                if (colorMapGroundOverlay != null) colorMapGroundOverlay.destroy();
                String path = Uri.fromFile(resource).getPath();
                Log.d(TAG, "onResourceReady: " + path);
                Bitmap bitmap = BitmapFactory.decodeFile(path);
                GroundOverlayOptions groundOverlayOptions = new GroundOverlayOptions()
                        .positionFromBounds(getRadarBound(geoJsonBoundry[0], geoJsonBoundry[1], geoJsonBoundry[2], geoJsonBoundry[3]))
                        .transparency(0);
                colorMapGroundOverlay = aMap.addGroundOverlay(groundOverlayOptions);
                colorMapGroundOverlay.setImage(BitmapDescriptorFactory.fromBitmap(bitmap));
            }

            @Override
            public void onLoadStarted(@Nullable Drawable placeholder) {
                super.onLoadStarted(placeholder);
                Log.d(TAG, "onLoadStarted: ");
                // Creates the indicator only once Glide reports the load as started, so a cached
                // response may show it only briefly.
                loadingView = new LoadingView(ComprehensiveActivity.this);
                loadingView.showLoading();
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                Log.d(TAG, "onLoadFailed: ");
                if (loadingView != null) loadingView.dismiss();
            }
        });

        fl_color_card.removeAllViews();
        //根据要素显示对应色卡
        View v;
        if (element.contains("pre1h")) {
            v = showMapColorCard(this, pre1hColors, pre1hTexts);
        } else if (element.contains("pre3h")) {
            v = showMapColorCard(this, pre3hColors, pre3hTexts);
        } else if (element.contains("pre6h")) {
            v = showMapColorCard(this, pre6hColors, pre6hTexts);
        } else if (element.contains("pre12h")) {
            v = showMapColorCard(this, pre12hColors, pre12hTexts);
        } else if (element.contains("pre24h")) {
            v = showMapColorCard(this, pre24hColors, pre24hTexts);
        } else if (element.contains("tem")) {
            v = showMapColorCard(this, temColors, temTexts);
        } else if (element.contains("rh")) {
            v = showMapColorCard(this, rhColors, rhTexts);
        } else if (element.contains("wind")) {
            v = showMapColorCard(this, windColors, windTexts);
        } else if (element.contains("vis")) {
            v = showMapColorCard(this, visColors, visTexts);
        } else if (element.contains("cloud_total")) {
            v = showMapColorCard(this, cloud_totalColors, cloud_totalTexts);
        } else if (element.contains("prs")) {
            v = showMapColorCard(this, prsColors, prsTexts);
        } else {
            v = showMapColorCard(this, pre1hColors, pre1hTexts);
        }
        fl_color_card.addView(v);

    }

    /**
     * Chooses the unit by substring, in this order. "windSpeedMax" gives "m/s", "prsSea" gives
     * "hPa", and any other code gives "".
     */
    public String getUnit(String element) {
        if (element.contains("pre")) { //雨  mm
            return "mm";
        } else if (element.contains("tem")) { //温度 ℃
            return "℃";
        } else if (element.contains("wind")) { //风 m/s
            return "m/s";
        } else if (element.contains("rh")) { //相对湿度 %
            return "%";
        } else if (element.contains("prs")) { //气压 hPa
            return "hPa";
        } else if (element.contains("vis")) { //能见度 km
            return "km";
        }
        return "";
    }

    /**
     * Each legend has one more colour than labels, because showMapColorCard labels only the first
     * texts.length colour cells. qair has 10 colours and 9 labels.
     */
    private String[] qairColors = new String[]{"#1DF0BD", "#00FF87", "#00C116", "#14FB03", "#94FB03", "#E1F801", "#FECF0A", "#FF750C", "#FA5500", "#EA040B"};
    private String[] qairTexts = new String[]{"22.5", "20", "17.5", "15", "12.5", "10", "7.5", "5", "2.5"};
    private String[] rhColors = new String[]{"#05114b", "#0b216d", "#132b81", "#1c3695", "#2852aa", "#356ebe", "#5e88c3", "#89a3ca", "#86b6b1", "#82c797"};
    private String[] rhTexts = new String[]{"90", "80", "70", "60", "50", "40", "30", "20", "10"};
    /**
     * 19 colours and 18 labels, so showMapColorCard draws the temperature cells 12 dp tall.
     */
    private String[] temColors = new String[]{"#af002b", "#cb0034", "#de0015", "#f61319", "#f04121", "#e9501c", "#fa6b28", "#f58522", "#f59b46",
            "#f8c063", "#fade7a", "#faefa7", "#f7f9d1", "#ecfcc6", "#cbfbef", "#abf7eb", "#72e1e7", "#6cc7ed", "#85b9fb",};
    private String[] temTexts = new String[]{"48", "44", "40", "36", "32", "28", "24", "20", "16", "12", "8", "4", "0", "-4", "-8", "-12", "-16", "-20"};
    /**
     * 11 colours and 10 labels.
     */
    private String[] windColors = new String[]{"#d40a1c", "#ff002f", "#ff008c", "#a34110", "#aa7c0a", "#d7b700", "#073e06", "#0f7d01", "#1ead00", "#0553fc", "#ffffff"};
    private String[] windTexts = new String[]{"11", "10", "9", "8", "7", "6", "5", "4", "3", "2"};

    //pre1h,pre3h,pre6h,pre12h,pre24h,tem,rh,wind,vis,cloud_total,prs
    private String[] pre1hColors = ColorCardUtils.pre1hColors;
    /**
     * The rain legends are shared with ColorCardUtils. The one-hour pair is also the fallback for
     * unmatched elements.
     */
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
     * 10 colours and 9 labels.
     */
    private String[] cloud_totalColors = new String[]{"#fcfcfc", "#f0f0f0", "#dedede", "#d2d2d2", "#c0c0c0", "#a2a2a2", "#969696", "#848484", "#787878", "#666666"};
    private String[] cloud_totalTexts = new String[]{"1", "0.9", "0.8", "0.7", "0.6", "0.5", "0.4", "0.3", "0.2"};

    /**
     * 28 colours and 27 labels. This is the only legend with 20 or more cells, so each cell is
     * drawn 10 dp tall.
     */
    private String[] prsColors = new String[]{"#2800a0", "#2d1ea5", "#3c28b4", "#483cc8", "#7060dc", "#8070eb", "#a08cff", "#c0b4ff", "#dcdcff", "#1464d2", "#1e6eeb", "#2882f0", "#3c96f5", "#50a5f5", "#78b9fa", "#96d2fa", "#b4f0fa", "#e1ffff", "#ffffff", "#ffe6e6", "#ffc8c8", "#f8a0a0", "#e68c8c", "#e67070", "#e65050", "#c83c3c", "#b42828", "#a42020"};
    private String[] prsTexts = new String[]{"1054", "1052", "1050", "1048", "1046", "1044", "1042", "1040", "1038", "1036", "1034", "1032", "1030", "1028", "1026", "1024", "1022", "1020", "1000", "998", "996", "994", "992", "990", "988", "986", "984"};

    /**
     * 9 colours and 9 labels, so every visibility cell gets a label and the cells are 16 dp tall.
     */
    private String[] visColors = new String[]{"#ffffff", "#a2cee1", "#7afb32", "#fffd00", "#ffac4d", "#fd5402", "#ff0000", "#9900ff", "#702400"};
    private String[] visTexts = new String[]{"10", "7.5", "1", "0.75", "0.5", "0.2", "0.1", "0.05", "0"};

    /**
     * 色卡
     *
     * @param context
     * @param colors
     * @param texts
     * @return
     */
    public View showMapColorCard(Context context, String[] colors, String[] texts) {
        // Inflates the legend, adds one coloured cell per colour, and adds a label for each of the
        // first texts.length cells. Cell height shrinks as the count grows: under 10 cells gives
        // 16 dp, under 15 gives 14, under 20 gives 12, and otherwise 10. For example, 19
        // temperature colours give 12 dp.
        View v = View.inflate(context, R.layout.map_color_card, null);
        LinearLayout ll_color = v.findViewById(R.id.ll_color);
        LinearLayout ll_text = v.findViewById(R.id.ll_text);

        ViewGroup.LayoutParams lp;
        if (colors.length < 10) {
            int width = DisplayUtil.dip2px(this, 10);
            int height = DisplayUtil.dip2px(this, 16);
            lp = new ViewGroup.LayoutParams(width, height);
        } else if (colors.length < 15) {
            int width = DisplayUtil.dip2px(this, 10);
            int height = DisplayUtil.dip2px(this, 14);
            lp = new ViewGroup.LayoutParams(width, height);
        } else if (colors.length < 20) {
            int width = DisplayUtil.dip2px(this, 10);
            int height = DisplayUtil.dip2px(this, 12);
            lp = new ViewGroup.LayoutParams(width, height);
        } else {
            int width = DisplayUtil.dip2px(this, 10);
            int height = DisplayUtil.dip2px(this, 10);
            lp = new ViewGroup.LayoutParams(width, height);
        }
        for (int i = 0; i < colors.length; i++) { //colors.length是颜色段数
            String color = colors[i];
            View ll = new View(context);
            ll.setBackgroundColor(Color.parseColor(color));
            // lp is reused and its width changes between cells and labels. Each view gets its own
            // copy made by new LayoutParams, so later changes do not resize views already added.
            lp.width = DisplayUtil.dip2px(this, 10);
            ll.setLayoutParams(new ViewGroup.LayoutParams(lp));
            ll_color.addView(ll);
            if (i < texts.length) { //文字比颜色段少
                String text = texts[i];
                TextView tv = new TextView(context);
                tv.setText(text);
                // Labels are 20 dp wide while cells are 10 dp wide, and the labels are
                // bottom-aligned with 8 sp text.
                lp.width = DisplayUtil.dip2px(this, 20);
                tv.setLayoutParams(new ViewGroup.LayoutParams(lp));
                tv.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                tv.setGravity(Gravity.BOTTOM);
                tv.setTextSize(8);
                ll_text.addView(tv);
            }
        }
        //设置颜色条白色边框
        GradientDrawable gradientDrawable = new GradientDrawable();
        // Gives the colour strip a 5 px white border with 5 dp rounded corners.
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setGradientType(GradientDrawable.RECTANGLE);
        float radius = DisplayUtil.dip2px(this, 5);
        gradientDrawable.setCornerRadius(radius);//设置圆角
        gradientDrawable.setStroke(5, Color.WHITE);
        ll_color.setBackground(gradientDrawable);
        return v;
    }


    /**
     * Makes southwest and northeast corners from min and max values. For example, geoJsonBoundry
     * gives (29.976315, 102.85261) to (31.6762, 105.05123).
     */
    private LatLngBounds getRadarBound(float minLat, float minLon, float maxLat, float maxLon) {
        return new LatLngBounds(new LatLng(minLat, minLon), new LatLng(maxLat, maxLon));
    }

    /**
     * Keeps the play button icon in step with the player: ic_play while playing, ic_stop when
     * paused or stopped. The frame and navigation callbacks do nothing here, because playFrame
     * updates the views itself.
     */
    private class MyImageViewPlayerListener implements PlayerAssistor.PlayerListener {

        @Override
        public void onPlay() {
            ivPlayImg.setImageResource(R.mipmap.ic_play);
        }

        @Override
        public void onPause() {
            ivPlayImg.setImageResource(R.mipmap.ic_stop);
        }

        @Override
        public void onStop() {
            ivPlayImg.setImageResource(R.mipmap.ic_stop);
        }

        @Override
        public void onPrev() {

        }

        @Override
        public void onNext() {

        }

        @Override
        public void onFirst() {

        }

        @Override
        public void onLast() {

        }

        @Override
        public void onSlide(int frame) {

        }

        @Override
        public void onLoadSuceess() {

        }

        @Override
        public void onFrame(int frame) {

        }
    }

    /**
     * Fetches radar frames for the last hour, with times formatted as "yyyyMMddHHmmss". For
     * example, 20181022110000 gives a start of 20181022100000. The overlay takes its bounds from
     * the first record and is drawn with 0.3 transparency. Every frame url is loaded with Glide
     * into the frames array. When the last frame arrives, an auto-starting, looping player is
     * created with 1000 ms delay and sleep.
     */
    private void requestRadarData() {
        if (groundOverlay != null) {
            groundOverlay.destroy();
        }
        if (playerAssistor != null && playerAssistor.isPlaying()) {
            playerAssistor.stop();
        }
        // A seek-bar maximum of 0 means no loop has loaded yet. It is set to frame count minus one
        // when the response arrives.
        seekBar.setMax(0);
        final long currentTimeMillis = System.currentTimeMillis();
        final String startTime = DateUtil.format(DateUtil.addHours(currentTimeMillis, -1), "yyyyMMddHHmmss");// 一小时前
        final String endTime = DateUtil.format(currentTimeMillis, "yyyyMMddHHmmss"); //当前时间
        final String leveladar = ""; //全部为空字符串
        RadarRequest.Data data = new RadarRequest.Data(startTime, endTime, leveladar);
        String json = new Gson().toJson(data);

        RequestBody requestBody = FormBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        mWebApi.stationPubRadar(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JSONObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(JSONObject jsonObject) {
                        if (jsonObject != null) {
                            JSONArray jsonArray = jsonObject.getJSONArray("resultData");
                            if (jsonArray != null && jsonArray.size() > 0) {
                                JSONObject jsonObject1 = jsonArray.getJSONObject(0);
                                Float minLat = jsonObject1.getFloat("minLat");
                                Float minLon = jsonObject1.getFloat("minLon");
                                Float maxLat = jsonObject1.getFloat("maxLat");
                                Float maxLon = jsonObject1.getFloat("maxLon");
                                GroundOverlayOptions groundOverlayOptions = new GroundOverlayOptions()
                                        .positionFromBounds(getRadarBound(minLat, minLon, maxLat, maxLon))
                                        .transparency(0.3f);
                                groundOverlay = aMap.addGroundOverlay(groundOverlayOptions);
                                final int length = jsonArray.size();
                                targets = new ArrayList<>();
                                timeList = new ArrayList<>();
                                // The local array identifies this request. Callbacks compare
                                // bitmaps against it, so frames from a replaced request are
                                // discarded.
                                final Bitmap[] frames = new Bitmap[length];
                                bitmaps = frames;
                                seekBar.setMax(length - 1);
                                for (int i = 0; i < jsonArray.size(); i++) {
                                    JSONObject jsonObject2 = jsonArray.getJSONObject(i);
                                    String time = jsonObject2.getString("time");
                                    time = DateUtil.reformat(time, "yyyy-MM-dd HH:mm:ss", "MM/dd HH:mm");
                                    timeList.add(time);
                                    String url = jsonObject2.getString("url");
                                    // URLs with one base are rewritten to another base through
                                    // WebConstants.url before Glide loads them.
                                    if (url.contains(WebConstants.url("http://10.194.130.76:8000/api/"))) {
                                        url = url.replace(WebConstants.url("http://10.194.130.76:8000/api/"), WebConstants.url("http://203.0.113.10:65000/api/"));
                                    }
                                    final int finalI = i;
                                    SimpleTarget<Bitmap> target = Glide.with(ComprehensiveActivity.this)
                                            .asBitmap()
                                            .load(url)
                                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                                            .into(new SimpleTarget<Bitmap>() {
                                                @Override
                                                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                                    if (bitmaps != frames) return;
                                                    bitmaps[finalI] = resource;
                                                    // Frames can arrive in any order. The player is
                                                    // built only when every slot is filled, which
                                                    // happens in the callback of the last frame to
                                                    // arrive.
                                                    if (loadAll()) {
                                                        try {
                                                            PlayerAssistor.Option option = new PlayerAssistor.Option(length);
                                                            option.setAutoStart(true);
                                                            option.setLoop(true);
                                                            option.setDelay(1000);
                                                            option.setSleep(1000);

                                                            Log.d(TAG, "onResourceReady: " + bitmaps.length);
                                                            Log.d(TAG, "onResourceReady: " + length);
                                                            playerAssistor = new PlayerAssistor(option, new MyImageViewPlayerListener()) {
                                                                @Override
                                                                public void playFrame(int index) {
                                                                    // An index past the end stops the player. A valid
                                                                    // index swaps the image, moves the seek bar, and
                                                                    // shows that frame's time from timeList.
                                                                    if (index >= length) {
                                                                        stop();
                                                                        return;
                                                                    }
                                                                    Log.d(TAG, "playFrame: 我在播放");
                                                                    if (index >= 0 && bitmaps != null && bitmaps[index] != null) {
                                                                        groundOverlay.setImage(BitmapDescriptorFactory.fromBitmap(bitmaps[index]));
                                                                        if (seekBar != null) {
                                                                            seekBar.setProgress(index);
                                                                        }
                                                                        if (tvSeekbarTime != null) {
                                                                            tvSeekbarTime.setText(timeList.get(index));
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
                                    // Kept so that onDestroy can cancel pending downloads.
                                    targets.add(target);
                                }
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

    @Override
    public void onDistrictSearched(DistrictResult districtResult) {
        // A null result or an empty district shows the invalid-city toast and draws nothing.
        if (districtResult == null || districtResult.getDistrict() == null) {
            showToast("输入的城市不正确!");
            return;
        }

        //错误码1000表示成功
        if (districtResult.getAMapException() != null && districtResult.getAMapException().getErrorCode() == 1000) {
            DistrictItem districtItem = districtResult.getDistrict().get(0);
            if (districtItem == null) {
                return;
            }
            district = districtResult.getDistrict();
            String[] polyStr = district.get(0).districtBoundary();
            if (polyStr == null) {
                return;
            }

            Log.d(TAG, "onDistrictSearched: " + polyStr);
            //连续画点成线
            LatLngBounds.Builder boundBuilder = new LatLngBounds.Builder(); //定义地图范围
            for (int i = searchPolylines.size() - 1; i >= 0; i--) {
                searchPolylines.get(i).remove();
            }
            searchPolylines.clear();
            for (String str : polyStr) {
                Log.d(TAG, "onDistrictSearched: " + str);
                List<LatLng> polylineOption = MainActivity.getPolylineFromString(str);
                PolylineOptions polylineOptions = new PolylineOptions();
                polylineOptions.width(8).addAll(polylineOption).color(Color.parseColor("#74A8EB"));
                polylineOptions.zIndex(100f);
                Polyline polyline = aMap.addPolyline(polylineOptions);
                searchPolylines.add(polyline);

                for (LatLng latLng : polylineOption) {
                    boundBuilder.include(latLng);
                }
            }
            LatLngBounds bounds = boundBuilder.build();
            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(bounds, DisplayUtil.dip2px(this, 70));
            aMap.animateCamera(cameraUpdate);
        }
    }

    /**
     * Same frame machinery as requestRadarData, but the window is six hours and the overlay uses
     * the fixed china bounds instead of bounds from the response.
     */
    private void requestSatalliteData() {
        if (groundOverlay != null) {
            groundOverlay.destroy();
        }
        if (playerAssistor != null && playerAssistor.isPlaying()) {
            playerAssistor.stop();
        }
        seekBar.setMax(0);
        final long currentTimeMillis = System.currentTimeMillis();
        final String startTime = DateUtil.format(DateUtil.addHours(currentTimeMillis, -6), "yyyyMMddHHmmss");// 六小时前
        final String endTime = DateUtil.format(currentTimeMillis, "yyyyMMddHHmmss"); //当前时间
        final String area = ""; //全部为空字符串
        final String element = "";//全部为空字符串

        mWebApi.getSatelliteData(startTime, endTime, area, element)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JSONObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(JSONObject jsonObject) {
                        if (jsonObject != null) {
                            JSONArray jsonArray = jsonObject.getJSONArray("resultData");
                            if (jsonArray != null && jsonArray.size() > 0) {
                                GroundOverlayOptions groundOverlayOptions = new GroundOverlayOptions()
                                        .positionFromBounds(getRadarBound(china[0], china[1], china[2], china[3]))
                                        .transparency(0.3f);
                                groundOverlay = aMap.addGroundOverlay(groundOverlayOptions);
                                final int length = jsonArray.size();
                                targets = new ArrayList<>();
                                final Bitmap[] frames = new Bitmap[length];
                                bitmaps = frames;
                                timeList = new ArrayList<>();
                                seekBar.setMax(length - 1);
                                for (int i = 0; i < jsonArray.size(); i++) {
                                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                    String time = jsonObject1.getString("time");
                                    time = DateUtil.reformat(time, "yyyy-MM-dd HH:mm:ss", "MM/dd HH:mm");
                                    timeList.add(time);
                                    String url = jsonObject1.getString("url");
                                    if (url.contains(WebConstants.url("http://10.194.130.76:8000/api/")))
                                        url = url.replace(WebConstants.url("http://10.194.130.76:8000/api/"), WebConstants.url("http://203.0.113.10:65000/api/"));
                                    final int finalI = i;
                                    SimpleTarget<Bitmap> target = Glide.with(ComprehensiveActivity.this)
                                            .asBitmap()
                                            .load(url)
                                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                                            .into(new SimpleTarget<Bitmap>() {
                                                @Override
                                                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                                    if (bitmaps != frames) return;
                                                    bitmaps[finalI] = resource;
                                                    if (loadAll()) {
                                                        try {
                                                            PlayerAssistor.Option option = new PlayerAssistor.Option(length);
                                                            option.setAutoStart(true);
                                                            option.setLoop(true);
                                                            option.setDelay(1000);
                                                            option.setSleep(1000);

                                                            Log.d(TAG, "onResourceReady: " + bitmaps.length);
                                                            Log.d(TAG, "onResourceReady: " + length);
                                                            playerAssistor = new PlayerAssistor(option, new MyImageViewPlayerListener()) {
                                                                @Override
                                                                public void playFrame(int index) {
                                                                    if (index >= length) {
                                                                        stop();
                                                                        return;
                                                                    }
                                                                    if (index >= 0 && bitmaps != null && bitmaps[index] != null) {
                                                                        groundOverlay.setImage(BitmapDescriptorFactory.fromBitmap(bitmaps[index]));
                                                                        if (seekBar != null) {
                                                                            seekBar.setProgress(index);
                                                                        }
                                                                        if (tvSeekbarTime != null) {
                                                                            tvSeekbarTime.setText(timeList.get(index));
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
                                    targets.add(target);
                                }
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
     * 绘制边界线
     */
    public void showBoundry() {
        // Draws each feature's rings as grey 1 px outlines with a transparent fill at z-index 100.
        // GeoJSON points are [lon, lat], so each pair is swapped into LatLng(lat, lon).
        List<FeaturesBean> features = MyApplication.getBoundry().getFeatures();
        if (features != null && features.size() > 0) {
            for (int i = 0; i < features.size(); i++) {
                FeaturesBean featuresBean = features.get(i);
                featuresBean.getProperties().getFillColor();
                List<List<List<Double>>> coordinates = featuresBean.getGeometry().getCoordinates();
                for (int j = 0; j < coordinates.size(); j++) {
                    List<LatLng> latLngList = new ArrayList<>();
                    List<List<Double>> lists = coordinates.get(j);
                    for (int k = 0; k < lists.size(); k++) {
                        List<Double> list = lists.get(k);
                        Double lon = list.get(0);
                        Double lat = list.get(1);
                        LatLng latLng = new LatLng(lat, lon);
                        latLngList.add(latLng);
                    }
                    PolygonOptions polygonOptions = new PolygonOptions();
                    polygonOptions.addAll(latLngList);
                    polygonOptions.fillColor(getResources().getColor(android.R.color.transparent));
                    polygonOptions.strokeColor(Color.parseColor("#999999")).strokeWidth(1);
                    polygonOptions.zIndex(100f);
                    aMap.addPolygon(polygonOptions);
                }
            }
        }

    }

    /**
     * 绘制成都市分界线
     */
    public void showCityBoundry() {
        // The city outline is nested as polygons, then rings, then points. All rings of one
        // polygon are joined into one blue polyline 5 wide. Every point also feeds the bounds the
        // camera fits, with 60 dp padding.
        PolygonBean chengDuBoundry = MyApplication.getChengDuBoundry();
        if (chengDuBoundry == null) {
            return;
        }
        LatLngBounds.Builder boundBuilder = new LatLngBounds.Builder(); //定义地图范围
        List<PolygonFeaturesBean> polygonFeatures = chengDuBoundry.getFeatures();
        if (polygonFeatures != null && polygonFeatures.size() > 0) {
            for (int i = 0; i < polygonFeatures.size(); i++) {
                PolygonFeaturesBean polygonFeaturesBean = polygonFeatures.get(i);
                polygonFeaturesBean.getProperties().getFillColor();
                List<List<List<List<Double>>>> coordinates = polygonFeaturesBean.getGeometry().getCoordinates();
                for (int j = 0; j < coordinates.size(); j++) {
                    List<LatLng> latLngList = new ArrayList<>();
                    List<List<List<Double>>> coordinate = coordinates.get(j);
                    for (int k = 0; k < coordinate.size(); k++) {
                        List<List<Double>> list1 = coordinate.get(k);
                        for (List<Double> list : list1) {
                            Double lon = list.get(0);
                            Double lat = list.get(1);
                            LatLng latLng = new LatLng(lat, lon);
                            latLngList.add(latLng);
                            boundBuilder.include(latLng);
                        }
                    }
                    PolylineOptions polylineOptions = new PolylineOptions();
                    polylineOptions.addAll(latLngList);
                    polylineOptions.color(Color.parseColor("#74A8EB")).width(5);
                    polylineOptions.zIndex(100f);
                    aMap.addPolyline(polylineOptions);
                }
            }
            LatLngBounds bounds = boundBuilder.build();
            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(bounds, DisplayUtil.dip2px(this, 60));
            aMap.animateCamera(cameraUpdate);
        }

    }

    /**
     * Walks the same city outline as showCityBoundry but only gathers bounds. The reset button
     * uses it to move the camera back to the city without drawing anything.
     */
    private void showMyLocation() {
        PolygonBean chengDuBoundry = MyApplication.getChengDuBoundry();
        if (chengDuBoundry == null) {
            return;
        }
        LatLngBounds.Builder boundBuilder = new LatLngBounds.Builder(); //定义地图范围
        List<PolygonFeaturesBean> polygonFeatures = chengDuBoundry.getFeatures();
        if (polygonFeatures != null && polygonFeatures.size() > 0) {
            for (int i = 0; i < polygonFeatures.size(); i++) {
                PolygonFeaturesBean polygonFeaturesBean = polygonFeatures.get(i);
                polygonFeaturesBean.getProperties();
                List<List<List<List<Double>>>> coordinates = polygonFeaturesBean.getGeometry().getCoordinates();
                for (int j = 0; j < coordinates.size(); j++) {
                    List<List<List<Double>>> coordinate = coordinates.get(j);
                    for (int k = 0; k < coordinate.size(); k++) {
                        List<List<Double>> list1 = coordinate.get(k);
                        for (List<Double> list : list1) {
                            Double lon = list.get(0);
                            Double lat = list.get(1);
                            LatLng latLng = new LatLng(lat, lon);
                            boundBuilder.include(latLng);
                        }
                    }
                }
            }
            LatLngBounds bounds = boundBuilder.build();
            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(bounds, DisplayUtil.dip2px(this, 60));
            aMap.animateCamera(cameraUpdate);
        }
    }

    /**
     * Coordinates are sent as strings by concatenation. The station name and number are null until
     * a marker has been clicked.
     */
    @OnClick(R.id.tv_index_map)
    void showIndexMap() {  //指数图
        Intent intent = new Intent(this, SequenceChartActivity.class);
        intent.putExtra("lat", locationLatitude + "");
        intent.putExtra("lon", locationLongitude + "");
        intent.putExtra("showName", stationName);
        intent.putExtra("stationNo", stationNo);
        startActivity(intent);
    }

    /**
     * Forwards the current area, element and station type to the statistics screen.
     */
    @OnClick(R.id.tv_chart_map)
    void showChartMap() { //报表统计

        Intent intent = new Intent(this, FormStatisticsActivity.class);
        intent.putExtra("city", city);
        intent.putExtra("cityCode", cityCode);
        intent.putExtra("areaCode", areaCode);
        intent.putExtra("element", element);
        intent.putExtra("stationType", stationType);
        startActivity(intent);
    }

    @OnClick(R.id.iv_back)
    void back() {
        finish();
    }

    /**
     * Toggles playback. It does nothing while playerAssistor is still null, that is, before the
     * first loop has fully loaded.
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
     * Steps back one frame. The step is drawn by playFrame.
     */
    @OnClick(R.id.iv_prev_img)
    void playPrev() {
        if (playerAssistor != null) {
            playerAssistor.prev();
        }
    }

    @OnClick(R.id.iv_next_img)
    void playNext() {
        if (playerAssistor != null) {
            playerAssistor.next();
        }
    }

    //搜索
    @OnClick(R.id.btn_search)
    void setBtnSearch() {
        // Re-runs the station request with the current fields, provided an element is set.
        if (!TextUtils.isEmpty(element)) {
            requestMapData();
        }
    }

    //点击选择上一小时
    @OnClick(R.id.iv_prev_time)
    void prevTime() {
        // Moves the single-hour field back one hour. For example, "2018/10/22 00" becomes
        // "2018/10/21 23".
        String singleTime = etSingleTime.getText().toString(); //2018/10/22 11
        long time = DateUtil.parseLongDate(singleTime, "yyyy/MM/dd HH");
        time = DateUtil.addHours(time, -1);
        String newTime = DateUtil.format(time, "yyyy/MM/dd HH");
        etSingleTime.setText(newTime);
        if (!TextUtils.isEmpty(element)) {
            requestMapData();
        }
    }

    //点击选择下一小时
    @OnClick(R.id.iv_next_time)
    void nextTime() {
        // Moves forward one hour, but not past now. At 11:30 with the field at "2018/10/22 11",
        // the next hour 12:00 is later than now, so the field is left unchanged.
        String singleTime = etSingleTime.getText().toString(); //2018/10/22 11
        long time = DateUtil.parseLongDate(singleTime, "yyyy/MM/dd HH");
        time = DateUtil.addHours(time, 1);
        if (time > System.currentTimeMillis()) {
            return;
        }
        String newTime = DateUtil.format(time, "yyyy/MM/dd HH");
        etSingleTime.setText(newTime);
        if (!TextUtils.isEmpty(element)) {
            requestMapData();
        }
    }

    @OnClick(R.id.et_single_time)
    void singleTime(View view) {
        // Opens the picker at the field's current hour. The view passed to show is handed back to
        // onTimeSelect, where its id routes the pick to this field.
        String singleTime = etSingleTime.getText().toString(); //2018/10/22 11
        long time = DateUtil.parseLongDate(singleTime, "yyyy/MM/dd HH");
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        pvTime.setDate(calendar);
        view.setId(R.id.et_single_time);
        pvTime.show(view);
    }

    @OnClick(R.id.et_start_time)
    void startTime(View view) {
        // Same as singleTime, but for the range start field.
        String singleTime = etStartTime.getText().toString(); //2018/10/22 11
        long time = DateUtil.parseLongDate(singleTime, "yyyy/MM/dd HH");
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        pvTime.setDate(calendar);
        view.setId(R.id.et_start_time);
        pvTime.show(view);
    }

    @OnClick(R.id.et_end_time)
    void endTime(View view) {
        // Same as singleTime, but for the range end field.
        String singleTime = etEndTime.getText().toString(); //2018/10/22 11
        long time = DateUtil.parseLongDate(singleTime, "yyyy/MM/dd HH");
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        pvTime.setDate(calendar);
        view.setId(R.id.et_end_time);
        pvTime.show(view);
    }

    /**
     * Recentres the map on the city outline.
     */
    @OnClick(R.id.iv_reset_position)
    void resetPositon() {
        showMyLocation();
    }


    /**
     * Also runs when other code calls setChecked on this box. Turning the colour map on removes
     * and stops any loop, unchecks the radar, satellite and grid boxes, which does not run their
     * click handlers, hides their controls, and loads the colour-spot image. Turning it off only
     * removes the image. In both cases the legend visibility follows the box.
     */
    @OnCheckedChanged(R.id.cb_color_map)
    void showColorMap(boolean isChecked) {

        if (isChecked == true) {
            if (groundOverlay != null) {
                groundOverlay.destroy();
            }
            if (playerAssistor != null && playerAssistor.isPlaying()) {
                playerAssistor.stop();
            }
            cbRadar.setChecked(false);
            cbSate.setChecked(false);
            cbGrid.setChecked(false);
            ll_ruler_time.setVisibility(View.GONE);
            rgGrid.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(element)) {
                requestGeojsonDataOnly();
            }
        } else {
            if (colorMapGroundOverlay != null) {
                colorMapGroundOverlay.destroy();
            }
        }
        if (isChecked == true) {
            fl_color_card.setVisibility(View.VISIBLE);
        } else {
            fl_color_card.setVisibility(View.GONE);
        }
    }

    /**
     * Shows or hides the legend without changing any map layer.
     */
    @OnCheckedChanged(R.id.cb_color_card)
    void showColorCard(boolean isChecked) {
        if (isChecked) {
            fl_color_card.setVisibility(View.VISIBLE);
        } else {
            fl_color_card.setVisibility(View.GONE);
        }
    }

    /**
     * Maps an element to the aggregation used for multi-hour queries by exact match. An empty
     * element, or any code not listed, gives "SUM". For example, "tem" gives "AVG", "rhMin" gives
     * "MIN" and "windSpeedMax" gives "MAX".
     */
    public String getFunction(String element) {
        if (TextUtils.isEmpty(element)) {
            return "SUM";
        }
        if (element.equals("pre1h")) { //降水累加
            return "SUM";
        } else if (element.equals("tem")) { //气温平均值
            return "AVG";
        } else if (element.equals("temMin")) { //最低温度
            return "MIN";
        } else if (element.equals("temMax")) { //最高温度
            return "MAX";
        } else if (element.equals("rhMin")) { //最小相对湿度
            return "MIN";
        } else if (element.equals("visMin")) { //最小能见度
            return "MIN";
        } else if (element.equals("windSpeedMax")) { //最大风
            return "MAX";
        }
        return "SUM";
    }
}
