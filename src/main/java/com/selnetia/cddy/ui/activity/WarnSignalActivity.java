/*
 * Shows a list of warning signals loaded from mWebApi and filtered by date range, type, level and
 * department type. init fills the two date fields with a range that ends today and starts ten days
 * earlier, wires the spinners and the radio group to the type, level and departmentType fields,
 * and runs a first query. requestData reads those fields and the date texts each time it is
 * called, then replaces both mDataList and the adapter's contents with the result. The date fields
 * change only through the shared pvTime picker, which uses the clicked view's id to decide which
 * field to fill.
 */
package com.selnetia.cddy.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.selnetia.cddy.R;
import com.selnetia.cddy.adapter.WarnSignalGisAdapter;
import com.selnetia.cddy.ui.BaseActivity;
import com.selnetia.cddy.util.DateUtil;
import com.selnetia.cddy.view.LoadingView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.angmarch.views.NiceSpinner;
import org.angmarch.views.OnSpinnerItemSelectedListener;

public class WarnSignalActivity extends BaseActivity {

    @BindView(R.id.rv_view)
    RecyclerView rvView;
    @BindView(R.id.warn_list_search_start_time_et)
    EditText warn_list_search_start_time_et;
    @BindView(R.id.warn_list_search_end_time_et)
    EditText warn_list_search_end_time_et;
    @BindView(R.id.sp_type)
    NiceSpinner spType;
    @BindView(R.id.sp_level)
    NiceSpinner spLevel;
    @BindView(R.id.tv_warn_search)
    TextView tvSearch;
    @BindView(R.id.fl_search_layout)
    FrameLayout flSearchLayout;
    @BindView(R.id.warn_list_department_type_rg)
    RadioGroup warn_list_department_type_rg;
    @BindView(R.id.tv_title)
    TextView tvTitle;


    /**
     * Log tag used by the query and date-pick log lines.
     */
    private String TAG = "WarnSignalActivity";
    private LoadingView loadingView;
    /**
     * Subscription of the query in flight; kept so a newer query or onDestroy can cancel it.
     */
    private Disposable mDisposable;
    private WarnSignalGisAdapter mWarnSignalAdapter;
    private TimePickerView pvTime;
    /**
     * Rows shown by the adapter; the item click handler indexes into it by position.
     */
    private List<JSONObject> mDataList;

    /**
     * Type code sent with the query; only the type spinner listener changes it.
     */
    private String type = "";
    /**
     * warnTypeNames and warnTypeItems are parallel arrays of 15 entries: the spinner shows the
     * names and its listener reads items at the same position, so position 1 selects "BY" and
     * position 0 selects "". Both arrays must keep the same order and length.
     */
    private String[] warnTypeNames = new String[]{"全部", "暴雨", "大风", "雷电", "高温", "干旱", "大雾", "寒潮", "冰雹", "暴雪"
            , "霜冻", "沙尘暴", "霾", "道路结冰", "森林（草原）火险天气"};
    private String[] warnTypeItems = new String[]{"", "BY", "DF", "LD", "GW", "GH", "DW", "HC",
            "BB", "BX", "SD", "SB", "HZ", "DB", "HX"};
    private String level = "";
    /**
     * Parallel to warnLevelItems in the same way: 5 entries each, where position 4 selects "RD".
     */
    private String[] warnLevelNames = new String[]{"全部", "蓝色", "黄色", "橙色", "红色"};
    private String[] warnLevelItems = new String[]{"", "BL", "YE", "OR", "RD"};
    private String ifRelieve = "";
    private String department = "";
    /**
     * Starts as "BF", the value the warn_list_department_type_city_rb button selects; any other
     * checked button gives "BX".
     */
    private String departmentType = "BF";
    private String QUERY_ALL = "全部";

