/*
 * Shows current weather warning signals on an AMap map, with markers, filled warning areas and a
 * summary table. getWebData fetches the newest signals into mAllWarnData, draws the base layers,
 * then adds filtered markers and area fills and counts all results in the table. The type and
 * level selectors only change mWarnType and mWarnLevel and call reDrawMapMarker, which redraws
 * from mAllWarnData without a network request. paintWarnAreaColor, getWarnAreaCoordinateData and
 * showWarnAreaCoordinateOnMap share three parallel lists, so they must run in that order. Every
 * drawing step uses aMap, which initMap must set first.
 */
package com.selnetia.cddy.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.CustomMapStyleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.selnetia.cddy.MyApplication;
import com.selnetia.cddy.R;
import com.selnetia.cddy.adapter.MultiRadiobuttonAdapter;
import com.selnetia.cddy.amap.bean.FeaturesDTO;
import com.selnetia.cddy.amap.bean.PolygonBean;
import com.selnetia.cddy.amap.bean.PolygonFeaturesBean;
import com.selnetia.cddy.constant.WebConstants;
import com.selnetia.cddy.ui.BaseActivity;
import com.selnetia.cddy.util.StringUtil;
import com.selnetia.cddy.util.WarningPicUtil;
import com.selnetia.cddy.view.LoadingView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class WarnSignalGisActivity extends BaseActivity {
    private String TAG = "WarnSignalGisActivity";

    @BindView(R.id.warn_gis_amp)
    MapView mapView;
    private AMap aMap;
    private MyLocationStyle myLocationStyle = null;
    private boolean isTableShow = false;
    private LoadingView loadingView;
    private Disposable mWarnDisposable;

    /**
     * The selected type's display name from warnTypeNames; the filter compares it with each
     * record's "type" field, and "全部" turns type filtering off.
     */
    private String mWarnType = "全部";
    private String[] warnTypeNames = {
            "全部", "暴雨", "大风", "雷电", "高温", "干旱", "大雾", "寒潮", "冰雹", "暴雪", "霜冻", "沙尘暴", "霾", "道路结冰", "森林（草原）火险天气"
    };
    private String[] warnTypeItems = {
            "ALL", "BY", "DF", "LD", "GW", "GH", "DW", "HC", "BB", "BX", "SD", "SB", "HZ", "DB", "HX",
    };
    /**
     * The selected level's display name from warnLevelNames, compared with each record's "level"
     * field; "全部" turns level filtering off.
     */
    private String mWarnLevel = "全部";
    private String[] warnLevelNames = {
            "全部", "蓝色", "黄色", "橙色", "红色"
    };
    private String[] warnLevelItems = {
            "ALL", "BL", "YE", "OR", "RD",
    };
    private MultiRadiobuttonAdapter mWarnTypeAdapter;
    private MultiRadiobuttonAdapter mWarnLevelAdapter;
    @BindView(R.id.warn_gis_warn_level_rv)
    RecyclerView mWarnLevelRv;
    @BindView(R.id.warn_gis_warn_type_rv)
    RecyclerView mWarnTypeRv;
    @BindView(R.id.warn_gis_table_num_tv)
    TextView warn_gis_table_num_tv;
    @BindView(R.id.warn_gis_table_up_down_iv)
    ImageView warn_gis_table_up_down_iv;
    @BindView(R.id.warn_gis_table_time_tv)
    TextView warn_gis_table_time_tv;

    /**
     * The full resultData array from the latest successful response, before filtering;
     * reDrawMapMarker filters this cached copy when a selector changes.
     */
    private JSONArray mAllWarnData = new JSONArray();
    @BindView(R.id.warn_gis_table_tl)
    TableLayout warn_gis_table_tl;
    @BindView(R.id.warn_gis_table_total_num_tv)
    TextView warn_gis_table_total_num_tv;
    @BindView(R.id.warn_gis_table_total_city_num_tv)
    TextView warn_gis_table_total_city_num_tv;
    @BindView(R.id.warn_gis_table_total_country_num_tv)
    TextView warn_gis_table_total_country_num_tv;
    @BindView(R.id.warn_gis_table_total_red_num_tv)
    TextView warn_gis_table_total_red_num_tv;
    @BindView(R.id.warn_gis_table_total_red_city_num_tv)
    TextView warn_gis_table_total_red_city_num_tv;
    @BindView(R.id.warn_gis_table_total_red_country_num_tv)
    TextView warn_gis_table_total_red_country_num_tv;
    @BindView(R.id.warn_gis_table_total_orange_num_tv)
    TextView warn_gis_table_total_orange_num_tv;
    @BindView(R.id.warn_gis_table_total_orange_city_num_tv)
    TextView warn_gis_table_total_orange_city_num_tv;
    @BindView(R.id.warn_gis_table_total_orange_country_num_tv)
    TextView warn_gis_table_total_orange_country_num_tv;
    @BindView(R.id.warn_gis_table_total_yellow_num_tv)
    TextView warn_gis_table_total_yellow_num_tv;
    @BindView(R.id.warn_gis_table_total_yellow_city_num_tv)
    TextView warn_gis_table_total_yellow_city_num_tv;
    @BindView(R.id.warn_gis_table_total_yellow_country_num_tv)
    TextView warn_gis_table_total_yellow_country_num_tv;
    @BindView(R.id.warn_gis_table_total_blue_num_tv)
    TextView warn_gis_table_total_blue_num_tv;
    @BindView(R.id.warn_gis_table_total_blue_city_num_tv)
    TextView warn_gis_table_total_blue_city_num_tv;
    @BindView(R.id.warn_gis_table_total_blue_country_num_tv)
    TextView warn_gis_table_total_blue_country_num_tv;
    /**
     * Parallel to mWarnAreaWarnGradeColorList: entry i of one and entry i of the other are an area
     * code and its winning colour; both are rebuilt on every paintWarnAreaColor call.
     */
    private List<String> mWarnAreaCodeList;
    private List<String> mWarnAreaWarnGradeColorList;
    /**
     * One colour per ring returned by getWarnAreaCoordinateData, aligned by index with that
     * returned list rather than with the area-code list.
     */
    private List<String> mWarnAreaRingColorList;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_warn_signal_gis;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // The MapView must get onCreate before mapView.getMap() runs in initMap, and the lifecycle
        // overrides below forward the other callbacks.
        mapView.onCreate(savedInstanceState);
        loadingView = new LoadingView(this);
        // The table header shows when the page was opened or created, not the time of the data; a
        // refresh does not update it.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        warn_gis_table_time_tv.setText(sdf.format(new Date()));

        // initMap must come first because changeMapStyle and getWebData both use aMap, which
        // initMap assigns.
        initMap();

        initRv();
        changeMapStyle();
        getWebData();
    }

    /**
     * Builds the two selector grids, 15 type names in five columns (three rows) and 5 level names
     * in one row, each acting as a single-choice group.
     */
    private void initRv() {
        List<String> warnTypeNamesList = Arrays.asList(warnTypeNames);
        mWarnTypeAdapter = new MultiRadiobuttonAdapter(R.layout.rg_raido_button_1, warnTypeNamesList);
        mWarnTypeRv.setLayoutManager(new GridLayoutManager(this, 5));
        mWarnTypeRv.setAdapter(mWarnTypeAdapter);
        mWarnTypeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The filter uses the display name, so the record fields must hold these same
                // strings.
                mWarnType = warnTypeNamesList.get(position);
                // Single choice is kept by hand: every bound row's button is set, checked only at
                // the clicked position.
                for (int i = 0; i < warnTypeNamesList.size(); i++) {
                    // getViewByPosition returns null for rows that have no bound view at the
                    // moment, and those rows are skipped.
                    View radioButtonView = adapter.getViewByPosition(i, R.id.rb_pre_1h);
                    if (radioButtonView != null) {
                        RadioButton rb = (RadioButton) radioButtonView;
                        if (i == position) {
                            rb.setChecked(true);
                        } else {
                            rb.setChecked(false);
                        }
                    }
                }
                // Redraws right away from cached data; the table is not recounted, so it keeps
                // totals for all signals.
                reDrawMapMarker();
            }
        });
        List<String> warnLevelNamesList = Arrays.asList(warnLevelNames);
        mWarnLevelAdapter = new MultiRadiobuttonAdapter(R.layout.rg_raido_button_1, warnLevelNamesList);
        mWarnLevelRv.setLayoutManager(new GridLayoutManager(this, 5));
        mWarnLevelRv.setAdapter(mWarnLevelAdapter);
        mWarnLevelAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Same manual single-choice handling as the type grid, here for the level name.
                mWarnLevel = warnLevelNamesList.get(position);
                for (int i = 0; i < warnLevelNamesList.size(); i++) {
                    View radioButtonView = adapter.getViewByPosition(i, R.id.rb_pre_1h);
                    if (radioButtonView != null) {
                        RadioButton rb = (RadioButton) radioButtonView;
                        if (i == position) {
                            rb.setChecked(true);
                        } else {
                            rb.setChecked(false);
                        }
                    }
                }
                reDrawMapMarker();
            }
        });
    }

    /**
     * aMap.clear removes every overlay, so the boundaries and labels must be redrawn before the
     * filtered markers and area fills go back on.
     */
    private void reDrawMapMarker() {
        aMap.clear();
        showBoundryNew();
        showCityBoundry();
        showCdCityAreaCenterText();
        JSONArray filteredDatas = filterWebDataByWarnTypeLevel(mAllWarnData);
        // If mAllWarnData is empty, for example before the first response arrives, only the base
        // layers are drawn.
        settingWarnMarker(filteredDatas);
        paintWarnAreaColor(filteredDatas);
    }

    /**
     * Reads an asset JSON array of objects with lat, lon and label, and adds each label as a
     * marker whose icon is a 10sp TextView rendered to a bitmap.
     */
    private void showCdCityAreaCenterText() {
        try {
            // On IOException no labels are drawn and the stack trace is printed; the other layers
            // still go on.
            JSONArray jsonArray = JSONArray.parseArray(StringUtil.ConvertStream2Json(mContext.getAssets().open("cd_city_area_center.json")));
            for (int i = 0; i < jsonArray.size(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                Double lat = jsonObject.getDouble("lat");
                Double lon = jsonObject.getDouble("lon");
                String label = jsonObject.getString("label");

                TextView textView = new TextView(mContext);
                textView.setText(label);
                textView.setTextSize(10);
                textView.setTextColor(Color.rgb(49, 48, 48));
                MarkerOptions markerOption = new MarkerOptions();
                LatLng latLng = new LatLng(lat, lon);
                markerOption.icon(BitmapDescriptorFactory.fromView(textView))
                        .position(latLng);
                // These markers carry no object, so the marker click handler returns false for
                // them.
                aMap.addMarker(markerOption);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces any camera-change listener on the map with one that logs the zoom level while the
     * camera moves; the finish callback does nothing.
     */
    private void setAreaNameOnMap(Double lat, Double lon, String label) {
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
                float currentZoom = cameraPosition.zoom;
                Log.d(TAG, "onCameraChange: 地图的放大级别为: ==" + currentZoom);
            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {

            }
        });
    }

    /**
     * Loads two asset files whole into byte arrays and applies them as a custom map style.
     */
    private void changeMapStyle() {
        InputStream styleData = null;
        InputStream styleExtraData = null;
        byte[] byteDatas = null;
        byte[] byteExtraDatas = null;
        try {
            styleData = mContext.getAssets().open("style.data");
            // available() sizes the buffer and a single read fills it, so the whole asset is read
            // in one call.
            byteDatas = new byte[styleData.available()];
            styleData.read(byteDatas);


            styleExtraData = mContext.getAssets().open("style_extra.data");
            byteExtraDatas = new byte[styleExtraData.available()];
            styleExtraData.read(byteExtraDatas);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Both streams are closed here whether or not reading failed; a null stream is one
            // that never opened.
            try {
                if (styleData != null) {
                    styleData.close();
                }
                if (styleExtraData != null) {
                    styleExtraData.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        CustomMapStyleOptions customMapStyleOptions = new CustomMapStyleOptions();
        customMapStyleOptions.setStyleData(byteDatas);
        customMapStyleOptions.setStyleExtraData(byteExtraDatas);
        aMap.setCustomMapStyle(customMapStyleOptions);
    }

    /**
     * Sets up the map once: gestures and controls off, the location layer styled but disabled, a
     * fixed start view, and marker clicks that open warning details.
     */
    private void initMap() {
        // getMap is called only when aMap is still unset, so a second call reuses the same map.
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setMyLocationButtonEnabled(false);//是否显示定位按钮
        uiSettings.setRotateGesturesEnabled(false);//是否启用地图旋转手势
        uiSettings.setTiltGesturesEnabled(false);//是否启用地图倾斜手势
        uiSettings.setCompassEnabled(false);//设置指南针是否打开
        myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_SHOW);
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationEnabled(false);
        // The zoom is set first and the centre second, so the map opens at level 8 around the
        // fixed coordinate below.
        CameraUpdate zoomTo = CameraUpdateFactory.zoomTo(8);// 设置的缩放级别
        aMap.moveCamera(zoomTo);
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(30.711415, 103.851888)));
        // Only warning markers carry their JSON record, from settingWarnMarker, so label markers
        // and markers without content go to the map's default handling.
        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                JSONObject jsonObject = (JSONObject) marker.getObject();
                if (jsonObject == null) return false;
                String filePath = jsonObject.getString("filePath");
                String signContent = jsonObject.getString("signContent");
                String type = jsonObject.getString("type");
                String level = jsonObject.getString("level");

                // Returning false for an empty signContent leaves the click to the map; true means
                // the click was handled here.
                if (signContent == null || signContent.isEmpty()) {
                    return false;
                } else {
                    Intent intent = new Intent(mContext, WarnContentActivity.class);
                    String absolutePath = WebConstants.url("http://203.0.113.10:65000/api/forecast/earlyWarningSignal") + filePath;
                    Log.d(TAG, "filePath = " + absolutePath);
                    intent.putExtra("signContent", signContent);
                    // The detail screen title is type plus level plus the word for warning, the
                    // same text as the marker title.
                    intent.putExtra("name", type + level + "预警");
                    mContext.startActivity(intent);
                }
                return true;
            }
        });
    }

    /**
     * WebAPI 获取最新的天气预警信号
     */
    private void getWebData() {
        // Shows the loading view; onError and onComplete both dismiss it.
        if (loadingView != null) {
            loadingView.showLoading();
        }
        // Clears the map and redraws the base layers before the request, so old markers and fills
        // are gone while loading.
        aMap.clear();
        showBoundryNew();
        showCityBoundry();
        showCdCityAreaCenterText();
        mWebApi.getWarnSignalByCondition(
                "", "BX", "20210502163900", "20210512163900", "0", "", ""
        );
        // The request runs on the IO scheduler and results are handled on the main thread, where
        // the map and views may be touched.
        mWebApi.getNewestWarnSignal()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JSONObject>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        // The Disposable is kept so onDestroy can cancel a request that is still
                        // running.
                        mWarnDisposable = d;
                    }

                    @Override
                    public void onNext(JSONObject o) {
                        // A null body shows the no-data toast; a body without resultData shows
                        // nothing and keeps the old data.
                        if (o != null) {
                            JSONArray jsonArray = o.getJSONArray("resultData");
                            if (jsonArray != null) {
                                // mAllWarnData always takes the newest result, so an empty
                                // response also clears the data used for filtering.
                                mAllWarnData = jsonArray;
                                if (jsonArray.size() > 0) {
                                    // Markers and fills here follow the selected type and level.
                                    JSONArray filteredDatas = filterWebDataByWarnTypeLevel(jsonArray);
                                    settingWarnMarker(filteredDatas);
                                    // The table is counted from the unfiltered array, so its
                                    // totals ignore the current type and level choices.
                                    settingTable(jsonArray);
                                    paintWarnAreaColor(filteredDatas);
                                } else {
                                    // An empty array leaves the table showing the previous counts
                                    // and draws only the base layers.
                                    showToast("暂无预警数据!");
                                }
                            }
                        } else {
                            showToast("暂无预警数据!");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (loadingView != null) {
                            loadingView.dismiss();
                        }
                        showToast("获取预警数据失败!");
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
     * 过滤预警信号类型和预警信号等级 未过滤预警片区的数据
     */
    private JSONArray filterWebDataByWarnTypeLevel(JSONArray jsonArray) {
        // Applies the type filter and then the level filter, each skipped when its selection is
        // "全部".
        JSONArray typeJsonArray = new JSONArray();
        JSONArray levelJsonArray = new JSONArray();
        // Example: with type "暴雨" and level "全部", only records whose type equals "暴雨" remain, and
        // the level step passes them through.
        if (!"全部".equals(mWarnType)) {
            for (int i = 0; i < jsonArray.size(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String type = jsonObject.getString("type");
                if (mWarnType.equals(type)) {
                    typeJsonArray.add(jsonObject);
                }
            }
        } else {
            // With no type filter the same array instance is passed on, so the result may be
            // mAllWarnData itself and must not be changed by callers.
            typeJsonArray = jsonArray;
        }
        if (!"全部".equals(mWarnLevel)) {
            for (int i = 0; i < typeJsonArray.size(); i++) {
                JSONObject jsonObject = typeJsonArray.getJSONObject(i);
                String level = jsonObject.getString("level");
                if (mWarnLevel.equals(level)) {
                    levelJsonArray.add(jsonObject);
                }
            }
        } else {
            levelJsonArray = typeJsonArray;
        }
        return levelJsonArray;
    }

    /**
     * 表格 显示汇总的预警数据
     */
    private void settingTable(JSONArray jsonArray) {
        int cityAll = 0;
        int countryAll = 0;

        int cityRed = 0;
        int countryRed = 0;
        int cityOrange = 0;
        int countryOrange = 0;
        int cityYellow = 0;
        int countryYellow = 0;
        int cityBlue = 0;
        int countryBlue = 0;

        int allWarn = jsonArray.size();
        warn_gis_table_num_tv.setText(allWarn + "条");
        warn_gis_table_total_num_tv.setText("共" + allWarn);
        for (int j = 0; j < jsonArray.size(); j++) {
            JSONObject jsonObject = jsonArray.getJSONObject(j);
            String deptType = jsonObject.getString("deptType");
            // Any deptType other than "BF", including null, counts in the county total, but the
            // per-level county counts only take "BX".
            if ("BF".equals(deptType)) {
                cityAll += 1;
            } else {
                countryAll += 1;
            }
            // A level outside the four names adds to the totals only and to no colour row.
            String level = jsonObject.getString("level");
            if ("红色".equals(level) && "BF".equals(deptType)) {
                cityRed += 1;
            }
            if ("红色".equals(level) && "BX".equals(deptType)) {
                countryRed += 1;
            }
            if ("橙色".equals(level) && "BF".equals(deptType)) {
                cityOrange += 1;
            }
            if ("橙色".equals(level) && "BX".equals(deptType)) {
                countryOrange += 1;
            }
            if ("黄色".equals(level) && "BF".equals(deptType)) {
                cityYellow += 1;
            }
            if ("黄色".equals(level) && "BX".equals(deptType)) {
                countryYellow += 1;
            }
            if ("蓝色".equals(level) && "BF".equals(deptType)) {
                cityBlue += 1;
            }
            if ("蓝色".equals(level) && "BX".equals(deptType)) {
                countryBlue += 1;
            }
        }
        warn_gis_table_total_city_num_tv.setText("市级" + cityAll);
        warn_gis_table_total_country_num_tv.setText("县级" + countryAll);
        // Each colour row shows the sum of its two groups, then each group alone.
        warn_gis_table_total_red_num_tv.setText("红" + (cityRed + countryRed));
        warn_gis_table_total_red_city_num_tv.setText("" + cityRed);
        warn_gis_table_total_red_country_num_tv.setText("" + countryRed);
        warn_gis_table_total_orange_num_tv.setText("橙" + (cityOrange + countryOrange));
        warn_gis_table_total_orange_city_num_tv.setText("" + cityOrange);
        warn_gis_table_total_orange_country_num_tv.setText("" + countryOrange);
        warn_gis_table_total_yellow_num_tv.setText("黄" + (cityYellow + countryYellow));
        warn_gis_table_total_yellow_city_num_tv.setText("" + cityYellow);
        warn_gis_table_total_yellow_country_num_tv.setText("" + countryYellow);
        warn_gis_table_total_blue_num_tv.setText("蓝" + (cityBlue + countryBlue));
        warn_gis_table_total_blue_city_num_tv.setText("" + cityBlue);
        warn_gis_table_total_blue_country_num_tv.setText("" + countryBlue);
    }

    /**
     * 在地图上标注预警位置
     */
    private void settingWarnMarker(JSONArray jsonArray) {
        // Adds one marker per record that has coordinates; records with an empty latlon get no
        // marker.
        for (int i = 0; i < jsonArray.size(); i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            String type = jsonObject.getString("type");
            String level = jsonObject.getString("level");
            // The icon resource is chosen from the type name joined with the level name.
            int warningPic = WarningPicUtil.getWarningPic(type + level);

            // 坐标格式为 "纬度_经度"
            String latlon = jsonObject.getString("latlon");
            if (!TextUtils.isEmpty(latlon)) {
                // split[0] is the latitude and split[1] the longitude; a value without "_" or with
                // non-numeric parts throws here and stops the loop.
                String[] split = latlon.split("_");
                LatLng latLng = new LatLng(Double.valueOf(split[0]), Double.valueOf(split[1]));
                MarkerOptions markerOption = new MarkerOptions()
                        .position(latLng)
                        .title(type + level + "预警")
                        .anchor(0.5f, 0.5f)
                        .icon(BitmapDescriptorFactory.fromResource(warningPic));
                markerOption.infoWindowEnable(true);//可见
                Marker marker = aMap.addMarker(markerOption);
                // The record is stored on the marker so the click handler can read signContent and
                // the names.
                marker.setObject(jsonObject);
            }
        }
    }

    /**
     * Draws the outline from the boundary data held by MyApplication as crimson polylines of width
     * 5, doing nothing when that data is null.
     */
    public void showCityBoundry() {
        PolygonBean chengDuBoundry = MyApplication.getChengDuBoundry();
        if (chengDuBoundry != null) {
            LatLngBounds.Builder b = new LatLngBounds.Builder();
            List<PolygonFeaturesBean> chengDuBoundaryfeatures = chengDuBoundry.getFeatures();
            if (chengDuBoundaryfeatures != null && chengDuBoundaryfeatures.size() > 0) {
                for (int f = 0; f < chengDuBoundaryfeatures.size(); f++) {
                    PolygonFeaturesBean feature = chengDuBoundaryfeatures.get(f);
                    feature.getProperties().getFillColor();
                    // Coordinates nest four levels deep: polygons, then rings, then points, then a
                    // lon, lat pair.
                    List<List<List<List<Double>>>> coordinates = feature.getGeometry().getCoordinates();
                    for (int c = 0; c < coordinates.size(); c++) {
                        // All rings of one polygon are joined into one point list, so each polygon
                        // becomes a single polyline.
                        List<LatLng> latslons = new ArrayList<>();
                        List<List<List<Double>>> cordis2 = coordinates.get(c);
                        for (int l = 0; l < cordis2.size(); l++) {
                            List<List<Double>> cordis1 = cordis2.get(l);
                            for (int j = 0; j < cordis1.size(); j++) {
                                List<Double> cordis = cordis1.get(j);
                                // Each point stores longitude first, so the pair is swapped to
                                // build a LatLng.
                                Double lon = cordis.get(0);
                                Double lat = cordis.get(1);
                                LatLng lng = new LatLng(lat, lon);
                                latslons.add(lng);
                                b.include(lng);
                            }
                        }
                        PolylineOptions gonFen = new PolylineOptions();
                        gonFen.addAll(latslons);
                        gonFen.color(Color.parseColor("#DC143C")).width(5);
                        gonFen.zIndex(100);
                        aMap.addPolyline(gonFen);
                    }
                }
            }
        }
    }

    /**
     * Draws every ring of every feature in the second boundary set as a gray polyline of width 3.
     */
    public void showBoundryNew() {
        List<FeaturesDTO> boundryNewfeatures = MyApplication.getBoundryNew().getFeatures();
        if (boundryNewfeatures != null && boundryNewfeatures.size() > 0) {
            for (int f = 0; f < boundryNewfeatures.size(); f++) {
                FeaturesDTO feature = boundryNewfeatures.get(f);
                feature.getProperties();
                // Here the nesting is three levels, rings then points then a lon, lat pair, and
                // each ring is its own polyline.
                List<List<List<Double>>> coordinates = feature.getGeometry().getCoordinates();
                for (int c = 0; c < coordinates.size(); c++) {
                    List<LatLng> latslons = new ArrayList<>();
                    List<List<Double>> cordis1 = coordinates.get(c);
                    for (int j = 0; j < cordis1.size(); j++) {
                        List<Double> cordis = cordis1.get(j);
                        Double lon = cordis.get(0);
                        Double lat = cordis.get(1);
                        LatLng lng = new LatLng(lat, lon);
                        latslons.add(lng);
                    }
                    PolylineOptions gonFen = new PolylineOptions();
                    gonFen.addAll(latslons);
                    gonFen.color(Color.parseColor("#AAAAAA")).width(3);
                    gonFen.zIndex(100);
                    aMap.addPolyline(gonFen);
                }
            }
        }
    }

    @OnClick(R.id.top_left_iv)
    void back() {
        finish();
    }

    /**
     * Refreshing repeats the whole fetch, including clearing and redrawing the base layers.
     */
    @OnClick(R.id.warn_gis_refresh_tv)
    void refreshData() {
        getWebData();
    }

    @OnClick(R.id.warn_gis_list_tv)
    void goWarnList() {
        startActivity(new Intent(this, WarnSignalActivity.class));
    }

    /**
     * Toggles the summary table and swaps the arrow icon to match; isTableShow starts false, so
     * the first tap shows it.
     */
    @OnClick(R.id.warn_gis_table_title_rl)
    void showTable() {
        if (isTableShow) {
            warn_gis_table_tl.setVisibility(View.GONE);
            isTableShow = false;
            warn_gis_table_up_down_iv.setImageResource(R.mipmap.ic_arrow_down);
        } else {
            warn_gis_table_tl.setVisibility(View.VISIBLE);
            isTableShow = true;
            warn_gis_table_up_down_iv.setImageResource(R.mipmap.ic_arrow_up);
        }
    }

    /**
     * 为预警片区设置颜色 同一预警片区多条预警数据 取等级高的
     */
    private void paintWarnAreaColor(JSONArray jsonArray) {
        // A record with area code "510100" stands for these nine codes and paints each of them.
        String[] cityAreaCodeArray = new String[]{"510105", "510107", "510104", "510108", "510106",
                "5101171", "5101071", "510113", "5101851"};
        // Both lists start empty on each call, so they describe only the records passed in.
        mWarnAreaCodeList = new ArrayList<>();
        mWarnAreaWarnGradeColorList = new ArrayList<>();
        for (int i = 0; i < jsonArray.size(); i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            String areaCode = jsonObject.getString("areaCode");
            String level = jsonObject.getString("level");
            // A code already in the list keeps the higher-ranked colour: a yellow record ranks 2,
            // a later red one ranks 4, and 4 > 2 replaces it.
            if (mWarnAreaCodeList.size() > 0) {
                boolean isExists = false;
                for (int j = 0; j < mWarnAreaCodeList.size(); j++) {
                    String warnAreaCode = mWarnAreaCodeList.get(j);
                    if (warnAreaCode.equals(areaCode)) {
                        String warnAreaColor = mWarnAreaWarnGradeColorList.get(j);
                        int allWarnColor = getWarningLevelColor(level);
                        // The stored value is ranked by getWarningLevelColors, so it must be one
                        // of the four hex strings listed there to rank above -1.
                        int colors = getWarningLevelColors(warnAreaColor);
                        if (allWarnColor > colors) {
                            String warningLevelColor = WarningPicUtil.getWarningLevelColor(level);
                            mWarnAreaWarnGradeColorList.set(j, warningLevelColor);
                        }
                        isExists = true;
                    }
                }
                if (!isExists) {
                    // A repeated "510100" also lands here, since that code itself is never stored;
                    // indexOf then merges it into the nine codes by rank.
                    if ("510100".equals(areaCode)) {
                        for (int p = 0; p < cityAreaCodeArray.length; p++) {
                            String warningLevelColor = WarningPicUtil.getWarningLevelColor(level);
                            int idx = mWarnAreaCodeList.indexOf(cityAreaCodeArray[p]);
                            if (idx < 0) {
                                mWarnAreaCodeList.add(cityAreaCodeArray[p]);
                                mWarnAreaWarnGradeColorList.add(warningLevelColor);
                            } else if (getWarningLevelColor(level) > getWarningLevelColors(mWarnAreaWarnGradeColorList.get(idx))) {
                                mWarnAreaWarnGradeColorList.set(idx, warningLevelColor);
                            }
                        }
                    } else {
                        mWarnAreaCodeList.add(areaCode);
                        String warningLevelColor = WarningPicUtil.getWarningLevelColor(level);
                        mWarnAreaWarnGradeColorList.add(warningLevelColor);
                    }
                }
            } else {
                // The first record fills the empty lists directly, so no duplicate check is
                // needed.
                if ("510100".equals(areaCode)) {
                    for (int p = 0; p < cityAreaCodeArray.length; p++) {
                        mWarnAreaCodeList.add(cityAreaCodeArray[p]);
                        String warningLevelColor = WarningPicUtil.getWarningLevelColor(level);
                        mWarnAreaWarnGradeColorList.add(warningLevelColor);
                    }
                } else {
                    mWarnAreaCodeList.add(areaCode);
                    String warningLevelColor = WarningPicUtil.getWarningLevelColor(level);
                    mWarnAreaWarnGradeColorList.add(warningLevelColor);
                }
            }
        }
        // The code list is passed in and the colour list is read by the same index, so the two
        // must stay aligned.
        List<List<List<Double>>> warnAreaCoordinateData = getWarnAreaCoordinateData(mWarnAreaCodeList);
        showWarnAreaCoordinateOnMap(warnAreaCoordinateData);
    }

    /**
     * Ranks a level name from 4 for red down to 1 for blue, with -1 for anything else.
     */
    private int getWarningLevelColor(String level) {
        switch (level) {
            case "红色":
                return 4;
            case "橙色":
                return 3;
            case "黄色":
                return 2;
            case "蓝色":
                return 1;
            default:
                return -1;
        }
    }

    /**
     * Ranks a stored colour string on the same 4 to 1 scale, with -1 for an unknown string.
     */
    private int getWarningLevelColors(String colors) {
        switch (colors) {
            case "#FF3333":
                return 4;
            case "#FF9233":
                return 3;
            case "#FFD500":
                return 2;
            case "#3175FC":
                return 1;
            default:
                return -1;
        }
    }

    /**
     * For each requested code, in order, adds the first ring of every boundary feature whose
     * areacode matches. Codes with no matching feature add nothing. Each ring's colour goes to
     * mWarnAreaRingColorList, in the same order.
     */
    public List<List<List<Double>>> getWarnAreaCoordinateData(List<String> areaCodeList) {
        // Builds one ring list and refills mWarnAreaRingColorList; this runs after
        // paintWarnAreaColor has filled the colour list it reads by the same index i.
        List<List<List<Double>>> gonFenList = new ArrayList<>();
        mWarnAreaRingColorList = new ArrayList<>();

        List<FeaturesDTO> boundryNewfeatures = MyApplication.getBoundryNew().getFeatures();
        if (boundryNewfeatures != null && boundryNewfeatures.size() > 0) {
            for (int i = 0; i < areaCodeList.size(); i++) {
                String warnAreaCode = areaCodeList.get(i);
                for (int j = 0; j < boundryNewfeatures.size(); j++) {
                    FeaturesDTO feature = boundryNewfeatures.get(j);
                    String areacode = feature.getProperties().getAreacode();
                    if (warnAreaCode.equals(areacode)) {
                        List<List<List<Double>>> coordinates = feature.getGeometry().getCoordinates();
                        // Only ring 0 of a matching feature is used; any further rings of that
                        // feature are left out.
                        gonFenList.add(coordinates.get(0));
                        mWarnAreaRingColorList.add(mWarnAreaWarnGradeColorList.get(i));
                    }
                }
            }
        }
        return gonFenList;
    }

    /**
     * Polygon i is filled with mWarnAreaRingColorList.get(i), the colour of its ring.
     */
    private void showWarnAreaCoordinateOnMap(List<List<List<Double>>> warnAreaCoordinateData) {
        // Assumes mWarnAreaRingColorList has an entry for every ring, which holds because
        // getWarnAreaCoordinateData adds the two together.
        for (int i = 0; i < warnAreaCoordinateData.size(); i++) {
            List<LatLng> latslons = new ArrayList<>();
            List<List<Double>> cordis1 = warnAreaCoordinateData.get(i);
            for (int j = 0; j < cordis1.size(); j++) {
                List<Double> cordis = cordis1.get(j);
                // Stored pairs are longitude then latitude, swapped here as in the boundary
                // drawers.
                Double lon = cordis.get(0);
                Double lat = cordis.get(1);
                LatLng lng = new LatLng(lat, lon);
                latslons.add(lng);
            }
            PolygonOptions polygonOption = new PolygonOptions();
            polygonOption.addAll(latslons);
            polygonOption.fillColor(Color.parseColor(mWarnAreaRingColorList.get(i)));
            polygonOption.strokeColor(Color.parseColor("#999999"))
                    .strokeWidth(1);
            // The fill shares z-index 100 with the boundary polylines.
            polygonOption.zIndex(100);
            aMap.addPolygon(polygonOption);
        }
    }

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

    @Override
    protected void onDestroy() {
        // The request is cancelled before the map is destroyed, so no late callback draws on a
        // destroyed map.
        if (mWarnDisposable != null) {
            mWarnDisposable.dispose();
        }
        mapView.onDestroy();
        super.onDestroy();
    }

    private void showMyLocation() {
    }
}
