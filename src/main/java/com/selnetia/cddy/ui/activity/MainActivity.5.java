package com.selnetia.cddy.ui.activity;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.GroundOverlay;
import com.amap.api.maps.model.GroundOverlayOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.animation.ScaleAnimation;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.selnetia.cddy.R;
import com.selnetia.cddy.amap.cluster.ClusterClickListener;
import com.selnetia.cddy.amap.cluster.TextElementItem;
import com.selnetia.cddy.amap.cluster.TextMarkerClusterOverlay;
import com.selnetia.cddy.amap.wind.WindClusterOverlay;
import com.selnetia.cddy.amap.wind.WindElementItem;
import com.selnetia.cddy.ui.BaseActivity;
import com.selnetia.cddy.util.ColorCardUtils;
import com.selnetia.cddy.util.DateUtil;
import com.selnetia.cddy.util.ToastUtil;
import com.selnetia.cddy.util.Utils;
import com.selnetia.cddy.view.LoadingView;
import com.selnetia.cddy.view.SunriseView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Main map screen for one observed element. It shows extreme-value markers, clustered station
 * values, an optional colour raster with its legend, and the sun position on the banner.
 */
public class MainActivity extends BaseActivity implements GeocodeSearch.OnGeocodeSearchListener {

    private AMap aMap;

    @BindView(R.id.main_banner_sv)
    SunriseView sunriseView;

    @BindView(R.id.fl_color_card)
    FrameLayout fl_color_card;

    @BindView(R.id.tv_map_data_time)
    TextView tvMapDateTime;

    @BindView(R.id.cb_color_map)
    CheckBox cbColorMap;

    View view;

    private LoadingView loadingView;

    private Double locationLongitude = 103.858274;

    private Double locationLatitude = 30.716965;

    private WindClusterOverlay windOverlay;

    /**
     * Element key sent to the server and used to read each record's value. The default is pre1h.
     * Substring tests on it select the legend, the number format and whether the value is split
     * into two fields at "_".
     */
    private String element = "pre1h";

    /**
     * Raster extent as {south lat, west lon, north lat, east lon}. getRadarBound uses the first
     * pair as the southwest corner and the second pair as the northeast corner.
     */
    private float geoJsonBoundry[] = {29.976315f, 102.852610f, 31.676200f, 105.051230f};

    private String[] temTexts = {"48", "44", "40", "36", "32", "28", "24", "20", "16", "12", "8", "4", "0", "-4", "-8", "-12", "-16", "-20"};

    /**
     * Each colour array here has one more entry than its text array (10 and 9), so each text
     * labels the boundary between two neighbouring colours. The same holds for wind and
     * cloud_total.
     */
    private String[] rhColors = {"#00572E", "#186B3C", "#21882F", "#28A234", "#27BB4F", "#3BD469", "#57E298", "#5AF5A8", "#82FFC1", "#FFFFFF"};
    private String[] rhTexts = {"90", "80", "70", "60", "50", "40", "30", "20", "10"};

    private String[] windColors = {"#d40a1c", "#ff002f", "#ff008c", "#a34110", "#aa7c0a", "#d7b700", "#073e06", "#0f7d01", "#1ead00", "#0553fc", "#ffffff"};
    private String[] windTexts = {"11", "10", "9", "8", "7", "6", "5", "4", "3", "2"};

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

    private String[] cloud_totalColors = {"#fcfcfc", "#f0f0f0", "#dedede", "#d2d2d2", "#c0c0c0", "#a2a2a2", "#969696", "#848484", "#787878", "#666666"};
    private String[] cloud_totalTexts = {"1", "0.9", "0.8", "0.7", "0.6", "0.5", "0.4", "0.3", "0.2"};

    private String[] prsTexts = {"1054", "1052", "1050", "1048", "1046", "1044", "1042", "1040", "1038", "1036", "1034", "1032", "1030", "1028", "1026", "1024", "1022", "1020", "1000", "998", "996", "994", "992", "990", "988", "986", "984"};

    private String[] visColors = {"#ffffff", "#a2cee1", "#7afb32", "#fffd00", "#ffac4d", "#fd5402", "#ff0000", "#9900ff", "#702400"};
    private String[] visTexts = {"10", "7.5", "1", "0.75", "0.5", "0.2", "0.1", "0.05", "0"};

