/*
 * Queries weather-station statistics for an area and shows them as a sortable table, with a
 * summary line above it. The data can be rain or temperature, hourly or daily. Spinners and radio
 * groups write shared fields: timeType, headers and dataKeys, sortElement, sortType, areaCode and
 * stationType. Most of these controls then call getWebData, which posts one JSON body to two
 * endpoints: one feeds setFormData and the table adapter, the other fills tvTip. Area codes come
 * from the CityBean province tree, which must be loaded before init builds the city spinner.
 * Tapping a row opens a dialog of header/value pairs, and onDestroy disposes every subscription.
 */
package com.selnetia.cddy.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.selnetia.cddy.MyApplication;
import com.selnetia.cddy.R;
import com.selnetia.cddy.adapter.FormStatisticsAdapter;
import com.selnetia.cddy.adapter.StationInfoListAdapter;
import com.selnetia.cddy.api.StatisticTextRequest;
import com.selnetia.cddy.model.CityBean;
import com.selnetia.cddy.ui.BaseActivity;
import com.selnetia.cddy.util.DateUtil;
import com.selnetia.cddy.util.SpUtil;
import com.selnetia.cddy.util.Utils;
import com.selnetia.cddy.view.LoadingView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.angmarch.views.NiceSpinner;
import org.angmarch.views.OnSpinnerItemSelectedListener;

/**
 * Screen built on BaseActivity, which calls init after the layout from getContentViewResId is
 * bound. mContext, mWebApi and showToast are not declared here, so they come from the base class.
 */
