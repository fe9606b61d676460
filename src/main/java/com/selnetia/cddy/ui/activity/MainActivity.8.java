package com.selnetia.cddy.ui.activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.GroundOverlay;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.github.mikephil.charting.charts.CombinedChart;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selnetia.cddy.R;
import com.selnetia.cddy.adapter.TouristPermissionAdapter;
import com.selnetia.cddy.model.bean.PermissionsBean;
import com.selnetia.cddy.model.bean.TouristDataBean;
import com.selnetia.cddy.model.entity.UserPermissionEntity;
import com.selnetia.cddy.ui.BaseActivity;
import com.selnetia.cddy.util.DateUtil;
import com.selnetia.cddy.util.SpUtil;
import com.selnetia.cddy.util.Utils;
import com.selnetia.cddy.util.playerutil.PlayerAssistor;
import com.selnetia.cddy.view.MultiLineRadioGroup;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MainActivity extends BaseActivity implements GeocodeSearch.OnGeocodeSearchListener {

//region  ---------------------------        Member Variables            -----------------------------------------------
    private List<Float> aqiCoDataList;
    private List<String> aqiDateList;
    private List<Float> aqiNo2DataList;
    private List<Float> aqiO3DataList;
    private List<Float> aqiPm10DataList;
    private List<Float> aqiPm25DataList;
    private List<Float> aqiSo2DataList;
    private List<String> aqiTimeList;
    private List<Float> aqiValueList;
    @BindView(R.id.cb_radar)
    CheckBox cbRadar;
    @BindView(R.id.cb_sate)
    CheckBox cbSate;
    private GroundOverlay colorMapGroundOverlay;
    @BindView(R.id.combine_chart)
    CombinedChart combine_chart;
    @BindView(R.id.fl_color_card)
    FrameLayout fl_color_card;
    @BindView(R.id.ll_ruler_time)
    LinearLayout llRulerTime;
    @BindView(R.id.main_aqi_buttons_aqi_cb)
    TextView main_aqi_buttons_aqi_cb;
    @BindView(R.id.main_aqi_buttons_co_tv)
    TextView main_aqi_buttons_co_tv;
    @BindView(R.id.main_aqi_buttons_no2_tv)
    TextView main_aqi_buttons_no2_tv;
    @BindView(R.id.main_aqi_buttons_o3_tv)
    TextView main_aqi_buttons_o3_tv;
    @BindView(R.id.main_aqi_buttons_pm10_tv)
    TextView main_aqi_buttons_pm10_tv;
    @BindView(R.id.main_aqi_buttons_pm25_tv)
    TextView main_aqi_buttons_pm25_tv;
    @BindView(R.id.main_aqi_buttons_so2_tv)
    TextView main_aqi_buttons_so2_tv;
    @BindView(R.id.main_aqi_icon_title_tv)
    TextView main_aqi_icon_title_tv;
    @BindView(R.id.main_aqi_time_tv)
    TextView main_aqi_time_tv;
    @BindView(R.id.main_top_cl)
    ConstraintLayout main_top_cl;
    @BindView(R.id.main_mv)
    MapView mapView;
    @BindView(R.id.multi_rg)
    MultiLineRadioGroup mlRadioGroup;
    @BindView(R.id.tv_co)
    TextView tv_co;
    @BindView(R.id.tv_no2)
    TextView tv_no2;
    @BindView(R.id.tv_o3)
    TextView tv_o3;
    @BindView(R.id.tv_pm10)
    TextView tv_pm10;
    @BindView(R.id.tv_pm25)
    TextView tv_pm25;
    @BindView(R.id.tv_so2)
    TextView tv_so2;
    private PlayerAssistor playerAssistor;
    private Double locationLongitude = 103.858274;
    private Double locationLatitude = 30.716965;
    private String element = "pre1h";
    /**
     * Each array holds six ascending breakpoints as strings. setAqiChart passes the one matching
     * the selected pollutant to showAqiColorCard.
     */
    private String[] pm25ColorValue = new String[]{"0", "35", "75", "115", "150", "250"};
    private String[] pm10ColorValue = new String[]{"0", "50", "150", "250", "350", "420"};
    private String[] so2ColorValue = new String[]{"0", "50", "150", "475", "800", "1600"};
    private String[] no2ColorValue = new String[]{"0", "40", "80", "180", "280", "565"};
    private String[] coColorValue = new String[]{"0", "1", "4", "14", "24", "36"};
    private String[] o3ColorValue = new String[]{"0", "35", "75", "115", "150", "250"};
    private String[] aqiColorValue = new String[]{"0", "50", "100", "150", "200", "300"};
    private GroundOverlay groundOverlay;
    PopupWindow popupWindow;
    View view;
    private String stationName = "";
    private String stationNo = "";
    private View[] views;

//endregion


    private void setEnvironmentHourData(JSONArray hourDataArray) {

        // Index 0 is the newest hour. An empty array throws here, so callers must pass at least
        // one entry.
        JSONObject lastHourObject = hourDataArray.getJSONObject(0);
        lastHourObject.getString("aqiText");
        getAqiDrawable(lastHourObject.getFloat("aqi"));

        aqiDateList = new ArrayList<>();
        aqiTimeList = new ArrayList<>();
        aqiValueList = new ArrayList<>();
        aqiPm25DataList = new ArrayList<>();
        aqiPm10DataList = new ArrayList<>();
        aqiSo2DataList = new ArrayList<>();
        aqiNo2DataList = new ArrayList<>();
        aqiCoDataList = new ArrayList<>();
        aqiO3DataList = new ArrayList<>();
        JSONObject hourObject;
        for (int i = hourDataArray.size() - 1; i >= 0; i--) {
            hourObject = hourDataArray.getJSONObject(i);
            String dateTime = hourObject.getString("dateTime");
            aqiDateList.add(dateTime);
            // Keeps the text from the space up to the first colon, leading space included. For
            // "yyyy-MM-dd HH:mm:ss" with hour 08 this gives " 08". A dateTime without a space or a
            // colon makes substring throw.
            String hourText = dateTime.substring(dateTime.indexOf(" "), dateTime.indexOf(":"));
            aqiTimeList.add(hourText);
            aqiValueList.add(hourObject.getFloat("aqi"));
            aqiPm25DataList.add(hourObject.getFloat("pm25"));
            aqiPm10DataList.add(hourObject.getFloat("pm10"));
            aqiSo2DataList.add(hourObject.getFloat("so2"));
            aqiNo2DataList.add(hourObject.getFloat("no2"));
            aqiCoDataList.add(hourObject.getFloat("co"));
            aqiO3DataList.add(hourObject.getFloat("o3"));
        }

        //region 时间显示设置
        String startTime = aqiDateList.get(0);
        String endTime = aqiDateList.get(aqiDateList.size() - 1);
        startTime = DateUtil.reformat(startTime, "yyyy-MM-dd HH:mm:ss", "yyyy年MM月dd日HH时");
        endTime = DateUtil.reformat(endTime, "yyyy-MM-dd HH:mm:ss", "dd日HH时");
        String timeRange = startTime + " - " + endTime;
        main_aqi_time_tv.setText(timeRange);

        //endregion
        //region 空气质量指标详情设置
        tv_pm25.setText(Utils.deleteZero(aqiPm25DataList.get(aqiPm25DataList.size() - 1)));
        main_aqi_buttons_pm25_tv.setBackgroundColor(getResources().getColor(getPm25Color(aqiPm25DataList.get(aqiPm25DataList.size() - 1))));
        tv_pm10.setText(Utils.deleteZero(aqiPm10DataList.get(aqiPm10DataList.size() - 1)));
        main_aqi_buttons_pm10_tv.setBackgroundColor(getResources().getColor(getPm10Color(aqiPm10DataList.get(aqiPm10DataList.size() - 1))));
        tv_so2.setText(Utils.deleteZero(aqiSo2DataList.get(aqiSo2DataList.size() - 1)));
        main_aqi_buttons_so2_tv.setBackgroundColor(getResources().getColor(getSo2Color(aqiSo2DataList.get(aqiSo2DataList.size() - 1))));
        tv_no2.setText(Utils.deleteZero(aqiNo2DataList.get(aqiNo2DataList.size() - 1)));
        main_aqi_buttons_no2_tv.setBackgroundColor(getResources().getColor(getNo2Color(aqiNo2DataList.get(aqiNo2DataList.size() - 1))));
        tv_co.setText(Utils.deleteZero(aqiCoDataList.get(aqiCoDataList.size() - 1)));
        main_aqi_buttons_co_tv.setBackgroundColor(getResources().getColor(getCoColor(aqiCoDataList.get(aqiCoDataList.size() - 1))));
        tv_o3.setText(Utils.deleteZero(aqiO3DataList.get(aqiO3DataList.size() - 1)));
        main_aqi_buttons_o3_tv.setBackgroundColor(getResources().getColor(getPm25Color(aqiO3DataList.get(aqiO3DataList.size() - 1))));
        main_aqi_buttons_aqi_cb.setText(Utils.deleteZero(aqiValueList.get(aqiValueList.size() - 1)));
        main_aqi_icon_title_tv.setBackgroundColor(getResources().getColor(getAqiColor(aqiValueList.get(aqiValueList.size() - 1))));
        //endregion

        showDataOnChart(aqiTimeList, aqiPm25DataList);
    }

    //region  ---------------------------        点击事件            -----------------------------------------------
    @OnClick({R.id.tv_city_switch, R.id.tv_city})
    void goCityManage() {
        // Request code 100 identifies the result coming back from the city list.
        startActivityForResult(new Intent(this, CityManageActivity.class), 100);
    }

    @OnCheckedChanged(R.id.cb_color)
    void showColorMap(boolean checked) {
        // Turning the colour map on turns off radar and satellite, destroys their overlay, stops
        // playback and empties the time ruler before new data is requested. Turning it off only
        // hides the card and destroys the colour overlay.
        if (checked) {
            cbRadar.setChecked(false);
            cbSate.setChecked(false);
            if (groundOverlay != null) {
                groundOverlay.destroy();
            }
            // Playback is stopped so that frames do not keep drawing over the colour map.
            if (playerAssistor !=null && playerAssistor.isPlaying()) {
                playerAssistor.stop();
            }
            if (mlRadioGroup != null) {
                mlRadioGroup.clearCheck();
                mlRadioGroup.removeAllViews();
                llRulerTime.setVisibility(View.GONE);
            }
            requestGeojsonData();
            fl_color_card.setVisibility(View.VISIBLE);
        } else {
            fl_color_card.setVisibility(View.GONE);
            if (colorMapGroundOverlay != null) {
                colorMapGroundOverlay.destroy();
            }
        }
    }

    @OnClick(R.id.main_index_detail_line_chart_iv)
    void showIndexMap() {
        Intent intent = new Intent(this, SequenceChartActivity.class);
        // Coordinates are sent as strings, so the receiver has to read them with getStringExtra.
        // Until they are updated, the default field values are sent.
        intent.putExtra("lat", locationLatitude + "");
        intent.putExtra("lon", locationLongitude + "");
        intent.putExtra("showName", stationName);
        intent.putExtra("stationNo", stationNo);
        startActivity(intent);
    }

    @OnClick(R.id.main_index_detail_bar_chart_iv)
    void showChartMap() {
        Intent intent = new Intent(this, FormStatisticsActivity.class);
        // The code list keeps its trailing comma and is passed on exactly as written.
        String areaCode = "510100,510101,510104,510105,510106,510107,510108,510112,510113,510114,510115,510116,510121,510124,510129,510131,510132,510181," +
                "510182,510183,510184,510185,510122,5101851,";
        intent.putExtra("areaCode", areaCode);
        intent.putExtra("element", element);
        startActivity(intent);
    }

    @OnClick(R.id.btn_location)
    void showLocation() {
        showMyLocation();
    }

    @OnClick(2131231088)
    void setIvPlay() {
        // Toggles between play and pause. Nothing happens before the player is created.
        if (playerAssistor != null) {
            if (!playerAssistor.isPlaying()) {
                playerAssistor.play();
            } else {
                playerAssistor.pause();
            }
        }
    }

    @OnClick({R.id.main_top_more_iv, R.id.main_top_title_tv, R.id.tv_more})
    void showAppMenus() {
        // Each click inflates a new view and popup and overwrites both fields. The login listener
        // below dismisses whichever popup was created last.
        view = LayoutInflater.from(this).inflate(R.layout.pop_menu, null, false);
        // A background drawable is set so that, together with outside-touchable, a touch outside
        // the popup dismisses it.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        RecyclerView rvView = view.findViewById(R.id.rv_view);
        rvView.setLayoutManager(new LinearLayoutManager(this));
        if (SpUtil.isLogin(this)) {
            // The stored permission model is written to the debug log.
            String s = SpUtil.getModel(this);
            Log.d("MainActivity", "showAppMenus: " + s);
            view.findViewById(R.id.btn_logout).setVisibility(View.VISIBLE);
            view.findViewById(R.id.btn_login).setVisibility(View.GONE);
            Gson gson = new Gson();
            List<PermissionsBean> beans = gson.fromJson(s, UserPermissionEntity.class).getPermissions();
            List<TouristDataBean> touristDataBeans = new ArrayList<>();
            List<String> permissionCodeList = new ArrayList<>();
            // Skips "app-home" and drops repeated permission codes, keeping the first occurrence
            // of each.
            for (int i = 0; i < beans.size(); i++) {
                PermissionsBean bean = beans.get(i);
                String permissionsCode = bean.getPermissionsCode();
                if (!"app-home".equals(permissionsCode)) {
                    if (!Utils.isStringListContainValueString(permissionCodeList, permissionsCode)) {
                        // The bean goes to a JSON string with fastjson and is read back with Gson,
                        // so the field names of both bean types must match.
                        TouristDataBean touristDataBean = gson.fromJson(JSONObject.toJSONString(bean), TouristDataBean.class);
                        touristDataBeans.add(touristDataBean);
                        permissionCodeList.add(permissionsCode);
                    }
                }
            }
            TouristPermissionAdapter adapter = new TouristPermissionAdapter(R.layout.rv_pop_item_layout_new, touristDataBeans);
            rvView.setAdapter(adapter);
        } else {
            view.findViewById(R.id.btn_logout).setVisibility(View.GONE);
            view.findViewById(R.id.btn_login).setVisibility(View.VISIBLE);
            String touristModel = SpUtil.getTouristModel(this);
            TypeToken<List<TouristDataBean>> typeToken = new TypeToken<List<TouristDataBean>>() {            };
            // A stored tourist model must exist and parse to a list, or the loop below fails on
            // the null result.
            List<TouristDataBean> list = new Gson().fromJson(touristModel, typeToken.getType());

            // Entries whose code is "app-home" are removed from the menu list.
            for (int i = 0; i < list.size(); i++) {
                if ("app-home".equals(list.get(i).getPermissionsCode())) {
                    list.remove(i);
                }
            }
            TouristPermissionAdapter adapter = new TouristPermissionAdapter(R.layout.rv_pop_item_layout_new, list);
            rvView.setAdapter(adapter);
        }

        view.findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                startActivity(intent);
            }
        });
        view.findViewById(R.id.btn_logout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //提示是否退出登录
                isLogout();
            }
        });
        popupWindow.showAsDropDown(main_top_cl, 0, 0);
    }

    /*
    切换预览aqi值数据的类型按钮点击事件：AQI、PM2.5、PM10、SO2、NO2、CO、O3
     */
    @OnClick({R.id.main_aqi_buttons_aqi_cb, R.id.ll_pm25, R.id.ll_pm10, R.id.ll_so2, R.id.ll_no2, R.id.ll_co, R.id.ll_o3})
    void chooseAqiType(View v) {
        // Selection is exclusive: only the view whose id matches the clicked one is marked
        // selected. Every clickable id must appear in views for its tile to highlight.
        for (int i = 0; i < views.length; i++) {
            View child = views[i];
            if (v.getId() == child.getId()) {
                child.setSelected(true);
            } else {
                child.setSelected(false);
            }
        }
        setAqiChart(false, v.getId());
    }

    /**
     * When isFirst is true, typeId is ignored and PM2.5 is shown. An id that matches no branch
     * leaves an empty data list and an empty breakpoint array.
     */
    private void setAqiChart(boolean isFirst, Integer typeId) {
        List<Float> dataList = new ArrayList<>();
        String[] colorValue = new String[0];
        if (isFirst) {
            dataList = aqiPm25DataList;
            colorValue = pm25ColorValue;
        } else {
            if (R.id.ll_pm25 == typeId) {
                dataList = aqiPm25DataList;
                colorValue = pm25ColorValue;
            } else if (R.id.ll_pm10 == typeId) {
                dataList = aqiPm10DataList;
                colorValue = pm10ColorValue;
            } else if (R.id.ll_so2 == typeId) {
                dataList = aqiSo2DataList;
                colorValue = so2ColorValue;
            } else if (R.id.ll_no2 == typeId) {
                dataList = aqiNo2DataList;
                colorValue = no2ColorValue;
            } else if (R.id.ll_co == typeId) {
                dataList = aqiCoDataList;
                colorValue = coColorValue;
            } else if (R.id.ll_o3 == typeId) {
                dataList = aqiO3DataList;
                colorValue = o3ColorValue;
            } else if (R.id.main_aqi_buttons_aqi_cb == typeId) {
                dataList = aqiValueList;
                colorValue = aqiColorValue;
            }
        }
        // The chart is cleared before the new series is drawn, so series from the previous
        // pollutant are not kept.
        combine_chart.clear();
        showDataOnChart(aqiTimeList, dataList);
        showAqiColorCard(this, colorValue);
    }

    //endregion

    //region  ---------------------------        生命周期            -----------------------------------------------
    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
        Log.d("MainActivity", "onResume: ");
        // Playback restarts on every resume when a player exists, whether or not it was playing
        // before the pause.
        if (playerAssistor !=null) {
            playerAssistor.play();
            Log.d("MainActivity", "onPause: 恢复播放");
        }
    }

    @Override
    protected void onPause() {
        // The map view must receive the activity lifecycle calls. Here it is paused before
        // super.onPause.
        mapView.onPause();
        Log.d("MainActivity", "onPause: ");
        if (playerAssistor !=null) {
            if (playerAssistor.isPlaying()) {
                playerAssistor.pause();
                Log.d("MainActivity", "onPause: 暂停播放");
            }
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The map is destroyed before super.onDestroy. The EventBus subscription is removed
        // afterwards so no events reach the finished activity.
        mapView.onDestroy();
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    //endregion

}