    /**
     * Set from the most recently tapped station cluster.
     */
    private String stationName = "";
    private String stationNo = "";
    /**
     * dateTime of the first station record from the last station request. While it is still empty,
     * the raster URL carries no startTime.
     */
    private String mTheNewestDateTime = "";

    /**
     * Clears the station clusters and on-screen markers, then adds one marker per area extreme.
     * The station layer is loaded only after this, because station items at an extreme's position
     * are skipped.
     */
    private void requestMapData() {
        LoadingView loadingView = new LoadingView(this);
        loadingView.showLoading();
        if (overlay != null) {
            overlay.onDestroy();
        }

        List<Marker> markerList = aMap.getMapScreenMarkers();
        for (int i = 0; i < markerList.size(); i++) {
            Marker marker = markerList.get(i);
            marker.remove();
        }

        if (cbColorMap.isChecked()) {
            requestGeojsonData();
        }
        // Elements containing "pre" ask for "MAX". Otherwise an element containing "Min" asks for
        // "Min", and every other element asks for "Max". The "pre" test runs first, so it wins for
        // any key containing both.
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
                        JSONArray resultData = jsonObject.getJSONArray("resultData");
                        if (resultData != null && resultData.size() > 0) {
                            for (int i = 0; i < resultData.size(); i++) {
                                JSONObject obj = resultData.getJSONObject(i);

                                View view = ViewGroup.inflate(mContext, R.layout.amap_main_max_value, null);
                                TextView tvValue = view.findViewById(R.id.amap_main_max_value_marker_tv);


                                LatLng latLngMarker = new LatLng(obj.getDouble("lat"), obj.getDouble("lon"));
                                if (element.contains("rh")) {
                                    // Relative humidity is shown as a whole number.
                                    tvValue.setText(obj.getIntValue(element) + "");
                                } else if (element.contains("vis") || element.contains("visMin")) {
                                    double value = obj.getDouble(element);
                                    // Visibility is divided by 1000 and rounded half-up to one
                                    // decimal. For example, 12345 gives 12.3, and 8000 gives
                                    // "8.0", which is then shown as "8".
                                    BigDecimal bd_divide = new BigDecimal(value).divide(new BigDecimal(1000));
                                    BigDecimal bd_result = bd_divide.setScale(1, BigDecimal.ROUND_HALF_UP);
                                    double dbresult = bd_result.doubleValue();
                                    String lastValue = dbresult + "";
                                    if (lastValue.endsWith("0")) {
                                        tvValue.setText(lastValue.substring(0, lastValue.indexOf(".")));
                                    } else {
                                        tvValue.setText(lastValue);
                                    }
                                } else {
                                    String value = obj.getDouble(element) + "";
                                    // A trailing ".0" is dropped, so 12.0 shows as "12" while 12.5
                                    // stays.
                                    if (value.contains(".") && value.endsWith("0")) {
                                        tvValue.setText(value.substring(0, value.indexOf(".")));
                                    } else {
                                        tvValue.setText(value);
                                    }

                                }
                                MarkerOptions optionsMarker = new MarkerOptions().position(latLngMarker)
                                        .icon(BitmapDescriptorFactory.fromView(view));
                                Marker maxMark = aMap.addMarker(optionsMarker);
                                // Tags the record so that checkIsMaxValueMarkerExist can find this
                                // marker later by its object.
                                obj.put("markerTag", "max-value");
                                maxMark.setObject(obj);
                            }
                        } else {
                            ToastUtil.showToast("暂无极值数据");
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

                    // The station request is chained here, so it never runs after onError.
                    @Override
                    public void onComplete() {
                        getMainMapStationData();
                        if (loadingView != null) {
                            loadingView.dismiss();
                        }
                    }
                });
    }


    /**
     * Loads the latest hourly values for all stations. The first record's dateTime becomes the
     * newest time used by later raster requests.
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
     * The first LatLng is the southwest corner and the second the northeast corner, whatever the
     * parameter names say.
     */
    private LatLngBounds getRadarBound(float left, float bottom, float right, float top) {
        LatLngBounds bounds = new LatLngBounds(new LatLng(left, bottom), new LatLng(right, top));
        return bounds;
    }

    private GroundOverlay colorMapGroundOverlay;

    /**
     * Replaces the colour raster for the current element and rebuilds the legend. The image loads
     * asynchronously, but the legend is added at once.
     */
    private void requestGeojsonData() {
        // Removes the previous raster so that rasters do not stack when the element changes.
        if (colorMapGroundOverlay != null) {
            colorMapGroundOverlay.destroy();
        }
        String element1 = "http://203.0.113.10:65000/api/live/surfHourData/getGeoJson?element=" + element;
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
                        // Transparency 0 keeps the raster fully opaque.
                        GroundOverlayOptions overlayOptions = new GroundOverlayOptions()
                                .positionFromBounds(getRadarBound(geoJsonBoundry[0], geoJsonBoundry[1], geoJsonBoundry[2], geoJsonBoundry[3]))
                                .transparency(0f);
                        colorMapGroundOverlay = aMap.addGroundOverlay(overlayOptions);
                        colorMapGroundOverlay.setImage(BitmapDescriptorFactory.fromBitmap(resource));
                    }
                });

        fl_color_card.removeAllViews();
        View colorCard = null;
        // The first matching substring picks the legend, so "vis" also covers keys such as
        // "visMin".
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
        if (fl_color_card.getVisibility() != View.VISIBLE) {
            fl_color_card.setVisibility(View.VISIBLE);
        }
        fl_color_card.addView(colorCard);
    }

    private TextMarkerClusterOverlay overlay;

    /**
     * Builds the clustered station text layer from the hourly records. The header shows the first
     * record's time.
     */
    private void loadMapData(JSONArray data) {
        if (data != null && data.size() > 0) {
            JSONObject firstJson = data.getJSONObject(0);
            String time = firstJson.getString("dateTime");
            if (TextUtils.isEmpty(time)) {
                tvMapDateTime.setText("最新时间 -");
            } else {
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
                    // Keys of the form "a_b" show the two fields joined, for example "3.2_180".
                    if (element.indexOf("_") != -1) {
                        String[] contain = element.split("_");
                        markerText = json.getString(contain[0]) + "_" + json.getString(contain[1]);
                    } else {
                        String dirString = json.getString(element);
                        // Empty values, "0.0", "0" and values containing "99999" leave the label
                        // empty. The station is still added.
                        if (!TextUtils.isEmpty(dirString) && !"0.0".equals(dirString) && !"0".equals(dirString) && !dirString.contains("99999")) {
                            double lastValue = Double.parseDouble(dirString);
                            // Visibility is shown divided by 1000, the same as for the extreme
                            // markers.
                            if (element.contains("vis")) {
                                lastValue = lastValue / 1000;
                            }
                            markerText = Utils.formatValue(lastValue, 1) + "";
                        }

                    }
                }
                // A station that already has an extreme marker at exactly the same position gets
                // no second label.
                boolean isExist = checkIsMaxValueMarkerExist(lat, lon);
                if (!isExist) {
                    mTextElementItemList.add(new TextElementItem(json, new LatLng(lat, lon), markerText, element));
                }

            }

            // This becomes the layer that requestMapData destroys on the next refresh.
            TextMarkerClusterOverlay newoverlay = new TextMarkerClusterOverlay(aMap, mTextElementItemList, 0, this);
            overlay = newoverlay;
            overlay.setOnClusterClickListener(new ClusterClickListener<TextElementItem>() {
                @Override
                public void onClick(Marker marker, List<TextElementItem> list) {
                    // The tapped cluster grows from 0.2 to full size over 800 ms and plays once
                    // more. The first item in the cluster becomes the selected station.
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
     * True when an on-screen marker tagged "max-value" sits at the same position. BigDecimal of
     * each double compares the exact binary values, so positions must be bit-identical. Non-null
     * lat and lon are required because unboxing null throws.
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
     * Builds the wind-barb cluster layer. For keys containing "wind", the key must be
     * "direction_speed" with both parts present, or indexing the split fails. Any other key gives
     * direction 0 and speed 0.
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
                        String[] contain = element.split("_");
                        wind_direction = json.getFloat(contain[0]);
                        wind_speed = json.getFloat(contain[1]);
                    }
                }
                windElementItem = new WindElementItem(new LatLng(lat, lon), wind_direction, wind_speed);
                mElementItemList.add(windElementItem);
            }
            windOverlay = new WindClusterOverlay(aMap, mElementItemList, 0, this);
        }
    }


    /**
     * Moves the sun along the arc as a fraction from 0 to 1. Before sunrise it is pinned at 0,
     * after sunset at 1. For example, sunrise 6, sunset 18 and now 12 give 0.5. All three times
     * must use the same unit, and sunsetTime must exceed sunriseTime.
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
}
