/*
 * Shows air-quality monitoring stations on an AMap map, drawn inside a province boundary outline.
 * init sets the title from the intent, configures the map and installs the marker click handler.
 * It then draws and frames the boundary and calls requestMapData. The response feeds
 * addMarkerToMap, which places one numbered marker per station and fills the six per-level count
 * labels. Clicking a station hides its marker, puts a stroke-style marker in its place and shows
 * the station panel; lastMarker and oldMarker carry that selection between clicks. The map's
 * lifecycle is forwarded from the activity's own lifecycle methods, and onDestroy also disposes
 * the pending request.
 */
package com.selnetia.cddy.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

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
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.selnetia.cddy.MyApplication;
import com.selnetia.cddy.R;
import com.selnetia.cddy.amap.bean.PolygonBean;
import com.selnetia.cddy.amap.bean.PolygonFeaturesBean;
import com.selnetia.cddy.ui.BaseActivity;
import com.selnetia.cddy.util.DateUtil;
import com.selnetia.cddy.util.DisplayUtil;
import com.selnetia.cddy.util.Utils;
import com.selnetia.cddy.view.LoadingView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class EnvironmentActivity extends BaseActivity {

    private static final String TAG = "EnvironmentAct";
    @BindView(R.id.map_view)
    MapView mapView;

    @BindView(R.id.tv_aqi_verygood)
    TextView tvAqiVeryGood;
    @BindView(R.id.tv_aqi_good)
    TextView tvAqiGood;
    @BindView(R.id.tv_aqi_littlebad)
    TextView tvAqiLittleBad;
    @BindView(R.id.tv_aqi_middlebad)
    TextView tvAqiMiddleBad;
    @BindView(R.id.tv_aqi_bad)
    TextView tvAqiBad;
    @BindView(R.id.tv_aqi_verybad)
    TextView tvAqiVeryBad;

    @BindView(R.id.fl_station_info)
    FrameLayout flStationInfo;
    @BindView(R.id.tv_station_name)
    TextView tvStationName;
    @BindView(R.id.tv_aqi_color)
    TextView tvAqiColor;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.iv_position)
    ImageView ivPosition;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    private LoadingView loadingView;
    private Disposable mapDataDisposable;
    private AMap aMap;
    /**
     * Station array from the last response that had one; each element with an aqi becomes a marker
     * that holds that element as its object.
     */
    private JSONArray resultData;
    /**
     * Station marker currently hidden because its highlight is drawn over it; the next click on
     * the map's markers makes it visible again.
     */
    private Marker lastMarker;
    /**
     * Stroke-style highlight marker for the selected station. It carries no object, so clicking it
     * only clears the selection.
     */
    private Marker oldMarker;
    /**
     * Options of the most recent highlight marker, rebuilt on every station click.
     */
    MarkerOptions option;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_environment;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            String permissionsName = intent.getStringExtra("permissionsName");
            String englishName = intent.getStringExtra("englishName");
            // A Chinese UI shows the permissionsName extra and any other language shows
            // englishName.
            if (Utils.isZhCNLanguage()) {
                tvTitle.setText(permissionsName);
            } else {
                tvTitle.setText(englishName);
            }
        }
        // Forwarding onCreate starts the MapView's lifecycle; onPause, onResume and onDestroy
        // below forward the rest.
        mapView.onCreate(savedInstanceState);// 此方法必须重写
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        //初始化地图控制器对象
        UiSettings mUiSettings = aMap.getUiSettings();
        // Rotation, tilt and the on-screen zoom buttons are turned off, leaving the map flat and
        // unrotated.
        mUiSettings.setRotateGesturesEnabled(false);
        mUiSettings.setTiltGesturesEnabled(false);
        mUiSettings.setZoomControlsEnabled(false);

        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {//marker点击事件

            @Override
            public boolean onMarkerClick(Marker marker) {
                //这里的点击事件响应 返回true
                Object stationObj = marker.getObject();
                LatLng position = marker.getPosition();
                if (oldMarker != null) {
                    oldMarker.remove();
                }
                if (lastMarker != null && !lastMarker.isVisible()) {
                    lastMarker.setVisible(true);
                }
                if (stationObj instanceof JSONObject) {
                    JSONObject station = (JSONObject) stationObj;
                    if (station != null) {
                        String stationName = station.getString("stationName");
                        String aqiText = station.getString("aqiText");
                        String dateTime = station.getString("dateTime");
                        Integer aqi = station.getInteger("aqi");
                        tvStationName.setText(stationName);
                        tvAqiColor.setText(aqiText);
                        // dateTime is read in yyyy-MM-dd HH:mm:ss form and shown in a Chinese
                        // year-month-day-hour form, dropping minutes and seconds.
                        String formatDateTime = DateUtil.reformat(dateTime, "yyyy-MM-dd HH:mm:ss", "yyyy年MM月dd日HH时");
                        tvTime.setText(formatDateTime);
                        // aqi is not null here: addMarkerToMap creates markers, and attaches
                        // station objects, only when aqi is present. For example, aqi 120 falls in
                        // the below-150 band and picks the pink background.
                        int background = getAqiDrawable(aqi);
                        tvAqiColor.setBackground(getResources().getDrawable(background));
                        flStationInfo.setVisibility(View.VISIBLE);

                        lastMarker = marker;

                        //创建MarkerOptions，添加相关属性
                        option = new MarkerOptions();
                        option.anchor(0.5f, 0.5f);
                        option.position(new LatLng(position.latitude, position.longitude));
                        option.icon(BitmapDescriptorFactory.fromView(getMyStrokeView(aqi)));
                        option.zIndex(10);
                        marker.setVisible(false);
                        oldMarker = aMap.addMarker(option);


                    }
                }
                // Returning true marks the click as handled, so the map's default marker-click
                // behaviour is not applied.
                return true;
            }
        });

        // The boundary is drawn and framed before the request starts, so the camera fits the
        // province even if station data fails to load.
        showProvinceBoundry();

        requestMapData();
    }

    /**
     * Runs the request on the io scheduler and handles results on the main thread, where map and
     * view calls are made. The loading view stays up until onError or onComplete dismisses it.
     */
    private void requestMapData() {
        loadingView = new LoadingView(this);
        loadingView.showLoading();
        mWebApi.getEnvirHourData("").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<JSONObject>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Kept so onDestroy can dispose the request if the activity closes before it
                // finishes.
                mapDataDisposable = d;
            }

            @Override
            public void onNext(JSONObject jsonObject) {
                if (jsonObject != null) {
                    // When the response has no resultData array, no markers are added and the
                    // count labels keep their layout text.
                    resultData = jsonObject.getJSONArray("resultData");
                    if (resultData != null) {
                        addMarkerToMap(resultData);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                if (null != loadingView) {
                    loadingView.dismiss();
                }
                Toast.makeText(EnvironmentActivity.this, "数据加载失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onComplete() {
                if (null!=loadingView){
                    loadingView.dismiss();
                }
            }
        });
    }

    /**
     * 在地图上添加站点marker，并按aqiText统计各空气质量等级的站点数
     */
    private void addMarkerToMap(JSONArray resultData) {
        // onNext never passes null here; a null array would take the else branch and fill every
        // label with a dash.
        if (resultData != null) {
            int AQIIndexVeryGoodCount = 0;
            int AQIIndexGoodCount = 0;
            int AQIIndexLittleBadCount = 0;
            int AQIIndexMiddleBadCount = 0;
            int AQIIndexBadCount = 0;
            int AQIIndexVeryBadCount = 0;

            // Each station is counted by aqiText and, separately, drawn only when aqi is present.
            // A station with a level text but no aqi is therefore counted but not shown.
            for (int i = 0; i < resultData.size(); i++) {
                JSONObject item = resultData.getJSONObject(i);
                Double lat = item.getDouble("lat");
                Double lon = item.getDouble("lon");
                Integer aqi = item.getInteger("aqi");

                String aqiText = item.getString("aqiText");
                // Checks run in order and the first substring match wins. An empty text, or one
                // matching none of the six, adds to no label.
                if (!TextUtils.isEmpty(aqiText)) {
                    if (aqiText.contains("优")) {
                        AQIIndexVeryGoodCount++;
                    } else if (aqiText.contains("良")) {
                        AQIIndexGoodCount++;
                    } else if (aqiText.contains("轻度")) {
                        AQIIndexLittleBadCount++;
                    } else if (aqiText.contains("中度")) {
                        AQIIndexMiddleBadCount++;
                    } else if (aqiText.contains("重度")) {
                        AQIIndexBadCount++;
                    } else if (aqiText.contains("严重")) {
                        AQIIndexVeryBadCount++;
                    }
                }

                if (aqi != null) {
                    MarkerOptions markerOption = new MarkerOptions();
                    // The position is built latitude first from the item's lat and lon fields.
                    markerOption.position(new LatLng(lat, lon));
                    markerOption.anchor(0.5f, 0.5f);
                    markerOption.icon(BitmapDescriptorFactory.fromView(getMyView(aqi)));

                    // Attaching the item lets the click handler read stationName, aqiText,
                    // dateTime and aqi back from the marker.
                    Marker marker = aMap.addMarker(markerOption);
                    marker.setObject(item);
                }
            }
            if (tvAqiVeryGood != null && tvAqiGood != null && tvAqiLittleBad != null && tvAqiMiddleBad != null && tvAqiBad != null && tvAqiVeryBad != null){
                // For example, three stations whose aqiText contains 优 give the label 优:3个.
                tvAqiVeryGood.setText("优:" + AQIIndexVeryGoodCount + "个");
                tvAqiGood.setText("良:" + AQIIndexGoodCount + "个");
                tvAqiLittleBad.setText("轻度:" + AQIIndexLittleBadCount + "个");
                tvAqiMiddleBad.setText("中度:" + AQIIndexMiddleBadCount + "个");
                tvAqiBad.setText("重度:" + AQIIndexBadCount + "个");
                tvAqiVeryBad.setText("严重:" + AQIIndexVeryBadCount + "个");
            }
        } else {
            tvAqiVeryGood.setText("优: - 个");
            tvAqiGood.setText("良: - 个");
            tvAqiLittleBad.setText("轻度: - 个");
            tvAqiMiddleBad.setText("中度: - 个");
            tvAqiBad.setText("重度: - 个");
            tvAqiVeryBad.setText("严重: - 个");
        }
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onDestroy() {
        // The request is disposed before the map is destroyed, so a late result cannot add markers
        // to a destroyed map.
        if (mapDataDisposable != null && !mapDataDisposable.isDisposed()) {
            mapDataDisposable.dispose();
        }
        if (mapView != null) {
            mapView.onDestroy();
        }
        super.onDestroy();
    }


    @OnClick(R.id.iv_back)
    void back() {
        finish();
    }

    /**
     * Builds the normal station icon: the aqi number on the filled circle chosen by
     * getAqiCircleDrawable. BitmapDescriptorFactory.fromView then renders it into a marker bitmap.
     */
    public View getMyView(Integer aqi) {
        View customMarkerView = View.inflate(this, R.layout.aqi_marker_layout, null);
        TextView textView = customMarkerView.findViewById(R.id.tv_value);
        int azi_circle_stroke_bg = getAqiCircleDrawable(aqi);
        textView.setBackground(getResources().getDrawable(azi_circle_stroke_bg));
        textView.setText("" + aqi);
        return customMarkerView;
    }

    /**
     * Same layout as getMyView but with the stroke-style circle, used for the selected station's
     * highlight.
     */
    public View getMyStrokeView(Integer aqi) {
        View customMarkerView = View.inflate(this, R.layout.aqi_marker_layout, null);
        TextView textView = customMarkerView.findViewById(R.id.tv_value);
        int azi_circle_stroke_bg = getAqiCircleStrokeDrawable(aqi);
        textView.setText("" + aqi);
        textView.setBackground(getResources().getDrawable(azi_circle_stroke_bg));
        return customMarkerView;
    }

    /**
     * Parses "lng,lat;lng,lat" text, longitude first in each pair. For example,
     * "104.1,30.6;104.2,30.7" gives two points with latitudes 30.6 and 30.7. A pair without a
     * comma throws ArrayIndexOutOfBoundsException, and a non-number throws NumberFormatException.
     */
    public static List<LatLng> getPolylineFromString(String polyline) {
        List<LatLng> list = new ArrayList<LatLng>();
        String[] coordinatesArray = polyline.split(";");

        for (int i = 0; i < coordinatesArray.length; i++) {
            String[] coordinate = coordinatesArray[i].split(",");

            double lat = Double.parseDouble(coordinate[1]);
            double lng = Double.parseDouble(coordinate[0]);

            list.add(new LatLng(lat, lng));
        }
        return list;
    }

    @OnClick(R.id.iv_position)
    void showLocation() {
        showMyLocation();
    }

    /**
     * Re-frames the camera on the province from the same boundary data as showProvinceBoundry,
     * without drawing anything. It does nothing when the boundary is null or has no features.
     */
    private void showMyLocation() {

        PolygonBean cityBean = MyApplication.getSichuanProvinceBoundry();
        if (cityBean != null) {
            LatLngBounds.Builder boundBuilder = new LatLngBounds.Builder();
            List<PolygonFeaturesBean> featuresList = cityBean.getFeatures();
            if (featuresList != null && featuresList.size() > 0) {
                for (int e = 0; e < featuresList.size(); e++) {
                    PolygonFeaturesBean features = featuresList.get(e);
                    features.getProperties();
                    List<List<List<List<Double>>>> beanCoordinates = features.getGeometry().getCoordinates();
                    for (int i = 0; i < beanCoordinates.size(); i++) {
                        List<List<List<Double>>> lists = beanCoordinates.get(i);

                        for (int k = 0; k < lists.size(); k++) {
                            List<List<Double>> coordinatesList = lists.get(k);
                            for (List<Double> coordinates : coordinatesList) {
                                Double lng = coordinates.get(0);
                                Double lat = coordinates.get(1);
                                boundBuilder.include(new LatLng(lat, lng));
                            }
                        }
                    }
                }
                LatLngBounds bounds = boundBuilder.build();
                // 60dp of padding, converted to pixels, keeps the outline away from the screen
                // edges.
                CameraUpdate build = CameraUpdateFactory.newLatLngBounds(bounds, DisplayUtil.dip2px(this, 60f));
                aMap.animateCamera(build);
            }
        }
    }

    /**
     * Draws each polygon of each feature as one polyline and frames the camera on all of their
     * points. Coordinates are nested polygon, ring, point, and each point is [lng, lat] with
     * longitude first.
     */
    public void showProvinceBoundry() {
        PolygonBean cityBean = MyApplication.getSichuanProvinceBoundry();
        if (cityBean != null) {
            LatLngBounds.Builder boundBuilder = new LatLngBounds.Builder();
            List<PolygonFeaturesBean> featuresList = cityBean.getFeatures();
            if (featuresList != null && featuresList.size() > 0) {
                for ( int e = 0;e<featuresList.size();e++) {
                    PolygonFeaturesBean features = featuresList.get(e);
                    features.getProperties().getFillColor();
                    List<List<List<List<Double>>>> beanCoordinates = features.getGeometry().getCoordinates();
                    for (int i = 0; i < beanCoordinates.size(); i++) {
                        // A new list is started per polygon, and all rings of that polygon are
                        // appended to the same polyline.
                        List<LatLng> list = new ArrayList<LatLng>();
                        List<List<List<Double>>> lists = beanCoordinates.get(i);

                        for (int k = 0; k < lists.size(); k++) {
                            List<List<Double>> coordinatesList = lists.get(k);
                            for (List<Double> coordinates : coordinatesList) {
                                Double lng = coordinates.get(0);
                                Double lat = coordinates.get(1);
                                LatLng latLng = new LatLng(lat, lng);
                                list.add(latLng);
                                boundBuilder.include(latLng);
                            }
                        }

                        PolylineOptions polylineOption = new PolylineOptions();
                        // 直接添加一个Iterator<LatLng>
                        polylineOption.addAll(list);
                        polylineOption.color(Color.parseColor("#74A8EB")).width(5);
                        polylineOption.zIndex(100);
                        aMap.addPolyline(polylineOption);
                    }
                }
                // The bounds cover every point of every feature, so the camera fits the whole
                // boundary at once.
                LatLngBounds bounds = boundBuilder.build();
                CameraUpdate build = CameraUpdateFactory.newLatLngBounds(bounds, DisplayUtil.dip2px(this, 60f));
                aMap.animateCamera(build);
            }
        }
    }

    /**
     * Six bands on a lower-inclusive scale: below 50, below 100, below 150, below 200, below 300,
     * then 300 and above. For example, 50 falls in the second band and gets the yellow marker.
     * Integer arguments are unboxed to float.
     */
    public int getAqiCircleDrawable(float aqi) {
        if (aqi < 50) {
            return R.drawable.icon_green_marker;
        } else if (aqi < 100) {
            return R.drawable.icon_yellow_marker;
        } else if (aqi < 150) {
            return R.drawable.icon_pink_marker;
        } else if (aqi < 200) {
            return R.drawable.icon_red_marker;
        } else if (aqi < 300) {
            return R.drawable.icon_purple_marker;
        } else {
            return R.drawable.icon_darkred_marker;
        }
    }

    /**
     * Same bands as getAqiCircleDrawable, returning the stroke variant used for the selected
     * station.
     */
    public int getAqiCircleStrokeDrawable(float aqi) {
        if (aqi < 50) {
            return R.drawable.icon_green_stroke_marker;
        } else if (aqi < 100) {
            return R.drawable.icon_yellow_stroke_marker;
        } else if (aqi < 150) {
            return R.drawable.icon_pink_stroke_marker;
        } else if (aqi < 200) {
            return R.drawable.icon_red_stroke_marker;
        } else if (aqi < 300) {
            return R.drawable.icon_purple_stroke_marker;
        } else {
            return R.drawable.icon_darkred_stroke_marker;
        }
    }

    /**
     * Same bands, returning a color resource id rather than a resolved color value.
     */
    public int getAqiColor(float aqi) {
        if (aqi < 50) {
            return (R.color.air_quality_0);
        } else if (aqi < 100) {
            return (R.color.air_quality_1);
        } else if (aqi < 150) {
            return (R.color.air_quality_2);
        } else if (aqi < 200) {
            return (R.color.air_quality_3);
        } else if (aqi < 300) {
            return (R.color.air_quality_4);
        } else {
            return (R.color.air_quality_5);
        }
    }

    /**
     * Same bands, returning the background of the info panel's level label. For example, aqi 299
     * gives purple and 300 gives dark red.
     */
    public int getAqiDrawable(float aqi) {
        if (aqi < 50) {
            return (R.drawable.icon_green_bg);
        } else if (aqi < 100) {
            return (R.drawable.icon_yellow_bg);
        } else if (aqi < 150) {
            return (R.drawable.icon_pink_bg);
        } else if (aqi < 200) {
            return (R.drawable.icon_red_bg);
        } else if (aqi < 300) {
            return (R.drawable.icon_purple_bg);
        } else {
            return (R.drawable.icon_darkred_bg);
        }
    }
}
