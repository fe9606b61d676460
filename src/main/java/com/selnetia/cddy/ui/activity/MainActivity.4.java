package com.selnetia.cddy.ui.activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.GroundOverlay;
import com.amap.api.maps.model.GroundOverlayOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polygon;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.selnetia.cddy.R;
import com.selnetia.cddy.api.RadarRequest;
import com.selnetia.cddy.ui.BaseActivity;
import com.selnetia.cddy.util.DateUtil;
import com.selnetia.cddy.util.ToastUtil;
import com.selnetia.cddy.util.playerutil.PlayerAssistor;
import com.selnetia.cddy.view.ImgNoticeView;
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

public class MainActivity extends BaseActivity implements GeocodeSearch.OnGeocodeSearchListener {

    private AMap aMap;
    @BindView(R.id.nv_view)
    ImgNoticeView nvView;
    @BindView(R.id.multi_rg)
    MultiLineRadioGroup mlRadioGroup;
    @BindView(R.id.banner_info_inv)
    ImgNoticeView banner_info_inv;
    @BindView(R.id.weather_map_card_location_name_tv)
    TextView weather_map_card_location_name_tv;
    View view;
    /**
     * These defaults are shown until the first reverse-geocode result overwrites them.
     */
    private String locationCity = "成都市";
    private String locationDistrict = "温江区";
    private String locationAddress = "惠民路";
    /**
     * Bounds in the order getRadarBound takes them (minLat, minLon, maxLat, maxLon): latitude 15
     * to 55 and longitude 70 to 140. The satellite overlay is stretched over this box.
     */
    private float[] china = {15f, 70f, 55f, 140f};
    /**
     * This is sent as the third field of RadarRequest.Data on every radar request.
     */
    private String mRadarRange = "460";
    /**
     * This is rebuilt on each radar or satellite response, with one entry per frame in response
     * order.
     */
    private List<SimpleTarget<Bitmap>> targets;
    /**
     * Indexed by frame number. Slot i stays null until frame i's image arrives, and the player is
     * built only once no slot is null.
     */
    private Bitmap[] bitmaps;
    private GroundOverlay groundOverlay;
    private PlayerAssistor playerAssistor;
    /**
     * This method keeps a single location marker: the previous one is removed before the new one
     * is added.
     */
    private Marker oldMarker;
    /**
     * Parallel to mChengDuAreaPolygonList: the name at index i belongs to the polygon at index i.
     */
    private List<String> mChengDuAreaPolygonNameList;
    private List<Polygon> mChengDuAreaPolygonList;

    // Switches the play button icon with the player state
    private class MyImageViewPlayerListener implements PlayerAssistor.PlayerListener {
        @Override
        public void onPlay() {
            ivPlay.setImageResource(R.mipmap.ic_play);
        }

        @Override
        public void onPause() {
            ivPlay.setImageResource(R.mipmap.ic_stop);
        }

        @Override
        public void onStop() {
            ivPlay.setImageResource(R.mipmap.ic_stop);
        }

        @Override
        public void onFirst() {

        }

        @Override
        public void onFrame(int frame) {

        }

        @Override
        public void onLast() {

        }

        @Override
        public void onLoadSuceess() {

        }

        @Override
        public void onNext() {

        }

        @Override
        public void onPrev() {

        }

        @Override
        public void onSlide(int frame) {

        }
    }

    /**
     * Moves the location marker to the given point, removing the previous marker first.
     */
    private void addCustomMarkerToMap(Double locationLat, Double locationLon) {
        //不变图标 ic_old_marker
        if (null != oldMarker) {
            oldMarker.remove();
        }
        MarkerOptions oldMarkerOptions = new MarkerOptions();
        // Anchor 0.5, 0.5 centres the icon on the point.
        oldMarkerOptions.position(new LatLng(locationLat, locationLon))
                .anchor(0.5f, 0.5f)
                .icon(BitmapDescriptorFactory
                        .fromResource(R.mipmap.ic_old_marker));
        oldMarker = aMap.addMarker(oldMarkerOptions);


    }


