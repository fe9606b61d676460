/*
 * Lists the latest warning signals from the web API and opens a tapped warning's text in
 * WarnContentActivity. init sets the header from the localized names in the Intent. It then
 * fetches on the IO scheduler and builds a WarnSignalAdapter from resultData on the main thread. A
 * tap passes the item's signContent and a name made from its type and level. A toast reports a
 * failed request or an empty list.
 */
package com.selnetia.cddy.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.selnetia.cddy.R;
import com.selnetia.cddy.adapter.WarnSignalAdapter;
import com.selnetia.cddy.constant.WebConstants;
import com.selnetia.cddy.ui.BaseActivity;
import com.selnetia.cddy.util.ToastUtil;
import com.selnetia.cddy.util.Utils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class ForecastImportantActivity extends BaseActivity {

    @BindView(R.id.rv_view)
    RecyclerView rvView;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    private String type = "";
    private String title = "";

    @Override
    public void init(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if ( intent != null ){
            type = intent.getStringExtra("type");
            title = intent.getStringExtra("title");
            String permissionsName = intent.getStringExtra("permissionsName");
            String englishName = intent.getStringExtra("englishName");
            // The header uses the Chinese name under a zh-CN locale and the English name
            // otherwise.
            if ( Utils.isZhCNLanguage() ){
                tvTitle.setText(permissionsName);
            }else {
                tvTitle.setText(englishName);
            }
        }

        // Must be set before onNext installs the adapter.
        rvView.setLayoutManager(new LinearLayoutManager(this));


        mWebApi.getWarningSignLastestProduct()
                .subscribeOn( Schedulers.io() )
                .observeOn( AndroidSchedulers.mainThread() )
                .subscribe(new Observer<JSONObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(JSONObject jsonObject) {
                        JSONArray resultData = jsonObject.getJSONArray("resultData");
                        // A reply with no resultData array changes nothing and shows no message.
                        if ( resultData != null ){
                            List<JSONObject> list = resultData.toJavaList(JSONObject.class);
                            WarnSignalAdapter warnSignalAdapter = new WarnSignalAdapter(R.layout.rv_guidance_item, list);
                            rvView.setAdapter(warnSignalAdapter);
                            warnSignalAdapter.setOnItemClickListener(new OnItemClickListener() {
                                @Override
                                public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                                    // i is the adapter position, and it indexes list directly
                                    // because the adapter was built from this same list.
                                    JSONObject jsonObject = list.get(i);
                                    String fileUrl = WebConstants.url("http://203.0.113.10:65000/api/forecast");
                                    fileUrl += jsonObject.getString("filePath");
                                    String startTime = jsonObject.getString("level");
                                    String stationName = jsonObject.getString("type");
                                    String content = jsonObject.getString("signContent");

                                    Intent intent1 = new Intent(ForecastImportantActivity.this, WarnContentActivity.class);
                                    intent1.putExtra("signContent",content);
                                    // The title extra is the item's type followed by its level and
                                    // a fixed suffix; for example, type "A" and level "B" give
                                    // "AB" plus that suffix.
                                    intent1.putExtra("name", stationName+startTime+"预警");
                                    startActivity(intent1);
                                }
                            });
                            // This check runs after the adapter is set, so an empty array first
                            // clears the list on screen and then shows the toast.
                            if (resultData.size() < 1) {
                                ToastUtil.showToast("当前没有有效的预警");
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network and parsing errors only show a toast, and the list keeps what it
                        // showed before.
                        ToastUtil.showToast("获取预警信息失败");

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }




    @OnClick(R.id.iv_back)
    void back(){
        finish();
    }


    @Override
    public int getContentViewResId() {
        // Same layout as ForecastAnalysisActivity.
        return R.layout.activity_cheng_du_forecast;
    }
}
