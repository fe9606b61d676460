/*
 * Shows a table of hourly station observations for a chosen city or county, one element group at a
 * time: rain, temperature, wind, pressure, humidity or visibility. init reads the user's
 * permission tree to set which element tabs are visible and which station types are sent. It then
 * fills the city and county spinners and posts one area request. Each response is stored in
 * webResultData and reshaped by setFormData into rows of strings that follow the current dataKeys,
 * and the adapter shows those rows. Search text, tab changes and header clicks all rebuild rows
 * from that stored array, so none of them call the server. Item clicks open a dialog whose rows
 * pair each header with the matching cell.
 */
package com.selnetia.cddy.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.selnetia.cddy.MyApplication;
import com.selnetia.cddy.R;
import com.selnetia.cddy.adapter.FormStatisticsAdapter;
import com.selnetia.cddy.adapter.StationInfoListAdapter;
import com.selnetia.cddy.api.DatasByAreaCodeRequestNew;
import com.selnetia.cddy.model.CityBean;
import com.selnetia.cddy.ui.BaseActivity;
import com.selnetia.cddy.util.DateUtil;
import com.selnetia.cddy.util.SpUtil;
import com.selnetia.cddy.view.LoadingView;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.angmarch.views.NiceSpinner;
import org.angmarch.views.OnSpinnerItemSelectedListener;

/**
 * 统计表
 */
public class FormStatisticsActivity extends BaseActivity {
    private static final String TAG = "FormStatisticsAct";
    @BindView(R.id.sp_city)
    NiceSpinner spCity;

    @BindView(R.id.sp_county)
    NiceSpinner spCounty;

    /**
     * Header row for the table, rebuilt in code by initHeader each time the element group changes.
     */
    @BindView(R.id.form_header_ll)
    LinearLayout form_header_ll;

    @BindView(R.id.form_rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.form_search_et)
    EditText form_search_et;
    @BindView(R.id.form_datatime_tv)
    TextView form_datatime_tv;
    /**
     * Last text submitted from the search box. Null or empty means no filter. It is kept across
     * reloads and tab changes, so new data is filtered the same way until refresh clears it.
     */
    private String filter;
    /**
     * Header label clicked most recently. The click handler compares against it to decide whether
     * other headers keep their arrow.
     */
    private TextView lastTextView;
    @BindView(R.id.form_tab_rain_rb)
    RadioButton form_tab_rain_rb;
    @BindView(R.id.form_tab_temp_rb)
    RadioButton form_tab_temp_rb;
    @BindView(R.id.form_tab_wind_rb)
    RadioButton form_tab_wind_rb;
    @BindView(R.id.form_tab_pressure_rb)
    RadioButton form_tab_pressure_rb;
    @BindView(R.id.form_tab_humidity_rb)
    RadioButton form_tab_humidity_rb;
    @BindView(R.id.form_tab_vis_rb)
    RadioButton form_tab_vis_rb;
    /**
     * Created on the first request and reused for every later one.
     */
    private LoadingView loadingView;
    private Map<String, String> County = new HashMap<>();
    private Map<String, Map<String, String>> cityNation;
    private CityBean cityNationNew;
    /**
     * cityList and cityCodeList are parallel by index. Index 0 holds the root entry from
     * getCityNationNew and later indexes hold its children in order, which is the order the city
     * spinner shows.
     */
    private List<String> cityList;
    private List<String> cityCodeList;
    /**
     * Parallel to countyList. Index 0 is the "全部" entry, and its code is the value requested for
     * the whole city; later indexes hold single county codes.
     */
    private List<String> countyList;
    private List<String> countyCodeList;
    /**
     * Each headers array is parallel to its dataKeys array: headers[i] labels the cell built from
     * dataKeys[i], and both arrays in a pair have the same length. Index 0 is always stationNo and
     * index 1 is always showName.
     */
    String[] rainHeaders = {"站号", "站名", "1H", "3H", "6H", "12H", "24H"};
    String[] rainDataKeys = {"stationNo", "showName", "pre1h", "pre3h", "pre6h", "pre12h", "pre24h"};
    String[] tempHeaders = {"站号", "站名", "气温", "最高温度", "最低温度"};
    String[] tempDataKeys = {"stationNo", "showName", "tem", "temMax", "temMin"};
    String[] windHeaders = {"站号", "站名", "瞬时风", "最大风", "极大风"};
    String[] windDataKeys = {"stationNo", "showName", "windSpeed", "windSpeedMax", "windSpeedMaxInst"};
    String[] pressureHeaders = {"站号", "站名", "本站气压", "海平面气压"};
    String[] pressureDataKeys = {"stationNo", "showName", "prs", "prsSea"};
    String[] humidityHeaders = {"站号", "站名", "相对湿度", "最小相对湿度"};
    String[] humidityDataKeys = {"stationNo", "showName", "rh", "rhMin"};
    String[] visHeaders = {"站号", "站名", "能见度", "最小能见度"};
    String[] visDataKeys = {"stationNo", "showName", "vis", "visMin"};
    /**
     * Current element group, set by initElementType at start and by changeElement on tab changes.
     * Both stay null until one of those runs.
     */
    String[] headers = null;
    String[] dataKeys = null;
    private FormStatisticsAdapter mAnimationAdapter;
    private StationInfoListAdapter mStationInfoListAdapter;