    /**
     * Loads the newest warnings into both notice views. A missing or empty resultData leaves both
     * views untouched, and request errors are dropped silently.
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
                                // Both lists are filled in the same loop, so notice index i maps
                                // to pathList index i. Keep them in step, because the click
                                // handlers look paths up by notice index.
                                List<String> list = new ArrayList<>();
                                for (int i = 0; i < dataRoot.size(); i++) {
                                    JSONObject info = dataRoot.getJSONObject(i);
                                    level = info.getString("level");
                                    type = info.getString("type");
                                    filePath = info.getString("filePath");
                                    // filePath is appended directly, with no separator added
                                    // between it and the base URL.
                                    String webUrl = "http://203.0.113.10:65000/api/forecast/earlyWarningSignal" + filePath;
                                    pathList.add(webUrl);
                                    list.add(type + level);
                                }
                                nvView.addNotice(list);
                                nvView.startFlipping();
                                nvView.setOnNoticeClickListener(new ImgNoticeView.OnNoticeClickListener() {
                                    @Override
                                    public void onNoticeClick(int index, String msg) {
                                        String path = pathList.get(index);
                                        Intent intent = new Intent(MainActivity.this, PdfActivity.class);
                                        intent.putExtra("path", path);
                                        // The name is the text after the last '/'. For example, a
                                        // path ending in "/x/y.pdf" gives "y.pdf".
                                        intent.putExtra("name", path.substring(path.lastIndexOf("/") + 1, path.length()));
                                        MainActivity.this.startActivity(intent);
                                    }
                                });

                                // This uses the same list and the same paths as nvView, so a click
                                // on either view opens the same document.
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
     * Clears the previous animation, then fetches radar frames for the last hour and builds a
     * frame player over them.
     */
    private void requestRadarData() {
        // The old overlay, player and time buttons are cleared before the request. The response
        // rebuilds all three, so nothing is shown in between.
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
        // The window runs one hour back from now. At 14:30:00 the start is 13:30:00, and both ends
        // are formatted as yyyyMMddHHmmss.
        String etime = DateUtil.format(DateUtil.addHours(currentTime, -1), "yyyyMMddHHmmss");
        RadarRequest.Data data = new RadarRequest.Data(etime, endTime, mRadarRange);
        String json = new Gson().toJson(data);
        // The JSON string is sent as the request body with a JSON content type.
        RequestBody body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        mWebApi.stationPubRadar(body).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<JSONObject>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(JSONObject stationInfo) {
                if (stationInfo != null) {
                    JSONArray dataRoot = stationInfo.getJSONArray("resultData");
                    if (dataRoot != null && dataRoot.size() > 0) {
                        // Bounds come from the first entry only, and every frame is drawn into
                        // this same box.
                        JSONObject areaInfo = dataRoot.getJSONObject(0);
                        Float minLat = areaInfo.getFloat("minLat");
                        Float minLon = areaInfo.getFloat("minLon");
                        Float maxLat = areaInfo.getFloat("maxLat");
                        Float maxLon = areaInfo.getFloat("maxLon");
                        GroundOverlayOptions groundOverlayOptions = new GroundOverlayOptions()
                                .positionFromBounds(getRadarBound(minLat, minLon, maxLat, maxLon))
                                .transparency(0.3f);
                        groundOverlay = aMap.addGroundOverlay(groundOverlayOptions);
                        // length fixes the frame count for bitmaps, buttons and the player. Frame
                        // i is response entry i.
                        final int length = dataRoot.size();
                        targets = new ArrayList<>();
                        bitmaps = new Bitmap[length];
                        for (int i = 0; i < dataRoot.size(); i++) {
                            JSONObject info = dataRoot.getJSONObject(i);
                            String time = DateUtil.reformat(info.getString("time"), "yyyy-MM-dd HH:mm:ss", "HH:mm");
                            String url = info.getString("url");
                            // Rewrites the internal host prefix to the public one. Other URLs pass
                            // through unchanged.
                            if (url.contains("http://10.194.130.76:8000/api/")) {
                                url = url.replace("http://10.194.130.76:8000/api/", "http://203.0.113.10:65000/api/");
                            }
                            View view = View.inflate(MainActivity.this, R.layout.customer_radiobutton_view, null);
                            RadioButton radioButton = (RadioButton) view.findViewById(R.id.rb_time);
                            radioButton.setText(time);
                            // The button id equals the frame index. check(f) and checkedId rely on
                            // this.
                            radioButton.setId(i);
                            radioButton.setTag(i);
                            // Weight 1 gives every time button an equal share of the row.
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
                                            bitmaps[finalI] = resource;
                                            if (loadAll()) {
                                                try {
                                                    PlayerAssistor.Option option = new PlayerAssistor.Option(length);
                                                    // Radar frames wait for the user to start playback,
                                                    // unlike the satellite player, which starts on its
                                                    // own.
                                                    option.setAutoStart(false);
                                                    option.setLoop(true);
                                                    option.setDelay(1000);
                                                    option.setSleep(1000);
                                                    Log.d("MainActivity", "onResourceReady: " + bitmaps.length);
                                                    Log.d("MainActivity", "onResourceReady: " + length);
                                                    playerAssistor = new PlayerAssistor(option, new MyImageViewPlayerListener()) {
                                                        @Override
                                                        public void playFrame(int f) {

                                                            // A frame past the end stops playback here rather
                                                            // than wrapping.
                                                            if (f >= length) {
                                                                // 超出动画结尾，停止播放
                                                                stop();
                                                            } else {
                                                                Log.d("MainActivity", "playFrame: 我在播放");
                                                                // Negative indexes and frames not yet loaded are
                                                                // skipped, leaving the overlay as it was.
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
                                // This reacts only while the player is not playing, so the check()
                                // the player makes for each frame is not fed back into playFrame.
                                // checkedId is the frame index.
                                if (playerAssistor != null && !playerAssistor.isPlaying()) {
                                    playerAssistor.playFrame(checkedId);
                                }

                            }
                        });

                    }

                } else {
                    // This is shown only when the reply object itself is null. An empty resultData
                    // shows nothing and no toast.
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
     * Same flow as requestRadarData, but over a six-hour window, drawn over the fixed china box,
     * and playing automatically.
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
        // Six hours back: at 14:30:00 the start is 08:30:00.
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
                                // The bounds are fixed here rather than taken from the response.
                                GroundOverlayOptions groundOverlayOptions = new GroundOverlayOptions()
                                        .positionFromBounds(getRadarBound(china[0], china[1], china[2], china[3]))
                                        .transparency(0.3f);
                                groundOverlay = aMap.addGroundOverlay(groundOverlayOptions);
                                final int length = dataRoot.size();
                                targets = new ArrayList<>();
                                bitmaps = new Bitmap[length];
                                for (int i = 0; i < dataRoot.size(); i++) {
                                    JSONObject info = dataRoot.getJSONObject(i);
                                    String time = DateUtil.reformat(info.getString("time"), "yyyy-MM-dd HH:mm:ss", "HH:mm");
                                    String url = info.getString("url");
                                    if (url.contains("http://10.194.130.76:8000/api/")) {
                                        url = url.replace("http://10.194.130.76:8000/api/", "http://203.0.113.10:65000/api/");
                                    }
                                    View view = View.inflate(MainActivity.this, R.layout.customer_radiobutton_view, null);
                                    RadioButton radioButton = (RadioButton) view.findViewById(R.id.rb_time);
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
                                                    bitmaps[finalI] = resource;
                                                    if (loadAll()) {
                                                        try {
                                                            PlayerAssistor.Option option = new PlayerAssistor.Option(length);
                                                            // Playback starts as soon as every frame has loaded,
                                                            // with half the radar's delay and sleep values.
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


    /**
     * Updates the location label from a reverse-geocode result. For Chengdu, the label prefers the
     * name of the area polygon containing the queried point, falling back to city and district. If
     * no polygons are loaded, the label is left unchanged, although the location fields are still
     * updated.
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
        // The polygon lookup uses the queried point, not the resolved address.
        LatLonPoint point = regeocodeResult.getRegeocodeQuery().getPoint();
        RegeocodeAddress address = regeocodeResult.getRegeocodeAddress();
        locationCity = address.getCity();
        locationDistrict = address.getDistrict();
        locationAddress = address.getTownship();
        Log.d("MainActivity", "onRegeocodeSearched: " + locationCity + " locationDistrict = " + locationDistrict);
        // Any city name containing 成都 takes the polygon path.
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
     * Returns the name of the polygon containing the point, or an empty string when none does. If
     * polygons overlap, the last match in list order wins. mChengDuAreaPolygonList must be
     * non-null here.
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


}
