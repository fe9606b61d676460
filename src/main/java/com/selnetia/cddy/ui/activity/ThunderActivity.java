/*
 * Shows lightning strikes from the last few hours as markers on an AMap map, drawn over a province
 * boundary outline. init() sets the localized title, configures the map, draws the boundary and
 * fits the camera to it, wires the hour picker, then requests one hour of data. Each requestData
 * call cancels any request still running, resets the counters, removes old markers, and fetches
 * the new window off the main thread; results come back on the main thread and addMarkerToMap adds
 * one marker per strike and counts positive and negative ones. The map view receives the
 * activity's resume, pause and destroy calls, and onDestroy also cancels the pending request.
 */
package com.selnetia.cddy.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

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

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 雷电
 */
public class ThunderActivity extends BaseActivity {

    private static final String TAG = "ThunderAct";
    @BindView(R.id.map_view)
    MapView mapView;
    /**
     * Taken from mapView once in init() and used for every later map operation.
     */
    private AMap aMap;

    @BindView(R.id.rg_thunder)
    RadioGroup rgThunder;
    @BindView(R.id.rb_thunder)
    RadioButton rbThunder;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_negative_count)
    TextView tvNegativeCount;
    @BindView(R.id.tv_positive_count)
    TextView tvPositiveCount;
    /**
     * Markers currently on the map, kept so the next request can remove them; created in init()
     * before the first requestData call needs it.
     */
    private List<Marker> markerList;
    /**
     * Subscription of the request in flight; replaced on each subscribe and disposed both by a new
     * request and by onDestroy.
     */
    private Disposable thunderDisposable;

    @Override
    public void init(Bundle savedInstanceState) {
        //标题
        Intent intent = getIntent();
        // The title comes from the intent extras, Chinese or English by device language; without
        // an intent the layout's title stays.
        if (intent != null) {
            String permissionsName = intent.getStringExtra("permissionsName");
            String englishName = intent.getStringExtra("englishName");
            if (Utils.isZhCNLanguage()) {
                tvTitle.setText(permissionsName);
            } else {
                tvTitle.setText(englishName);
            }
        }

        // MapView must get onCreate with the saved state before getMap() and before the later
        // lifecycle forwards.
        mapView.onCreate(savedInstanceState);
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setRotateGesturesEnabled(false);//禁止地图旋转手势
        uiSettings.setTiltGesturesEnabled(false);//禁止地图倾斜手势
        uiSettings.setZoomControlsEnabled(false);//隐藏缩放控件
        showProvinceBoundry();
        // The thunder button only shows or hides the group of hour options.
        rbThunder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (rgThunder.getVisibility() == View.VISIBLE) {
                    rgThunder.setVisibility(View.GONE);
                } else {
                    rgThunder.setVisibility(View.VISIBLE);
                }
            }
        });

        rgThunder.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                // Choosing an hour also closes the option group.
                rgThunder.setVisibility(View.GONE);
                RadioButton rb = radioGroup.findViewById(id);
                // Each option's tag holds its hour count as a string, e.g. tag "3" leads to
                // requestData(3); a tag that is not a numeric String makes this throw.
                String type = (String) rb.getTag();
                int hour = Integer.parseInt(type);
                requestData(hour);
            }
        });

        // Must exist before requestData(1) below, because the response handler adds markers to it.
        markerList = new ArrayList<>();
        requestData(1);//默认1小时数据
    }

    /**
     * 请求数据
     *
     * @param hour 向前推的小时数
     */
    private void requestData(int hour) {
        // Cancelling the old request keeps its late response from adding markers after the list
        // below has been cleared.
        if (thunderDisposable != null && !thunderDisposable.isDisposed()) {
            thunderDisposable.dispose();
        }
        // The counters show "-" until data arrives, and stay so after an empty result or an error.
        tvPositiveCount.setText("正闪:-");
        tvNegativeCount.setText("负闪:-");
        if (markerList != null && markerList.size() > 0) {
            // Each marker is removed from the map before the list is emptied, otherwise they would
            // stay drawn with no reference left to remove them.
            for (int i = markerList.size() - 1; i >= 0; i--) {
                markerList.get(i).remove();
            }
            markerList.clear();
        }
        long timeMillis = System.currentTimeMillis();
        // Both times are cut to the hour by the format, e.g. at 14:35 with hour 3 the hour parts
        // are 11 and 14.
        String endTime = DateUtil.format(timeMillis, "yyyyMMddHH");//当前时间
        //向前推hour个小时
        String startTime = DateUtil.format(DateUtil.addHours(timeMillis, -hour), "yyyyMMddHH");
        // Network work runs on the io scheduler and results are delivered on the main thread,
        // where markers and text can be changed.
        mWebApi.getThunderData(startTime, endTime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JSONObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Stored so a later request or onDestroy can cancel this one.
                        thunderDisposable = d;
                    }

                    @Override
                    public void onNext(JSONObject jsonObject) {
                        // A null response and a missing or empty resultData array both end in the
                        // same toast, with no markers added.
                        if (jsonObject != null) {
                            JSONArray resultData = jsonObject.getJSONArray("resultData");
                            if (resultData != null && resultData.size() > 0) {
                                //添加marker
                                addMarkerToMap(resultData);
                            } else {
                                showToast("无二维闪电数据");
                            }
                        } else {
                            showToast("无二维闪电数据");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure nothing is drawn and the counters keep showing "-".
                        showToast("获取二维闪电数据失败");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 添加marker到地图中
     *
     * @param resultData 闪电数据
     */
    private void addMarkerToMap(JSONArray resultData) {
        // Each entry supplies lon, lat and litCurrent; the sign of litCurrent picks the icon and
        // the counter.
        MarkerOptions dmaker = null;
        Double cl = 0.0;
        Double lon, lat;
        int positive = 0;
        int negative = 0;
        for (int i = 0; i < resultData.size(); i++) {
            dmaker = new MarkerOptions();
            JSONObject json = resultData.getJSONObject(i);
            lon = json.getDouble("lon");
            lat = json.getDouble("lat");
            cl = json.getDouble("litCurrent");
            dmaker.position(new LatLng(lat, lon));
            // Centres the icon on the strike point instead of its bottom edge.
            dmaker.anchor(0.5f, 0.5f);

            // An entry with a current of exactly 0 still gets a marker, with the default icon, but
            // is counted in neither total.
            if (cl > 0) {
                positive++;
                dmaker.icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_positive_flash));
            } else if (cl < 0) {
                negative++;
                dmaker.icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_negative_flash));
            }
            // Every marker is kept so the next requestData can remove it.
            Marker marker = aMap.addMarker(dmaker);
            markerList.add(marker);
        }
        // E.g. currents +12, -8, -3, 0 and +4 give 正闪:2 and 负闪:2, with five markers on the map.
        tvPositiveCount.setText("正闪:" + positive);
        tvNegativeCount.setText("负闪:" + negative);
    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_thunder;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // MapView needs these lifecycle calls forwarded to resume and pause its rendering.
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();

    }

    @Override
    protected void onDestroy() {
        // Cancelled before the map is destroyed, so a late response cannot add markers to a dead
        // map.
        if (thunderDisposable != null && !thunderDisposable.isDisposed()) {
            thunderDisposable.dispose();
        }
        mapView.onDestroy();
        super.onDestroy();
    }


    /**
     * 显示省界
     */
    public void showProvinceBoundry() {
        // Without boundary data nothing is drawn and the camera keeps its default position.
        PolygonBean bean = MyApplication.getSichuanProvinceBoundry();
        if (bean != null) {
            LatLngBounds.Builder latLngBoundary = new LatLngBounds.Builder();
            PolygonFeaturesBean polygonFeaturesBean = null;
            List<PolygonFeaturesBean> features = bean.getFeatures();
            if (features != null && features.size() > 0) {
                for (int i = 0; i < features.size(); i++) {
                    polygonFeaturesBean = features.get(i);
                    polygonFeaturesBean.getProperties().getFillColor();
                    // Nesting is polygons, then rings, then points, each point given as
                    // [longitude, latitude]; LatLng takes latitude first, hence the swap below.
                    List<List<List<List<Double>>>> coordinates = polygonFeaturesBean.getGeometry().getCoordinates();
                    for (int j = 0; j < coordinates.size(); j++) {
                        // All rings of one polygon go into one point list, so they are drawn as a
                        // single connected line.
                        List<LatLng> coords = new ArrayList<LatLng>();
                        List<List<List<Double>>> listCoordinates = coordinates.get(j);
                        for (int k = 0; k < listCoordinates.size(); k++) {
                            List<List<Double>> coordinatesList = listCoordinates.get(k);
                            for (List<Double> mapCoordinates : coordinatesList) {
                                Double longitude = mapCoordinates.get(0);
                                Double latitude = mapCoordinates.get(1);
                                LatLng latLng = new LatLng(latitude, longitude);
                                coords.add(latLng);
                                // Every boundary point widens the bounds that the camera is fitted
                                // to afterwards.
                                latLngBoundary.include(latLng);
                            }
                        }
                        // One polyline per polygon, 5 px wide, with zIndex 100 to draw above the
                        // map's lower-z overlays.
                        PolylineOptions optionLine = new PolylineOptions();
                        optionLine.addAll(coords);
                        optionLine.color(Color.parseColor("#74A8EB")).width(5);
                        optionLine.zIndex(100);
                        aMap.addPolyline(optionLine);
                    }
                }
                //设置省界显示在地图可视区域中
                LatLngBounds bounds = latLngBoundary.build();
                //参数2是边距
                int margin = DisplayUtil.dip2px(this, 60);
                // Fits the whole boundary in view with 60 dp of margin, converted to pixels for
                // this screen.
                CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(bounds, margin);
                aMap.animateCamera(cameraUpdate);
            }
        }
    }

    /**
     * Bound to the back icon; finishing the activity returns to the previous screen.
     */
    @OnClick({R.id.iv_back})
    void back() {
        this.finish();
    }
}
