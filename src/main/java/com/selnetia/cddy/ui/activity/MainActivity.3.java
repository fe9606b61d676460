package com.selnetia.cddy.ui.activity;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.GroundOverlay;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.selnetia.cddy.R;
import com.selnetia.cddy.amap.cluster.TextMarkerClusterOverlay;
import com.selnetia.cddy.ui.BaseActivity;
import com.selnetia.cddy.util.playerutil.PlayerAssistor;
import com.selnetia.cddy.view.MultiLineRadioGroup;
import java.util.List;

/**
 * Map screen with radar and satellite image layers, six element layers that exclude each other,
 * and tap-to-locate with reverse geocoding.
 */
public class MainActivity extends BaseActivity implements GeocodeSearch.OnGeocodeSearchListener {



    /**
     * 整个地图
     */
    @BindView(R.id.main_mv)
    MapView mapView;

    @BindView(R.id.cb_wind)
    CheckBox cbWind;
    @BindView(R.id.cb_press)
    CheckBox cbPress;
    @BindView(R.id.cb_pre)
    CheckBox cbPre;
    @BindView(R.id.cb_hum)
    CheckBox cbHum;
    @BindView(R.id.cb_vis)
    CheckBox cbVis;
    @BindView(R.id.cb_temp)
    CheckBox cbTemp;
    @BindView(R.id.cb_location)
    CheckBox cbLocation;
    /**
     * Image overlay shared by the radar and satellite layers; whichever was loaded last is held
     * here.
     */
    private GroundOverlay groundOverlay;
    /**
     * Colour-map overlay shared by all six element layers; each element box destroys it when
     * unchecked.
     */
    private GroundOverlay colorMapGroundOverlay;
    /**
     * Starting location for the marker; map taps overwrite both values.
     */
    private Double locationLongitude = 103.858274;
    private Double locationLatitude = 30.716965;

    @BindView(R.id.cb_color_map)
    CheckBox cbColorMap;
    @BindView(R.id.multi_rg)
    MultiLineRadioGroup mlRadioGroup;
    /**
     * 雷达组件的显示隐藏
     */
    @BindView(R.id.ll_ruler_time)
    LinearLayout llRulerTime;
    /**
     * 图例面板
     */
    @BindView(R.id.fl_color_card)
    FrameLayout fl_color_card;

    /**
     * 各要素切换
     */
    @BindView(R.id.rg_temp)
    RadioGroup rgTemp;
    @BindView(R.id.rg_wind)
    RadioGroup rgWind;
    @BindView(R.id.rg_press)
    RadioGroup rgPress;
    @BindView(R.id.rg_pre)
    RadioGroup rgPre;
    @BindView(R.id.rg_hum)
    RadioGroup rgHum;
    @BindView(R.id.rg_vis)
    RadioGroup rgVis;

    @BindView(R.id.cb_radar)
    CheckBox cbRadar;
    @BindView(R.id.cb_sate)
    CheckBox cbSate;

    /**
     * 整个Scrollview
     */
    @BindView(R.id.ns_view)
    NestedScrollView scrollView;

    @BindView(R.id.tv_map_title)
    TextView tvMapTitle;
    private PlayerAssistor playerAssistor;
    /**
     * 高德地图
     */
    private AMap aMap;

    /**
     * 逆地理编码
     * 通过long和lat 来用逆地理编码获取地址信息
     */
    private GeocodeSearch geocodeSearch;
    private Marker oldMarker;
    /**
     * Marker cluster overlay for the current element; destroyed when an element box is unchecked.
     */
    private TextMarkerClusterOverlay overlay;


    /**
     * 选择的要素
     */
    private String element = "pre1h";