public class DataSearchActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.et_start_time)
    EditText etStartTime;

    @BindView(R.id.et_end_time)
    EditText etEndTime;

    @BindView(R.id.rg_element_type)
    RadioGroup rgElementType;
    @BindView(R.id.rg_day_element_type)
    RadioGroup rgDayElementType;

    @BindView(R.id.sp_time_type)
    NiceSpinner spTimeType;
    /**
     * Insertion-ordered so spinner position 0 is the hourly entry and position 1 the daily one,
     * matching the position checks in the time-type listener.
     */
    private LinkedHashMap<String, String> timeTypeMap;
    /**
     * Either "surfHourData" or "surfDayData". It picks the radio group read for the element, the
     * date text format, the time picker, and the endpoint segment sent to both web calls.
     */
    private String timeType;

    @BindView(R.id.sp_county)
    NiceSpinner spCounty;
    @BindView(R.id.sp_city)
    NiceSpinner spCity;
    /**
     * cityList and cityCodeList are parallel: index i holds a name and its area code, and index 0
     * is the province itself.
     */
    private List<String> cityList;
    /**
     * Parallel to countyCodeList. After a city is chosen, index 0 is "全部" and its code is the
     * comma-joined code list for the whole city.
     */
    private List<String> countyList;
    private List<String> countyCodeList;

    @BindView(R.id.sp_station)
    NiceSpinner sp_station;
    /**
     * Last field of the request. The station spinner sets it to nation, region or assess by
     * position 0, 1 or 2.
     */
    private String stationType = "nation";
    private String element = "pre";

    private List<String> cityCodeList;
    private Map<String, String> County = new HashMap();

    /**
     * Each headers array pairs by index with a dataKeys array: header i labels the value read with
     * dataKeys[i]. The pairs must stay the same length, because the row dialog reads
     * ja.getString(i) for every header index.
     */
    String[] rainHeaders = {"站号", "站名", "降水", "最大小时雨强", "雨强出现时间"};
    String[] rainDataKeys = {"stationNo", "stationName", "preSum", "preMax", "preMaxTime"};
    String[] rainDayHeaders = {"站号", "站名", "降水", "最大日值雨强", "最大日值时间"};
    String[] rainDataDayKeys = {"stationNo", "stationName", "preSum", "preMax", "preMaxTime"};
    String[] tempHeaders = {"站号", "站名", "最低温度", "最高温度", "平均温度"};
    String[] tempDataKeys = {"stationNo", "stationName", "temMin", "temMax", "temAvg"};

    /**
     * The active column set. Every listener that changes the element swaps headers and dataKeys
     * together, so they always come from the same pair.
     */
    String[] headers = null;
    String[] dataKeys = null;
    /**
     * The last non-empty resultData array. The station-name filter in setFormData scans this array
     * rather than its argument.
     */
    private JSONArray webResultData;
    private LoadingView loadingView;
    /**
     * Holds the two subscriptions created by each getWebData call until onDestroy disposes them
     * all.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    @BindView(R.id.form_rv)
    RecyclerView mRecyclerView;

    @BindView(R.id.form_header_ll)
    LinearLayout form_header_ll;

    @BindView(R.id.sp_sort_element)
    NiceSpinner spSortElement;
    private LinkedHashMap<String, String> sortPreElementMap;
    private LinkedHashMap<String, String> sortTempElementMap;
    private String sortElement;

    @BindView(R.id.sp_sort_type)
    NiceSpinner spSortType;
    private LinkedHashMap<String, String> sortTypeMap;
    private String sortType;

    /**
     * The rows currently shown, the same list handed to the adapter. A click position therefore
     * indexes straight into it.
     */
    private List<JSONArray> mStationInfoList;

    /**
     * Initial empty backing list for the table adapter. Later results replace it through
     * setNewInstance.
     */
    private List<JSONArray> formData = new ArrayList<>();

    private FormStatisticsAdapter mAnimationAdapter;
    private StationInfoListAdapter mStationInfoListAdapter;
    /**
     * Comma-separated area codes sent with every request. It is rebuilt by the city and county
     * listeners and read by every other trigger.
     */
    private String areaCode;
    /**
     * Built lazily on the first row click, then reused for later clicks with new content.
     */
    private MaterialDialog mStationListDialog;
    /**
     * Province tree from MyApplication. Each child city holds its own child counties, and each
     * node has a name and an area code.
     */
    private CityBean cityNationNew;

    @Override
    public void init(Bundle savedInstanceState) {
        // Shows the Chinese menu name when the device language is Chinese, and the English name
        // otherwise.
        Intent intent = getIntent();
        if (intent != null) {
            String permissionsName = intent.getStringExtra("permissionsName");
            String englishName = intent.getStringExtra("englishName");
            if (Utils.isZhCNLanguage()) {
                //英文环境显示英文名，中文环境显示中文名
                tvTitle.setText(permissionsName);
            } else {
                tvTitle.setText(englishName);
            }
        }

        // Fills the station-type spinner from the logged-in user's permissions before the other
        // controls are set up.
        settingUiDataByUserPermissions();

        // Both pickers are built up front. startTime and endTime pick the hourly or daily one by
        // timeType when a field is tapped.
        initTimePicker();
        initTimePicker2();

        // Maps display labels to the timeType values. Only the keys go to the spinner, in
        // insertion order.
        timeTypeMap = new LinkedHashMap<>();
        timeTypeMap.put("小时", "surfHourData");
        timeTypeMap.put("日值", "surfDayData");
        Set<String> set = timeTypeMap.keySet();
        List<String> timeTypeList = new ArrayList<>(set);
        spTimeType.attachDataSource(timeTypeList);
        // Starts hourly, matching spinner position 0.
        timeType = "surfHourData";

        //站点排序要素数据
        sortPreElementMap = new LinkedHashMap<>();
        sortPreElementMap.put("降水", "preSum");
        sortPreElementMap.put("雨强", "preMax");
        Set<String> set2 = sortPreElementMap.keySet();
        List<String> sortElementList = new ArrayList<>(set2);
        spSortElement.attachDataSource(sortElementList);
        // Default sort key is the first rain entry, so it agrees with spinner position 0.
        sortElement = "preSum";

        //站点排序要素数据
        sortTempElementMap = new LinkedHashMap<>();
        // Not attached yet. The listeners attach these labels when a temperature element is
        // chosen, and positions 0 to 2 map to temMin, temMax and temAvg.
        sortTempElementMap.put("最低温度", "temMin");
        sortTempElementMap.put("最高温度", "temMax");
        sortTempElementMap.put("平均气温", "temAvg");

        //站点排序方式数据
        sortTypeMap = new LinkedHashMap<>();
        // Position 0 means descending and position 1 ascending, which is the order the sort-type
        // listener assumes.
        sortTypeMap.put("降序", "desc");
        sortTypeMap.put("顺序", "asc");
        Set<String> set3 = sortTypeMap.keySet();
        List<String> sortTypeList = new ArrayList<>(set3);
        spSortType.attachDataSource(sortTypeList);
        sortType = "desc";

        // The default range is the last 24 hours at hour precision. The end is the current
        // "yyyy/MM/dd HH" and the start is one day earlier at the same hour. Both strings are 13
        // characters, which getWebData treats as hourly.
        long now = System.currentTimeMillis();
        String endTimeMilli = DateUtil.format(now, "yyyy/MM/dd HH");
        String startTimeMilli = DateUtil.format(DateUtil.addDays(now, -1), "yyyy/MM/dd HH");
        etStartTime.setText(startTimeMilli);
        etEndTime.setText(endTimeMilli);

        cityList = new ArrayList<>();
        countyList = new ArrayList<>();
        cityCodeList = new ArrayList<>();
        countyCodeList = new ArrayList<>();

        // Must be assigned before initSearchScProvinceAreaData, which reads its children without a
        // null check.
        cityNationNew = MyApplication.getCityNationNew();
        initSearchScProvinceAreaData();

        //设置form
        headers = rainHeaders;
        dataKeys = rainDataKeys;
        initHeader(headers);
        // 设置固定大小
        mRecyclerView.setHasFixedSize(true);
        // 创建一个线性布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // 设置布局管理器
        mRecyclerView.setLayoutManager(layoutManager);
        initAdapter();
        // The whole-province query starts at "510000" and appends each city's code followed by its
        // counties' codes. For example, city C1 with counties K1 and K2, then city C2 with K3,
        // gives "510000,C1,K1,K2,C2,K3".
        areaCode = "510000";
        if (cityNationNew != null) {
            List<CityBean.Child> cityList = cityNationNew.getChild();
            for (CityBean.Child city : cityList) {
                areaCode = areaCode + "," + city.getAreaCode();
                List<CityBean.ChildN> countyArrayList = city.getChild();
                for (CityBean.ChildN childN : countyArrayList) {
                    areaCode = areaCode + "," + childN.getAreaCode();
                }
            }
        }
        // First load, for the whole province with the default hourly rain settings.
        getWebData(areaCode);

        spCity.setOnSpinnerItemSelectedListener(new OnSpinnerItemSelectedListener() {
            @Override
            public void onItemSelected(NiceSpinner parent, View view, int position, long id) {
                // The position indexes both parallel lists built by initSearchScProvinceAreaData.
                String cityName = cityList.get(position);
                String cityCode = cityCodeList.get(position);
                // Choosing the province label resets the county spinner to the single "全部" entry.
                // It then rebuilds the same full-province code list as init.
                if (cityName.equals("四川省")) {
                    spCounty.attachDataSource(Arrays.asList("全部"));
                    areaCode = "510000";
                    if (cityNationNew != null) {
                        List<CityBean.Child> cityList = cityNationNew.getChild();
                        for (CityBean.Child city : cityList) {
                            areaCode = areaCode + "," + city.getAreaCode();
                            List<CityBean.ChildN> countyArrayList = city.getChild();
                            for (CityBean.ChildN childN : countyArrayList) {
                                areaCode = areaCode + "," + childN.getAreaCode();
                            }
                        }
                    }
                } else {
                    // For a named city, areaCode becomes the city code plus all its county codes,
                    // and the county lists are rebuilt with "全部" first. For example, C1 with K1
                    // and K2 gives countyCodeList ["C1,K1,K2", "K1", "K2"].
                    List<CityBean.Child> cityList = cityNationNew.getChild();
                    County.clear();
                    countyList.clear();
                    countyCodeList.clear();
                    for (CityBean.Child city : cityList) {
                        String dataName = city.getName();
                        if (dataName.equals(cityName)) {
                            areaCode = city.getAreaCode();
                            List<CityBean.ChildN> countyArrayList = city.getChild();
                            for (CityBean.ChildN childN : countyArrayList) {
                                areaCode = areaCode + "," + childN.getAreaCode();
                                countyList.add(childN.getName());
                                countyCodeList.add(childN.getAreaCode());
                            }
                            countyList.add(0, "全部");
                            countyCodeList.add(0, areaCode);
                        }
                        // Runs once per city in the tree, but the lists only change on the
                        // matching city, so each call attaches the same data.
                        spCounty.attachDataSource(countyList);
                    }
                }
                getWebData(areaCode);
            }
        });

        spCounty.setOnSpinnerItemSelectedListener(new OnSpinnerItemSelectedListener() {
            @Override
            public void onItemSelected(NiceSpinner parent, View view, int position, long id) {
                // Looks up the code at the same index as the county name. Position 0 returns the
                // combined code list for the whole city.
                areaCode = countyCodeList.get(position);
                getWebData(areaCode);
            }
        });

        spTimeType.setOnSpinnerItemSelectedListener(new OnSpinnerItemSelectedListener() {
            @Override
            public void onItemSelected(NiceSpinner parent, View view, int position, long id) {

                // Supplies the current hour when day-format dates are converted to hour format.
                long now = System.currentTimeMillis();
                if (position == 0) {
                    timeType = "surfHourData";  //小时统计
                    String startTime = etStartTime.getText().toString(), endTime = etEndTime.getText().toString();
                    // A 10-character value is in "yyyy/MM/dd" form. Appending a space and the
                    // current hour turns both fields into 13-character "yyyy/MM/dd HH" strings
                    // with the same hour. Only the start length is checked, so the end is assumed
                    // to be in the same format.
                    if (startTime.length() == 10) {
                        String curHour = DateUtil.format(now, "HH");
                        etStartTime.setText(startTime + " " + curHour);
                        etEndTime.setText(endTime + " " + curHour);
                    }
                    // Hourly mode shows only the hourly element group, whose checked button
                    // decides between the rain and temperature columns.
                    rgElementType.setVisibility(View.VISIBLE);
                    rgDayElementType.setVisibility(View.GONE);
                    if (rgElementType.getCheckedRadioButtonId() == R.id.rb_pre) {
                        headers = rainHeaders;
                        dataKeys = rainDataKeys;
                        Set<String> set2 = sortPreElementMap.keySet();
                        List<String> sortElementList = new ArrayList<>(set2);
                        spSortElement.attachDataSource(sortElementList);
                        sortElement = "preSum";
                    } else {
                        headers = tempHeaders;
                        dataKeys = tempDataKeys;

                        Set<String> set2 = sortTempElementMap.keySet();
                        List<String> sortElementList = new ArrayList<>(set2);
                        spSortElement.attachDataSource(sortElementList);
                        sortElement = "temMin";
                    }
                } else {
                    timeType = "surfDayData"; //日值统计
                    String startTime = etStartTime.getText().toString(), endTime = etEndTime.getText().toString();
                    // A 13-character hourly value is cut to its first 10 characters, "yyyy/MM/dd",
                    // for both fields.
                    if (startTime.length() == 13) {
                       String start = startTime.substring(0, 10);
                       String end = endTime.substring(0, 10);
                       etStartTime.setText(start);
                       etEndTime.setText(end);
                    }
                    rgElementType.setVisibility(View.GONE);
                    rgDayElementType.setVisibility(View.VISIBLE);
                    // In daily mode the checked day button picks the columns. Either rain button
                    // selects the daily rain headers, and any of the three temperature buttons
                    // selects the temperature columns.
                    if (rgDayElementType.getCheckedRadioButtonId() == R.id.rb_pre_0808 || rgDayElementType.getCheckedRadioButtonId() == R.id.rb_pre_2020) {
                        headers = rainDayHeaders;
                        dataKeys = rainDataDayKeys;
                        Set<String> set2 = sortPreElementMap.keySet();
                        List<String> sortElementList = new ArrayList<>(set2);
                        spSortElement.attachDataSource(sortElementList);
                        sortElement = "preSum";
                    } else if (rgDayElementType.getCheckedRadioButtonId() == R.id.rb_temp_min || rgDayElementType.getCheckedRadioButtonId() == R.id.rb_temp_max || rgDayElementType.getCheckedRadioButtonId() == R.id.rb_temp_avg){
                        headers = tempHeaders;
                        dataKeys = tempDataKeys;

                        Set<String> set2 = sortTempElementMap.keySet();
                        List<String> sortElementList = new ArrayList<>(set2);
                        spSortElement.attachDataSource(sortElementList);
                        sortElement = "temMin";
                    } else {
                        headers = rainDayHeaders;
                        dataKeys = rainDataDayKeys;
                        Set<String> set2 = sortPreElementMap.keySet();
                        List<String> sortElementList = new ArrayList<>(set2);
                        spSortElement.attachDataSource(sortElementList);
                        sortElement = "preSum";
                    }
                }
                // The header row is rebuilt before the fetch so it matches the columns setFormData
                // will produce.
                initHeader(headers);
                getWebData(areaCode);
            }
        });

        spSortType.setOnSpinnerItemSelectedListener(new OnSpinnerItemSelectedListener() {
            @Override
            public void onItemSelected(NiceSpinner parent, View view, int position, long id) {
                // The position follows sortTypeMap's insertion order: position 0 is descending.
                if (position == 0) {
                    sortType = "desc";
                } else {
                    sortType = "asc";
                }
                getWebData(areaCode);
            }
        });

        sp_station.setOnSpinnerItemSelectedListener(new OnSpinnerItemSelectedListener() {
            @Override
            public void onItemSelected(NiceSpinner parent, View view, int position, long id) {
                // Only updates the field. The new station type is sent with the next request that
                // another control triggers.
                switch (position) {
                    case 0:
                        stationType = "nation";
                        break;
                    case 1:
                        stationType = "region";
                        break;
                    case 2:
                        stationType = "assess";
                        break;
                }
            }
        });

        rgElementType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Switches the columns and the sort-element choices together. It resets
                // sortElement to the first key of the newly attached list, so it matches the
                // spinner's first entry.
                if (checkedId == R.id.rb_pre) {
                    headers = rainHeaders;
                    dataKeys = rainDataKeys;
                    Set<String> set2 = sortPreElementMap.keySet();
                    List<String> sortElementList = new ArrayList<>(set2);
                    spSortElement.attachDataSource(sortElementList);
                    sortElement = "preSum";
                } else {
                    headers = tempHeaders;
                    dataKeys = tempDataKeys;

                    Set<String> set2 = sortTempElementMap.keySet();
                    List<String> sortElementList = new ArrayList<>(set2);
                    spSortElement.attachDataSource(sortElementList);
                    sortElement = "temMin";
                }
                initHeader(headers);
                getWebData(areaCode);
            }
        });

        //组件选中事件
        spSortElement.setOnSpinnerItemSelectedListener(new OnSpinnerItemSelectedListener() {
            @Override
            public void onItemSelected(NiceSpinner parent, View view, int position, long id) {
                // Converts the spinner position back to a sort key. Which map is attached depends
                // on the mode and the checked element, and positions follow each map's insertion
                // order.
                if ("surfHourData".equals(timeType)) {
                    if (rgElementType.getCheckedRadioButtonId() == R.id.rb_pre) {
                        if (position == 0) {
                            sortElement = "preSum";
                        } else {
                            sortElement = "preMax";
                        }

                    } else {
                        if (position == 0) {
                            sortElement = "temMin";
                        } else if(position == 1) {
                            sortElement = "temMax";
                        } else if(position == 2) {
                            sortElement = "temAvg";
                        }
                    }
                } else {
                    if (rgDayElementType.getCheckedRadioButtonId() == R.id.rb_pre_0808 || rgDayElementType.getCheckedRadioButtonId() == R.id.rb_pre_2020) {
                        if (position == 0) {
                            sortElement = "preSum";
                        } else {
                            sortElement = "preMax";
                        }

                    } else {
                        if (position == 0) {
                            sortElement = "temMin";
                        } else if(position == 1) {
                            sortElement = "temMax";
                        } else if(position == 2) {
                            sortElement = "temAvg";
                        }
                    }
                }
                getWebData(areaCode);
            }
        });

        //组件选中事件
        rgDayElementType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each rain button sets preSum, and each temperature button sets temMin, the first
                // key of the temperature list. The second block then reattaches the matching sort
                // labels.
                if (checkedId == R.id.rb_pre_0808) {
                    sortElement = "preSum";
                    headers = rainDayHeaders;
                    dataKeys = rainDataDayKeys;
                } else if (checkedId == R.id.rb_pre_2020){
                    sortElement = "preSum";
                    headers = rainDayHeaders;
                    dataKeys = rainDataDayKeys;
                } else if (checkedId == R.id.rb_temp_min) {
                    sortElement = "temMin";
                    headers = tempHeaders;
                    dataKeys = tempDataKeys;
                } else if (checkedId == R.id.rb_temp_max) {
                    sortElement = "temMin";
                    headers = tempHeaders;
                    dataKeys = tempDataKeys;
                } else if (checkedId == R.id.rb_temp_avg) {
                    sortElement = "temMin";
                    headers = tempHeaders;
                    dataKeys = tempDataKeys;
                }
                if (checkedId == R.id.rb_pre_0808 || checkedId == R.id.rb_pre_2020) {
                    headers = rainDayHeaders;
                    dataKeys = rainDataDayKeys;
                    Set<String> set2 = sortPreElementMap.keySet();
                    List<String> sortElementList = new ArrayList<>(set2);
                    spSortElement.attachDataSource(sortElementList);
                } else {
                    headers = tempHeaders;
                    dataKeys = tempDataKeys;

                    Set<String> set2 = sortTempElementMap.keySet();
                    List<String> sortElementList = new ArrayList<>(set2);
                    spSortElement.attachDataSource(sortElementList);
                }
                // Redraws the header and reloads with the new element tag read in getWebData.
                initHeader(headers);
                getWebData(areaCode);
            }
        });
    }

    private void settingUiDataByUserPermissions() {
        // The station spinner always offers the national entry. The other entries are added only
        // from the logged-in user's stored permissions, and when not logged in, attachDataSource
        // is not called here.
        List<String> permissionDatas = new ArrayList<>(Arrays.asList("国家站"));
        if (SpUtil.isLogin(mContext)) {
            JSONObject menuChilds = null;
            String userInfo = SpUtil.getModel(mContext);
            JSONObject obj = JSONObject.parseObject(userInfo);
            JSONArray permissionsMenu = obj.getJSONArray("permissions");
            // Finds the top-level "app-comprehensive" permission, then its child
            // "app-comprehensive-data". That node's own children grant the region and assess
            // station types.
            for (int i = 0; i < permissionsMenu.size(); i++) {
                String permissionsCode = permissionsMenu.getJSONObject(i).getString("permissionsCode");
                if ("app-comprehensive".equals(permissionsCode)) {
                    JSONArray countryMenuChilds = permissionsMenu.getJSONObject(i).getJSONArray("menuChilds");
                    for (int j = 0; j < countryMenuChilds.size(); j++) {
                        String code = countryMenuChilds.getJSONObject(j).getString("permissionsCode");
                        if("app-comprehensive-data".equals(code)){
                            menuChilds = countryMenuChilds.getJSONObject(j);
                        }
                    }
                }
            }
            JSONArray menuChildsChild = menuChilds.getJSONArray("menuChilds");
            List<String> test = new ArrayList<>();
            if(menuChildsChild != null){
                for (int i = 0; i <menuChildsChild.size() ; i++) {
                    String permissionsCode = menuChildsChild.getJSONObject(i).getString("permissionsCode");
                    if ("app-comprehensive-data-region".equals(permissionsCode)) {
                        permissionDatas.add("区域站");
                    }else if ("app-comprehensive-data-assess".equals(permissionsCode)) {
                        permissionDatas.add("考核站");
                     }
                }
            }
            // Labels are appended in the order the permission children appear.
            sp_station.attachDataSource(permissionDatas);
        }
    }

    /**
     * Builds the parallel city lists with the province name and code at index 0, followed by each
     * child city in tree order.
     */
    private void initSearchScProvinceAreaData() {
        List<CityBean.Child> cityList = cityNationNew.getChild();
        cityCodeList.add(cityNationNew.getAreaCode());
        this.cityList.add(cityNationNew.getName());
        for (CityBean.Child city : cityList) {
            cityCodeList.add(city.getAreaCode());
            this.cityList.add(city.getName());
        }
        spCity.attachDataSource(this.cityList);

        // The county spinner starts with only "全部", because no city has been picked yet.
        spCounty.attachDataSource(Arrays.asList("全部"));
        String cityCode  = cityCodeList.get(0);
    }

    private void initAdapter() {
        // The adapter starts on the shared formData list and is replaced wholesale by
        // setNewInstance on each result.
        mAnimationAdapter = new FormStatisticsAdapter(
                R.layout.item_form_statistics, formData);
        mRecyclerView.setAdapter(mAnimationAdapter);
        mAnimationAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Pairs each header with the same-index value of the clicked row, giving strings
                // like "站号/" followed by the stationNo value.
                List<String> stationDataList = new ArrayList<>();
                JSONArray ja = mStationInfoList.get(position);
                for (int i = 0; i < headers.length; i++) {
                    stationDataList.add(headers[i] + "/" + ja.getString(i));
                }

                // The first click inflates the dialog layout, its list and its adapter, then shows
                // it. Later clicks swap the list in place and reshow the dialog only if it is
                // closed.
                if (mStationListDialog == null) {
                    View stationListView = View.inflate(mContext, R.layout.dialog_search_data_list, null);
                    RecyclerView dialog_rc = stationListView.findViewById(R.id.dialog_rc);
                    // 创建一个线性布局管理器
                    LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
                    // 设置布局管理器
                    dialog_rc.setLayoutManager(layoutManager);
                    mStationInfoListAdapter = new StationInfoListAdapter(R.layout.item_station_info_list, stationDataList);
                    dialog_rc.setAdapter(mStationInfoListAdapter);

                    mStationListDialog = new MaterialDialog.Builder(mContext).customView(stationListView, false)
                            .negativeText("关闭")
                            .onNegative(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                                }
                            })
                            .show();
                } else {

                    // Replaces the dialog's list with the new row's pairs without rebuilding the
                    // view.
                    mStationInfoListAdapter.setNewInstance(stationDataList);
                    if (!mStationListDialog.isShowing()) {
                        mStationListDialog.show();
                    }
                }
            }
        });
    }

    private void initHeader(String[] headers) {
        // Clears the previous columns so switching between rain and temperature doesn't stack
        // headers.
        form_header_ll.removeAllViews();
        //新建一个属性描述
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);

        // Starts at index 1, so the first header, the station number, is not shown in the header
        // row.
        for (int i = 1; i < headers.length; i++) {
            TextView textView = new TextView(mContext);
            layoutParams.setMargins(0, 0, 0, 0);//4个参数按顺序分别是左上右下
            textView.setTextSize(12);
            textView.setMaxWidth(10);
            textView.setTextColor(mContext.getResources().getColor(R.color.text_gary));
            textView.setText(headers[i]);
            textView.setGravity(Gravity.CENTER);
            textView.setLayoutParams(layoutParams);
            form_header_ll.addView(textView);
        }
    }

    /**
     * Every call starts two requests with the same JSON body: a station table and a summary tip. A
     * new LoadingView replaces the previous one each time, and the table request's end dismisses it.
     * The query is built from the current UI state: timeType, the checked radio button's tag,
     * areaCode, sort settings, both time fields and stationType.
     */
    private void getWebData(String areaCode) {
        // Dismisses the old indicator before creating a new one, so repeated triggers never leave
        // a spinner on screen that nothing will close.
        if (loadingView != null) {
            loadingView.dismiss();
        }
        loadingView = new LoadingView(this);
        loadingView.showLoading();

        // The text length picks the format. "yyyy/MM/dd" (10 characters) becomes "yyyyMMdd", and
        // any other length is parsed as "yyyy/MM/dd HH" and becomes "yyyyMMddHH".
        String startTime = etStartTime.getText().toString();
        String timeStart = "";
        if (startTime.length() == 10) {
            timeStart = DateUtil.reformat(startTime, "yyyy/MM/dd", "yyyyMMdd");
        } else {
            timeStart = DateUtil.reformat(startTime, "yyyy/MM/dd HH", "yyyyMMddHH");
        }
        String endTime = etEndTime.getText().toString();
        String timeEnd = "";
        if (endTime.length() == 10) {
            timeEnd = DateUtil.reformat(endTime, "yyyy/MM/dd", "yyyyMMdd");
        } else {
            timeEnd = DateUtil.reformat(endTime, "yyyy/MM/dd HH", "yyyyMMddHH");
        }

        // 要素类型取自选中单选按钮的tag
        String element = null;
        // The element comes from the tag of the checked button in the group for the current mode,
        // so that group needs a checked button here.
        if ("surfHourData".equals(timeType)) {
            element = (String) rgElementType.findViewById(rgElementType.getCheckedRadioButtonId()).getTag();

        } else {
            element = (String) rgDayElementType.findViewById(rgDayElementType.getCheckedRadioButtonId()).getTag();

        }

        // The constructor argument order defines the request fields. The same serialized body goes
        // to both endpoints below.
        StatisticTextRequest statisticMsgRequest = new StatisticTextRequest(element, areaCode, sortElement, sortType, timeStart, timeEnd, stationType);
        String statisticMsgRequestStr = new Gson().toJson(statisticMsgRequest);

        RequestBody surfaceMsgTableRequestBody =
                RequestBody.create(MediaType.parse("application/json; charset=utf-8"), statisticMsgRequestStr);
        // The table request: network on the io scheduler, results on the main thread so the
        // adapter and views can be touched.
        mWebApi.getSurfDayHourData(timeType, surfaceMsgTableRequestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JSONObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposables.add(d);
                    }

                    @Override
                    public void onNext(JSONObject result) {
                        // A null result leaves the table as it is. An empty or missing resultData
                        // shows a toast and clears the rows.
                        if (result != null) {
                            final JSONArray data = result.getJSONArray("resultData");
                            if (data != null && data.size() > 0) {
                                // Kept for the name filter in setFormData.
                                webResultData = data;
                                //加载站点统计表格
                                setFormData(webResultData, "");
                            } else {
                                showToast("暂无此站统计表数据");
                                mAnimationAdapter.setNewInstance(new ArrayList<JSONArray>());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the rows are cleared and the indicator is dismissed, since
                        // onComplete is not called after onError.
                        Log.e("test", String.valueOf(e.getMessage()), e);
                        mAnimationAdapter.setNewInstance(new ArrayList<JSONArray>());
                        if (loadingView != null) {
                            loadingView.dismiss();
                        }
                    }

                    @Override
                    public void onComplete() {
                        // Only the table request closes the loading view; the tip request never
                        // touches it.
                        if (loadingView != null) {
                            loadingView.dismiss();
                        }
                    }
                });
        // The summary request shares the body and timeType with the table request and runs
        // independently of it.
        mWebApi.getStatisticDayHourText(timeType, surfaceMsgTableRequestBody).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JSONObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposables.add(d);
                    }

                    @Override
                    public void onNext(JSONObject response) {
                        if (response != null) {

                            // resultData is read as a plain string for the tip line.
                            String tip = response.getString("resultData");
                            String startDate = etStartTime.getText().toString();
                            if (startDate.length() == 10) {
                                startDate = DateUtil.reformat(startDate, "yyyy/MM/dd", "yyyy年MM月dd日");
                            } else {
                                startDate = DateUtil.reformat(startDate, "yyyy/MM/dd HH", "yyyy年MM月dd日HH时");
                            }
                            String endDate = etEndTime.getText().toString();
                            if (endDate.length() == 10) {
                                endDate = DateUtil.reformat(endDate, "yyyy/MM/dd", "yyyy年MM月dd日");
                            } else {
                                endDate = DateUtil.reformat(endDate, "yyyy/MM/dd HH", "yyyy年MM月dd日HH时");
                            }
                            // An empty tip blanks the text but still makes the view visible. Only
                            // a null response or an error hides it.
                            if (TextUtils.isEmpty(tip)) {
                                tvTip.setText("");
                            } else {
                                tvTip.setText(tip);
                            }
                            tvTip.setVisibility(View.VISIBLE);

                        } else {
                            tvTip.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        tvTip.setVisibility(View.GONE);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void setFormData(JSONArray resultData, String stationName) {
        // Each JSONObject is turned into a JSONArray of values in dataKeys order, so column j
        // lines up with headers[j]. For example, rain keys turn {stationNo, stationName, preSum,
        // preMax, preMaxTime} into a five-value row. A missing key yields null from fastjson's
        // getString.
        mStationInfoList = new ArrayList<>();
        // form data
        if (TextUtils.isEmpty(stationName)) {
            List<JSONArray> tempList = new ArrayList<>();
            for (int i = 0; i < resultData.size(); i++) {
                JSONObject jo = resultData.getJSONObject(i);
                JSONArray ja = new JSONArray();
                for (int j = 0; j < dataKeys.length; j++) {
                    String value = jo.getString(dataKeys[j]);
                    ja.add(value);
                }
                tempList.add(ja);
            }
            mStationInfoList = tempList;
            mAnimationAdapter.setNewInstance(tempList);
        } else {
            // A name starting with a digit from 1 to 9 is treated as a station number and matched
            // exactly against stationNo.
            if (containNumber(stationName)) {
                List<JSONArray> tempList = new ArrayList<>();
                for (int i = 0; i < resultData.size(); i++) {
                    JSONObject jo = resultData.getJSONObject(i);
                    if (stationName.equals(jo.getString("stationNo"))) {
                        JSONArray ja = new JSONArray();
                        for (int j = 0; j < dataKeys.length; j++) {
                            String value = jo.getString(dataKeys[j]);
                            ja.add(value);
                        }
                        tempList.add(ja);
                    }
                }
                mStationInfoList = tempList;
                mAnimationAdapter.setNewInstance(tempList);
            } else {
                // Any other name is matched as a substring of stationName, scanning webResultData
                // instead of resultData.
                List<JSONArray> tempList = new ArrayList<>();
                for (int i = 0; i < webResultData.size(); i++) {
                    JSONObject jo = webResultData.getJSONObject(i);
                    String name = jo.getString("stationName");
                    if (name.contains(stationName)) {
                        JSONArray ja = new JSONArray();
                        for (int j = 0; j < dataKeys.length; j++) {
                            String value = jo.getString(dataKeys[j]);
                            ja.add(value);
                        }
                        tempList.add(ja);
                    }
                }
                mStationInfoList = tempList;
                mAnimationAdapter.setNewInstance(tempList);
            }
        }
    }

    @OnClick(R.id.iv_back)
    void backUi(View view) {
        // Closes the screen. onDestroy then disposes any pending requests.
        finish();
    }

    /**
     * Hourly picker, which writes "yyyy/MM/dd HH" text into whichever field opened it.
     */
    private TimePickerView pvHourTime;

    private void initTimePicker() {

        pvHourTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // The view passed to show identifies the field being edited. startTime and endTime
                // set its id first so this comparison matches.
                if (v.getId() == R.id.et_start_time) {//开始时间
                    String startTime = DateUtil.format(date, "yyyy/MM/dd HH");
                    etStartTime.setText(startTime);
                } else if (v.getId() == R.id.et_end_time) {//结束时间
                    String endTime = DateUtil.format(date, "yyyy/MM/dd HH");
                    etEndTime.setText(endTime);
                }
                // Every pick reloads immediately with the new range.
                getWebData(areaCode);
                Log.i("pvHourTime", "onTimeSelect" + date.getTime());
            }
        })
                .setType(new boolean[]{true, true, true, true, false, false})   //只显示年月日时
                .isDialog(true)
                .setItemVisibleCount(4)
                .setLineSpacingMultiplier(2.0f)
                .isAlphaGradient(true)
                .build();

        // The dialog spans the width minus 20-pixel side margins, is centred, and dims the screen
        // to 30%.
        Dialog mDialog = pvHourTime.getDialog();
        if (mDialog != null) {

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER);

            params.leftMargin = 20;
            params.rightMargin = 20;
            pvHourTime.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.CENTER);//改成CENTER
                dialogWindow.setDimAmount(0.3f);
            }
        }
    }

    /**
     * Daily picker, which writes "yyyy/MM/dd" text, matching the 10-character form getWebData and
     * the time-type listener expect.
     */
    private TimePickerView pvDayTime;

    private void initTimePicker2() {

        pvDayTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                if (v.getId() == R.id.et_start_time) {//开始时间
                    String startTime = DateUtil.format(date, "yyyy/MM/dd");
                    etStartTime.setText(startTime);
                } else if (v.getId() == R.id.et_end_time) {//结束时间
                    String endTime = DateUtil.format(date, "yyyy/MM/dd");
                    etEndTime.setText(endTime);
                }
                getWebData(areaCode);
                Log.i("pvHourTime", "onTimeSelect" + date.getTime());
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})   //只显示年月日
                .isDialog(true)
                .setItemVisibleCount(4)
                .setLineSpacingMultiplier(2.0f)
                .isAlphaGradient(true)
                .build();

        Dialog mDialog = pvDayTime.getDialog();
        if (mDialog != null) {

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER);

            params.leftMargin = 20;
            params.rightMargin = 20;
            pvDayTime.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.CENTER);//改成CENTER
                dialogWindow.setDimAmount(0.3f);
            }
        }
    }

    @OnClick(R.id.et_start_time)
    void startTime(View v) {
        // The field text is parsed with the pattern for the current mode, so the picker opens on
        // the date already shown.
        String dateString = etStartTime.getText().toString();
        if ("surfHourData".equals(timeType)) {
            long time = DateUtil.parseLongDate(dateString, "yyyy/MM/dd HH");
            Calendar nowDate = Calendar.getInstance();
            nowDate.setTimeInMillis(time);
            pvHourTime.setDate(nowDate);
            // Sets the view id the picker callback compares against, so the result goes into the
            // start field.
            v.setId(R.id.et_start_time);//重设id
            pvHourTime.show(v);
        } else {
            long time = DateUtil.parseLongDate(dateString, "yyyy/MM/dd");
            Calendar nowDate = Calendar.getInstance();
            nowDate.setTimeInMillis(time);
            pvDayTime.setDate(nowDate);
            v.setId(R.id.et_start_time);//重设id
            pvDayTime.show(v);
        }
    }

    @OnClick(R.id.et_end_time)
    void endTime(View v) {
        // Mirrors startTime for the end field, so the picker callback writes its result to
        // etEndTime.
        String dateString = etEndTime.getText().toString();
        if ("surfHourData".equals(timeType)) {
            long time = DateUtil.parseLongDate(dateString, "yyyy/MM/dd HH");
            Calendar nowDate = Calendar.getInstance();
            nowDate.setTimeInMillis(time);
            pvHourTime.setDate(nowDate);
            v.setId(R.id.et_end_time);
            pvHourTime.show(v);
        } else {
            long time = DateUtil.parseLongDate(dateString, "yyyy/MM/dd");
            Calendar nowDate = Calendar.getInstance();
            nowDate.setTimeInMillis(time);
            pvDayTime.setDate(nowDate);
            v.setId(R.id.et_end_time);
            pvDayTime.show(v);
        }
    }

    /**
     * True only when the text starts with a digit from 1 to 9. For example, "5610" gives true,
     * while "0123", "abc" and an empty or null string give false.
     */
    public boolean containNumber(String company) {
        if (TextUtils.isEmpty(company)) {
            return false;
        }
        return company.startsWith("1") || company.startsWith("2") || company.startsWith("3") || company.startsWith("4") || company.startsWith("5")
                || company.startsWith("6") || company.startsWith("7") || company.startsWith("8")
                || company.startsWith("9");
    }

    @Override
    protected void onDestroy() {
        // Disposes both request streams before the views go away, so late results cannot reach
        // this destroyed screen. Then it dismisses any visible loading view.
        mDisposables.dispose();
        if (loadingView != null) {
            loadingView.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public int getContentViewResId() {
        // Layout that holds every view bound with @BindView above.
        return R.layout.activity_data_search;
    }
}
