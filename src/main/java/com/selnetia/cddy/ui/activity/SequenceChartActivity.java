/*
 * Shows one weather element for a station or location over time, as a bar chart and a line chart,
 * above a panel with the latest hourly observation. init first reads the user's permissions, which
 * decide the visible element tabs and the station types that search covers. It then takes the
 * location from intent extras or from stored preferences and fires the live request and the
 * time-series request. The element tabs, the sub-element spinner and the station search dialog all
 * rewrite the shared fields element, stationNo, lat and lon before requesting again.
 * requestElementData sets dividerIndex, which all three chart loaders read to split observed
 * points from forecast points.
 */
package com.selnetia.cddy.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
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
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.selnetia.cddy.R;
import com.selnetia.cddy.adapter.SearchDataListAdapter;
import com.selnetia.cddy.ui.BaseActivity;
import com.selnetia.cddy.util.DateUtil;
import com.selnetia.cddy.util.SpUtil;
import com.selnetia.cddy.util.UserPermissionUtils;
import com.selnetia.cddy.util.Utils;
import com.selnetia.cddy.util.WeatherUtils;
import com.selnetia.cddy.view.BarChartRender;
import com.selnetia.cddy.view.LineChartRender;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.angmarch.views.NiceSpinner;
import org.angmarch.views.OnSpinnerItemSelectedListener;

/**
 * init uses the bound views right away, so it depends on binding having run before it is called;
 * the layout comes from getContentViewResId.
 */
public class SequenceChartActivity extends BaseActivity {

    @BindView(R.id.line_chart)
    LineChart lineChart;
    @BindView(R.id.bar_chart)
    BarChart barChart;
    @BindView(R.id.sp_element)
    NiceSpinner spElement;

