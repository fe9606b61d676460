/*
 * Shows a web page next to a list of permissions filtered from the user's stored permissions. init
 * builds an empty adapter, loads the page, fills the list using the login state from SpUtil and
 * UserPermissionsUtils, then registers with EventBus. Each LoginEvent rebuilds the list. The back
 * key steps back through web history by way of a Handler message.
 */
package com.selnetia.cddy.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.selnetia.cddy.R;
import com.selnetia.cddy.adapter.TouristPermission2FragmentAdapter;
import com.selnetia.cddy.event.LoginEvent;
import com.selnetia.cddy.model.bean.TouristDataBean;
import com.selnetia.cddy.ui.BaseFragment;
import com.selnetia.cddy.util.SpUtil;
import com.selnetia.cddy.util.UserPermissionsUtils;
import com.selnetia.cddy.view.CornersWebView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainDaYunFragment extends BaseFragment {
    private static final String TAG = "MainDaYunFragment";
    @BindView(R.id.fragment_dayun_rv)
    RecyclerView fragment_dayun_rv;

    @BindView(R.id.fragment_dayun_wv)
    CornersWebView mWebView;
    /**
     * Initial backing list handed to the adapter; setNewInstance later replaces it.
     */
    private List<TouristDataBean> filterUserPermissions;
    private TouristPermission2FragmentAdapter mRvAdapter;

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_dayun;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        initRv();
        initWebView();
        //设置数据
        setUserPermissions2Rv();
        // Registered after the first fill; the subscription is sticky, so an already posted
        // LoginEvent is delivered at registration and refills the list again.
        EventBus.getDefault().register(this);
    }

    private void initRv() {
        fragment_dayun_rv.setLayoutManager(new LinearLayoutManager(mContext));
        filterUserPermissions = new ArrayList<>();
        mRvAdapter = new TouristPermission2FragmentAdapter(R.layout.rv_pop_item_layout_new_fragment,filterUserPermissions);
        fragment_dayun_rv.setAdapter(mRvAdapter);
    }

    /**
     * Created without a Looper argument, so it binds to the thread that builds the fragment.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1){
                webViewGoBack();
            }
        }
    };
    private void webViewGoBack() {
        mWebView.goBack();
    }


    private void initWebView() {
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.loadUrl("https://m.weibo.cn/u/1000000000?jumpfrom=weibocom");
        mWebView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                // Back is consumed only when the page has history; otherwise returning false
                // leaves back handling to the activity.
                if (i==KeyEvent.KEYCODE_BACK  && mWebView.canGoBack()){
                    handler.sendEmptyMessage(1);
                    return true;
                }
                return false;
            }
        });
    }

    private  void setUserPermissions2Rv(){
        boolean loginState = SpUtil.isLogin(mContext);//获取登陆状态
        List<TouristDataBean> userPermissions = UserPermissionsUtils.getUserPermissions(mContext,loginState);
        // A null or empty result leaves the current list untouched, so a change that yields no
        // permissions keeps the old items.
        if (userPermissions != null && userPermissions.size() >0){
            List<TouristDataBean> list = filterUserPermissions(userPermissions);
            mRvAdapter.setNewInstance(list);
        }

    }

    /**
     * 过滤出需要显示的权限
     * @param userPermissions
     * @return
     */
    private List<TouristDataBean> filterUserPermissions(List<TouristDataBean> userPermissions) {
        // Stops at the first permission whose code matches, so the result has zero or one item;
        // for example [a, match, match] gives [match].
        List<TouristDataBean> filterUserPermissions = new ArrayList<>();
        for (int i = 0;i < userPermissions.size();i++){
            TouristDataBean touristDataBean = userPermissions.get(i);
            String permissionsCode = touristDataBean.getPermissionsCode();
            String permissionsName = touristDataBean.getPermissionsName();
            if ("app-specialofuniversiade".equals(permissionsCode)){
                filterUserPermissions.add(touristDataBean);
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
     * POSTING delivers on whichever thread posts the event, and the handler updates the adapter
     * from that thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    public void login(LoginEvent messageEvent) {//登入登出后刷新列表数据
        Log.d(TAG, "我是MainDaYunFragment我收到了登入登出消息");
        setUserPermissions2Rv();
    }
}