    @Override
    public int getContentViewResId() {
        return R.layout.activity_warn_signal;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        initAdapter();
        // The end date is today and the start date ten days earlier, both written as yyyy/MM/dd.
        // requestData and the picker handlers parse that same pattern back.
        long timeDay = System.currentTimeMillis();//当前时间
        long timeDay10 = DateUtil.addDays(timeDay, -10);
        String endTime = DateUtil.format(timeDay, "yyyy/MM/dd");
        String startTime = DateUtil.format(timeDay10, "yyyy/MM/dd");
        initTimePicker();
        warn_list_search_start_time_et.setText(startTime);
        warn_list_search_end_time_et.setText(endTime);
        spType.setGravity(Gravity.CENTER);
        spLevel.setGravity(Gravity.CENTER);
        spType.attachDataSource(Arrays.asList(warnTypeNames));
        spLevel.attachDataSource(Arrays.asList(warnLevelNames));
        // A spinner choice only updates the field; the list is not reloaded until the next search
        // or radio change.
        spType.setOnSpinnerItemSelectedListener(new OnSpinnerItemSelectedListener() {
            @Override
            public void onItemSelected(NiceSpinner parent, View view, int position, long id) {
                type = warnTypeItems[position];
            }
        });
        spLevel.setOnSpinnerItemSelectedListener(new OnSpinnerItemSelectedListener() {
            @Override
            public void onItemSelected(NiceSpinner parent, View view, int position, long id) {
                level = warnLevelItems[position];
            }
        });

        // A radio change reloads the list at once, using whatever dates and spinner values are set
        // at that moment.
        warn_list_department_type_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.warn_list_department_type_city_rb) {
                    departmentType = "BF";
                } else {
                    departmentType = "BX";
                }
                requestData();
            }
        });
        requestData();
    }

    /**
     * The adapter starts with an empty list. requestData later swaps in a new list through
     * setNewInstance and also assigns it to mDataList, so the click handler reads the same rows
     * the adapter shows.
     */
    private void initAdapter() {
        mDataList = new ArrayList<>();
        rvView.setLayoutManager(new LinearLayoutManager(WarnSignalActivity.this));
        mWarnSignalAdapter = new WarnSignalGisAdapter(R.layout.rv_guidance_item, mDataList);
        rvView.setAdapter(mWarnSignalAdapter);
        mWarnSignalAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The position comes from the adapter, so it is valid for mDataList while both
                // hold the same list.
                JSONObject jsonObject = mDataList.get(position);
                String path = jsonObject.getString("filePath");
                if (path != null && !path.isEmpty()) {
                    String signContent  =  jsonObject.getString("signContent");
                    String level = jsonObject.getString("level");
                    String type = jsonObject.getString("type");
                    Intent intent = new Intent(WarnSignalActivity.this, WarnContentActivity.class);
                    intent.putExtra("signContent", signContent);
                    // The title joins type and level with a suffix; a missing key makes getString
                    // return null, and string concatenation then inserts the text "null".
                    intent.putExtra("name", type + level + "预警");
                    startActivity(intent);
                } else {
                    String signContent  =  jsonObject.getString("signContent");
                    String level = jsonObject.getString("level");
                    String type = jsonObject.getString("type");
                    Intent intent = new Intent(WarnSignalActivity.this, WarnContentActivity.class);
                    intent.putExtra("signContent", signContent);
                    intent.putExtra("name", type + level + "预警");
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Cancelling the previous subscription first keeps an older, slower reply from overwriting the
     * rows of a newer query. Dismissing the old loading view ensures only one is on screen.
     */
    private void requestData() {
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        if (loadingView != null) {
            loadingView.dismiss();
        }
        loadingView = new LoadingView(this);
        loadingView.showLoading();
        String stime = warn_list_search_start_time_et.getText().toString();
        String etime = warn_list_search_end_time_et.getText().toString();
        // The dates become compact timestamps that cover whole days: yyyy/MM/dd becomes
        // yyyyMMdd000000 for the start and yyyyMMdd235959 for the end.
        stime = DateUtil.reformat(stime, "yyyy/MM/dd", "yyyyMMdd") + "000000";
        etime = DateUtil.reformat(etime, "yyyy/MM/dd", "yyyyMMdd") + "235959";

        Log.d(TAG, "查询 dept=" + department + ",deptType=" + departmentType + ",startTime=" + stime + ",endTime=" + etime + ",ifRelieve=" + ifRelieve + ",level=" + level
                + ",type=" + type);
        // The request runs on the io scheduler, and its callbacks run on the main thread, where
        // the adapter and toasts can be updated.
        mWebApi.getWarnSignalByCondition(department, departmentType, stime, etime, "", level, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<com.alibaba.fastjson.JSONObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposable = d;
                    }

                    @Override
                    public void onNext(com.alibaba.fastjson.JSONObject jsonObject) {
                        // A null reply leaves the previous rows shown.
                        if (jsonObject == null) {
                            return;
                        }
                        // A missing resultData array and an empty one are handled the same way: a
                        // toast, then an empty new list so old rows are cleared.
                        com.alibaba.fastjson.JSONArray results = jsonObject.getJSONArray("resultData");
                        if (results == null) {
                            showToast("暂无预警数据!");
                            mDataList = new ArrayList<>();
                            mWarnSignalAdapter.setNewInstance(mDataList);
                            return;
                        }
                        List<com.alibaba.fastjson.JSONObject> response = results.toJavaList(com.alibaba.fastjson.JSONObject.class);
                        if (response == null || response.size() == 0) {
                            showToast("暂无预警数据!");
                            mDataList = new ArrayList<>();
                            mWarnSignalAdapter.setNewInstance(mDataList);
                            return;
                        }
                        mDataList = response;
                        mWarnSignalAdapter.setNewInstance(mDataList);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On error only the loading view is closed; the previous rows stay.
                        if (loadingView != null) {
                            loadingView.dismiss();
                        }
                    }

                    @Override
                    public void onComplete() {
                        // The loading view is closed on completion rather than in onNext, so it
                        // stays up until the stream ends.
                        if (loadingView != null) {
                            loadingView.dismiss();
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Cancelling here stops a late reply from updating views of a finished activity.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        if (loadingView != null) {
            loadingView.dismiss();
        }
        super.onDestroy();
    }

    @OnClick(R.id.iv_back)
    void back() {
        finish();
    }

    @OnClick(R.id.tv_warn_search)
    void showSearchLayout() {
        flSearchLayout.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.fl_search_layout)
    void hideSearchLayout() {
        flSearchLayout.setVisibility(View.GONE);
    }

    @OnClick(R.id.warn_list_search_bt)
    void searchWarn() {
        flSearchLayout.setVisibility(View.GONE);
        requestData();
    }

    @OnClick(R.id.warn_list_search_start_time_et)
    void startTime(View v) {
        // Preloads the picker with the date already in the field so it opens on that day.
        long start = DateUtil.parseLongDate(warn_list_search_start_time_et.getText().toString(), "yyyy/MM/dd");
        Calendar calendarStart = Calendar.getInstance();
        calendarStart.setTimeInMillis(start);
        pvTime.setDate(calendarStart);
        // The id is the same one the field was bound with; onTimeSelect branches on it to know
        // which field to write.
        v.setId(R.id.warn_list_search_start_time_et);
        // show(v) hands v back to onTimeSelect as its view argument.
        pvTime.show(v);
    }

    @OnClick(R.id.warn_list_search_end_time_et)
    void endTime(View v) {
        long end = DateUtil.parseLongDate(warn_list_search_end_time_et.getText().toString(), "yyyy/MM/dd");
        Calendar calendarend = Calendar.getInstance();
        calendarend.setTimeInMillis(end);
        pvTime.setDate(calendarend);
        v.setId(R.id.warn_list_search_end_time_et);
        pvTime.show(v);
    }


    /**
     * Builds the single picker both date fields share, showing only year, month and day.
     */
    private void initTimePicker() {
        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                int id = v.getId();

                // A picked date only rewrites the field text; the list reloads on the next search
                // or radio change.
                if (v.getId() == R.id.warn_list_search_start_time_et) {
                    String startTime = DateUtil.format(date, "yyyy/MM/dd");
                    warn_list_search_start_time_et.setText(startTime);

                } else if (v.getId() == R.id.warn_list_search_end_time_et) {
                    String endTime = DateUtil.format(date, "yyyy/MM/dd");
                    warn_list_search_end_time_et.setText(endTime);
                }
                Log.i(TAG, "onTimeSelect" + date.getTime());
            }
        }) .setType(new boolean[]{true, true, true, false, false, false})
                .isDialog(true)
                .setItemVisibleCount(4)
                .setLineSpacingMultiplier(2.0f)
                .isAlphaGradient(true)
                .build();
        // The dialog styling below runs only when the picker returns a dialog.
        Dialog mDialog = pvTime.getDialog();
        if (mDialog != null) {

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER);

            // Margins are in pixels, so the inset from the screen edges varies with density.
            params.leftMargin = 20;
            params.rightMargin = 20;
            pvTime.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.CENTER);
                dialogWindow.setDimAmount(0.3f);
            }
        }
    }

}
