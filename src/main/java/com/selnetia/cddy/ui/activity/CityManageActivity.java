/*
 * Shows the saved cities with their current temperature and weather. The user can delete a city by
 * swiping, add cities through AddCityActivity, or pick one to hand back to the main screen. The
 * list comes from CityManagerOperator. updateCityManage then refreshes the entries one at a time
 * from getNewestSurfHourData, saves each one, and redraws the list after the last. refreshIndex
 * and refreshDisposable hold the state of that chain, and stopRefresh resets them before a new
 * chain starts. A picked city is returned as the activity result and also posted as a sticky
 * EventBus event.
 */
package com.selnetia.cddy.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.selnetia.cddy.R;
import com.selnetia.cddy.adapter.CityManagerAdapter;
import com.selnetia.cddy.dao.CityManage;
import com.selnetia.cddy.ui.BaseActivity;
import com.selnetia.cddy.util.CityManagerOperator;
import com.selnetia.cddy.util.DisplayUtil;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.yanzhenjie.recyclerview.widget.DefaultItemDecoration;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CityManageActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;

    @BindView(R.id.iv_refresh)
    ImageView ivRefresh;

    @BindView(R.id.tv_add_city)
    TextView tvAddCity;

    @BindView(R.id.rv_view)
    SwipeRecyclerView rvView;

    private CityManagerAdapter adapter;

    /**
     * Replaced by a fresh list from CityManagerOperator in init and onActivityResult; the click
     * and swipe handlers read rows from it by position.
     */
    private List<CityManage> cityManagerList = new ArrayList<>();
    /**
     * Index of the next city to refresh in the current chain; it goes back to 0 when the chain
     * ends or is stopped.
     */
    private int refreshIndex = 0;

    /**
     * Subscription of the request in flight, kept so stopRefresh can cancel it.
     */
    private Disposable refreshDisposable;

    /**
     * Once the request is disposed its onComplete and onError no longer run, so the chain stops
     * advancing. Resetting the index lets a new chain start from the first city.
     */
    private void stopRefresh() {
        if (refreshDisposable != null) {
            refreshDisposable.dispose();
        }
        refreshIndex = 0;
    }

    SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
            // Rows of view type 0 get no swipe menu. Every other row gets one red delete button on
            // the right, 100dp (converted to pixels) wide and as tall as the row.
            if (viewType==0){
                return;
            }
            SwipeMenuItem moveItem = new SwipeMenuItem(mContext);
            moveItem.setText("删除");
            moveItem.setTextColor(Color.WHITE);
            moveItem.setBackgroundColor(Color.RED);
            moveItem.setWidth(DisplayUtil.dip2px(CityManageActivity.this,100));
            moveItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            rightMenu.addMenuItem(moveItem);//菜单选-右
        }
    };

    OnItemMenuClickListener mItemMenuClickListener = new OnItemMenuClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge, int position) {
            menuBridge.closeMenu();
            int direction = menuBridge.getDirection(); // 左侧还是右侧菜单。
            int menuPosition = menuBridge.getPosition(); // 菜单在RecyclerView的Item中的Position。
            // The swiped row is looked up by its position in cityManagerList, and the stored
            // record is deleted before the list entry and its row are removed.
            CityManage cityManage = cityManagerList.get(position);
            String venuesName = cityManage.getVenuesName();
            String countyName = cityManage.getCountyName();
            if (TextUtils.isEmpty(venuesName)) {//此城市是城区，所以venuesName为空
                CityManagerOperator.deleteCityManageByCountyName(countyName);
            } else {
                CityManagerOperator.deleteCityManageByVenusName(venuesName);
            }
            cityManagerList.remove(position);
            adapter.notifyItemRemoved(position);
        }
    };

    @Override
    public void init(Bundle savedInstanceState) {
        rvView.setLayoutManager(new LinearLayoutManager(this));
        // 自定义分割线。
        DefaultItemDecoration itemDecoration =
                new DefaultItemDecoration(getResources().getColor(R.color.default_gray), 100, 10);
        rvView.addItemDecoration(itemDecoration);
        // The adapter starts on the initial empty list and receives the stored cities only when
        // there is at least one.
        adapter = new CityManagerAdapter(R.layout.rv_city_manage_item,cityManagerList);
        //添加侧滑删除
        rvView.setOnItemMenuClickListener(mItemMenuClickListener);
        rvView.setSwipeMenuCreator(mSwipeMenuCreator);

        cityManagerList = CityManagerOperator.getCityManagerList();
        if (cityManagerList!= null && cityManagerList.size()>0) {
            adapter.setNewInstance(cityManagerList);
        }
        rvView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseAdapter, @NonNull View view, int position) {
                // The chosen city goes back two ways: as the "cityManage" result extra for the
                // caller, and as a sticky EventBus post that subscribers registering later still
                // receive.
                CityManage cityManage = cityManagerList.get(position);
                Intent intent = new Intent(CityManageActivity.this,MainActivity.class);
                intent.putExtra("cityManage",cityManage);
                setResult(RESULT_OK,intent);

                EventBus.getDefault().postSticky(cityManage);
                finish();
            }
        });
        // Starts the sequential weather refresh from refreshIndex 0.
        updateCityManage(cityManagerList);
    }

    @Override
    public void onStart() {
        super.onStart();
       // onStart runs on every return to the screen, so the check stops a second registration,
       // which EventBus rejects.
       if (!EventBus.getDefault().isRegistered(this)) {
           EventBus.getDefault().register(this);
       }
    }

    @OnClick(R.id.iv_back)
    void back() {
        finish();
    }


    @OnClick(R.id.iv_refresh)
    void refresh() {
        // The running chain is stopped first so two chains never advance refreshIndex together.
        stopRefresh();
        updateCityManage(cityManagerList);
    }
    /**
     * 添加城市
     */
    @OnClick(R.id.tv_add_city)
    void addCity() {
        // Request code 100 is matched in onActivityResult.
        startActivityForResult(new Intent(this, AddCityActivity.class),100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result for code 100 reloads the list whatever resultCode is, so a cancelled add
        // still refreshes the screen.
        if (requestCode == 100) {
            //获取城市列表
            cityManagerList = CityManagerOperator.getCityManagerList();
            // The old chain is stopped before the list it walks is swapped out.
            stopRefresh();
            adapter.setNewInstance(cityManagerList);
            if (cityManagerList!= null && cityManagerList.size()>0) {
                updateCityManage(cityManagerList);
            }
        }
    }

    public void updateCityManage(final List<CityManage> cityManageList) {
        // The chain ends past the last city, and also at once for an empty list, since 0 > -1. At
        // that point the adapter gets the current list, is redrawn, and the index resets.
        if(refreshIndex > cityManageList.size() -1) {
            adapter.setNewInstance(cityManagerList);
            adapter.notifyDataSetChanged();
            refreshIndex = 0;
            return;
        }
        // With three cities the chain requests indexes 0, 1 and 2; the call with index 3 then
        // redraws and stops.
        final CityManage cityManage = cityManageList.get(refreshIndex);
        double lat = cityManage.getLat();
        double lon =  cityManage.getLon();

        // Requests run one after another, and the next one starts only from onComplete or onError.
        mWebApi.getNewestSurfHourData(""+lat,""+lon)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JSONObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        refreshDisposable = d;
                    }

                    @Override
                    public void onNext(JSONObject response) {
                        JSONObject jsonObject =  response.getJSONObject("resultData");
                        if (jsonObject != null) {
                            // weather is split on "_" into code then type, so "a_b" gives code "a"
                            // and type "b". An empty weather leaves both fields unchanged.
                            // Whenever resultData is present, the temperature is still set and the
                            // entry saved.
                            String temp = jsonObject.getString("tem");
                            String weather = jsonObject.getString("weather");
                            if (!TextUtils.isEmpty(weather)) {
                                String[] tmpArray = weather.split("_");
                                String weatherCode = tmpArray[0];
                                String weatherType = tmpArray[1];
                                cityManage.setWeatherType(weatherType);
                                cityManage.setWeatherCode(weatherCode);
                            }
                            cityManage.setTemp(temp);
                            cityManage.save();
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        // A failed request skips that city and moves on, so one failure does not
                        // halt the whole refresh.
                        refreshIndex++;
                        updateCityManage(cityManageList);
                    }
                    @Override
                    public void onComplete() {
                        refreshIndex++;
                        updateCityManage(cityManageList);
                    }
                });
    }
    @Override
    protected void onDestroy() {
        // Cancelling here keeps a pending request from calling back into the destroyed activity
        // and starting further requests.
        super.onDestroy();
        stopRefresh();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    public void  addCity(CityManage cityManage) {

    }
    @Override
    public int getContentViewResId() {
        return R.layout.activity_city_manage;
    }
}
