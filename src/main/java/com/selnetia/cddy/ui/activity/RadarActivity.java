/*
 * Shows an animated radar echo loop on an AMap map, with district and city outlines drawn under
 * it. init configures the map, draws the district outlines and the Chengdu outline, fits the
 * camera to that outline, then requests the last two hours of radar frames. The response keeps at
 * most 7 frames. It creates one ground overlay and one radio button per frame, and loads each
 * frame image into bitmaps through Glide. When every slot is filled, a PlayerAssistor is built
 * whose playFrame swaps the overlay image and checks the matching button. Lifecycle callbacks
 * forward to the MapView and pause or resume the player, and the click handlers play, pause or
 * step it.
 */
package com.selnetia.cddy.ui.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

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
import com.amap.api.maps.model.GroundOverlay;
import com.amap.api.maps.model.GroundOverlayOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.selnetia.cddy.MyApplication;
import com.selnetia.cddy.R;
import com.selnetia.cddy.amap.bean.FeaturesDTO;
import com.selnetia.cddy.amap.bean.PolylineBeanNew;
import com.selnetia.cddy.amap.bean.PropertiesDTO;
import com.selnetia.cddy.api.RadarRequest;
import com.selnetia.cddy.constant.WebConstants;
import com.selnetia.cddy.listener.MyImageViewPlayerListener;
import com.selnetia.cddy.ui.BaseActivity;
import com.selnetia.cddy.util.DateUtil;
import com.selnetia.cddy.util.DisplayUtil;
import com.selnetia.cddy.util.ToastUtil;
import com.selnetia.cddy.util.playerutil.PlayerAssistor;
import com.selnetia.cddy.view.MultiLineRadioGroup;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 雷达回波监测
 */
public class RadarActivity extends BaseActivity {
    /**
     * Tag for every Log call in this activity.
     */
    private String TAG = "RadarActivity";

