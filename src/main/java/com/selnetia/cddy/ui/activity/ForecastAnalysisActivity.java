/*
 * Shows a list of the latest analysis products from the web API and opens the tapped one in an
 * HTML or PDF viewer. init reads the header texts and a fallback title from the launching Intent.
 * It then requests products with the argument "10" on the IO scheduler and handles the reply on
 * the main thread. Each reply installs a new adapter whose click handler builds a display name and
 * a full URL from the tapped item before starting the viewer. The subscription handle is kept so
 * that onDestroy can dispose a request still in flight.
 */
package com.selnetia.cddy.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.selnetia.cddy.adapter.ForecastAnalysistAdapter;
import com.selnetia.cddy.constant.WebConstants;
import com.selnetia.cddy.ui.BaseActivity;
import com.selnetia.cddy.util.Utils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class ForecastAnalysisActivity extends BaseActivity {

    @BindView(R.id.rv_view)
    RecyclerView rvView;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    private String type = "";
    /**
     * Fallback display name, also handed to the adapter. getStringExtra returns null when the
     * extra is absent, which replaces the empty default.
     */
    private String title = "";

    /**
     * Set in onSubscribe and disposed in onDestroy, so the observer callbacks stop once the
     * activity is being destroyed.
     */
    private Disposable disposable;


    @Override
    public void init(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if ( intent != null ){
            type = intent.getStringExtra("type");
            title = intent.getStringExtra("title");
            String permissionsName = intent.getStringExtra("permissionsName");
            String englishName = intent.getStringExtra("englishName");
            // The header shows the Chinese name under a zh-CN locale and the English name
            // otherwise. Neither one falls back to the other when it is missing.
            if ( Utils.isZhCNLanguage() ){
                tvTitle.setText(permissionsName);
            }else {
                tvTitle.setText(englishName);
            }
        }

        // The layout manager has to be in place before the adapter set in onNext can lay out rows.
        rvView.setLayoutManager(new LinearLayoutManager(this));

        mWebApi.getAnalysisLastestProduct("10")
                .subscribeOn( Schedulers.io() )
                .observeOn( AndroidSchedulers.mainThread() )
                .subscribe(new Observer<JSONObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(JSONObject jsonObject) {
                        JSONArray resultData = jsonObject.getJSONArray("resultData");
                        // A reply without resultData leaves the current list as it is, and onError
                        // and onComplete do nothing.
                        if ( resultData != null ){
                            List<JSONObject> list = resultData.toJavaList(JSONObject.class);
                            // The click listener below captures this same list, so an adapter
                            // position maps directly to a list index.
                            ForecastAnalysistAdapter forecastAnalysistAdapter = new ForecastAnalysistAdapter(R.layout.rv_guidance_item, list,title);
                            rvView.setAdapter(forecastAnalysistAdapter);
                            forecastAnalysistAdapter.setOnItemClickListener(new OnItemClickListener() {
                                @Override
                                public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                                    JSONObject jsonObject = list.get(i);
                                    String title = jsonObject.getString("name");
                                    String name = "";
                                    // The name is the item's name up to its first dot, so
                                    // "Report.v2.pdf" gives "Report". An empty name, or one
                                    // without a dot, uses the activity title instead.
                                    if ( TextUtils.isEmpty(title) ){
                                        name = ForecastAnalysisActivity.this.title;
                                    }else {
                                        if ( title.contains(".") ){
                                            name = title.substring(0,title.indexOf("."));
                                        }else {
                                            name = ForecastAnalysisActivity.this.title;
                                        }
                                    }
                                    String path = jsonObject.getString("path");
                                    Intent intent1 = new Intent();
                                    // Only the path chooses the viewer: a path containing ".html"
                                    // opens HtmlActivity, and every other path opens PdfActivity.
                                    if ( path.contains(".html") ){
                                        intent1.setClass(ForecastAnalysisActivity.this,HtmlActivity.class);
                                    }else if ( path.contains(".pdf") ){
                                        intent1.setClass(ForecastAnalysisActivity.this,PdfActivity.class);
                                    }else {
                                        intent1.setClass(ForecastAnalysisActivity.this,PdfActivity.class);
                                    }
                                    // A path that contains "http" anywhere is used unchanged. Any
                                    // other path gets the live base from WebConstants.url
                                    // prepended, e.g. "/a.pdf" becomes that base followed by
                                    // "/a.pdf".
                                    if ( !path.contains("http") ){
                                        path = WebConstants.url("http://203.0.113.10:65000/api/live")+path;
                                    }
                                    intent1.putExtra("path",path);
                                    intent1.putExtra("name",name);
                                    startActivity(intent1);
                                }
                            });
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




    @Override
    protected void onDestroy() {
        // The field is still null if the request never reached onSubscribe.
        if ( disposable != null ){
            disposable.dispose();
        }
        super.onDestroy();
    }

    @OnClick(R.id.iv_back)
    void back(){
        finish();
    }


    @Override
    public int getContentViewResId() {
        // Same layout as ForecastImportantActivity, which supplies rv_view, tv_title and iv_back.
        return R.layout.activity_cheng_du_forecast;
    }
}
