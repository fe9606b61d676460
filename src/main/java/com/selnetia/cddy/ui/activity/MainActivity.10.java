package com.selnetia.cddy.ui.activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selnetia.cddy.MyApplication;
import com.selnetia.cddy.R;
import com.selnetia.cddy.amap.bean.FeaturesDTO;
import com.selnetia.cddy.amap.bean.PolygonBean;
import com.selnetia.cddy.amap.bean.PolygonFeaturesBean;
import com.selnetia.cddy.amap.bean.PolylineBeanNew;
import com.selnetia.cddy.dao.CityManage;
import com.selnetia.cddy.event.LoginEvent;
import com.selnetia.cddy.model.bean.MenuChildsBean;
import com.selnetia.cddy.model.bean.PermissionsBean;
import com.selnetia.cddy.model.bean.TouristDataBean;
import com.selnetia.cddy.model.entity.UserPermissionEntity;
import com.selnetia.cddy.ui.BaseActivity;
import com.selnetia.cddy.util.DisplayUtil;
import com.selnetia.cddy.util.SpUtil;
import com.selnetia.cddy.util.playerutil.PlayerAssistor;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity implements
        GeocodeSearch.OnGeocodeSearchListener {
    @BindView(R.id.cb_color_map)
    CheckBox cbColorMap;
    @BindView(R.id.cb_color_map_line)
    TextView cb_color_map_line;
    @BindView(R.id.iv_play)
    ImageView ivPlay;
    @BindView(R.id.main_top_slogn_iv)
    ImageView ivTopSlogn;
    @BindView(R.id.tv_chart_map)
    TextView tvChartMap;
    @BindView(R.id.tv_dept)
    TextView tvDept;
    @BindView(R.id.tv_index_map)
    TextView tvIndexMap;
    @BindView(R.id.tv_chart_map_line)
    TextView tv_chart_map_line;
    @BindView(R.id.tv_index_map_line)
    TextView tv_index_map_line;
    PopupWindow popupWindow;
    private AMap aMap;
    /**
     * Default location used until a city is picked in onActivityResult, which overwrites all five
     * fields together.
     */
    private Double locationLongitude = 103.858274;
    private Double locationLatitude = 30.716965;
    private String locationCity = "成都市";
    private String locationDistrict = "温江区";
    private String locationAddress = "惠民路";

    /**
     * Drives the play button icon from player callbacks: onPlay shows ic_play, while onPause and
     * onStop both show ic_stop. The other callbacks are deliberately no-ops.
     */
    private class MyImageViewPlayerListener implements PlayerAssistor.PlayerListener {

        @Override
        public void onFirst() {

        }

        @Override
        public void onLoadSuceess() {

        }

        @Override
        public void onPlay() {
            ivPlay.setImageResource(R.mipmap.ic_play);
        }

        @Override
        public void onPause() {

            ivPlay.setImageResource(R.mipmap.ic_stop);
        }

        @Override
        public void onSlide(int arg0) {

        }

        @Override
        public void onStop() {
            ivPlay.setImageResource(R.mipmap.ic_stop);

        }

        @Override
        public void onPrev() {

        }

        @Override
        public void onNext() {

        }

        @Override
        public void onLast() {

        }

        @Override
        public void onFrame(int arg0) {

        }
    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_main;
    }

    /**
     * 根据配置显示行政区划
     */
    public void showCityBoundry() {
        // Each feature's coordinates are polygons of rings of [lon, lat] pairs. All points also
        // feed the bounds builder, so the camera fits the whole boundary.
        PolygonBean chengDuBoundry = MyApplication.getChengDuBoundry();
        if (chengDuBoundry != null) {
            LatLngBounds.Builder b = LatLngBounds.builder();
            List<PolygonFeaturesBean> features = chengDuBoundry.getFeatures();
            if (features != null && features.size() > 0) {
                for (int i = 0; i < features.size(); i++) {
                    PolygonFeaturesBean polygonFeaturesBean = features.get(i);
                    polygonFeaturesBean.getProperties().getFillColor();
                    List<List<List<List<Double>>>> coordinates = polygonFeaturesBean.getGeometry().getCoordinates();
                    for (int j = 0; j < coordinates.size(); j++) {
                        // One polyline per polygon. Every ring of that polygon is appended to the
                        // same list, so the rings are joined end to end into a single line.
                        List<LatLng> latLngList = new ArrayList<>();
                        List<List<List<Double>>> list = coordinates.get(j);
                        for (int k = 0; k < list.size(); k++) {
                            List<List<Double>> lists = list.get(k);
                            for (List<Double> doubleList : lists) {
                                Double aDouble = doubleList.get(0);
                                Double aDouble1 = doubleList.get(1);
                                // Coordinates arrive as [longitude, latitude], but LatLng takes
                                // latitude first, so index 1 goes first.
                                LatLng latLng = new LatLng(aDouble1, aDouble);
                                latLngList.add(latLng);
                                b.include(latLng);
                            }
                        }
                        PolylineOptions polylineOptions = new PolylineOptions();
                        polylineOptions.addAll(latLngList);
                        polylineOptions.color(Color.parseColor("#74A8EB")).width(5);
                        polylineOptions.zIndex(100);
                        aMap.addPolyline(polylineOptions);
                    }
                }
                // Runs only when at least one feature exists. It fits every included point with 60
                // dp of padding on each side.
                CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(b.build(), DisplayUtil.dip2px(this, 60));
                aMap.animateCamera(cu);
            }
        }
    }


    /**
     * 根据配置显示行政区划
     */
    public void showCityBoundryNew() {
        // Same drawing as showCityBoundry, but for line geometries. Each coordinates entry is one
        // line string of [lon, lat] pairs, drawn as its own polyline.
        PolylineBeanNew chengDuBoundry = MyApplication.getChengDuBoundryNew();
        if (chengDuBoundry != null) {
            LatLngBounds.Builder b = LatLngBounds.builder();
            List<FeaturesDTO> features = chengDuBoundry.getFeatures();
            if (features != null && features.size() > 0) {
                for (int i = 0; i < features.size(); i++) {
                    FeaturesDTO polygonFeaturesBean = features.get(i);
                    List<List<List<Double>>> coordinates = polygonFeaturesBean.getGeometry().getCoordinates();
                    for (int j = 0; j < coordinates.size(); j++) {
                        List<LatLng> latLngList = new ArrayList<>();
                        List<List<Double>> list = coordinates.get(j);
                        for (int k = 0; k < list.size(); k++) {
                            List<Double> doubles = list.get(k);
                            Double aDouble = doubles.get(0);
                            Double aDouble1 = doubles.get(1);
                            // Swapped for the same reason as above: index 0 is longitude and index
                            // 1 is latitude.
                            LatLng latLng = new LatLng(aDouble1, aDouble);
                            latLngList.add(latLng);
                            b.include(latLng);
                        }
                        PolylineOptions polylineOptions = new PolylineOptions();
                        polylineOptions.addAll(latLngList);
                        polylineOptions.color(Color.parseColor("#74A8EB")).width(5);
                        // The zIndex of 100 keeps the boundary drawn above overlays with a lower
                        // zIndex.
                        polylineOptions.zIndex(100);
                        aMap.addPolyline(polylineOptions);
                    }
                }
                CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(b.build(), DisplayUtil.dip2px(this, 60));
                aMap.animateCamera(cu);
            }
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Any RESULT_OK is treated as a city pick, whatever the requestCode. The returned
            // intent must carry a CityManage under "cityManage".
            CityManage serializableExtra = (CityManage) data.getSerializableExtra("cityManage");
            Log.d("MainActivity", "onActivityResult: " + serializableExtra.toString());
            locationLatitude = serializableExtra.getLat();
            locationLongitude = serializableExtra.getLon();
            locationCity = serializableExtra.getCityName();
            locationDistrict = serializableExtra.getCountyName();
            locationAddress = serializableExtra.getAddress();
            // Turns a null city name into an empty string. A blank name is kept as it is.
            if (TextUtils.isEmpty(locationCity)) {
                locationCity = "";
            }
            // Latitude is passed first, then longitude, each turned into text by string
            // concatenation.
            initWebData(locationLatitude + "", locationLongitude + "");
        }
    }

    /**
     * 是否游客登录
     */
    public void isTourist() {
        boolean login = SpUtil.getIsLogin(mContext);
        boolean isGaoXin = false;
        if (login) {//登陆后替换为部门名称
            String model = SpUtil.getModel(mContext);
            JSONObject jsonObject = JSONObject.parseObject(model);
            String dept = jsonObject.getString("dept");//部门
            // Users whose department matches either spelling of the city bureau see the slogan
            // image instead of the department name.
            if (dept.contains("成都市气象局") || dept.contains("成都气象局")) {
                ivTopSlogn.setVisibility(View.VISIBLE);
                tvDept.setVisibility(View.GONE);
            } else {
                ivTopSlogn.setVisibility(View.GONE);
                tvDept.setVisibility(View.VISIBLE);
                tvDept.setText(dept);
            }
            JSONArray professionalUserTypes = jsonObject.getJSONArray("professionalUserTypes");//用户角色
            // Only the first role decides the high-tech-zone view. Tourists and users without
            // roles always get the city boundary.
            if (professionalUserTypes != null && professionalUserTypes.size() > 0) {
                JSONObject jsonObject1 = professionalUserTypes.getJSONObject(0);
                String typeName = jsonObject1.getString("typeName");
                if (typeName.contains("高新")) {
                    isGaoXin = true;
                } else {
                    isGaoXin = false;
                }
            }

        } else {
            ivTopSlogn.setVisibility(View.VISIBLE);
            tvDept.setVisibility(View.GONE);

        }
        // Button visibility is applied first, then the map border. settingMapBorder clears the map
        // before redrawing.
        settingMapIcon();
        settingMapBorder(isGaoXin);
    }

    private void settingMapBorder(boolean isGaoXin) {
        if (aMap != null) {
            // Clearing first removes every overlay already on the map, so repeated logins or
            // logouts do not stack boundary lines.
            aMap.clear();
        }
        if (isGaoXin) {//高新
            LatLngBounds.Builder b = LatLngBounds.builder();
            JSONObject gaoXinQuBoundry = MyApplication.getGaoXinQuBoundry();
            // Each geometry's coordinate rings are joined into one polyline, with points again
            // read as [lon, lat].
            JSONArray geometries = gaoXinQuBoundry.getJSONArray("geometries");
            for (int i = 0; i < geometries.size(); i++) {
                JSONObject jsonObject = geometries.getJSONObject(i);
                JSONArray coordinates = jsonObject.getJSONArray("coordinates");
                List<LatLng> latLngList = new ArrayList<>();
                for (int j = 0; j < coordinates.size(); j++) {
                    JSONArray jsonArray = coordinates.getJSONArray(j);
                    for (int k = 0; k < jsonArray.size(); k++) {
                        JSONArray jsonArray1 = jsonArray.getJSONArray(k);
                        Double aDouble = jsonArray1.getDouble(0);
                        Double aDouble1 = jsonArray1.getDouble(1);
                        LatLng latLng = new LatLng(aDouble1, aDouble);
                        latLngList.add(latLng);
                    }
                }
                PolylineOptions polylineOptions = new PolylineOptions();
                polylineOptions.addAll(latLngList);
                polylineOptions.color(Color.parseColor("#74A8EB")).width(5);
                polylineOptions.zIndex(100);
                aMap.addPolyline(polylineOptions);

            }
            // These locals hide the location fields. This branch always centres on the same fixed
            // point at zoom 8, ignoring any picked city, and does not fit the bounds.
            Double locationLongitude =  103.858274;
            Double locationLatitude =  30.716965;
            CameraUpdate mLocationUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(locationLatitude, locationLongitude),
                    8, 0, 0));
            aMap.animateCamera(mLocationUpdate);
        } else {
            // Removes the old boundary before the city boundary is drawn.
            showBoundryNew();
            showCityBoundryNew();
        }
    }

    /**
     * Reads menu permissions from the stored user model, or from the tourist model when not logged
     * in. Only entries with code "app-home" affect the buttons. If none match, visibility stays as
     * it was; if several match, the last one wins.
     */
    private void settingMapIcon() {
        if (SpUtil.isLogin(this)) {
            String model = SpUtil.getModel(this);
            Gson gson = new Gson();
            UserPermissionEntity userPermissionEntity = gson.fromJson(model, UserPermissionEntity.class);
            List<PermissionsBean> permissions = userPermissionEntity.getPermissions();
            List<MenuChildsBean> menuChildsList = new ArrayList<>();
            List<PermissionsBean> permissionsBeanList = new ArrayList<>();
            for (int i = 0; i < permissions.size(); i++) {
                PermissionsBean permissionsBean = permissions.get(i);
                String permissionsCode = permissionsBean.getPermissionsCode();
                if ("app-home".equals(permissionsCode)) {
                    List<MenuChildsBean> menuChilds = permissionsBean.getMenuChilds();
                    List<String> childPermissionsCode = new ArrayList<>();
                    for (int j = 0; j < menuChilds.size(); j++) {
                        MenuChildsBean menuChildsBean = menuChilds.get(j);
                        childPermissionsCode.add(menuChildsBean.getPermissionsCode());
                    }
                    settingMapIconVisibility(childPermissionsCode);
                }
            }
        } else {
            String touristModel = SpUtil.getTouristModel(this);
            Gson gson = new Gson();
            List<TouristDataBean> touristDataBeanList = gson.fromJson(touristModel, new TypeToken<List<TouristDataBean>>() {
            }.getType());
            for (int i = 0; i < touristDataBeanList.size(); i++) {
                TouristDataBean touristDataBean = touristDataBeanList.get(i);
                String permissionsCode = touristDataBean.getPermissionsCode();
                if ("app-home".equals(permissionsCode)) {
                    List<MenuChildsBean> menuChilds = touristDataBean.getMenuChilds();
                    List<String> childPermissionsCode = new ArrayList<>();
                    for (int j = 0; j < menuChilds.size(); j++) {
                        MenuChildsBean menuChildsBean = menuChilds.get(j);
                        childPermissionsCode.add(menuChildsBean.getPermissionsCode());
                    }
                    settingMapIconVisibility(childPermissionsCode);
                }
            }
        }
    }

    /**
     * Each permission code controls one map button and its separator line together, so neither
     * shows without the other.
     */
    private void settingMapIconVisibility(List<String> childPermissionsCode) {
        if (childPermissionsCode.contains("app-hometimeseries")) {
            tvIndexMap.setVisibility(View.VISIBLE);
            tv_index_map_line.setVisibility(View.VISIBLE);
        } else {
            tvIndexMap.setVisibility(View.GONE);
            tv_index_map_line.setVisibility(View.GONE);
        }
        if (childPermissionsCode.contains("app-hometable")) {
            tvChartMap.setVisibility(View.VISIBLE);
            tv_chart_map_line.setVisibility(View.VISIBLE);
        } else {
            tvChartMap.setVisibility(View.GONE);
            tv_chart_map_line.setVisibility(View.GONE);
        }
        if (childPermissionsCode.contains("app-homepatch")) {
            cbColorMap.setVisibility(View.VISIBLE);
            cb_color_map_line.setVisibility(View.VISIBLE);
        } else {
            cbColorMap.setVisibility(View.GONE);
            cb_color_map_line.setVisibility(View.GONE);
        }

    }

    /**
     * 安全退出
     */
    public void isLogout() {
        // Logout request. On any non-null response, whatever its code, local login state is
        // cleared and the login screen opens. Errors leave the session untouched.
        mWebApi.token("http://203.0.113.1:65001/app/exit")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JSONObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(JSONObject jsonObject) {
                        if (jsonObject != null) {
                            String jsonObject_code = jsonObject.getString("code");
                            String data = jsonObject.getString("data");
                            showToast(data + "");
                            SpUtil.clearUserInfo(MainActivity.this);//清除登录信息
                            // The in-memory cookie and the stored cookie are both emptied, so
                            // later requests do not reuse the old session.
                            cookie = "";
                            SpUtil.saveCookie(MainActivity.this, "");
                            // This activity also receives the event, so isTourist rebuilds the
                            // header and map in tourist mode.
                            EventBus.getDefault().post(new LoginEvent());
                            // Assumes the menu popup was created before logout is triggered from
                            // it.
                            popupWindow.dismiss();
                            Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                            startActivity(intent);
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

    @OnClick(R.id.main_top_menu)
    void openMenu() {
        showAppMenus();
    }

    /**
     * Delivered on the main thread because the handler updates views and the map.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void login(LoginEvent loginEvent) {
        isTourist();
    }

    /**
     * Six bands, where each boundary value belongs to the higher band. For example, 49.9 gives
     * air_quality_0 and 50 gives air_quality_1. NaN fails every comparison and falls into the last
     * band.
     */
    public int getAqiColor(float value) {
        if (value < 50) {
            return R.color.air_quality_0;
        } else if (value < 100) {
            return R.color.air_quality_1;
        } else if (value < 150) {
            return R.color.air_quality_2;
        } else if (value < 200) {
            return R.color.air_quality_3;
        } else if (value < 300) {
            return R.color.air_quality_4;
        } else {
            return R.color.air_quality_5;
        }

    }

    /**
     * Same AQI bands as getAqiColor, mapped to background drawables instead of colors.
     */
    public int getAqiDrawable(float value) {
        if (value < 50) {
            return R.drawable.icon_green_bg;
        } else if (value < 100) {
            return R.drawable.icon_yellow_bg;
        } else if (value < 150) {
            return R.drawable.icon_pink_bg;
        } else if (value < 200) {
            return R.drawable.icon_red_bg;
        } else if (value < 300) {
            return R.drawable.icon_purple_bg;
        } else {
            return R.drawable.icon_darkred_bg;
        }

    }

    // PM2.5
    public int getPm25Color(float value) {
        if (value < 35) {
            return R.color.air_quality_0;
        } else if (value < 75) {
            return R.color.air_quality_1;
        } else if (value < 115) {
            return R.color.air_quality_2;
        } else if (value < 150) {
            return R.color.air_quality_3;
        } else if (value < 250) {
            return R.color.air_quality_4;
        } else {
            return R.color.air_quality_5;
        }

    }

    // PM10
    public int getPm10Color(float value) {
        if (value < 50) {
            return R.color.air_quality_0;
        } else if (value < 150) {
            return R.color.air_quality_1;
        } else if (value < 250) {
            return R.color.air_quality_2;
        } else if (value < 350) {
            return R.color.air_quality_3;
        } else if (value < 420) {
            return R.color.air_quality_4;
        } else {
            return R.color.air_quality_5;
        }

    }

    // SO2
    public int getSo2Color(float value) {
        if (value < 50) {
            return R.color.air_quality_0;
        } else if (value < 100) {
            return R.color.air_quality_1;
        } else if (value < 475) {
            return R.color.air_quality_2;
        } else if (value < 800) {
            return R.color.air_quality_3;
        } else if (value < 1600) {
            return R.color.air_quality_4;
        } else {
            return R.color.air_quality_5;
        }

    }

    // NO2
    public int getNo2Color(float value) {
        if (value < 40) {
            return R.color.air_quality_0;
        } else if (value < 80) {
            return R.color.air_quality_1;
        } else if (value < 180) {
            return R.color.air_quality_2;
        } else if (value < 280) {
            return R.color.air_quality_3;
        } else if (value < 565) {
            return R.color.air_quality_4;
        } else {
            return R.color.air_quality_5;
        }

    }

    // CO
    public int getCoColor(float value) {
        if (value < 2) {
            return R.color.air_quality_0;
        } else if (value < 4) {
            return R.color.air_quality_1;
        } else if (value < 14) {
            return R.color.air_quality_2;
        } else if (value < 24) {
            return R.color.air_quality_3;
        } else if (value < 36) {
            return R.color.air_quality_4;
        } else {
            return R.color.air_quality_5;
        }

    }
}
