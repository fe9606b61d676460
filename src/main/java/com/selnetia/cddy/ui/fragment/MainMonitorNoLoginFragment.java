/*
 * Shows a vertical list of two image URLs for the current hour. A header view above it holds a
 * nested list with the single permission item that passes the filter. The image URLs are built
 * once, in initRv, so they do not change while the fragment lives. On each sticky LoginEvent only
 * the header menu is refreshed; the login and menu containers are not switched here.
 */
package com.selnetia.cddy.ui.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.selnetia.cddy.R;
import com.selnetia.cddy.adapter.MainMonitorImageListAdapter;
import com.selnetia.cddy.adapter.TouristPermission2FragmentAdapter;
import com.selnetia.cddy.constant.WebConstants;
import com.selnetia.cddy.event.LoginEvent;
import com.selnetia.cddy.model.bean.TouristDataBean;
import com.selnetia.cddy.ui.BaseFragment;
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

public class MainMonitorNoLoginFragment extends BaseFragment {
    private static final String TAG = "MainMonitorFragment";

    @BindView(R.id.fragment_monitor_menu_cl)
    ConstraintLayout fragment_monitor_menu_cl;
    @BindView(R.id.fragment_monitor_login_cl)
    ConstraintLayout fragment_monitor_login_cl;
    @BindView(R.id.fragment_monitor_rv)
    RecyclerView fragment_monitor_rv;
    @BindView(R.id.btn_login)
    Button loginBtn;
    @BindView(R.id.et_input_acount)
    EditText account;
    @BindView(R.id.et_input_password)
    EditText passwordStr;
    @BindView(R.id.iv_eye)
    ImageView ivEye;

    private TouristPermission2FragmentAdapter mRvAdapter;
    private List<TouristDataBean> filterUserPermissions;
    private boolean isShowPsd = true;
    /**
     * The nested list inside the header view; it, not fragment_monitor_rv, shows the permission
     * item.
     */
    private RecyclerView mMenuHeaderRv;

    @Override
    public void init(Bundle savedIntanceState) {
        initRv();
        setUserPermissions2Rv();
        EventBus.getDefault().register(this);
    }

    private List<String> createImageUrl() {
        // In the pattern, "0000" is literal text, so minutes and seconds are always zero. At hour
        // 14 the stamp ends in "140000". The device's default time zone decides the hour.
        String imageTime = new SimpleDateFormat("yyyyMMddHH0000").format(new Date());
        // Both URLs share the same prefix and timestamp and differ only in the "_1_" or "_24_"
        // part of the file name.
        String preUrl60 = WebConstants.url("http://203.0.113.10:65000/api/live/images/image/pre1h/") + imageTime + "_1_pre1h_SUM.png";
        String preUrl24 = WebConstants.url("http://203.0.113.10:65000/api/live/images/image/pre1h/") + imageTime + "_24_pre1h_SUM.png";
        List<String> mImageList = new ArrayList<>();
        mImageList.add(preUrl60);
        mImageList.add(preUrl24);
        return mImageList;
    }

    private void initRv() {
        fragment_monitor_rv.setLayoutManager(new LinearLayoutManager(mContext));
        MainMonitorImageListAdapter mImageAdapter = new MainMonitorImageListAdapter(R.layout.item_main_image_list_layout, createImageUrl());
        fragment_monitor_rv.setAdapter(mImageAdapter);
        // Inflated with the list's parent for layout parameters but not attached, because
        // addHeaderView attaches it to the image adapter.
        View headerMenuView = getLayoutInflater().inflate(R.layout.header_main_top_menu_layout, (ViewGroup) fragment_monitor_rv.getParent(), false);
        mMenuHeaderRv = headerMenuView.findViewById(R.id.header_main_top_menu_rv);
        filterUserPermissions = new ArrayList<>();
        mMenuHeaderRv.setLayoutManager(new LinearLayoutManager(mContext));
        filterUserPermissions = new ArrayList<>();
        // The header list gets the same adapter and row layout as MainMonitorFragment's menu.
        mRvAdapter = new TouristPermission2FragmentAdapter(R.layout.rv_pop_item_layout_new_fragment, filterUserPermissions);
        mMenuHeaderRv.setAdapter(mRvAdapter);
        // The header sits above the two image rows of the outer list.
        mImageAdapter.addHeaderView(headerMenuView);
    }

    private void setUserPermissions2Rv() {
        List<TouristDataBean> userPermissions = UserPermissionsUtils.getUserPermissions(mContext, SpUtil.isLogin(mContext));
        // A null or empty permission list leaves the header's items unchanged.
        if (userPermissions != null && userPermissions.size() > 0) {
            List<TouristDataBean> fit = filterUserPermissions(userPermissions);
            mRvAdapter.setNewInstance(fit);
        }
    }

    /**
     * Returns only the first entry whose code is "app-comprehensive", or an empty list when none
     * matches.
     */
    private List<TouristDataBean> filterUserPermissions(List<TouristDataBean> touristDataBeans) {
        //过滤权限
        List<TouristDataBean> fitPermission = new ArrayList<>();
        for (int i = 0; i < touristDataBeans.size(); i++) {
            TouristDataBean touristDataBean = touristDataBeans.get(i);
            String permissionsCode = touristDataBean.getPermissionsCode();
            touristDataBean.getPermissionsName();
            if ("app-comprehensive".equals(permissionsCode)) {
                fitPermission.add(touristDataBean);
                return fitPermission;
            }
        }
        return fitPermission;
    }

    @Subscribe(threadMode = ThreadMode.POSTING, sticky = true)
    public void login(LoginEvent loginEvent) {
        Log.d(TAG, "我是MainMonitorFragment我收到了登入登出消息");
        setUserPermissions2Rv();
    }

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_monitor;
    }

    @Override
    protected OkHttpClient myClient() {
        return null;
    }
}