    /**
     * Starting empty list handed to the adapter. Every later refresh replaces it through
     * setNewInstance.
     */
    private List<JSONArray> formData = new ArrayList<>();
    /**
     * The same list object most recently given to the adapter. This keeps an item-click position
     * pointing at the row that is on screen.
     */
    private List<JSONArray> mStationInfoList;
    /**
     * Raw resultData from the latest response, or null if that response had none. It is the source
     * for filtering, sorting and tab switches.
     */
    private JSONArray webResultData;
    private boolean isReverse = false;
    /**
     * Created on the first item click and reused afterwards, together with
     * mStationInfoListAdapter.
     */
    private MaterialDialog mStationListDialog;
    /**
     * The "app-comprehensive-live" permission node found by settingUiDataByUserPermissions. Its
     * menuChilds decide the visible tabs and the station types.
     */
    private JSONObject mComprehensiveLiveJSONObject;
    /**
     * Permission codes of the single-time element tabs the user may see, read by
     * showOrHideUiByPermission.
     */
    private List<String> mSingleTimeElementTypeList = new ArrayList<>();
    /**
     * Station types sent with each request, such as "nation,region". getWebData trims its trailing
     * comma.
     */
    private String mStationTypes;
    /**
     * Holds every request subscription so onDestroy can drop them all together.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();


    public FormStatisticsActivity() {
    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_form_statistics;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // The extras give the starting area codes and the element key that picks the first tab.
        Intent intent = getIntent();
        String city = intent.getStringExtra("city");
        String cityCode = intent.getStringExtra("cityCode");
        String areaCodeExtra = intent.getStringExtra("areaCode");
        String eleType = intent.getStringExtra("element");
        // Must run before getWebData, since it sets mStationTypes, which getWebData reads. It also
        // hides the tabs the user has no permission for.
        settingUiDataByUserPermissions();
        // When the city extra is absent, the areaCode extra must be present, because indexOf is
        // called on it. city then takes the text before its first comma.
        if (city == null) {
            if (areaCodeExtra.indexOf(",") != -1) {
                city = areaCodeExtra.substring(0, areaCodeExtra.indexOf(","));
            }
        }

        cityList = new ArrayList<>();
        countyList = new ArrayList<>();
        cityCodeList = new ArrayList<>();
        countyCodeList = new ArrayList<>();
        // getCityNationNew must return a tree. Its own name and code go first in the city lists,
        // followed by each child city.
        cityNation = MyApplication.getCityNation();
        cityNationNew = MyApplication.getCityNationNew();
        List<CityBean.Child> child = cityNationNew.getChild();
        cityCodeList.add(cityNationNew.getAreaCode());
        cityList.add(cityNationNew.getName());
        for (CityBean.Child child1 : child) {
            cityCodeList.add(child1.getAreaCode());
            cityList.add(child1.getName());
        }
        // The county spinner starts with "全部" alone. It is replaced below once the counties of the
        // first child city are known.
        spCity.attachDataSource(cityList);
        spCounty.attachDataSource(Arrays.asList("全部"));
        String city0 = cityCodeList.get(0);
        // The county list is built for "510100" and every county code of the first child city;
        // the first request is for the areaCode extra. countyCodeList[0] holds only "510100",
        // because it is added before the loop extends areaCode.
        areaCode = "510100";
        if (cityNationNew != null) {
            CityBean.Child child1 = child.get(0);
            countyList.add(0, "全部");
            countyCodeList.add(0, areaCode);
            List<CityBean.ChildN> childs = child1.getChild();
            for (CityBean.ChildN child2 : childs) {
                areaCode = areaCode + "," + child2.getAreaCode();
                countyList.add(child2.getName());
                countyCodeList.add(child2.getAreaCode());
            }
            spCounty.attachDataSource(countyList);
        }
        // Area selection through the spinners builds its own codes, but the first request uses the
        // code list passed in the intent.
        areaCode = areaCodeExtra;
        // Index 1 is the first child city, which matches the county list built above. The spinner
        // listener is attached later, so this call sends no request.
        spCity.setSelectedIndex(1);
        StringBuilder sb = new StringBuilder();
        for (String county : countyCodeList) {
            sb.append(county + ",");
        }

        form_datatime_tv.setText("-");
        // initElementType must come before initHeader, which reads headers.length. An element key
        // that matches no group leaves headers null.
        initElementType(eleType);
        initHeader(headers);

        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter has to exist before getWebData, because the response handler writes to it.
        initAdapter();
        getWebData(areaCode);
        // Checking a tab runs changeElement through the checked-change binding when the state
        // changes. That rebuilds the header and shows whatever data is already loaded, or an empty
        // table before the first response.
        initRG(eleType);
        // Only the search action applies the filter, but returning true consumes every editor
        // action from this field.
        form_search_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    filter = form_search_et.getText().toString();
                    setFormData(webResultData, filter);
                }
                return true;
            }
        });
        // Picking a city rebuilds areaCode as a comma-joined list and requests it at once. The
        // county spinner is reset each time.
        spCity.setOnSpinnerItemSelectedListener(new OnSpinnerItemSelectedListener() {
            @Override
            public void onItemSelected(NiceSpinner parent, View view, int position, long id) {
                String city = cityList.get(position);
                String cityCode = cityCodeList.get(position);
                // For this name the request covers "510000" plus every child and grandchild code
                // in the tree, in tree order, and the county spinner offers only "全部".
                if (city.equals("四川省")) {
                    spCounty.attachDataSource(Arrays.asList("全部"));
                    areaCode = "510000";
                    if (cityNationNew != null) {
                        List<CityBean.Child> child = cityNationNew.getChild();
                        for (CityBean.Child child1 : child) {
                            areaCode = areaCode + "," + child1.getAreaCode();
                            List<CityBean.ChildN> childs = child1.getChild();
                            for (CityBean.ChildN child2 : childs) {
                                areaCode = areaCode + "," + child2.getAreaCode();
                            }
                        }
                    }
                } else {
                    // Other names are matched against the children by name. The match's own code
                    // and all its county codes become areaCode.
                    List<CityBean.Child> child = cityNationNew.getChild();
                    County.clear();
                    countyList.clear();
                    countyCodeList.clear();
                    for (CityBean.Child child1 : child) {
                        if (child1.getName().equals(city)) {
                            areaCode = child1.getAreaCode();
                            List<CityBean.ChildN> childs = child1.getChild();
                            for (CityBean.ChildN child2 : childs) {
                                areaCode = areaCode + "," + child2.getAreaCode();
                                countyList.add(child2.getName());
                                countyCodeList.add(child2.getAreaCode());
                            }
                            // "全部" goes to index 0 of both lists, and its code entry is the joined
                            // city-plus-counties string. Example: a city "510100" with counties
                            // "510104" and "510105" gives "510100,510104,510105" at index 0.
                            countyList.add(0, "全部");
                            countyCodeList.add(0, areaCode);
                        }
                        spCounty.attachDataSource(countyList);
                    }
                }
                getWebData(areaCode);
            }
        });
        spCounty.setOnSpinnerItemSelectedListener(new OnSpinnerItemSelectedListener() {
            @Override
            public void onItemSelected(NiceSpinner parent, View view, int position, long id) {
                // Position 0 requests every entry of countyCodeList, each with a comma after it,
                // so the resulting string ends in a comma. Any other position requests that single
                // county code.
                if (position == 0) {
                    // countyList[0] is "全部" after any rebuild, so this normally takes the join
                    // branch; cityCodeList[0] is the root code.
                    String county = countyList.get(0);
                    String cityCode = cityCodeList.get(0);
                    if (county.contains("全部") || county.contains("全部")) {
                        StringBuilder sb = new StringBuilder();
                        for (String county1 : countyCodeList) {
                            sb.append(county1 + ",");
                        }
                        areaCode = sb.toString();
                    } else {
                        areaCode = cityCode;
                    }
                    getWebData(areaCode);
                } else {
                    // A single county requests only its own code.
                    String cityCode = countyCodeList.get(position);
                    areaCode = cityCode;
                    getWebData(areaCode);
                }
            }
        });


    }


    /**
     * 初始化当前要素
     *
     * @param eleType
     */
    private void initRG(String eleType) {
        // Checks the tab whose data key list contains eleType, testing rain first. stationNo and
        // showName are in every list, so either one selects rain.
        if (Arrays.asList(rainDataKeys).contains(eleType)) {
            form_tab_rain_rb.setChecked(true);
        } else if (Arrays.asList(tempDataKeys).contains(eleType)) {
            form_tab_temp_rb.setChecked(true);
        } else if (Arrays.asList(windDataKeys).contains(eleType)) {
            form_tab_wind_rb.setChecked(true);
        } else if (Arrays.asList(pressureDataKeys).contains(eleType)) {
            form_tab_pressure_rb.setChecked(true);
        } else if (Arrays.asList(humidityDataKeys).contains(eleType)) {
            form_tab_humidity_rb.setChecked(true);
        } else if (Arrays.asList(visDataKeys).contains(eleType)) {
            form_tab_vis_rb.setChecked(true);
        }
    }

