/*
 * Lists forecast products of one type fetched from the web API and opens the tapped one in a
 * viewer. init reads the "type" and "title" extras and sets the title. It then asks
 * getLastestProduct for that type on an IO thread and handles the reply on the main thread. Each
 * entry in resultData becomes a row. Tapping a row chooses HtmlActivity or PdfActivity by path,
 * prefixes relative paths with the service base, and passes the path and a shortened name on.
 */
package com.selnetia.cddy.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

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
import com.selnetia.cddy.adapter.ChengduForecastAdapter;
import com.selnetia.cddy.constant.WebConstants;
import com.selnetia.cddy.ui.BaseActivity;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class ChengDuForecastActivity extends BaseActivity {

    @BindView(R.id.rv_view)
    RecyclerView rvView;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * Both fields default to empty, but getStringExtra returns null for an absent extra, so an
     * intent without these extras leaves them null.
     */
    private String type = "";
    private String title = "";
    @Override
    public void init(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            this.type = intent.getStringExtra("type");
            this.title = intent.getStringExtra("title");
        }

        //设置标题
        tvTitle.setText(this.title);

        rvView.setLayoutManager(new LinearLayoutManager(this));

        //设置列表
        mWebApi.getLastestProduct("7", this.type, "")
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JSONObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull JSONObject response) {

                        JSONArray jsonArray = response.getJSONArray("resultData");
                        // Without resultData no adapter is set and the list stays blank.
                        if (jsonArray != null) {
                            // The click listener captures this same list, so a tapped position
                            // indexes the row the adapter shows.
                            List<JSONObject> list = jsonArray.toJavaList(JSONObject.class);
                            ChengduForecastAdapter adapter = new ChengduForecastAdapter(R.layout.rv_guidance_item,list);
                            rvView.setAdapter(adapter);

                            adapter.setOnItemClickListener(new OnItemClickListener() {
                                @Override
                                public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseAdapter, @NonNull View view, int position) {
                                    JSONObject jsonObject = list.get(position);

                                    String name = jsonObject.getString("name");
                                    // Only the text before the first dot is kept, so "report.pdf"
                                    // becomes "report"; a name without a dot stays whole.
                                    if (!TextUtils.isEmpty(name) && name.contains(".")) {
                                        name = name.substring(0,name.indexOf("."));
                                    }
                                    String path = jsonObject.getString("path");
                                    Intent intent1 = new Intent();
                                    // Both the .pdf branch and the fallback open PdfActivity, so
                                    // only a path containing ".html" goes to HtmlActivity.
                                    if (path.contains(".html")) {
                                        intent1.setClass(ChengDuForecastActivity.this, HtmlActivity.class);
                                    } else if (path.contains(".pdf")) {
                                        intent1.setClass(ChengDuForecastActivity.this, PdfActivity.class);
                                    } else {
                                        intent1.setClass(ChengDuForecastActivity.this, PdfActivity.class);
                                    }
                                    // A path containing "http" anywhere counts as a full address.
                                    // Any other path is appended to the live service base, so
                                    // "/a/b.pdf" becomes the base followed by "/a/b.pdf".
                                    if (!path.contains("http")) {
                                        path = WebConstants.url("http://203.0.113.10:65000/api/live") + path;
                                    }
                                    intent1.putExtra("path", path);
                                    intent1.putExtra("name", name);
                                    startActivity(intent1);
                                }
                            });
                        }

                    }
                    // On failure a short message is shown, and the list stays empty with no adapter.
                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(ChengDuForecastActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
                    }
                    @Override
                    public void onComplete() {

                    }
                });
    }

    @OnClick(R.id.iv_back)
    void back() {
        finish();
    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_cheng_du_forecast;
    }
}
