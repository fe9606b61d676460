package com.selnetia.cddy.ui.activity;
import android.Manifest;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.selnetia.cddy.R;
import com.selnetia.cddy.dao.CityManage;
import com.selnetia.cddy.ui.BaseActivity;
import com.selnetia.cddy.util.CityManagerOperator;
import com.selnetia.cddy.util.SpUtil;
import com.selnetia.cddy.view.IndexHorizontalScrollView;
import com.selnetia.cddy.view.Today24HourView;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.RequestCallback;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Main screen: shows pollutant data for one position, taken from a single location fix when
 * allowed and in Sichuan, otherwise from the default point.
 */
public class MainActivity extends BaseActivity implements GeocodeSearch.OnGeocodeSearchListener {
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.main_aqi_buttons_aqi_cb)
    TextView main_aqi_buttons_aqi_cb;
    @BindView(R.id.ll_pm25)
    LinearLayout ll_pm25;
    @BindView(R.id.ll_no2)
    LinearLayout ll_no2;
    @BindView(R.id.ll_pm10)
    LinearLayout ll_pm10;
    @BindView(R.id.ll_so2)
    LinearLayout ll_so2;
    @BindView(R.id.ll_co)
    LinearLayout ll_co;
    @BindView(R.id.ll_o3)
    LinearLayout ll_o3;
    @BindView(R.id.indexHorizontalScrollView)
    IndexHorizontalScrollView indexHorizontalScrollView;
    @BindView(R.id.hour_view)
    Today24HourView hour_view;
    private View[] views;

    //声明定位客户端对象
    private AMapLocationClient locationClient = null;
    //声明AMapLocationClientOption对象
    private AMapLocationClientOption locationOption = null;
    /**
     * Default position used by refresh and stored until a fix is accepted.
     */
    private Double locationLongitude = 103.858274;
    private Double locationLatitude = 30.716965;
    private String locationCity = "成都市";
    private String locationDistrict = "温江区";
    private String locationAddress = "惠民路";
    /**
     * Six ascending bounds per scale, one per colour band; PM2.5 and O3 share the same bounds.
     */
    private String[] pm25ColorValue = {"0", "35", "75", "115", "150", "250"};
    private String[] coColorValue = {"0", "1", "4", "14", "24", "36"};
    private String[] o3ColorValue = {"0", "35", "75", "115", "150", "250"};
    private String[] aqiColorValue = {"0", "50", "100", "150", "200", "300"};
    private String stationName = "";
    private String stationNo = "";
    private String mTheNewestDateTime = "";
    private String mRadarRange = "460";
    private Float mRadarMinLat = 29.31f;
    private Float mRadarMaxLat = 32.02f;
    private Float mRadarMinLon = 102.44f;
    private Float mRadarMaxLon = 105.58f;

    @Override
    public void init(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        // Same view as the bound field, looked up again by id.
        RefreshLayout refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshLayout) {
                // The header closes after 2000 ms whatever the request below returns.
                refreshLayout.finishRefresh(2000);
                // Uses the current fields, which hold the default point until a fix inside Sichuan
                // is accepted.
                initWebData(locationLatitude + "", locationLongitude + "");
            }
        });

        initMap(savedInstanceState);
        // Pollutant selectors in one array; ll_pm25 starts selected to match the PM2.5 scale shown
        // first.
        views = new View[]{
                ll_pm25,
                ll_no2,
                ll_pm10,
                ll_so2,
                ll_co,
                ll_o3,
                main_aqi_buttons_aqi_cb
        };
        ll_pm25.setSelected(true);
        indexHorizontalScrollView.setToday24HourView(hour_view);
        showAqiColorCard(this, pm25ColorValue);
        initChart();
        isTourist();
        // Runs last because a granted request can lead straight to initWebData, which relies on
        // the views set up above.
        checkAppLocationPermission();
    }

    /**
     * 权限检测
     */
    private void checkAppLocationPermission() {
        PermissionX.init(this)
                .permissions(
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION
                )
                .request(new RequestCallback() {
                    @Override
                    public void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
                        if (allGranted) {
                            // Location starts only when both coarse and fine are granted.
                            startLocation();

                        } else {
                            showToast("These permissions are denied: $deniedList");
                        }
                    }
                });
    }

    /**
     * 高德地图APP定位
     */
    private void startLocation() {
        //1、创建定位对象并设置定位回调监听
        locationClient = new AMapLocationClient(mContext.getApplicationContext());
        //初始化AMapLocationClientOption对象
        locationOption = getDefaultOption();
        //给定位客户端对象设置定位参数
        locationClient.setLocationOption(locationOption);
        //设置定位回调监听
        locationClient.setLocationListener(locationListener);

        //启动定位
        locationClient.startLocation();
    }

    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            if (amapLocation != null) {
                // Error code 0 is the only success value; any other code leaves every field
                // unchanged.
                if (amapLocation.getErrorCode() == 0) {
                    //获取城市编码，如 510100
                    String adCode = amapLocation.getAdCode();
                    // 仅在四川省内时采用定位结果，否则保留默认位置
                    if (amapLocation.getProvince().contains("四川")) {
                        locationLatitude = amapLocation.getLatitude();
                        locationLongitude = amapLocation.getLongitude();//获取经度
                        locationCity = amapLocation.getCity();//城市信息
                        locationDistrict = amapLocation.getDistrict();//区县信息
                        locationAddress = amapLocation.getStreet();
                    }
                    // Coordinates are stored as floats, so about seven significant digits survive,
                    // e.g. 103.858274 may come back as 103.85827.
                    SpUtil.saveLatLon(MainActivity.this, locationLatitude.floatValue(), locationLongitude.floatValue());
                    SpUtil.saveString(MainActivity.this, SpUtil.locationCity, locationCity);
                    SpUtil.saveString(MainActivity.this, SpUtil.locationDistrict, locationDistrict);
                    // With stored entries, only those flagged as location are updated; if none is
                    // flagged, nothing is written. With no entries, one flagged entry is created,
                    // so the first fix always leaves a location entry.
                    List<CityManage> list = CityManagerOperator.getCityManagerList();
                    if (null != list && list.size() > 0) {
                        for (int i = 0; i < list.size(); i++) {
                            CityManage cityManager = list.get(i);
                            if (cityManager.isLocation()) {
                                cityManager.setLat(locationLatitude);
                                cityManager.setLon(locationLongitude);
                                cityManager.setCityName(locationCity);
                                cityManager.setCountyName(locationDistrict);
                                cityManager.setLocationCity(locationCity);
                                cityManager.setAddress(locationAddress);
                                cityManager.setAdcode(adCode);
                                cityManager.save();
                            }
                        }
                    } else {
                        CityManage cityManager = new CityManage();
                        cityManager.setLat(locationLatitude);
                        cityManager.setLon(locationLongitude);
                        cityManager.setCityName(locationCity);
                        cityManager.setCountyName(locationDistrict);
                        cityManager.setLocationCity(locationCity);
                        cityManager.setLocation(true);
                        cityManager.setAdcode(adCode);
                        cityManager.setAddress(locationAddress);
                        cityManager.save();
                    }
                    Log.d("CDDY", "定位成功" + locationLatitude + "/" + locationLongitude + "/" + locationCity + "/" + locationDistrict);

                    initWebData("" + locationLatitude, "" + locationLongitude);
                } else {
                    //定位失败时，可通过ErrCode（错误码）信息来确定失败的原因，errInfo是错误信息
                    StringBuffer sb = new StringBuffer();
                    sb.append("定位失败" + "\n");
                    sb.append("错误码:" + amapLocation.getErrorCode() + "\n");
                    sb.append("错误信息:" + amapLocation.getErrorInfo() + "\n");
                    sb.append("错误描述:" + amapLocation.getLocationDetail() + "\n");
                    Log.e("CDDY", "定位失败" + sb.toString());
                }
            } else {
                Log.e("CDDY", "定位失败，loc is null");
            }
        }
    };

    /**
     * 默认的定位参数
     */
    private AMapLocationClientOption getDefaultOption() {
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        /**
         * 设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
         */
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        /**
         * 设置是否GPS优先
         */
        mOption.setGpsFirst(false);
        /**
         * 设置网络请求超时时间、定位间隔（毫秒），返回地址信息，单次定位
         */
        mOption.setHttpTimeOut(30000);
        mOption.setInterval(2000);
        mOption.setNeedAddress(true);
        // A single fix is taken, so the 2000 ms interval above does not trigger repeated updates.
        mOption.setOnceLocation(true);
        // Returns the first usable fix instead of waiting for the most accurate one.
        mOption.setOnceLocationLatest(false);
        /**
         * 设置网络请求协议为HTTP
         */
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);
        /**
         * 不使用传感器，开启wifi扫描，启用缓存定位
         */
        mOption.setSensorEnable(false);
        mOption.setWifiScan(true);
        // A cached position may be returned, so the first fix can be stale.
        mOption.setLocationCacheEnable(true);
        mOption.setGeoLanguage(AMapLocationClientOption.GeoLanguage.DEFAULT);
        return mOption;
    }

}