    @BindView(R.id.radar_mv)
    MapView mapView;
    @BindView(R.id.radar_multi_rg)
    MultiLineRadioGroup mlRadioGroup;
    @BindView(R.id.radar_play_iv)
    ImageView ivPlay;
    @BindView(R.id.radar_name_title_tv)
    TextView radar_name_title_tv;
    /**
     * Taken from mapView once in initMap; every overlay and camera call below goes through it.
     */
    private AMap aMap;
    /**
     * Null until every frame image has loaded; every control checks for null before using it.
     */
    private PlayerAssistor playerAssistor;
    /**
     * One overlay per request, positioned from the first frame's bounds; playFrame only swaps its
     * image.
     */
    private GroundOverlay groundOverlay;
    /**
     * Frame images indexed by frame position, the same index used as the radio button id; a slot
     * stays null until its image arrives.
     */
    private Bitmap[] bitmaps;
    /**
     * Holds each Glide target created for the current request, one per frame.
     */
    private List<SimpleTarget<Bitmap>> targets;
    /**
     * Sent as the range argument of every RadarRequest.Data built in requestRadarData.
     */
    private String mRadarRange = "230";//雷达回波范围
    //成都行政区边界列表
    private List<Polygon> mChengDuAreaPolygonList;
    //绘制成都行政边的时候存储成都各区域名称
    private List<String> mChengDuAreaPolygonNameList;
    //当前雷达时间列表
    private List<String> mRadarTimeList = new ArrayList<>();
    //雷达数据请求订阅
    private Disposable mRadarDisposable;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_radar;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        initMap(savedInstanceState);
    }

    /**
     * 全局初始化地图控件
     */
    private void initMap(Bundle savedInstanceState) {
        // The MapView must get onCreate before getMap is used, matching the onResume, onPause and
        // onDestroy forwarding further down.
        mapView.onCreate(savedInstanceState);
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        //隐藏缩放控件，禁用倾斜和旋转手势
        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setTiltGesturesEnabled(false);
        uiSettings.setRotateGesturesEnabled(false);
        aMap.showBuildings(false);//不显示建筑物
        //地图界限
        aMap.setMapStatusLimits(new LatLngBounds(new LatLng(12.119907f, 91.67403f), new LatLng(49.220093f, 116.44597f)));
        //最小缩放等级
        aMap.setMinZoomLevel(6);
        //加载地图后不显示当前位置图层
        aMap.setMyLocationEnabled(false);
        //显示行政区域
        showBoundryNew();
        //显示成都边界和视野
        showCityBoundryNew();
        //获取雷达数据
        requestRadarData();

    }

    /**
     * 显示行政区轮廓
     */
    public void showBoundryNew() {
        // Both lists are rebuilt on every call and kept parallel: entry n of the name list names
        // polygon n.
        mChengDuAreaPolygonList = new ArrayList<>();
        mChengDuAreaPolygonNameList = new ArrayList<>();
        // Features hold a geometry whose coordinates are a list of rings, each ring a list of
        // [lon, lat] pairs.
        List<FeaturesDTO> featuresDTOList = MyApplication.getBoundryNew().getFeatures();
        if (featuresDTOList != null && featuresDTOList.size() > 0) {
            for (int i = 0; i < featuresDTOList.size(); i++) {
                final FeaturesDTO featuresDTO = featuresDTOList.get(i);
                PropertiesDTO propertiesDTO = featuresDTO.getProperties();
                List<List<List<Double>>> coordinateList = featuresDTO.getGeometry().getCoordinates();
                for (int j = 0; j < coordinateList.size(); j++) {
                    final List<LatLng> latLngList = new ArrayList<>();
                    List<List<Double>> latlonListList = coordinateList.get(j);
                    for (int k = 0; k < latlonListList.size(); k++) {
                        final List<Double> latlonList = latlonListList.get(k);
                        // The pairs are longitude first, so they are swapped when the LatLng is
                        // built; for example [104.06, 30.67] becomes LatLng(30.67, 104.06).
                        Double lon = latlonList.get(0);
                        Double lat = latlonList.get(1);
                        latLngList.add(new LatLng(lat, lon));
                    }
                    // The gray polyline of width 3 is what shows the district edge on the map.
                    PolylineOptions polylineOptions = new PolylineOptions();
                    polylineOptions.addAll(latLngList);
                    polylineOptions.color(Color.parseColor("#AAAAAA")).width(3);
                    //节线覆盖在地图上
                    polylineOptions.zIndex(100);
                    aMap.addPolyline(polylineOptions);

                    PolygonOptions polygonOptions = new PolygonOptions();
                    polygonOptions.addAll(latLngList);
                    polygonOptions.strokeColor(Color.parseColor("#AAAAAA"));
                    //行政区域绘制出来透明
                    polygonOptions.fillColor(R.color.transparency);
                    polygonOptions.strokeWidth(3);
                    //面覆盖在地图上
                    polygonOptions.zIndex(100);
                    // The polygon is removed right after it is added, so the map keeps only the
                    // polyline, while the Polygon object stays in mChengDuAreaPolygonList.
                    Polygon polygon = aMap.addPolygon(polygonOptions);
                    //成都各区域面加到列表里
                    mChengDuAreaPolygonList.add(polygon);
                    polygon.remove();
                    // A name is added once per ring, so a feature with several rings adds its name
                    // several times, which keeps the name list aligned with the polygon list.
                    mChengDuAreaPolygonNameList.add(propertiesDTO.getName());
                }

            }

        }
    }

    /**
     * 显示成都市边界和视野
     */
    public void showCityBoundryNew() {
        // When this is null, no city outline is drawn and the camera is not moved.
        PolylineBeanNew polylineBeanNew = MyApplication.getChengDuBoundryNew();
        if (polylineBeanNew != null) {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            List<FeaturesDTO> featuresDTOList = polylineBeanNew.getFeatures();
            if (featuresDTOList != null && featuresDTOList.size() > 0) {
                for (int i = 0; i < featuresDTOList.size(); i++) {
                    final FeaturesDTO featuresDTO = featuresDTOList.get(i);
                    List<List<List<Double>>> coordinateList = featuresDTO.getGeometry().getCoordinates();
                    for (int j = 0; j < coordinateList.size(); j++) {
                        final List<LatLng> latLngList1 = new ArrayList<>();
                        List<List<Double>> latlonListList = coordinateList.get(j);
                        for (int k = 0; k < latlonListList.size(); k++) {
                            final List<Double> latlonList = latlonListList.get(k);
                            Double lon = latlonList.get(0);
                            Double lat = latlonList.get(1);
                            LatLng latLng = new LatLng(lat, lon);
                            latLngList1.add(latLng);
                            // Every vertex of every ring goes into the bounds builder, so the
                            // camera fit below covers the whole outline.
                            builder.include(latLng);
                        }
                        PolylineOptions polylineOptions = new PolylineOptions();
                        polylineOptions.addAll(latLngList1);
                        // Blue, width 5, so the city edge stands out over the gray district lines.
                        polylineOptions.color(Color.parseColor("#74A8EB")).width(5);
                        //节线覆盖在地图上
                        polylineOptions.zIndex(100);
                        aMap.addPolyline(polylineOptions);
                    }
                }
                // The camera is animated to fit the collected bounds with 60dp of padding,
                // converted to pixels for the current screen.
                CameraUpdate update = CameraUpdateFactory.newLatLngBounds(builder.build(), DisplayUtil.dip2px(mContext, 60));
                aMap.animateCamera(update);
            }
        }


    }

    /**
     * 请求最近两小时的雷达数据
     */
    private void requestRadarData() {
        // Tears down the previous overlay, player and time buttons, so a repeated request starts
        // from an empty state.
        if (groundOverlay != null)
            groundOverlay.destroy();
        if (playerAssistor != null) {
            if (playerAssistor.isPlaying())
                playerAssistor.stop();
        }
        if (mlRadioGroup != null) {
            mlRadioGroup.clearCheck();
            mlRadioGroup.removeAllViews();
        }
        // The query window runs from two hours ago to now, both formatted as yyyyMMddHHmmss; for
        // example, a request at 20:30:00 asks for 18:30:00 through 20:30:00.
        long currentTime = System.currentTimeMillis();
        String currentTimeFormat = DateUtil.format(currentTime, "yyyyMMddHHmmss");
        //往前推2个小时的时间
        long oldTime = DateUtil.addHours(currentTime, -2);
        String oldTimeFormat = DateUtil.format(oldTime, "yyyyMMddHHmmss");
        RadarRequest.Data data = new RadarRequest.Data(oldTimeFormat, currentTimeFormat, mRadarRange);
        Gson gson = new Gson();
        String jsonStr = gson.toJson(data);
        // The Gson-encoded RadarRequest.Data is sent as a JSON body.
        RequestBody body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr);
        // The network call runs on the io scheduler, and results are delivered on the main thread
        // because onNext changes views and map overlays.
        mWebApi.stationPubRadar(body).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JSONObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The subscription is kept so that onDestroy can cancel a request that is
                        // still running.
                        mRadarDisposable = d;
                    }

                    @Override
                    public void onNext(JSONObject jsonObject) {
                        if (jsonObject != null) {
                            // A missing or empty resultData array leaves the screen unchanged
                            // without a toast; only a null response shows one.
                            JSONArray jsonArray = jsonObject.getJSONArray("resultData");
                            if (jsonArray != null && jsonArray.size() > 0) {
                                // Above 7 entries, only the last 7 are kept, in reverse order (see
                                // subJSONArray), so frame 0 becomes the newest entry.
                                if (jsonArray.size() > 7) {
                                    jsonArray = subJSONArray(jsonArray);
                                    System.out.println("dsadada");
                                }
                                // Only the first entry's bounds are read, and all frames share
                                // that one overlay position.
                                JSONObject json = jsonArray.getJSONObject(0);
                                final float minLat = json.getFloat("minLat");
                                final float maxLat = json.getFloat("maxLat");
                                final float minLon = json.getFloat("minLon");
                                final float maxLon = json.getFloat("maxLon");
                                GroundOverlayOptions groundOverlayOptions = new GroundOverlayOptions();
                                groundOverlayOptions.positionFromBounds(getRadarBound(minLat, minLon, maxLat, maxLon)).transparency(0.3f);
                                groundOverlay = aMap.addGroundOverlay(groundOverlayOptions);
                                // The frame count is captured once; loadAll, the player option and
                                // playFrame all rely on it.
                                final int length = jsonArray.size();
                                targets = new ArrayList<>();
                                bitmaps = new Bitmap[length];
                                //清空雷达时间戳列表
                                mRadarTimeList = new ArrayList<>();
                                for (int i = 0; i < jsonArray.size(); i++) {
                                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                    String time = jsonObject1.getString("time");
                                    mRadarTimeList.add(time);
                                    // The button label shows only HH:mm, for example "2024-05-01
                                    // 18:36:00" becomes "18:36".
                                    String strTime = DateUtil.reformat(time, "yyyy-MM-dd HH:mm:ss", "HH:mm");
                                    String url = jsonObject1.getString("url");
                                    // URLs that contain the first base address have that part
                                    // replaced with the second before loading.
                                    if (url.contains(WebConstants.url("http://203.0.113.10:8000/api/"))) {
                                        String newUrl = WebConstants.url("http://203.0.113.20:65000/api/");
                                        url = url.replace(WebConstants.url("http://203.0.113.10:8000/api/"), newUrl);
                                    }
                                    View childView = View.inflate(mContext, R.layout.customer_radiobutton_view, null);
                                    RadioButton radioButton = childView.findViewById(R.id.rb_time);
                                    radioButton.setText(strTime);
                                    // The button id equals the frame index, so
                                    // mlRadioGroup.check(index) and checkedId in the listener map
                                    // directly onto bitmaps.
                                    radioButton.setId(i);
                                    radioButton.setTag(i);
                                    /** 设置布局相对与RadioGroup的weight值 */
                                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                                            LinearLayout.LayoutParams.WRAP_CONTENT,
                                            LinearLayout.LayoutParams.MATCH_PARENT,
                                            1.0f);
                                    childView.setLayoutParams(lp);
                                    mlRadioGroup.addView(childView);
                                    // The index is copied into a final local so the target's
                                    // callback stores its image in its own slot.
                                    final int finalI = i;
                                    SimpleTarget<Bitmap> target = new SimpleTarget<Bitmap>() {
                                        @Override
                                        public void onResourceReady(
                                                @NonNull Bitmap resource,
                                                @Nullable Transition<? super Bitmap> transition) {
                                            // Images may arrive in any order; each one fills its
                                            // own slot, and only the call that fills the last
                                            // empty slot creates the player.
                                            bitmaps[finalI] = resource;
                                            // If any image fails to load, its slot stays null,
                                            // loadAll never returns true and no player is created.
                                            if (loadAll()) {
                                                try {
                                                    PlayerAssistor.Option option = new PlayerAssistor.Option(length);
                                                    // The player starts itself once every frame is in.
                                                    option.setAutoStart(true);
                                                    option.setLoop(true);
                                                    option.setDelay(1000L);
                                                    option.setSleep(1000L);
                                                    Log.d(TAG, "onResourceReady: " + bitmaps.length);
                                                    Log.d(TAG, "onResourceReady: " + length);
                                                    // playFrame is overridden so each frame index drives
                                                    // both the overlay image and the selected time
                                                    // button.
                                                    playerAssistor = new PlayerAssistor(option, new MyImageViewPlayerListener(ivPlay)) {
                                                        @Override
                                                        public void playFrame(int index) {
                                                            // Negative indexes are ignored without changing the
                                                            // title or the overlay.
                                                            if (index < 0)
                                                                return;
                                                            if (mRadarTimeList != null && mRadarTimeList.size() > 0) {
                                                                radar_name_title_tv.setText("雷达回波监测 " + mRadarTimeList.get(index));
                                                            }
                                                            /** 帧序号越界时停止播放 */
                                                            if (index >= length) {
                                                                stop();
                                                            } else {
                                                                Log.d(TAG, "playFrame: 我在播放");
                                                                if (bitmaps == null) {
                                                                    return;
                                                                }
                                                                // Checking the button fires onCheckedChanged, but
                                                                // that listener only replays frames when the player
                                                                // is not playing, so playback does not trigger
                                                                // itself.
                                                                if (bitmaps[index] != null) {
                                                                    groundOverlay.setImage(BitmapDescriptorFactory.fromBitmap(bitmaps[index]));
                                                                    mlRadioGroup.check(index);
                                                                }
                                                            }
                                                        }
                                                    };
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }

                                        @Override
                                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                            super.onLoadFailed(errorDrawable);
                                        }

                                        @Override
                                        public void onLoadCleared(@Nullable Drawable placeholder) {
                                            super.onLoadCleared(placeholder);
                                        }

                                        @Override
                                        public void onLoadStarted(@Nullable Drawable placeholder) {
                                            super.onLoadStarted(placeholder);
                                        }

                                        // Returns true only when all length slots hold a bitmap.
                                        private boolean loadAll() {
                                            for (int i = 0; i < length; i++) {
                                                if (bitmaps[i] == null)
                                                    return false;
                                            }
                                            return true;
                                        }
                                    };
                                    // Images are cached on disk with DiskCacheStrategy.ALL and
                                    // delivered to the target as Bitmaps rather than drawn into a
                                    // view.
                                    Glide.with((Context) mContext)
                                            .asBitmap()
                                            .load(url)
                                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                                            .into(target);
                                    targets.add(target);
                                }
                                /** 设置时间上的监听事件 */
                                mlRadioGroup.setOnCheckedChangeListener(new MultiLineRadioGroup.OnCheckedChangeListener() {
                                    @Override
                                    public void onCheckedChanged(MultiLineRadioGroup group, int checkedId) {
                                        if (playerAssistor != null) {
                                            if (!playerAssistor.isPlaying()) {
                                                playerAssistor.playFrame(checkedId);
                                            }
                                        }
                                    }
                                });
                            }
                        } else {
                            // A null response body shows a "no data" toast.
                            ToastUtil.showToast("暂无数据");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any request or parsing error ends with a "request failed, try later"
                        // toast; no partial state is cleaned up here.
                        ToastUtil.showToast("数据请求失败，请稍后重试！");
                    }

                    @Override
                    public void onComplete() {
                        // The player exists here only if every image finished before the request
                        // completed; otherwise it starts itself once the last image arrives.
                        if (playerAssistor != null) {
                            playerAssistor.play();
                        }
                    }
                });
    }

    /**
     * 只取最后7条雷达数据（倒序排列）
     */
    private JSONArray subJSONArray(JSONArray jsonArray) {
        // The loop walks down from the last index through size-7; for 10 entries it copies indexes
        // 9, 8, 7, 6, 5, 4, 3, in that order.
        JSONArray temp = new JSONArray();
        if (jsonArray.size() > 7) {
            for (int i = jsonArray.size() - 1; i > jsonArray.size() - 8; i--) {
                temp.add(jsonArray.getJSONObject(i));
            }
            return temp;
        }
        // Arrays of 7 or fewer come back unchanged, in their original order.
        return jsonArray;
    }

    /**
     * Southwest corner is (minLat, minLon) and northeast corner is (maxLat, maxLon).
     */
    private LatLngBounds getRadarBound(float minLat, float minLon, float maxLat, float maxLon) {
        return new LatLngBounds(new LatLng(minLat, minLon), new LatLng(maxLat, maxLon));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When the screen returns, the map is resumed along with any player that was built
        // earlier.
        mapView.onResume();
        if (playerAssistor != null) {
            playerAssistor.play();
            Log.d(TAG, "onPause: 恢复播放");
        }
    }

    @Override
    protected void onPause() {
        // Playback is paused only if it is running, so a manually paused player stays paused
        // across onResume.
        mapView.onPause();
        if (playerAssistor != null) {
            if (playerAssistor.isPlaying()) {
                playerAssistor.pause();
                Log.d(TAG, "onPause: 暂停播放");
            }
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Cancelling the request first keeps a late response from drawing onto a destroyed map.
        if (mRadarDisposable != null) {
            mRadarDisposable.dispose();
        }
        mapView.onDestroy();
        super.onDestroy();
    }

    /**
     * Toggles between play and pause; it has no effect until every frame has loaded.
     */
    @OnClick(R.id.radar_play_iv)
    void setIvPlay() {
        if (playerAssistor != null) {
            if (!playerAssistor.isPlaying()) {
                playerAssistor.play();
            } else {
                playerAssistor.pause();
            }
        }
    }

    /**
     * Pauses before stepping back, so the chosen frame stays on screen instead of being overtaken
     * by playback.
     */
    @OnClick(R.id.radar_previous_iv)
    void showPreviousRadar() {
        if (playerAssistor != null) {
            if (playerAssistor.isPlaying()) {
                playerAssistor.pause();
            }
            playerAssistor.prev();
        }
    }

    /**
     * Pauses before stepping forward, for the same reason as the previous-frame button.
     */
    @OnClick(R.id.radar_next_iv)
    void showNextRadar() {
        if (playerAssistor != null) {
            if (playerAssistor.isPlaying()) {
                playerAssistor.pause();
            }
            playerAssistor.next();
        }
    }

    @OnClick(R.id.back_iv)
    void backUi() {
        // Closes the screen; onDestroy then cancels the request and releases the map.
        finish();
    }
}
