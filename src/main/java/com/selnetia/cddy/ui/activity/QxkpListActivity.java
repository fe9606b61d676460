/*
 * Shows the meteorological-science cards in a grid. init attaches an empty adapter and then starts
 * the menu request, and the response replaces the adapter's data on the main thread.
 * mQxkpListAdapter is shared between init and the response callback.
 */
package com.selnetia.cddy.ui.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selnetia.cddy.R;
import com.selnetia.cddy.adapter.QxkpListAdapter;
import com.selnetia.cddy.ui.BaseActivity;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 气象科普: the meteorological-science cards in a two-column grid, as on the "more" tab. Tapping
 * a card opens its images.
 */
public class QxkpListActivity extends BaseActivity {

    @BindView(R.id.qxkp_list_rv)
    RecyclerView qxkp_list_rv;

    /**
     * Created in init before the request starts, because onNext writes into it; it is never
     * replaced, only refilled.
     */
    private QxkpListAdapter mQxkpListAdapter;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_qxkp_list;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // Span count 2 fills rows in pairs, so five cards make rows of 2, 2 and 1.
        qxkp_list_rv.setLayoutManager(new GridLayoutManager(this, 2));
        List<JSONObject> qxkpMenusLists = new ArrayList<>();
        // Starts with an empty list so the grid is attached and blank until the response arrives.
        mQxkpListAdapter = new QxkpListAdapter(R.layout.item_qxkp_transparency_card, qxkpMenusLists);
        qxkp_list_rv.setAdapter(mQxkpListAdapter);
        getQxkpListWebData();
    }

    @OnClick(R.id.iv_back)
    void back() {
        finish();
    }

    //获取气象科普的数据
    private void getQxkpListWebData() {
        // A failed request or a response without "resultData" leaves the grid empty.
        mWebApi.getMeteorologicalScienceMenus()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JSONObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(JSONObject jsonResponse) {
                        JSONArray jsonArray = jsonResponse.getJSONArray("resultData");
                        if (jsonArray != null) {
                            // Each entry stays a raw JSONObject. setNewInstance swaps in this list
                            // rather than appending to it, so an empty array clears the grid to
                            // zero cards.
                            List<JSONObject> list = jsonArray.toJavaList(JSONObject.class);
                            mQxkpListAdapter.setNewInstance(list);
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
}