    @BindView(R.id.form_search_et)
    EditText form_search_et;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.fl_refresh)
    FrameLayout flRefresh;

    @BindView(R.id.rb_bar)
    RadioButton rbBar;
    @BindView(R.id.rb_line)
    RadioButton rbLine;
    @BindView(R.id.rg_chart_type)
    RadioGroup rgChartType;

    @BindView(R.id.main_tab_rg)
    RadioGroup rgElement;

    @BindView(R.id.sequence_chart_now_live_tv)
    TextView tvNowLive;
    @BindView(R.id.sequence_chart_temperature_tv)
    TextView tvTemp;
    @BindView(R.id.sequence_chart_now_rain_tv)
    TextView tvRain;
    @BindView(R.id.sequence_chart_humidity_tv)
    TextView tvHum;
    @BindView(R.id.sequence_chart_now_wind_tv)
    TextView tvWind;
    @BindView(R.id.sequence_chart_pressure_tv)
    TextView tvPress;
    @BindView(R.id.sequence_chart_visibility_tv)
    TextView tvVis;

    @BindView(R.id.ll_live_time)
    LinearLayout llLiveTime;
    @BindView(R.id.tv_live_time)
    TextView tvLiveTime;
    @BindView(R.id.ll_forecast_time)
    LinearLayout llForecastTime;
    @BindView(R.id.tv_forecast_time)
    TextView tvForecastTime;

    @BindView(R.id.rb_hum)
    RadioButton rb_hum;
    @BindView(R.id.rb_pre)
    RadioButton rb_pre;
    @BindView(R.id.rb_press)
    RadioButton rb_press;
    @BindView(R.id.rb_temp)
    RadioButton rb_temp;
    @BindView(R.id.rb_vis)
    RadioButton rb_vis;
    @BindView(R.id.rb_wind)
    RadioButton rb_wind;


    private static final String TAG = "SequenceChartAct";

    /**
     * Number of leading records whose type equals the first record's type, and so the index of the
     * first record of the other type. For types live, live, live, forecast, forecast it is 3. It
     * is 0 until a response arrives, and the chart loaders read it as set by the latest response.
     */
    private int dividerIndex;
    /**
     * Both renderers are replaced on every load, so they hold only the latest response's data.
     */
    private LineChartRender lineChartRender;
    private BarChartRender barChartRender;
    /**
     * Only time-series subscriptions are added here. The live and search requests are never
     * tracked, so onDestroy cancels only pending chart loads.
     */
    private final CompositeDisposable mElementDisposables = new CompositeDisposable();

    /**
     * Each code array pairs with the label array after it. A spinner position indexes the label
     * list shown and is then used on the matching code array, so each pair must keep the same
     * length and order.
     */
    private String[] preElement = {"pre1h", "pre3h", "pre6h", "pre12h", "pre24h"};
    private String[] preElementStr = {"1小时降水", "3小时降水", "6小时降水", "12小时降水", "24小时降水"};
    private String[] tempElement = {"tem", "temMax", "temMin"};
    private String[] tempElementStr = {"气温", "最高温度", "最低温度"};
    private String[] humElement = {"rh", "rhMin"};
    private String[] humElementStr = {"相对湿度", "最小相对湿度"};
    private String[] windElement = {"windSpeed", "windSpeedMax", "windSpeedMaxInst"};
    private String[] windElementStr = {"瞬时风", "最大风", "极大风"};
    private String[] pressElement = {"prs", "prsSea"};
    private String[] pressElementStr = {"本站气压", "海平面气压"};
    private String[] visElement = {"vis", "visMin"};
    private String[] visElementStr = {"能见度", "最小能见度"};

    /**
     * Current element code sent to the time-series request. Substrings of it pick the spinner's
     * code array, send "wind" codes to the wind line chart, and give "tem" codes the temperature
     * range adjuster.
     */
    private String element = "pre1h";
    /**
     * Empty when no station was passed in or picked from search; lat and lon go with every request
     * either way.
     */
    private String stationNo = "";
    private String lat = "";
    private String lon = "";

    // 根据用户权限不同，而对站点支持查询的站点类别；
    private String mStationType = "";
    /**
     * Station types built from permissions, in the order their permission entries appear.
     */
    private List<String> mStationTypeList;

    // 单时次实况中，支持的要素权限
    private List<String> mSingleTimeElementTypeList;
    private JSONObject mComprehensiveLiveJSONObject;

    @Override
    public void init(Bundle savedInstanceState) {

        // Precipitation labels first, to match the default element "pre1h", so spinner position 0
        // and element agree.
        spElement.attachDataSource(Arrays.asList(preElementStr));

        // Runs before any request so that mStationType and the tab visibility are set before the
        // user can search.
        settingUiDataByUserPermissions();

        Intent intent = getIntent();
        // No station extra means the screen was opened for the user's own location, so stored
        // preferences supply the title and coordinates.
        stationNo = intent.getStringExtra("stationNo");
        if (TextUtils.isEmpty(stationNo)) {
            // Turns a missing extra (null) into an empty string so that later requests always send
            // a string.
            stationNo = "";
            String city = SpUtil.getString(this, SpUtil.locationCity, "成都市");
            String district = SpUtil.getString(this, SpUtil.locationDistrict, "气象监测预警中心");
            tvTitle.setText(city + " " + district);
            // Stored coordinates are floats; concatenating with an empty string turns them into
            // the strings the requests take.
            lat = SpUtil.getFloat(this, "lat", 30.716965f) + "";
            lon = SpUtil.getFloat(this, "lon", 103.85828f) + "";
        } else {
            // With a station, the caller must also pass the display name and coordinates; they are
            // used as given.
            String showName = intent.getStringExtra("showName");
            lat = intent.getStringExtra("lat");
            lon = intent.getStringExtra("lon");
            tvTitle.setText(showName);
        }

        // Both requests start at once and finish in either order; they update different views.
        requestLiveData(lat, lon);
        requestElementData(element, stationNo, lat, lon);

        spElement.setOnSpinnerItemSelectedListener(new OnSpinnerItemSelectedListener() {
            @Override
            public void onItemSelected(NiceSpinner parent, View view, int position, long id) {
                // The family of the current element is found by substring, because every code in a
                // family shares one: "temMax" contains "tem", "rhMin" contains "rh", "prsSea"
                // contains "prs". Pressure codes don't contain "pre", so they reach their own
                // branch. For example, element "tem" and position 2 give "temMin".
                if (element.contains("pre")) {
                    element = preElement[position];
                } else if (element.contains("tem")) {
                    element = tempElement[position];
                } else if (element.contains("rh")) {
                    element = humElement[position];
                } else if (element.contains("wind")) {
                    element = windElement[position];
                } else if (element.contains("prs")) {
                    element = pressElement[position];
                } else if (element.contains("vis")) {
                    element = visElement[position];
                }

                // Only the chart data is reloaded; the live panel does not depend on the element.
                requestElementData(element, stationNo, lat, lon);
            }
        });

        rgElement.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int id) {
                // Switching tab resets element to the first code of the new family and loads that
                // family's labels into the spinner, so position 0 again lines up with element
                // before the next spinner pick.
                switch (id) {
                    case R.id.rb_pre://降水量
                        element = "pre1h";
                        spElement.attachDataSource(Arrays.asList(preElementStr));
                        break;
                    case R.id.rb_temp://气温
                        element = "tem";
                        spElement.attachDataSource(Arrays.asList(tempElementStr));
                        break;
                    case R.id.rb_hum://相对湿度
                        element = "rh";
                        spElement.attachDataSource(Arrays.asList(humElementStr));
                        break;
                    case R.id.rb_wind://风
                        element = "windSpeed";
                        spElement.attachDataSource(Arrays.asList(windElementStr));
                        break;
                    case R.id.rb_press://气压
                        element = "prs";
                        spElement.attachDataSource(Arrays.asList(pressElementStr));
                        break;
                    case R.id.rb_vis://能见度
                        element = "vis";
                        spElement.attachDataSource(Arrays.asList(visElementStr));
                        break;
                    // Any other checked id falls back to precipitation, as on first start.
                    default:
                        element = "pre1h";
                        spElement.attachDataSource(Arrays.asList(preElementStr));
                        break;
                }

                requestElementData(element, stationNo, lat, lon);
            }
        });

        rgChartType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int id) {
                // Only visibility changes here, with no request. requestElementData always fills
                // both charts, so the chart being shown already has current data.
                if (id == R.id.rb_bar) {
                    barChart.setVisibility(View.VISIBLE);
                    lineChart.setVisibility(View.GONE);
                } else if (id == R.id.rb_line) {
                    lineChart.setVisibility(View.VISIBLE);
                    barChart.setVisibility(View.GONE);
                }

            }
        });

        form_search_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Runs only for events that carry a key-down KeyEvent. Editor actions delivered
                // with a null event start no search. Returning false leaves the default editor
                // handling in place.
                if (event != null && event.getAction() == KeyEvent.ACTION_DOWN) {
                    String data = form_search_et.getText().toString();
                    getSearchData(data);
                }

                return false;
            }
        });

    }

    private SearchDataListAdapter mSearchDataListAdapter;
    private MaterialDialog mSearchDataListDialog = null;

    /**
     * Searches stations by the typed text, limited to the comma-joined station types the user may
     * see. Matches open the selection dialog, and a null or empty result shows the same toast.
     * Errors are only logged.
     */
    private void getSearchData(String data) {
        mWebApi.getHourdDatasByStationNos(null, null, data, mStationType, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JSONObject>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull JSONObject jsonObject) {
                        JSONArray jsonArray = jsonObject.getJSONArray("resultData");
                        if (jsonArray != null) {
                            if (jsonArray.size() > 0) {
                                createSearchList(jsonArray);
                            } else {
                                showToast("无查询结果");
                            }

                        } else {
                            showToast("无查询结果");
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        Log.d(TAG, String.valueOf(e.getMessage()), e);
                    }

                    @Override
                    public void onComplete() {
                        Log.d(TAG, "onComplete");
                    }
                });
    }

    /**
     * The dialog and adapter are built on the first search and reused later. Later searches swap
     * the adapter's data and show the dialog again if it was closed. The click listener reads the
     * adapter field, which keeps pointing to the one adapter built here.
     */
    private void createSearchList(JSONArray jsonArray) {
        final List<JSONObject> searchDataArrayList = new ArrayList<>();
        for (int i = 0; i < jsonArray.size(); i++) {
            searchDataArrayList.add(jsonArray.getJSONObject(i));
        }

        if (mSearchDataListDialog == null) {
            View customView = View.inflate(mContext, R.layout.dialog_search_data_list, null);
            RecyclerView mRecyclerView = customView.findViewById(R.id.dialog_rc);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            mSearchDataListAdapter = new SearchDataListAdapter(R.layout.item_search_data_list, searchDataArrayList);
            mRecyclerView.setAdapter(mSearchDataListAdapter);
            mSearchDataListAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                    // A pick replaces coordinates, station number and title, then reloads the live
                    // panel and the charts. The selected element is kept.
                    lon = mSearchDataListAdapter.getItem(position).getString("lon");
                    lat = mSearchDataListAdapter.getItem(position).getString("lat");
                    stationNo = mSearchDataListAdapter.getItem(position).getString("stationNo");
                    tvTitle.setText(mSearchDataListAdapter.getItem(position).getString("stationName"));
                    requestLiveData(lat, lon);
                    requestElementData(element, stationNo, lat, lon);

                    // Closes the dialog only after both requests have started, so an empty result
                    // leaves the dialog closed and the charts waiting.
                    if (mSearchDataListDialog.isShowing()) {
                        mSearchDataListDialog.dismiss();
                    }
                }
            });

            mSearchDataListDialog = new MaterialDialog.Builder(mContext)
                    .customView(customView, false)
                    .negativeText("取消")
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                        }
                    })
                    .show();
        } else {
            // Replaces the list shown by the reused adapter with this search's results.
            mSearchDataListAdapter.setNewInstance(searchDataArrayList);
            if (!mSearchDataListDialog.isShowing()) {
                mSearchDataListDialog.show();
            }
        }
    }

    /**
     * Fetches the newest hourly surface observation near the given coordinates and fills the live
     * panel. Errors are ignored, so the panel keeps its previous text. A response without
     * "resultData" changes nothing.
     */
    private void requestLiveData(String lat, String lon) {
        mWebApi.getNewestSurfHourData(lat, lon)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JSONObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(JSONObject source) {
                        JSONObject jsonObject = source.getJSONObject("resultData");
                        if (jsonObject != null) {
                            String dateTime = jsonObject.getString("dateTime");
                            String windSpeed = jsonObject.getString("windSpeed");
                            Double windDirect = jsonObject.getDouble("windDirect");
                            Double pre = jsonObject.getDouble("pre");
                            Double tem = jsonObject.getDouble("tem");
                            Double vis = jsonObject.getDouble("vis");
                            Double prs = jsonObject.getDouble("prs");
                            Double rh = jsonObject.getDouble("rh");

                            // Cuts the full timestamp down to month-day and hour:minute for the
                            // panel.
                            String sortTime = DateUtil.reformat(dateTime, "yyyy-MM-dd HH:mm:ss", "MM-dd HH:mm");
                            tvNowLive.setText(sortTime);
                            tvTemp.setText(tem + "℃");
                            tvRain.setText(pre + "mm");

                            if (rh != null) {
                                // The boxed Double is unboxed and rounded to the nearest whole
                                // number, so 65.6 shows as "66%".
                                tvHum.setText(Math.round(rh) + "%");
                            } else {
                                tvHum.setText("- %");
                            }
                            if (prs != null) {
                                tvPress.setText(Math.round(prs) + "hPa");
                            } else {
                                tvPress.setText("- hPa");
                            }
                            if (vis != null) {
                                // The value is divided by 1000 before the "km" suffix, so 12345
                                // becomes 12.345 and is passed to Utils.formatValue with one
                                // digit.
                                tvVis.setText(Utils.formatValue(vis / 1000.0, 1) + "km");
                            } else {
                                tvVis.setText("- km");
                            }

                            // The degree value becomes a direction name from WeatherUtils, placed
                            // before the speed. With no direction, a dash takes its place and the
                            // speed is still shown.
                            if (windDirect != null) {
                                String direction = WeatherUtils.getWindDirection(windDirect);
                                tvWind.setText(direction + windSpeed + "m/s");
                            } else {
                                tvWind.setText("- " + windSpeed + "m/s");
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

    @OnClick(R.id.ib_back)
    void backUi(View view) {
        finish();
    }

    /**
     * Reloads both the live panel and the charts with the current location and element, without
     * resetting any selection.
     */
    @OnClick(R.id.fl_refresh)
    void refresh() {
        requestLiveData(lat, lon);
        requestElementData(element, stationNo, lat, lon);
    }

    /**
     * Callers always pass the current field values. Inside onNext the parameter element is the one
     * read, while the chart loaders read the field, so both hold the same code.
     */
    public void requestElementData(String element, String stationNo, String lat, String lon) {
        // Reset before every request; onNext works the value out again from the response before
        // any loader reads it.
        dividerIndex = 0;
        mWebApi.getTimingDiagram(element, stationNo, lat, lon)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JSONObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Tracked so that onDestroy can cancel a load still pending and no
                        // callback reaches the charts afterwards.
                        mElementDisposables.add(d);
                    }

                    @Override
                    public void onNext(JSONObject jsonObject) {
                        if (jsonObject != null) {
                            JSONArray resultDataJSONArray = jsonObject.getJSONArray("resultData");
                            if (resultDataJSONArray != null) {
                                if (resultDataJSONArray.size() > 0) {
                                    JSONObject temp1 = resultDataJSONArray.getJSONObject(0);
                                    String type = temp1.getString("type");
                                    dividerIndex = 0;

                                    // 与第一条类型相同的连续条数即为分界位置
                                    for (int i = 0; i < resultDataJSONArray.size(); i++) {
                                        JSONObject temp2 = resultDataJSONArray.getJSONObject(i);
                                        String typeIntra = temp2.getString("type");
                                        if (type.equals(typeIntra)) {
                                            dividerIndex++;
                                        } else {
                                            break;
                                        }
                                    }

                                    // True only when both blocks exist. The record at dividerIndex
                                    // is the first of the second block, so its time closes the
                                    // live range and opens the forecast range. With three live and
                                    // two forecast records, live spans records 0 to 3 and forecast
                                    // spans records 3 to 4.
                                    if (resultDataJSONArray.size() > dividerIndex && dividerIndex > 0) {
                                        JSONObject o = resultDataJSONArray.getJSONObject(dividerIndex);
                                        String dateTime = o.getString("dateTime");
                                        String formatDateTime = DateUtil.reformat(dateTime, "yyyy-MM-dd HH:mm:ss", "MM月dd日HH时");
                                        String forecastType = o.getString("type");

                                        JSONObject oEnd = resultDataJSONArray.getJSONObject(resultDataJSONArray.size() - 1);
                                        String liveToDateTimeStart = DateUtil.reformat(temp1.getString("dateTime"), "yyyy-MM-dd HH:mm:ss", "MM月dd日HH时");
                                        String liveToDateTimeEnd = DateUtil.reformat(oEnd.getString("dateTime"), "yyyy-MM-dd HH:mm:ss", "MM月dd日HH时");
                                        // The live row appears only when the first block is typed
                                        // "live"; otherwise it is hidden and reset to dashes.
                                        if ("live".equals(type)) {
                                            llLiveTime.setVisibility(View.VISIBLE);
                                            tvLiveTime.setText(liveToDateTimeStart + " 至 " + formatDateTime);
                                        } else {
                                            llLiveTime.setVisibility(View.GONE);
                                            tvLiveTime.setText("- 至 -");
                                        }

                                        // The forecast row appears only when the second block is
                                        // typed "forecast".
                                        if ("forecast".equals(forecastType)) {
                                            llForecastTime.setVisibility(View.VISIBLE);
                                            tvForecastTime.setText(formatDateTime + " 至 " + liveToDateTimeEnd);
                                        } else {
                                            llForecastTime.setVisibility(View.GONE);
                                            tvForecastTime.setText("- 至 -");
                                        }

                                    } else {
                                        // Here the whole list is one type (dividerIndex equals the
                                        // size). The live range, if shown, runs from the first
                                        // record to the last, and the forecast row is always
                                        // hidden.
                                        JSONObject oEnd = resultDataJSONArray.getJSONObject(resultDataJSONArray.size() - 1);
                                        String liveToDateTimeStart = DateUtil.reformat(temp1.getString("dateTime"), "yyyy-MM-dd HH:mm:ss", "MM月dd日HH时");
                                        String liveToDateTimeEnd = DateUtil.reformat(oEnd.getString("dateTime"), "yyyy-MM-dd HH:mm:ss", "MM月dd日HH时");
                                        if ("live".equals(type)) {
                                            llLiveTime.setVisibility(View.VISIBLE);
                                            tvLiveTime.setText(liveToDateTimeStart + " 至 " + liveToDateTimeEnd);
                                        } else {
                                            llLiveTime.setVisibility(View.GONE);
                                            tvLiveTime.setText("- 至 -");
                                        }

                                        llForecastTime.setVisibility(View.GONE);
                                        tvForecastTime.setText("- 至 -");
                                    }


                                    // The bar chart is always built. The line chart takes the wind
                                    // variant for wind elements so that direction icons can be
                                    // drawn.
                                    loadBarChartData(resultDataJSONArray);
                                    if (element.contains("wind")) {
                                        loadLineWindChartData(resultDataJSONArray);
                                    } else {
                                        loadLineChartData(resultDataJSONArray);
                                    }

                                }

                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure both charts are emptied, but the time-range rows keep the
                        // text from the last success.
                        lineChart.clear();
                        barChart.clear();
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Builds the line chart with x labels as two-digit hours. The label at dividerIndex gets
     * "(预报)", so hour 14 there reads "14(预报)". When dividerIndex equals the list size, no label
     * gets the suffix.
     */
    private void loadLineChartData(JSONArray jsonArray) {
        lineChartRender = new LineChartRender(lineChart);
        lineChart.setScaleXEnabled(false);
        if (jsonArray != null) {
            if (jsonArray.size() > 0) {
                List<String> xAxisData = new ArrayList<String>();
                List<Float> valList = new ArrayList<>();
                List<Integer> typeList = new ArrayList<>();
                for (int i = 0; i < jsonArray.size(); i++) {
                    JSONObject innerJO = jsonArray.getJSONObject(i);
                    String dateTime = innerJO.getString("dateTime");
                    String val = innerJO.getString("val");
                    String xStr;
                    if (i == dividerIndex) {
                        xStr = DateUtil.reformat(dateTime, "yyyy-MM-dd HH:mm:ss", "HH") + "(预报)";
                    } else {
                        xStr = DateUtil.reformat(dateTime, "yyyy-MM-dd HH:mm:ss", "HH");
                    }
                    xAxisData.add(xStr);
                    // Each record must have a numeric "val" string, since every value is parsed
                    // with Float.parseFloat.
                    valList.add(Float.parseFloat(val));
                }

                // Both blocks exist only when the divider lies strictly inside the list.
                if (valList.size() > dividerIndex && dividerIndex > 0) {//说明两者都有，有实况也有预报
                    // The first data set takes indices 0 through dividerIndex inclusive. With
                    // dividerIndex 3 that is four values, so the observed line ends on the first
                    // forecast point and joins the second data set.
                    List<Float> valSubList1 = valList.subList(0, dividerIndex + 1);
                    // 显示一条预报和实况的数据线Start
                    lineChartRender.setXData(xAxisData);
                    lineChartRender.addDataSet(valSubList1, element);
                    valList.remove(valSubList1);
                    // 将实况部分和预报部分分割
                    lineChartRender.addDataSetAgain(dividerIndex, valList, element);
                    lineChartRender.setCustomerColors(new int[]{Color.YELLOW, Color.BLUE});
                    lineChartRender.setValueRangeAdjuster(lineChartRender.new AutoValueRangeAdjuster());
                    // Starts the view six positions before the current hour, clamped at zero: at
                    // 15:00 it moves to 9, at 04:00 the result -2 becomes 0.
                    int toPosition = Calendar.getInstance().get(Calendar.HOUR_OF_DAY) - 6;
                    if (toPosition > 0) {
                        lineChartRender.moveViewToX(toPosition);
                    } else {
                        lineChartRender.moveViewToX(0f);
                    }
                    lineChartRender.render();
                    // 显示一条预报和实况的数据线End

                } else {
                    // A single data set when the list holds only one block.
                    lineChartRender.setXData(xAxisData);
                    lineChartRender.addDataSet(valList, element);
                    lineChartRender.setCustomerColors(new int[]{Color.YELLOW, Color.BLUE});
                    lineChartRender.setValueRangeAdjuster(lineChartRender.new AutoValueRangeAdjuster());
                    int toPosition = Calendar.getInstance().get(Calendar.HOUR_OF_DAY) - 6;
                    if (toPosition > 0) {
                        lineChartRender.moveViewToX(toPosition);
                    } else {
                        lineChartRender.moveViewToX(0f);
                    }
                    lineChartRender.render();
                }

            }
        }
    }

    /**
     * Same as loadLineChartData, plus a "valDirect" per record that is parsed and mapped to a
     * direction icon resource through Utils. The full icon list goes to both data sets, so icons
     * line up with x positions in both.
     */
    private void loadLineWindChartData(JSONArray jsonArray) {
        lineChartRender = new LineChartRender(lineChart);
        lineChart.setScaleXEnabled(false);
        if (jsonArray != null) {
            if (jsonArray.size() > 0) {
                List<String> xAxisData = new ArrayList<String>();
                List<Float> valList = new ArrayList<>();
                List<Integer> valDirectList = new ArrayList<>();
                for (int i = 0; i < jsonArray.size(); i++) {
                    JSONObject innerJO = jsonArray.getJSONObject(i);
                    String dateTime = innerJO.getString("dateTime");
                    String val = innerJO.getString("val");
                    String valDirect = innerJO.getString("valDirect");

                    // Each record must carry a numeric "valDirect" string, or parsing it fails.
                    int windDirectionResource = Utils.getWindDirectionResource(Float.parseFloat(valDirect));

                    String xStr;
                    if (i == dividerIndex) {
                        xStr = DateUtil.reformat(dateTime, "yyyy-MM-dd HH:mm:ss", "HH") + "(预报)";
                    } else {
                        xStr = DateUtil.reformat(dateTime, "yyyy-MM-dd HH:mm:ss", "HH");
                    }
                    xAxisData.add(xStr);
                    valList.add(Float.parseFloat(val));
                    valDirectList.add(windDirectionResource);
                }

                // Same split rule and overlap of one point as in loadLineChartData.
                if (valList.size() > dividerIndex && dividerIndex > 0) {//说明两者都有，有实况也有预报
                    List<Float> valSubList1 = valList.subList(0, dividerIndex + 1);
                    // 显示一条预报和实况的数据线Start
                    lineChartRender.setXData(xAxisData);
                    lineChartRender.addDataSet(valSubList1, valDirectList, element);
                    valList.remove(valSubList1);
                    // 将实况部分和预报部分分割
                    lineChartRender.addDataSetAgain(dividerIndex, valList, valDirectList, element);
                    lineChartRender.setCustomerColors(new int[]{Color.YELLOW, Color.BLUE});
                    lineChartRender.setValueRangeAdjuster(lineChartRender.new AutoValueRangeAdjuster());
                    int toPosition = Calendar.getInstance().get(Calendar.HOUR_OF_DAY) - 6;
                    if (toPosition > 0) {
                        lineChartRender.moveViewToX(toPosition);
                    } else {
                        lineChartRender.moveViewToX(0f);
                    }
                    lineChartRender.render();
                    // 显示一条预报和实况的数据线End

                } else {
                    lineChartRender.setXData(xAxisData);
                    lineChartRender.addDataSet(valList, valDirectList, element);
                    lineChartRender.setCustomerColors(new int[]{Color.YELLOW, Color.BLUE});
                    lineChartRender.setValueRangeAdjuster(lineChartRender.new AutoValueRangeAdjuster());
                    int toPosition = Calendar.getInstance().get(Calendar.HOUR_OF_DAY) - 6;
                    if (toPosition > 0) {
                        lineChartRender.moveViewToX(toPosition);
                    } else {
                        lineChartRender.moveViewToX(0f);
                    }
                    lineChartRender.render();
                }

            }
        }
    }

    /**
     * Builds the bar chart from the same records and split as the line chart. Both visible-range
     * limits are set to 12 before any data is added.
     */
    private void loadBarChartData(JSONArray jsonArray) {
        barChartRender = new BarChartRender(barChart);
        barChartRender.setRangeMaxVisiable(12);
        barChartRender.setRangeMinVisiable(12);
        barChartRender.setCustomerColor(Color.BLUE);
        if (jsonArray != null) {
            if (jsonArray.size() > 0) {
                List<String> xAxisData = new ArrayList<String>();
                List<Float> valList = new ArrayList<>();
                List<Integer> typeList = new ArrayList<>();
                for (int i = 0; i < jsonArray.size(); i++) {
                    JSONObject innerJO = jsonArray.getJSONObject(i);
                    String dateTime = innerJO.getString("dateTime");
                    String val = innerJO.getString("val");

                    String type = innerJO.getString("type");
                    if ("forecast".equals(type)) {
                        typeList.add(Color.parseColor("#FF9233"));
                    } else {
                        typeList.add(Color.parseColor("#3175FC"));
                    }

                    String xStr;
                    if (i == dividerIndex) {
                        xStr = DateUtil.reformat(dateTime, "yyyy-MM-dd HH:mm:ss", "HH") + "(预报)";
                    } else {
                        xStr = DateUtil.reformat(dateTime, "yyyy-MM-dd HH:mm:ss", "HH");
                    }
                    xAxisData.add(xStr);
                    valList.add(Float.parseFloat(val));
                }

                // Both blocks exist; as in the line charts, the first set ends at dividerIndex
                // inclusive.
                if (valList.size() > dividerIndex && dividerIndex > 0) {//说明两者都有，有实况也有预报
                    List<Float> valSubList1 = valList.subList(0, dividerIndex + 1);
                    // 显示一条预报和实况的数据线Start
                    barChartRender.setXData(xAxisData);
                    barChartRender.addDataSet(valSubList1, element);
                    valList.remove(valSubList1);
                    // 将实况部分和预报部分分割
                    barChartRender.addDataSetAgain(dividerIndex, valList, element);
                    // Every temperature code (tem, temMax, temMin) contains "tem" and gets the
                    // temperature range adjuster; all other elements get the default one.
                    if (element.contains("tem")) {
                        barChartRender.setValueRangeAdjuster(barChartRender.new TempValueRangeAdjuster());
                    } else {
                        barChartRender.setValueRangeAdjuster(barChartRender.new DefaultValueRangeAdjuster());
                    }
                    // Same start position as the line charts: current hour minus six, clamped at
                    // zero.
                    int toPosition = Calendar.getInstance().get(Calendar.HOUR_OF_DAY) - 6;
                    if (toPosition > 0) {
                        barChartRender.moveViewToX(toPosition);
                    } else {
                        barChartRender.moveViewToX(0f);
                    }
                    barChartRender.render();
                    // 显示一条预报和实况的数据线End

                } else {
                    // Single-block case: one data set over the whole list, with the same adjuster
                    // choice and start position.
                    barChartRender.setXData(xAxisData);
                    barChartRender.addDataSet(valList, element);
                    barChartRender.setCustomerColor(Color.BLUE);
                    if (element.contains("tem")) {
                        barChartRender.setValueRangeAdjuster(barChartRender.new TempValueRangeAdjuster());
                    } else {
                        barChartRender.setValueRangeAdjuster(barChartRender.new DefaultValueRangeAdjuster());
                    }
                    int toPosition = Calendar.getInstance().get(Calendar.HOUR_OF_DAY) - 6;
                    if (toPosition > 0) {
                        barChartRender.moveViewToX(toPosition);
                    } else {
                        barChartRender.moveViewToX(0f);
                    }
                    barChartRender.render();
                }

            }
        }
    }

    /**
     * 折线图样式设置
     */
    public void setLineChartStyle(LineChart chart) {

        // Applies a fixed look: no legend or description, x labels at the bottom, dashed left-axis
        // grid, right axis off. Dragging stays on while every zoom path is turned off, so the user
        // can only pan.
        chart.getLegend().setEnabled(false); // 设置比例图标示
        chart.setDescription(null);//不设置描述
        chart.setNoDataText("暂无数据");//无数据时提示文字内容
        chart.setDrawGridBackground(false);//设置是否绘制图形背景颜色，如果为true 则设置背景颜色
        chart.setDrawBorders(false);//设置是否绘制边线，需要与 setBorderColor 配合使用

        XAxis xAxis = chart.getXAxis();
        xAxis.setEnabled(true); // 统一设置是否显示x轴相关内容（包含轴与标签）
        xAxis.setDrawAxisLine(true);
        xAxis.setDrawGridLines(false); // 是否绘制网格，就是垂直于X轴的网格线
        xAxis.setDrawLabels(true); // 是否显示标签，如果不显示 下面的就都不显示
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);// 设置X轴的显示位置，默认顶部
        xAxis.setTextSize(20f); // 设置字体大小
        xAxis.setTextColor(Color.BLUE); // 设置字体颜色
        xAxis.setAvoidFirstLastClipping(true);//图表将避免第一个和最后一个标签条目被减掉在图表或屏幕的边缘
        // Asks the x axis for eleven labels.
        xAxis.setLabelCount(11);

        // 左边Y轴
        YAxis yAxis_left = chart.getAxisLeft();
        yAxis_left.enableGridDashedLine(10f, 10f, 0f);// 设置网格为虚线样式，而不是实线
        yAxis_left.setDrawZeroLine(false);

        // 右边Y轴
        YAxis axis_right = chart.getAxisRight();
        axis_right.setEnabled(false);

        //以下为交互式功能配置

        chart.setTouchEnabled(true);//设置是否可以触摸（包括可拖动和可缩放）
        chart.setDragEnabled(true);//设置是否可以拖动
        // Scaling is turned off overall and then for each axis, along with pinch and double-tap
        // zoom, so no gesture changes the zoom level.
        chart.setScaleEnabled(false);//可对x和y轴（分别可控）进行拉伸或压缩
        chart.setScaleXEnabled(false);//可设置是否对x轴进行拉伸或压缩
        chart.setScaleYEnabled(false);//可设置是否对y轴进行拉伸或压缩
        chart.setPinchZoom(false);//值如果为true则同时对x和y轴做拉伸压缩
        chart.setDoubleTapToZoomEnabled(false);//如果设置为true，在对图表进行双击的时候，就能进行缩放。默认为true

        chart.setHighlightPerDragEnabled(true);
        // 值设置为true时会在拖动结束后继续滑动一段距离
        chart.setDragDecelerationEnabled(true);
        // 当setDragDecelerationEnabled设置为true才能生效
        chart.setDragDecelerationFrictionCoef(0.99f);


    }

    /**
     * Walks the top-level permission entries once. Each station-type code adds one type, and the
     * single-time entry's children list the allowed element tabs. The types are joined with
     * commas: nation and assess give "nation,assess". With none, mStationType stays empty.
     * Appending works only because this runs once, from init, while mStationType still holds its
     * initial empty string.
     */
    private void settingUiDataByUserPermissions() {
        mComprehensiveLiveJSONObject = UserPermissionUtils.getComprehensivePermission(mContext);
        JSONArray menuChilds = mComprehensiveLiveJSONObject.getJSONArray("menuChilds");
        mStationTypeList = new ArrayList<>();
        for (int i = 0; i < menuChilds.size(); i++) {
            String permissionsCode = menuChilds.getJSONObject(i).getString("permissionsCode");
            // Child codes of this entry name the element tabs the user may open.
            if ("app-live-single-time".equals(permissionsCode)) {
                mSingleTimeElementTypeList = new ArrayList<>();
                JSONArray elementMenuChilds = menuChilds.getJSONObject(i).getJSONArray("menuChilds");
                for (int j = 0; j < elementMenuChilds.size(); j++) {
                    mSingleTimeElementTypeList.add(elementMenuChilds.getJSONObject(j).getString("permissionsCode"));
                }
            }
            if ("app-live-nation".equals(permissionsCode)) {
                mStationTypeList.add("nation");
            } else if ("app-live-region".equals(permissionsCode)) {
                mStationTypeList.add("region");
            } else if ("app-live-assess".equals(permissionsCode)) {
                mStationTypeList.add("assess");
            }
        }

        // 拼接为逗号分隔的站点类别
        for (int i = 0; i < mStationTypeList.size(); i++) {
            mStationType += mStationTypeList.get(i) + ",";
        }
        // Removes the comma added after the last type; an empty string has none and is left as it
        // is.
        if (mStationType.endsWith(",")) {
            mStationType = mStationType.substring(0, mStationType.length() - 1);
        }

        // Must run after mSingleTimeElementTypeList has been filled above.
        showHideSingleTimeElement();
    }

    /**
     * Hides every element tab first and then shows only those named in the permission list, so any
     * tab without a matching code stays hidden.
     */
    private void showHideSingleTimeElement() {
        setAllElementMenuVisGone();
        for (int i = 0; i < mSingleTimeElementTypeList.size(); i++) {
            String elementType = mSingleTimeElementTypeList.get(i);
            if ("app-live-single-time-rainfall".equals(elementType)) {
                rb_pre.setVisibility(View.VISIBLE);
            } else if ("app-live-single-time-tem".equals(elementType)) {
                rb_temp.setVisibility(View.VISIBLE);
            } else if ("app-live-single-time-humidity".equals(elementType)) {
                rb_hum.setVisibility(View.VISIBLE);
            } else if ("app-live-single-time-wind".equals(elementType)) {
                rb_wind.setVisibility(View.VISIBLE);
            } else if ("app-live-single-time-pressure".equals(elementType)) {
                rb_press.setVisibility(View.VISIBLE);
            } else if ("app-live-single-time-visibility".equals(elementType)) {
                rb_vis.setVisibility(View.VISIBLE);
            }
        }
    }

    private void setAllElementMenuVisGone() {
        rb_pre.setVisibility(View.GONE);
        rb_temp.setVisibility(View.GONE);
        rb_hum.setVisibility(View.GONE);
        rb_wind.setVisibility(View.GONE);
        rb_press.setVisibility(View.GONE);
        rb_vis.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        // Disposed before the base class is torn down, so pending chart requests deliver nothing
        // to views being destroyed.
        mElementDisposables.dispose();
        super.onDestroy();
    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_sequence_chart;
    }

}
