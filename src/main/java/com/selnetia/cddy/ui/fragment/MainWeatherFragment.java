/*
 * Builds the weather screen: a vertical list of two forecast images for today and tomorrow, with a
 * header row holding a one-column menu filled from the user's permissions. createImageUrl must run
 * before initRv, because the image adapter is built over mImageList. EventBus registration comes
 * last. A sticky LoginEvent delivered during register calls setUserPermissions2Rv, which needs
 * mRvAdapter to exist already. Each later login or logout event rebuilds the header menu.
 */
package com.selnetia.cddy.ui.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.selnetia.cddy.R;
import com.selnetia.cddy.adapter.MainWeatherImageListAdapter;
import com.selnetia.cddy.adapter.TouristPermission2FragmentAdapter;
import com.selnetia.cddy.constant.WebConstants;
import com.selnetia.cddy.event.LoginEvent;
import com.selnetia.cddy.model.bean.TouristDataBean;
import com.selnetia.cddy.ui.BaseFragment;
import com.selnetia.cddy.util.DateUtil;
import com.selnetia.cddy.util.SpUtil;
import com.selnetia.cddy.util.UserPermissionsUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainWeatherFragment extends BaseFragment {


    private static final String TAG = "MainWeatherFragment";
    @BindView(R.id.fragment_weather_rv)
    RecyclerView fragment_weather_rv;

    private List<String> mImageList;

    private List<TouristDataBean> filterUserPermissions;

    private RecyclerView mMenuHeaderRv;
    private TouristPermission2FragmentAdapter mRvAdapter;

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_weather;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        createImageUrl();
        initRv();
        setUserPermissions2Rv();
        EventBus.getDefault().register(this);
    }

    private void createImageUrl() {
        // Prefix for the daily image files; a date string and ".png" are appended to it.
        final String URL = WebConstants.url("http://203.0.113.10:65000/api/live/images/mountdata79/forecastDay/pre1h/");
        // Uses the device's default time zone, so the day boundary follows the device clock.
        // Tomorrow is today plus one day through DateUtil.addDays, formatted the same way.
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyyMMdd");
        String todayDate = sdf2.format(new Date());
        String tomorrowDate = sdf2.format(DateUtil.addDays(new Date().getTime(), 1));
        String todayImageUrl = URL + todayDate + ".png";
        String tomorrowImageUrl = URL + tomorrowDate + ".png";
        // Always holds exactly two URLs, with today's image first.
        mImageList = new ArrayList<>();
        mImageList.add(todayImageUrl);
        mImageList.add(tomorrowImageUrl);
    }

    private void initRv() {
        fragment_weather_rv.setLayoutManager(new LinearLayoutManager(mContext));

        // Takes mImageList as its data, so createImageUrl must already have filled it.
        MainWeatherImageListAdapter mainWeatherImageListAdapter = new MainWeatherImageListAdapter(R.layout.item_main_image_list_layout, mImageList);

        fragment_weather_rv.setAdapter(mainWeatherImageListAdapter);

        //顶部菜单作为列表的头部
        View headerView = getLayoutInflater().inflate(R.layout.header_main_top_menu_layout, (ViewGroup) fragment_weather_rv.getParent(), false);
        mMenuHeaderRv = headerView.findViewById(R.id.header_main_top_menu_rv);
        filterUserPermissions = new ArrayList<>();
        mMenuHeaderRv.setLayoutManager(new LinearLayoutManager(mContext));
        filterUserPermissions = new ArrayList<>();
        mRvAdapter = new TouristPermission2FragmentAdapter(R.layout.rv_pop_item_layout_new_fragment, filterUserPermissions);

        mMenuHeaderRv.setAdapter(mRvAdapter);

        mainWeatherImageListAdapter.addHeaderView(headerView);

    }

    private void setUserPermissions2Rv() {
        List<TouristDataBean> userPermissions = UserPermissionsUtils.getUserPermissions(mContext, SpUtil.isLogin(mContext));
        if (userPermissions != null && userPermissions.size() > 0) {
            List<TouristDataBean> touristDataBeans = filterUserPermissions(userPermissions);
            mRvAdapter.setNewInstance(touristDataBeans);

        }
    }

    /**
     * Returns a list holding only the first bean whose code is "app-forecast", or an empty list if
     * no bean matches. For codes [x, app-forecast] the result is the bean at index 1.
     */
    private List<TouristDataBean> filterUserPermissions(List<TouristDataBean> userPermissions) {

        List<TouristDataBean> filterUserPermissions = new ArrayList<>();
        for (int i = 0; i < userPermissions.size(); i++) {
            TouristDataBean bean = userPermissions.get(i);
            String permissionsCode = bean.getPermissionsCode();
            String permissionsName = bean.getPermissionsName();
            //筛选出"app-forecast"并且添加进去
            if ("app-forecast".equals(permissionsCode)) {
                filterUserPermissions.add(bean);
                return filterUserPermissions;
            }
        }
        return filterUserPermissions;
    }

    @Override
    protected OkHttpClient myClient() {
        return null;
    }

    /**
     * Permissions depend on SpUtil.isLogin, so each login state change re-filters them into the
     * header menu. If the new list is null or empty, the old menu stays in place.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    public void login(LoginEvent loginEvent) {
        Log.d(TAG, "我是MainWeatherFragment我收到了登入登出消息");
        //重新设置rv
        setUserPermissions2Rv();
    }
}
