/*
 * Builds the "more" screen: a two-column grid of cards loaded from the web API, with a header row
 * that holds a one-column menu built from the user's permissions. init registers with EventBus and
 * then calls initRv, which must create both adapters before getQxkpListWebData and
 * setUserPermissions2Rv push data into them. The web request runs on an IO thread and delivers its
 * result on the main thread. The subscription handle saved by the observer is disposed in
 * onDestroyView, so a late response no longer reaches the grid adapter.
 */
package com.selnetia.cddy.ui.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selnetia.cddy.R;
import com.selnetia.cddy.adapter.QxkpListAdapter;
import com.selnetia.cddy.adapter.TouristPermission2FragmentAdapter;
import com.selnetia.cddy.event.LoginEvent;
import com.selnetia.cddy.model.bean.TouristDataBean;
import com.selnetia.cddy.ui.BaseFragment;
import com.selnetia.cddy.util.SpUtil;
import com.selnetia.cddy.util.UserPermissionsUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainMoreFragment extends BaseFragment {


    private static final String TAG = "MainMoreFragment";

    /**
     * Empty list handed to the grid adapter when it is built. Web results are passed to
     * setNewInstance as a new list and are never added to this one.
     */
    private List<JSONObject> mQxkpMenusLists;

    @BindView(R.id.fragment_more_qxkp_rv)
    RecyclerView fragment_more_qxkp_rv;

    private QxkpListAdapter mQxkpListAdapter;

    private RecyclerView header_main_top_menu_rv;

    private List<TouristDataBean> filterUserPermissions;
    private TouristPermission2FragmentAdapter mRvAdapter;

    private Disposable mQxkpDisposable;

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_more;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // Because login is a sticky subscriber, EventBus delivers the last posted LoginEvent
        // during this call. Here that event only writes a log line.
        EventBus.getDefault().register(this);
        // Must run before the two loaders, since both write into adapters that initRv creates;
        // calling them earlier would hit null adapter fields.
        initRv();
        getQxkpListWebData();
        setUserPermissions2Rv();
    }

    private void initRv() {
        mQxkpMenusLists = new ArrayList<>();
        fragment_more_qxkp_rv.setLayoutManager(new GridLayoutManager(mContext, 2));
        mQxkpListAdapter = new QxkpListAdapter(R.layout.item_qxkp_transparency_card, mQxkpMenusLists);

        fragment_more_qxkp_rv.setAdapter(mQxkpListAdapter);

        //顶部菜单作为列表的头部
        View headerView = getLayoutInflater().inflate(R.layout.header_main_top_menu_layout, (ViewGroup) fragment_more_qxkp_rv.getParent(), false);
        // The header is inflated against the list's parent only to get layout params and is not
        // attached. addHeaderView at the end of this method adds it to the grid adapter as its
        // header.
        header_main_top_menu_rv = headerView.findViewById(R.id.header_main_top_menu_rv);
        filterUserPermissions = new ArrayList<>();
        header_main_top_menu_rv.setLayoutManager(new LinearLayoutManager(mContext));
        // Starts on an empty list, so the header menu shows nothing until setUserPermissions2Rv
        // finds a matching permission.
        mRvAdapter = new TouristPermission2FragmentAdapter(R.layout.rv_pop_item_layout_new_fragment, filterUserPermissions);

        header_main_top_menu_rv.setAdapter(mRvAdapter);

        mQxkpListAdapter.addHeaderView(headerView);
    }

    private void setUserPermissions2Rv() {
        // The permission list depends on the login flag stored through SpUtil. A null or empty
        // result leaves the header menu as it was.
        List<TouristDataBean> userPermissions = UserPermissionsUtils.getUserPermissions(mContext, SpUtil.isLogin(mContext));
        if (userPermissions != null && userPermissions.size() > 0) {
            List<TouristDataBean> touristDataBeans = filterUserPermissions(userPermissions);
            mRvAdapter.setNewInstance(touristDataBeans);

        }
    }

    /**
     * Scans in order and returns a list holding at most one bean: the first whose code is
     * "app-moreservice". For codes [a, app-moreservice, app-moreservice] the result is the single
     * bean at index 1. If nothing matches, the result is an empty list, which clears the menu.
     */
    private List<TouristDataBean> filterUserPermissions(List<TouristDataBean> userPermissions) {

        List<TouristDataBean> filterUserPermissions = new ArrayList<>();
        for (int i = 0; i < userPermissions.size(); i++) {
            TouristDataBean bean = userPermissions.get(i);
            String permissionsCode = bean.getPermissionsCode();
            String permissionsName = bean.getPermissionsName();
            //筛选出"app-moreservice"并且添加进去
            if ("app-moreservice".equals(permissionsCode)) {
                filterUserPermissions.add(bean);
                return filterUserPermissions;
            }
        }
        return filterUserPermissions;
    }

    //获取气象科普的数据
    private void getQxkpListWebData() {
        // The request is subscribed on Schedulers.io() and observed on the main thread, so onNext
        // can touch the adapter directly.
        mWebApi.getMeteorologicalScienceMenus()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JSONObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Saved so that onDestroyView can cancel the request.
                        mQxkpDisposable = d;
                    }

                    @Override
                    public void onNext(JSONObject jsonResponse) {
                        // Only the "resultData" array is read. fastjson returns null for a missing
                        // key, and in that case the grid keeps its current cards.
                        JSONArray jsonArray = jsonResponse.getJSONArray("resultData");

                        if (jsonArray != null) {
                            // Each array element becomes one card. For example, a three-object
                            // resultData gives three cards laid out over two rows.
                            List<JSONObject> list = jsonArray.toJavaList(JSONObject.class);
                            mQxkpListAdapter.setNewInstance(list);
                        }
                    }

                    // A failed request leaves the grid showing whatever it already had.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void onDestroyView() {
        // Disposing stops onNext from calling mQxkpListAdapter after the view is gone. Setting the
        // field to null keeps a later call from disposing the same handle twice.
        if (mQxkpDisposable != null) {
            mQxkpDisposable.dispose();
            mQxkpDisposable = null;
        }
        super.onDestroyView();
    }

    @Override
    protected OkHttpClient myClient() {
        return null;
    }


    /**
     * POSTING runs the handler on the thread that posted the event. Being sticky, it also receives
     * the last LoginEvent at registration time.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    public void login(LoginEvent loginEvent) {
        Log.d(TAG, "我是MainMoreFragment我收到了登入登出消息");
    }
}