    /**
     * 初始化地图
     * 加载控件等,绑定Action
     */
    private void initMap(Bundle bundle) {
        // The MapView lifecycle call has to come before getMap(); the map is only fetched when
        // aMap is still null.
        mapView.onCreate(bundle);
        if (aMap == null)
            aMap = mapView.getMap();
        // 设置地图属性
        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setTiltGesturesEnabled(false);
        uiSettings.setRotateGesturesEnabled(false);
        aMap.showBuildings(false);
        // The camera may not leave the box from the south-west corner (12.12, 91.67) to the
        // north-east corner (49.22, 116.45). The coordinates are float literals widened to double.
        aMap.setMapStatusLimits(new LatLngBounds(new LatLng(12.119907f,91.674030f),new LatLng(49.220093f,116.445970f)));
        // Together with the bounds, zoom level 6 keeps the user from zooming out past this region.
        aMap.setMinZoomLevel(6);
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        // Location updates would come every 2000 ms, but the location layer is switched off below,
        // so this style has no visible effect until it is enabled.
        myLocationStyle.interval(2000);
        myLocationStyle.myLocationType(5);
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationEnabled(false);
        // The geocoder is created before any listener that uses it is registered, so a map tap
        // always finds it set.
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



        // While a finger is down, the enclosing scroll view is told not to intercept touches, so
        // the gesture pans the map instead of scrolling the page. Only ACTION_UP gives
        // interception back; every other action, ACTION_CANCEL included, keeps it disabled.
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
        aMap.setOnMapClickListener(new AMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                // A tap replaces the stored location, so later uses of these fields see the tapped
                // point, not the default.
                locationLatitude = latLng.latitude;
                locationLongitude = latLng.longitude;
                LatLonPoint latLonPoint = new LatLonPoint(locationLatitude, locationLongitude);
                // The query searches within 500 around the tapped point, with the coordinates
                // given in the AMap (autonavi) system. The answer arrives asynchronously through
                // this activity's OnGeocodeSearchListener methods.
                RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 500, "autonavi");
                // 逆地理编码 获取详细地址信息
                geocodeSearch.getFromLocationAsyn(query);
                // The marker is placed at once, without waiting for the address lookup to finish.
                addCustomMarkerToMap(locationLatitude,locationLongitude);
            }
        });


        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Returning true consumes the click, so the map's default marker reaction never
                // runs.
                return true;
            }
        });
        cbLocation.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // If no location marker exists yet, toggling the box has no effect.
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
                // A click listener on a CompoundButton runs after the box has toggled, so
                // isChecked() is the new state.
                if (cbRadar.isChecked()) {
                    requestRadarData();
                    // setChecked does not fire OnClickListener, so unchecking the colour-map and
                    // satellite boxes here does not run their cleanup code. Radar, satellite and
                    // colour map are kept mutually exclusive only through these calls.
                    cbColorMap.setChecked(false);
                    cbSate.setChecked(false);
                    llRulerTime.setVisibility(View.VISIBLE);
                } else {
                    // groundOverlay is the one image overlay shared by radar and satellite, so
                    // unchecking either removes whatever is currently shown.
                    if (groundOverlay != null)
                        groundOverlay.destroy();

                    if (playerAssistor != null && playerAssistor.isPlaying())
                        playerAssistor.stop();

                    if (mlRadioGroup != null) {
                        // The time buttons are cleared before being removed, so no button stays
                        // checked once the ruler is rebuilt.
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
                // Mirrors the radar handler with the roles of radar and satellite swapped.
                if (cbSate.isChecked()) {
                    requestSatalliteData();
                    cbColorMap.setChecked(false);
                    cbRadar.setChecked(false);
                    llRulerTime.setVisibility(View.VISIBLE);
                } else {
                    if (groundOverlay != null)
                        groundOverlay.destroy();

                    if (playerAssistor != null && playerAssistor.isPlaying())
                        playerAssistor.stop();

                    if (mlRadioGroup != null) {
                        mlRadioGroup.clearCheck();
                        mlRadioGroup.removeAllViews();
                        llRulerTime.setVisibility(View.GONE);
                    }
                }
            }
        });

        // Same pattern for each element box: checking it opens its group and loads the selected
        // element, and unchecking removes the element's map layers and legend.
        cbPre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //开启空间插值模式切换
                List<Marker> list;
                if (cbPre.isChecked()) {
                    rgPre.setVisibility(View.VISIBLE);
                    // findViewById(-1) returns null when rgPre has no checked button, so the
                    // layout must keep one button checked. The button's tag must be a String
                    // holding the element code passed to getUnit and requestMapData.
                    RadioButton rb = findViewById(rgPre.getCheckedRadioButtonId());
                    String _name = rb.getText().toString();
                    element = (String) rb.getTag();
                    // The title shows the button text followed by the unit for the element code.
                    tvMapTitle.setText(_name + "实况数据" + "(单位" + getUnit(element) + ")");
                    requestMapData();
                } else {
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
                    // getMapScreenMarkers covers every marker on the map, not only the element
                    // layer's, so the location marker is removed too when it is on screen.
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
                RadioButton rb = findViewById(i);
                String _name = rb.getText().toString();
                element = (String) rb.getTag();
                tvMapTitle.setText(_name + "实况数据" + "(单位" + getUnit(element) + ")");
                requestMapData();
                rgVis.setVisibility(View.GONE);
            }
        });
    }

}