    /**
     * 初始化当前要素
     *
     * @param eleType
     */
    private void initElementType(String eleType) {
        // Sets headers and dataKeys to the first group whose keys include eleType. Example:
        // "temMax" is in tempDataKeys, so the temperature headers are used. If no group matches,
        // both fields keep their previous values.
        if (Arrays.asList(rainDataKeys).contains(eleType)) {
            headers = rainHeaders;
            dataKeys = rainDataKeys;
        } else if (Arrays.asList(tempDataKeys).contains(eleType)) {
            headers = tempHeaders;
            dataKeys = tempDataKeys;
        } else if (Arrays.asList(windDataKeys).contains(eleType)) {
            headers = windHeaders;
            dataKeys = windDataKeys;
        } else if (Arrays.asList(pressureDataKeys).contains(eleType)) {
            headers = pressureHeaders;
            dataKeys = pressureDataKeys;
        } else if (Arrays.asList(humidityDataKeys).contains(eleType)) {
            headers = humidityHeaders;
            dataKeys = humidityDataKeys;
        } else if (Arrays.asList(visDataKeys).contains(eleType)) {
            headers = visHeaders;
            dataKeys = visDataKeys;
        }
    }

    /**
     * 初始化表格
     */
    private void initAdapter() {
        // The adapter starts on formData, but each later update swaps its list and also stores it
        // in mStationInfoList.
        mAnimationAdapter = new FormStatisticsAdapter(R.layout.item_form_statistics, formData);
        mRecyclerView.setAdapter(mAnimationAdapter);
        /*
        注册item的点击事件
         */
        mAnimationAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                List<String> data = new ArrayList<>();
                //同步过去选中站点的信息
                JSONArray jsonArray = mStationInfoList.get(position);
                // Rows are built in dataKeys order, and headers has the same length, so cell i is
                // labelled by headers[i]. Example: "1H/2.5" for a rain row.
                for (int i = 0; i < headers.length; i++) {
                    data.add(headers[i] + "/" + jsonArray.getString(i));
                }
                //判断弹出框是否存在
                if (mStationListDialog == null) {
                    // The dialog is built once on the first click; later clicks only swap its
                    // list.
                    View inflate = View.inflate(mContext, R.layout.dialog_search_data_list, null);
                    RecyclerView dialog_rc = inflate.findViewById(R.id.dialog_rc);
                    dialog_rc.setLayoutManager(new LinearLayoutManager(mContext));
                    mStationInfoListAdapter = new StationInfoListAdapter(R.layout.item_station_info_list, data);
                    dialog_rc.setAdapter(mStationInfoListAdapter);
                    mStationListDialog = new MaterialDialog.Builder(mContext)
                            .customView(inflate, false)
                            .negativeText("关闭")
                            .onNegative(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog title, @NonNull DialogAction which) {

                                }
                            }).show();
                } else {
                    // Gives the open or hidden dialog the new rows and shows it again if it was
                    // closed.
                    mStationInfoListAdapter.setNewInstance(data);
                    if (!mStationListDialog.isShowing()) {
                        mStationListDialog.show();
                    }
                }
            }
        });
    }

    /**
     * 初始化表头
     *
     * @param headers
     */
    private void initHeader(String[] headers) {
        // Cleared first so that switching tabs does not leave labels from the previous group.
        form_header_ll.removeAllViews();
        // A single params object is shared by every label. The weight of 1 splits the row evenly
        // among them.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        // Starts at 1, so no label is made for the station number column. Label view k therefore
        // stands for row cell k+1.
        for (int i = 1; i < headers.length; i++) {
            TextView textView = new TextView(mContext);
            int finalI = i;
            params.setMargins(10, 0, 0, 0);
            textView.setTextSize(11);
            textView.setMaxWidth(10);
            textView.setTextColor(mContext.getResources().getColor(R.color.text_gary));
            textView.setText(headers[i]);

            textView.setGravity(Gravity.CENTER);
            textView.setLayoutParams(params);
            form_header_ll.addView(textView);
            // finalI is both the header index and the row cell index, so a click sorts by the
            // column under that label.
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Index 1 is the station name, so clicking it does nothing and only numeric
                    // columns can be sorted.
                    if (finalI < 2) {
                        return;
                    }
                    // Every label loses its red border. When a different label is clicked, every
                    // label also drops its trailing arrow, so only one column shows a sort
                    // direction.
                    int childCount = form_header_ll.getChildCount();
                    for (int i = 0; i < childCount; i++) {
                        TextView childAt = (TextView) form_header_ll.getChildAt(i);
                        childAt.setBackground(null);
                        String text = childAt.getText().toString();
                        // Clicking the same label again keeps every arrow, so its own arrow can be
                        // flipped below.
                        if (textView == lastTextView) {
                            continue;
                        }
                        if (text.contains("↑") || text.contains("↓")) {
                            childAt.setText(text.substring(0, text.length() - 1));

                        }
                    }

                    if (finalI < 1) {
                        return;
                    }
                    lastTextView = textView;
                    // The loop above cleared every background, so the clicked label always gets
                    // the red border here.
                    if (textView.getBackground() == null) {
                        GradientDrawable gradientDrawable = new GradientDrawable();
                        gradientDrawable.setStroke(1, Color.RED);
                        textView.setBackground(gradientDrawable);
                    }
                    String text = textView.getText().toString();
                    // Arrows cycle: no arrow or "↓" sorts with setFormDataSort and shows "↑", and
                    // "↑" sorts with setFormDataSortReverse and shows "↓". The first click
                    // therefore gives "↑".
                    if (text.contains("↑")) {
                        String s = text.substring(0, text.length() - 1);
                        textView.setText(s+"↓");
                        setFormDataSortReverse(webResultData, filter, finalI);
                    } else if (text.contains("↓")) {
                        String s = text.substring(0, text.length() - 1);
                        textView.setText(s+"↑");
                        setFormDataSort(webResultData, filter, finalI);
                    } else {
                        textView.setText(text+"↑");
                        setFormDataSort(webResultData, filter, finalI);
                    }

                }
            });

        }
    }


    /**
     * 获取所有站点信息
     *  @param areaCode
     */
    private void getWebData(String areaCode) {
        // One LoadingView is reused across requests, and onComplete or onError dismisses it.
        if (loadingView == null) {
            loadingView = new LoadingView(mContext);
        }
        if (!loadingView.isShowing()) {
            loadingView.show();
        }
        //去掉站类型末尾的逗号
        if (mStationTypes.endsWith(",")) {
            mStationTypes = mStationTypes.substring(0, mStationTypes.length() - 1);
        }
        // Example: a station type string of "nation,assess," is sent as "nation,assess". The trim
        // writes back to the field, so later calls find nothing to trim.
        DatasByAreaCodeRequestNew codeRequestNew = new DatasByAreaCodeRequestNew(areaCode, mStationTypes, true);
        // The request object is sent as a JSON body through the web API.
        String s = new Gson().toJson(codeRequestNew);
        RequestBody body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), s);
        // The call runs on the io scheduler, and results come back on the main thread because the
        // handlers touch views.
        Observable<JSONObject> hourdDatasByCountry = mWebApi.getHourdDatasByAreaCode(body);
        hourdDatasByCountry
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JSONObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept so onDestroy can dispose it and stop a late response from updating
                        // a destroyed screen.
                        mDisposables.add(d);
                    }

                    @Override
                    public void onNext(JSONObject jsonObject) {
                        if (jsonObject != null) {
                            JSONArray jsonArray = jsonObject.getJSONArray("resultData");
                            if (jsonArray != null) {
                                // The current filter is applied again, so a search stays in effect
                                // when the area changes.
                                webResultData = jsonArray;
                                setFormData(webResultData, filter);
                            } else {
                                // Clearing the stored data makes later filters, tab switches and
                                // sorts show an empty table instead of stale rows.
                                webResultData = null;
                                showToast("暂无此站统计表数据");
                                form_datatime_tv.setText("-");
                                mAnimationAdapter.setNewInstance(new ArrayList<>());
                            }

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the previous webResultData and table stay as they were.
                        if (loadingView.isShowing()) {
                            loadingView.dismiss();
                        }
                        showToast("数据获取失败");
                    }

                    @Override
                    public void onComplete() {
                        if (loadingView.isShowing()) {
                            loadingView.dismiss();
                        }
                    }
                });
    }


    /**
     * 设置数据
     *
     * @param jsonArray
     */
    private void setFormData(JSONArray jsonArray, String filter) {
        // Filter rules: an empty filter shows every record. Text starting with 1-9 keeps only the
        // record whose stationNo equals it exactly. Any other text keeps records whose showName
        // contains it. Each row is a JSONArray of strings in dataKeys order. A missing array takes
        // the unfiltered branch, so the filtered branches only see loaded data.
        JSONObject jsonObject = null;
        // The time label comes from the first record's dateTime, reformatted from "yyyy-MM-dd
        // HH:mm:ss" to "yyyy-MM-dd HH", which drops minutes and seconds. With no data it shows
        // "-".
        if (jsonArray != null && jsonArray.size() > 0) {
            jsonObject = jsonArray.getJSONObject(0);
            String datetime = DateUtil.reformat(jsonObject.getString("dateTime"), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH");
            form_datatime_tv.setText(datetime);
        } else {
            form_datatime_tv.setText("-");

        }
        // A null array with a filter set also lands here, and the table then shows an empty list.
        if (TextUtils.isEmpty(filter) || jsonArray == null) {
            JSONArray temp = null;
            List<JSONArray> data = new ArrayList<>();
            if (jsonArray != null && jsonArray.size() > 0) {
                for (int i = 0; i < jsonArray.size(); i++) {
                    jsonObject = jsonArray.getJSONObject(i);
                    temp = new JSONArray();
                    for (int j = 0; j < dataKeys.length; j++) {
                        temp.add(jsonObject.getString(dataKeys[j]));
                    }
                    data.add(temp);
                }
            }
            mStationInfoList = data;
            mAnimationAdapter.setNewInstance(data);
        } else if (containNumber(filter)) {
            List<JSONArray> data = new ArrayList<>();
            for (int i = 0; i < jsonArray.size(); i++) {
                jsonObject = jsonArray.getJSONObject(i);
                if (filter.equals(jsonObject.getString("stationNo"))) {
                    JSONArray temp2 = new JSONArray();
                    for (int j = 0; j < dataKeys.length; j++) {
                        temp2.add(jsonObject.getString(dataKeys[j]));
                    }
                    data.add(temp2);
                }
            }
            mStationInfoList = data;
            mAnimationAdapter.setNewInstance(data);
        } else {
            List<JSONArray> data = new ArrayList<>();
            // Reads webResultData instead of the parameter. Every caller passes that same field.
            for (int i = 0; i < webResultData.size(); i++) {
                jsonObject = webResultData.getJSONObject(i);
                if (jsonObject.getString("showName").contains(filter)) {
                    JSONArray temp2 = new JSONArray();
                    for (int j = 0; j < dataKeys.length; j++) {
                        temp2.add(jsonObject.getString(dataKeys[j]));
                    }
                    data.add(temp2);
                }
            }
            mStationInfoList = data;
            mAnimationAdapter.setNewInstance(data);
        }

    }

    /**
     * 排序
     *
     * @param jsonArray
     * @param filter
     * @param finalI
     */
    private void setFormDataSort(JSONArray jsonArray, String filter, int finalI) {
        // With no data loaded, a header click only changes its arrow and border.
        if (jsonArray == null) {
            return;
        }
        JSONObject jsonObject = null;
        if (jsonArray != null && jsonArray.size() > 0) {
            jsonObject = jsonArray.getJSONObject(0);
            String datetime = DateUtil.reformat(jsonObject.getString("dateTime"), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH");
            form_datatime_tv.setText(datetime);
        } else {
            form_datatime_tv.setText("-");

        }
        // Filtering is the same as in setFormData. Rows are rebuilt from webResultData on every
        // sort, so a later search, tab switch or reload returns to server order.
        if (TextUtils.isEmpty(filter)) {
            List<JSONArray> data = new ArrayList<>();
            for (int i = 0; i < jsonArray.size(); i++) {
                jsonObject = jsonArray.getJSONObject(i);
                JSONArray temp2 = new JSONArray();
                for (int j = 0; j < dataKeys.length; j++) {
                    temp2.add(jsonObject.getString(dataKeys[j]));
                }
                data.add(temp2);
            }

            // The order is ascending by the numeric value of cell finalI. Empty cells come after
            // everything, and values of 99999 or more come after every value below that. Example:
            // "3.2", "", "10.5", "99999" sort to 3.2, 10.5, 99999, "". Any other non-numeric text
            // makes Double.parseDouble throw.
            Collections.sort(data, new Comparator<JSONArray>() {
                @Override
                public int compare(JSONArray o1, JSONArray o2) {
                    int ret = 0;
                    String num2 = o2.getString(finalI);
                    String num1 = o1.getString(finalI);
                    if (TextUtils.isEmpty(num2)) {
                        ret = TextUtils.isEmpty(num1) ? 0 : -1;
                        return ret;
                    }
                    if (TextUtils.isEmpty(num1)) {
                        ret = 1;
                        return ret;
                    }

                    // Equal strings skip parsing and count as equal.
                    if (!num2.equals(num1)) {
                        double a = Double.parseDouble(num2);
                        double b = Double.parseDouble(num1);
                        if (b >= 99999) {
                            return a >= 99999 ? 0 : 1;
                        } else if (a >= 99999) {
                            return -1;
                        } else {
                            ret = Double.compare(b, a);
                        }

                    }
                    return ret;
                }
            });


            mStationInfoList = data;
            mAnimationAdapter.setNewInstance(data);
        } else if (containNumber(filter)) {
            List<JSONArray> data = new ArrayList<>();
            for (int i = 0; i < jsonArray.size(); i++) {
                jsonObject = jsonArray.getJSONObject(i);
                if (filter.equals(jsonObject.getString("stationNo"))) {
                    JSONArray temp2 = new JSONArray();
                    for (int j = 0; j < dataKeys.length; j++) {
                        temp2.add(jsonObject.getString(dataKeys[j]));
                    }
                    data.add(temp2);
                }
            }
            Collections.sort(data, new Comparator<JSONArray>() {
                @Override
                public int compare(JSONArray o1, JSONArray o2) {
                    int ret = 0;
                    String num2 = o2.getString(finalI);
                    String num1 = o1.getString(finalI);
                    if (TextUtils.isEmpty(num2)) {
                        ret = TextUtils.isEmpty(num1) ? 0 : -1;
                        return ret;
                    }
                    if (TextUtils.isEmpty(num1)) {
                        ret = 1;
                        return ret;
                    }
                    if (!num1.equals(num2)) {
                        double a = Double.parseDouble(num2);
                        double b = Double.parseDouble(num1);
                        if (b >= 99999) {
                            return a >= 99999 ? 0 : 1;
                        } else if (a >= 99999) {
                            return -1;
                        } else {
                            ret = Double.compare(b, a);
                        }
                    }
                    return ret;
                }
            });


            mStationInfoList = data;
            mAnimationAdapter.setNewInstance(data);
        } else {
            // Name filter by substring on showName, followed by the same ascending order as the
            // other branches.
            List<JSONArray> data = new ArrayList<>();
            for (int i = 0; i < webResultData.size(); i++) {
                jsonObject = webResultData.getJSONObject(i);
                if (jsonObject.getString("showName").contains(filter)) {
                    JSONArray temp2 = new JSONArray();
                    for (int j = 0; j < dataKeys.length; j++) {
                        temp2.add(jsonObject.getString(dataKeys[j]));
                    }
                    data.add(temp2);
                }
            }
            Collections.sort(data, new Comparator<JSONArray>() {
                @Override
                public int compare(JSONArray o1, JSONArray o2) {
                    int ret = 0;
                    String num2 = o2.getString(finalI);
                    String num1 = o1.getString(finalI);
                    if (TextUtils.isEmpty(num2)) {
                        ret = TextUtils.isEmpty(num1) ? 0 : -1;
                        return ret;
                    }
                    if (TextUtils.isEmpty(num1)) {
                        ret = 1;
                        return ret;
                    }
                    if (!num1.equals(num2)) {
                        double a = Double.parseDouble(num2);
                        double b = Double.parseDouble(num1);
                        if (b >= 99999) {
                            return a >= 99999 ? 0 : 1;
                        } else if (a >= 99999) {
                            return -1;
                        } else {
                            ret = Double.compare(b, a);
                        }
                    }

                    return ret;
                }
            });


            mStationInfoList = data;
            mAnimationAdapter.setNewInstance(data);
        }

    }


    /**
     * 排序
     *
     * @param jsonArray
     * @param filter
     * @param finalI
     */
    private void setFormDataSortReverse(JSONArray jsonArray, String filter, int finalI) {
        // Same filtering as setFormDataSort. Only the comparators differ.
        if (jsonArray == null) {
            return;
        }
        JSONObject jsonObject = null;
        if (jsonArray != null && jsonArray.size() > 0) {
            jsonObject = jsonArray.getJSONObject(0);
            String datetime = DateUtil.reformat(jsonObject.getString("dateTime"), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH");
            form_datatime_tv.setText(datetime);
        } else {
            form_datatime_tv.setText("-");

        }
        if (TextUtils.isEmpty(filter)) {
            List<JSONArray> data = new ArrayList<>();
            for (int i = 0; i < jsonArray.size(); i++) {
                jsonObject = jsonArray.getJSONObject(i);
                JSONArray temp2 = new JSONArray();
                for (int j = 0; j < dataKeys.length; j++) {
                    temp2.add(jsonObject.getString(dataKeys[j]));
                }
                data.add(temp2);
            }

            // The order is descending by value. Empty cells come first, and values of 99999 or
            // more still come last. Example: "3.2", "", "10.5", "99999" sort to "", 10.5, 3.2,
            // 99999.
            Collections.sort(data, new Comparator<JSONArray>() {
                @Override
                public int compare(JSONArray o1, JSONArray o2) {
                    int ret = 0;
                    String num2 = o2.getString(finalI);
                    String num1 = o1.getString(finalI);
                    if (TextUtils.isEmpty(num2)) {
                        ret = TextUtils.isEmpty(num1) ? 0 : 1;
                        return ret;
                    }
                    if (TextUtils.isEmpty(num1)) {
                        ret = -1;
                        return ret;
                    }

                    if (!num2.equals(num1)) {
                        double a = Double.parseDouble(num2);
                        double b = Double.parseDouble(num1);
                        if (b >= 99999) {
                            return a >= 99999 ? 0 : 1;
                        } else if (a >= 99999) {
                            return -1;
                        } else {
                            // Arguments are swapped compared with the ascending sort, which
                            // reverses the order of ordinary values only.
                            ret = Double.compare(a, b);
                        }

                    }
                    return ret;
                }
            });


            mStationInfoList = data;
            mAnimationAdapter.setNewInstance(data);
        } else if (containNumber(filter)) {
            List<JSONArray> data = new ArrayList<>();
            for (int i = 0; i < jsonArray.size(); i++) {
                jsonObject = jsonArray.getJSONObject(i);
                if (filter.equals(jsonObject.getString("stationNo"))) {
                    JSONArray temp2 = new JSONArray();
                    for (int j = 0; j < dataKeys.length; j++) {
                        temp2.add(jsonObject.getString(dataKeys[j]));
                    }
                    data.add(temp2);
                }
            }
            Collections.sort(data, new Comparator<JSONArray>() {
                @Override
                public int compare(JSONArray o1, JSONArray o2) {
                    int ret = 0;
                    String num2 = o2.getString(finalI);
                    String num1 = o1.getString(finalI);
                    if (TextUtils.isEmpty(num2)) {
                        ret = TextUtils.isEmpty(num1) ? 0 : 1;
                        return ret;
                    }
                    if (TextUtils.isEmpty(num1)) {
                        ret = -1;
                        return ret;
                    }
                    if (!num1.equals(num2)) {
                        double a = Double.parseDouble(num2);
                        double b = Double.parseDouble(num1);
                        if (b >= 99999) {
                            return a >= 99999 ? 0 : 1;
                        } else if (a >= 99999) {
                            return -1;
                        } else {
                            ret = Double.compare(a, b);
                        }
                    }
                    return ret;
                }
            });


            mStationInfoList = data;
            mAnimationAdapter.setNewInstance(data);
        } else {
            List<JSONArray> data = new ArrayList<>();
            for (int i = 0; i < webResultData.size(); i++) {
                jsonObject = webResultData.getJSONObject(i);
                if (jsonObject.getString("showName").contains(filter)) {
                    JSONArray temp2 = new JSONArray();
                    for (int j = 0; j < dataKeys.length; j++) {
                        temp2.add(jsonObject.getString(dataKeys[j]));
                    }
                    data.add(temp2);
                }
            }
            // Name filter, with the same descending order.
            Collections.sort(data, new Comparator<JSONArray>() {
                @Override
                public int compare(JSONArray o1, JSONArray o2) {
                    int ret = 0;
                    String num2 = o2.getString(finalI);
                    String num1 = o1.getString(finalI);
                    if (TextUtils.isEmpty(num2)) {
                        ret = TextUtils.isEmpty(num1) ? 0 : 1;
                        return ret;
                    }
                    if (TextUtils.isEmpty(num1)) {
                        ret = -1;
                        return ret;
                    }
                    if (!num1.equals(num2)) {
                        double a = Double.parseDouble(num2);
                        double b = Double.parseDouble(num1);
                        if (b >= 99999) {
                            return a >= 99999 ? 0 : 1;
                        } else if (a >= 99999) {
                            return -1;
                        } else {
                            ret = Double.compare(a, b);
                        }
                    }

                    return ret;
                }
            });


            mStationInfoList = data;
            mAnimationAdapter.setNewInstance(data);
        }

    }

    @OnClick({R.id.out_ac_iv_back})
    void backUi(View view) {
        finish();
    }

    @OnClick({R.id.form_refresh_iv})
    void refreshData(View v) {
        // Clearing both the box and the field means the reload shows all stations. The current
        // area and tab are kept.
        form_search_et.setText("");
        filter = null;
        getWebData(areaCode);
    }

    @Override
    protected void onDestroy() {
        // Disposing pending requests first stops their handlers from running against views that
        // are being torn down.
        mDisposables.clear();
        super.onDestroy();
    }

    /**
     * Comma-joined codes of the current area, set by init and both spinners and reused by refresh.
     */
    private String areaCode;

    @OnCheckedChanged({R.id.form_tab_rain_rb, R.id.form_tab_temp_rb, R.id.form_tab_wind_rb, R.id.form_tab_pressure_rb, R.id.form_tab_humidity_rb, R.id.form_tab_vis_rb})
    void changeElement(RadioButton rb, boolean isChecked) {
        // Unchecked events are ignored, so each tab switch does the work only once, for the newly
        // checked button.
        if (isChecked) {
            switch (rb.getId()) {
                case R.id.form_tab_rain_rb:
                    headers = rainHeaders;
                    dataKeys = rainDataKeys;
                    break;
                case R.id.form_tab_temp_rb:
                    headers = tempHeaders;
                    dataKeys = tempDataKeys;
                    break;
                case R.id.form_tab_wind_rb:
                    headers = windHeaders;
                    dataKeys = windDataKeys;
                    break;
                case R.id.form_tab_pressure_rb:
                    headers = pressureHeaders;
                    dataKeys = pressureDataKeys;
                    break;
                case R.id.form_tab_humidity_rb:
                    headers = humidityHeaders;
                    dataKeys = humidityDataKeys;
                    break;
                case R.id.form_tab_vis_rb:
                    headers = visHeaders;
                    dataKeys = visDataKeys;
                    break;
            }
            // The header is rebuilt, which drops any sort arrow, and rows are rebuilt from stored
            // data with the new keys and no new request.
            initHeader(headers);
            setFormData(webResultData, filter);

        }
    }

    /**
     * 判断是否以数字 1-9 开头
     *
     * @param content
     * @return true 以数字开头    false 不以数字开头
     */
    public boolean containNumber(String content) {

        // Null and empty give false, so setFormData treats them as no filter before this is
        // consulted.
        if (TextUtils.isEmpty(content)) return false;
        // Only the first character counts. Example: "57123" is true, while "0571" and "成都" are
        // false and go to the name search.
        return content.startsWith("1") ||
                content.startsWith("2") ||
                content.startsWith("3") ||
                content.startsWith("4") ||
                content.startsWith("5") ||
                content.startsWith("6") ||
                content.startsWith("7") ||
                content.startsWith("8") ||
                content.startsWith("9");
    }

    /**
     * 根据用户的登录权限展示站点的信息
     */
    private void settingUiDataByUserPermissions() {
        //如果用户登录之后，获取用户的权限，并展示对应的用户权限数据，比如站的权限、站点要素的权限
        //如果用户没有登录，采用游客账号的权限
        if (SpUtil.isLogin(mContext)) {
            // A logged-in user's stored model is a JSON object whose "permissions" array is
            // searched.
            String userInfo = SpUtil.getModel(mContext);
            JSONObject jsonObject = JSONObject.parseObject(userInfo);
            JSONArray permissions = jsonObject.getJSONArray("permissions");
            for (int i = 0; i < permissions.size(); i++) {
                JSONObject jsonObject1 = permissions.getJSONObject(i);
                String permissionsCode = jsonObject1.getString("permissionsCode");
                // Looks two levels down: the "app-comprehensive" entry, then its
                // "app-comprehensive-live" child. If several match, the last one is kept.
                if ("app-comprehensive".equals(permissionsCode)) {
                    JSONArray menuChilds = permissions.getJSONObject(i).getJSONArray("menuChilds");
                    for (int i1 = 0; i1 < menuChilds.size(); i1++) {
                        if ("app-comprehensive-live".equals(menuChilds.getJSONObject(i1).getString("permissionsCode"))) {
                            mComprehensiveLiveJSONObject = menuChilds.getJSONObject(i1);
                        }
                    }
                }
            }
        } else {
            // A guest's stored data is the permissions array itself, searched the same way.
            String userInfo = SpUtil.getTouristModel(mContext);
            JSONArray jsonArray = JSONObject.parseArray(userInfo);
            for (int i = 0; i < jsonArray.size(); i++) {
                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                String permissionsCode = jsonObject1.getString("permissionsCode");
                if ("app-comprehensive".equals(permissionsCode)) {
                    JSONArray menuChilds = jsonArray.getJSONObject(i).getJSONArray("menuChilds");
                    for (int i1 = 0; i1 < menuChilds.size(); i1++) {
                        if ("app-comprehensive-live".equals(menuChilds.getJSONObject(i1).getString("permissionsCode"))) {
                            mComprehensiveLiveJSONObject = menuChilds.getJSONObject(i1);
                        }
                    }
                }
            }
        }
        // The live node must have been found above, since it is read here without a check.
        JSONArray menuChilds = mComprehensiveLiveJSONObject.getJSONArray("menuChilds");
        List<String> stationTypeList = new ArrayList<>();
        for (int i = 0; i < menuChilds.size(); i++) {
            JSONObject jsonObject2 = menuChilds.getJSONObject(i);
            String permissionsCode2 = jsonObject2.getString("permissionsCode");
            if ("app-live-single-time".equals(permissionsCode2)) {
                // mSingleTimeElementTypeList is filled only when "app-live-single-time" is
                // present; otherwise it stays empty. showOrHideUiByPermission reads it.
                mSingleTimeElementTypeList = new ArrayList<>();
                JSONArray elementTypeArray = menuChilds.getJSONObject(i).getJSONArray("menuChilds");
                for (int k = 0; k < elementTypeArray.size(); k++) {
                    JSONObject jsonObject = elementTypeArray.getJSONObject(k);
                    String permissionsCode = jsonObject.getString("permissionsCode");
                    mSingleTimeElementTypeList.add(permissionsCode);
                }
            }

            // Only these three codes become station types. Any other sibling code is ignored.
            if ("app-live-nation".equals(permissionsCode2) || "app-live-region".equals(permissionsCode2) || "app-live-assess".equals(permissionsCode2)) {
                stationTypeList.add(permissionsCode2);
            }
        }
        // Sets mStationTypes from the collected codes and then applies tab visibility from
        // mSingleTimeElementTypeList.
        createStationTypeValue(stationTypeList);
        showOrHideUiByPermission();
    }

    /**
     * 创建站类型信息
     *
     * @param stationTypeList
     */
    private void createStationTypeValue(List<String> stationTypeList) {
        // Builds a comma-terminated list in the order the permission codes appeared. Example:
        // ["app-live-region", "app-live-nation"] gives "region,nation,".
        mStationTypes = "";
        String nation = "nation";
        String region = "region";
        String assess = "assess";
        // With no station-type permission the request falls back to "nation" alone, with no
        // trailing comma.
        if (stationTypeList == null || stationTypeList.size() < 1) {
            mStationTypes = nation;
        } else {
            for (int i = 0; i < stationTypeList.size(); i++) {
                String typePermissionCode = stationTypeList.get(i);
                if ("app-live-nation".equals(typePermissionCode)) {
                    mStationTypes = mStationTypes + nation + ",";
                }
                if ("app-live-region".equals(typePermissionCode)) {
                    mStationTypes = mStationTypes + region + ",";
                }
                if ("app-live-assess".equals(typePermissionCode)) {
                    mStationTypes = mStationTypes + assess + ",";
                }
            }
        }
    }

    /**
     * 根据用户权限展示需要的隐藏 Ui 信息
     */
    private void showOrHideUiByPermission() {
        // Starting from all hidden means only tabs named in the permission list end up visible.
        // Unknown codes have no effect.
        setAllElementMenuVisGone();
        for (int i = 0; i < mSingleTimeElementTypeList.size(); i++) {
            String menuChildCode = mSingleTimeElementTypeList.get(i);
            if ("app-live-single-time-rainfall".equals(menuChildCode)) {
                form_tab_rain_rb.setVisibility(View.VISIBLE);
            } else if ("app-live-single-time-tem".equals(menuChildCode)) {
                form_tab_temp_rb.setVisibility(View.VISIBLE);
            } else if ("app-live-single-time-humidity".equals(menuChildCode)) {
                form_tab_humidity_rb.setVisibility(View.VISIBLE);
            } else if ("app-live-single-time-wind".equals(menuChildCode)) {
                form_tab_wind_rb.setVisibility(View.VISIBLE);
            } else if ("app-live-single-time-pressure".equals(menuChildCode)) {
                form_tab_pressure_rb.setVisibility(View.VISIBLE);
            } else if ("app-live-single-time-visibility".equals(menuChildCode)) {
                form_tab_vis_rb.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 设置全部的要素为默认隐藏状态
     */
    private void setAllElementMenuVisGone() {
        // Uses GONE, so hidden tabs take no space in the tab row.
        form_tab_rain_rb.setVisibility(View.GONE);
        form_tab_temp_rb.setVisibility(View.GONE);
        form_tab_humidity_rb.setVisibility(View.GONE);
        form_tab_wind_rb.setVisibility(View.GONE);
        form_tab_pressure_rb.setVisibility(View.GONE);
        form_tab_vis_rb.setVisibility(View.GONE);
    }
}
