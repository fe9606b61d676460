/*
 * Shows either a login form or a one-item permission menu, depending on the stored login flag, and
 * handles login, password reset and opening the privacy policy. On login it sends the username and
 * a Base64-encoded password. When the reply has code 100, it saves a cookie built from the
 * returned name and value, sets the login flag, then requests token data, stores it as the model
 * JSON and posts a sticky LoginEvent. The fragment subscribes to LoginEvent itself, so login()
 * reruns the visibility switch and the permission refresh after each post. Every request's
 * Disposable goes into one CompositeDisposable, which onDestroyView clears.
 */
package com.selnetia.cddy.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSONObject;
import com.selnetia.cddy.R;
import com.selnetia.cddy.adapter.TouristPermission2FragmentAdapter;
import com.selnetia.cddy.constant.WebConstants;
import com.selnetia.cddy.event.LoginEvent;
import com.selnetia.cddy.model.bean.TouristDataBean;
import com.selnetia.cddy.ui.BaseFragment;
import com.selnetia.cddy.ui.activity.HtmlActivity;
import com.selnetia.cddy.util.Base64Utils;
import com.selnetia.cddy.util.SpUtil;
import com.selnetia.cddy.util.ToastUtil;
import com.selnetia.cddy.util.UserPermissionsUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainMonitorFragment extends BaseFragment {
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

    /**
     * Created in initRv around the empty filterUserPermissions list; setUserPermissions2Rv later
     * swaps its data through setNewInstance.
     */
    private TouristPermission2FragmentAdapter mRvAdapter;
    private List<TouristDataBean> filterUserPermissions;
    /**
     * True while the password is masked; showPsdOrNot flips it on each tap of the eye icon.
     */
    private boolean isShowPsd = true;
    /**
     * Kept in a field so the reset request's onComplete can dismiss the dialog that started it.
     */
    private MaterialDialog mResetPasswordDialog;
    /**
     * Collects the Disposable of every login, token and reset request so their callbacks can be
     * cut off when the view goes away.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // clear() disposes every pending request but leaves the container usable, so a later init
        // on a new view can add to it again.
        mDisposables.clear();
    }

    @Override
    public void init(Bundle savedIntanceState) {
        initRv();
        initLayoutVisibility();
        initEdit();
        setUserPermissions2Rv();
        EventBus.getDefault().register(this);
    }

    private void initRv() {
        fragment_monitor_rv.setLayoutManager(new LinearLayoutManager(mContext));
        filterUserPermissions = new ArrayList<>();
        mRvAdapter = new TouristPermission2FragmentAdapter(R.layout.rv_pop_item_layout_new_fragment, filterUserPermissions);
        fragment_monitor_rv.setAdapter(mRvAdapter);
    }

    /**
     * Exactly one of the two containers is visible: the menu when the saved flag is true, the
     * login form otherwise.
     */
    private void initLayoutVisibility() {
        boolean isLogin = SpUtil.getIsLogin(mContext);
        if (isLogin) {
            fragment_monitor_menu_cl.setVisibility(View.VISIBLE);
            fragment_monitor_login_cl.setVisibility(View.GONE);
        } else {
            fragment_monitor_menu_cl.setVisibility(View.GONE);
            fragment_monitor_login_cl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fills the form from saved credentials. The cursor moves to the end of the account text, and
     * the stored password is Base64-decoded before it is shown.
     */
    private void initEdit() {
        String userName = SpUtil.getUserName(mContext);
        String password = SpUtil.getPassword(mContext);
        if (!TextUtils.isEmpty(userName)) {
            account.setText(userName);
            account.setSelection(userName.length());
        }
        if (!TextUtils.isEmpty(password)) {
            String fromBase64 = Base64Utils.getFromBase64(password);
            passwordStr.setText(fromBase64);
        }
    }

    @OnClick(R.id.btn_login)
    public void goLogin() {
        userLogin();
    }

    /**
     * Either empty field stops here with a toast and no request. The password is Base64-encoded,
     * so "abc" is sent as "YWJj".
     */
    private void userLogin() {
        String userName = account.getText().toString();
        if (TextUtils.isEmpty(userName)) {
            ToastUtil.showToast("请输入账号或手机号");
            return;
        }
        String passwordText = passwordStr.getText().toString();
        if (TextUtils.isEmpty(passwordText)) {
            ToastUtil.showToast("请输入密码");
            return;
        }
        String base64Password = Base64Utils.getBase64(passwordText);

        Map<String, String> loginParams = new HashMap<>();
        loginParams.put("username", userName);
        loginParams.put("password", base64Password);
        // The request runs on an IO thread and the result comes back on the main thread, so the
        // callbacks can update views and show toasts.
        mWebApi.login(WebConstants.url("http://203.0.113.10:65001/app/login"), loginParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JSONObject>() {
                    @Override
                    public void onNext(JSONObject response) {
                        if (response != null) {
                            Integer code = response.getInteger("code");
                            JSONObject data = response.getJSONObject("data");
                            String message = response.getString("message");
                            // 100 is the success code. Any other code shows the server's message,
                            // or a default error toast when the message is empty.
                            if (code == 100) {
                                String value = data.getString("value");
                                String name = data.getString("name");
                                // Only a reply with both a non-empty name and a non-empty value
                                // counts as logged in. Otherwise nothing is saved and no toast
                                // appears.
                                if (!TextUtils.isEmpty(value) && !TextUtils.isEmpty(name)) {
                                    //登录成功。保存cookie并更新UI。获取权限。
                                    cookie = name + "=" + value;
                                    //保存cookie
                                    SpUtil.setIsLogin(mContext, true);
                                    // The flag and cookie are saved before the token request
                                    // starts. A token failure therefore has to set the flag back
                                    // to false in onError. The cookie has the form name=value, for
                                    // example name SID and value 42 give "SID=42".
                                    SpUtil.saveCookie(mContext, cookie);
                                    // Nested inside the login success path, so it starts only
                                    // after the cookie and flag are stored.
                                    mWebApi.token(WebConstants.url("http://203.0.113.10:65001/app/token"))
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(new Observer<JSONObject>() {
                                                @Override
                                                public void onSubscribe(@NonNull Disposable d) {
                                                    // Added to the same container, so this inner request
                                                    // is also disposed in onDestroyView.
                                                    mDisposables.add(d);
                                                }

                                                @Override
                                                public void onNext(@NonNull JSONObject response) {
                                                    if (response != null) {
                                                        JSONObject data = response.getJSONObject("data");
                                                        if (data != null) {
                                                            String modelJson = data.toJSONString();
                                                            Log.d(TAG, "permissionData1: " + data.toJSONString());
                                                            SpUtil.saveModel(mContext, modelJson);
                                                            // The whole data object is stored as a JSON string
                                                            // before the event is posted, so subscribers reading
                                                            // the model see the new permissions. Because the
                                                            // event is sticky, subscribers that register later
                                                            // also receive it.
                                                            EventBus.getDefault().postSticky(new LoginEvent());
                                                            ToastUtil.showToast("登录成功");
                                                            EventBus.getDefault().postSticky(new LoginEvent());
                                                        }
                                                    }
                                                }

                                                @Override
                                                public void onError(@NonNull Throwable e) {
                                                    // Setting the flag back to false makes the next
                                                    // visibility check show the login form again.
                                                    SpUtil.setIsLogin(mContext, false);
                                                    ToastUtil.showToast("登录失败");
                                                }

                                                @Override
                                                public void onComplete() {

                                                }
                                            });
                                }
                            } else {
                                // Falls back to a fixed wrong-credentials toast when the server
                                // gives no message.
                                if (TextUtils.isEmpty(message)) {
                                    ToastUtil.showToast("账号或密码错误");
                                } else {
                                    ToastUtil.showToast(message);
                                }
                            }
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposables.add(d);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport or parse failure of the login call. The login flag is left
                        // untouched here.
                        ToastUtil.showToast("登录失败");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @OnClick(R.id.iv_eye)
    public void showPsdOrNot() {
        // Masked → switches to visible-password input and the open-eye icon; visible → back to
        // password input and the closed-eye icon.
        if (isShowPsd) {
            ivEye.setImageDrawable(getResources().getDrawable(R.mipmap.ic_eye_open));
            passwordStr.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            // Puts the cursor back at the end of the text after the input type changes.
            passwordStr.setSelection(passwordStr.getText().length());
            isShowPsd = false;
        } else {
            isShowPsd = true;
            ivEye.setImageDrawable(getResources().getDrawable(R.mipmap.ic_eye_close));
            passwordStr.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            passwordStr.setSelection(passwordStr.getText().length());
        }
    }

    /**
     * Reads the permission list for the current login state. A null or empty result leaves the
     * adapter's current items as they are.
     */
    private void setUserPermissions2Rv() {
        List<TouristDataBean> userPermissions = UserPermissionsUtils.getUserPermissions(mContext, SpUtil.isLogin(mContext));
        if (userPermissions != null && userPermissions.size() > 0) {
            List<TouristDataBean> fit = filterUserPermissions(userPermissions);
            mRvAdapter.setNewInstance(fit);
        }
    }

    // Keeps only the first "app-comprehensive" permission
    private List<TouristDataBean> filterUserPermissions(List<TouristDataBean> touristDataBeans) {
        // The result has either zero or one element. For codes [x, app-comprehensive,
        // app-comprehensive], only the second entry is returned.
        List<TouristDataBean> fitPermission = new ArrayList<>();
        for (int i = 0; i < touristDataBeans.size(); i++) {
            TouristDataBean touristDataBean = touristDataBeans.get(i);
            String permissionsCode = touristDataBean.getPermissionsCode();
            touristDataBean.getPermissionsName();
            // Calling equals on the literal means a null permissions code simply does not match.
            if ("app-comprehensive".equals(permissionsCode)) {
                fitPermission.add(touristDataBean);
                return fitPermission;
            }
        }
        return fitPermission;
    }

    /**
     * sticky = true delivers the last LoginEvent as soon as init registers. POSTING runs this on
     * the poster's thread, which for the posts in this class is the main thread, so view updates
     * are allowed here.
     */
    @Subscribe(threadMode = ThreadMode.POSTING, sticky = true)
    public void login(LoginEvent loginEvent) {
        Log.d(TAG, "我是MainMonitorFragment我收到了登入登出消息");
        initLayoutVisibility();
        setUserPermissions2Rv();
    }

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_monitor;
    }

    @OnClick(R.id.login_reset_password_tv)
    void showResetPasswordDialog() {
        // Inflated without a parent; userResetPassword later looks up the two input fields inside
        // this same view.
        @SuppressLint("InflateParams") View resetPasswordDialogInflateView = View.inflate(mContext, R.layout.dialog_reset_password, null);
        // Confirm starts the reset request with the dialog's view; cancel runs an empty callback.
        mResetPasswordDialog = new MaterialDialog.Builder(mContext)
                .customView(resetPasswordDialogInflateView, false)
                .positiveText("确认")
                .negativeText("取消")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        userResetPassword(resetPasswordDialogInflateView);
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                    }
                })
                .show();
    }

    /**
     * Same empty-field checks as login, but the account goes under the key "account", not
     * "username", and the password is Base64-encoded the same way.
     */
    private void userResetPassword(View view) {
        EditText userNameEt = view.findViewById(R.id.dialog_reset_password_account_et);
        EditText passwordEt = view.findViewById(R.id.dialog_reset_password_password_et);
        String userName = userNameEt.getText().toString();
        if (TextUtils.isEmpty(userName)) {
            ToastUtil.showToast("请输入账号或手机号");
            return;
        }
        String password = passwordEt.getText().toString();
        if (TextUtils.isEmpty(password)) {
            ToastUtil.showToast("请输入密码");
            return;
        }
        String base64Password = Base64Utils.getBase64(password);
        Map<String, String> resetPasswordParams = new HashMap<>();
        resetPasswordParams.put("account", userName);
        resetPasswordParams.put("password", base64Password);
        mWebApi.resetPassword(WebConstants.url("http://203.0.113.10:65001/user/updateUserPassWord"), resetPasswordParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JSONObject>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable disposable) {
                        mDisposables.add(disposable);
                    }

                    @Override
                    public void onNext(@NonNull JSONObject response) {
                        if (response != null) {
                            Integer code = response.getInteger("code");
                            String data = response.getString("data");
                            // On success the toast shows the server's data string; any other code
                            // shows a fixed failure toast.
                            if (100 == code) {
                                ToastUtil.showToast(data);
                            } else {
                                ToastUtil.showToast("密码修改失败");
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        ToastUtil.showToast("密码修改失败");
                    }

                    @Override
                    public void onComplete() {
                        // RxJava calls onComplete only after a normal finish, never after onError,
                        // so on a failure the dialog stays open for another try.
                        if (mResetPasswordDialog != null && mResetPasswordDialog.isShowing()) {
                            mResetPasswordDialog.dismiss();
                        }
                    }
                });
    }

    @OnClick(R.id.login_policy_tv)
    void showPolicy() {
        // Opens HtmlActivity with the policy page under the extra "path" and its title under
        // "name".
        Intent intent = new Intent();
        intent.setClass(mContext, HtmlActivity.class);
        intent.putExtra("path", WebConstants.url("http://203.0.113.10:65000/api/forecast/apps/privacy_policy.html"));
        intent.putExtra("name", "隐私协议");
        mContext.startActivity(intent);
    }

    @Override
    protected OkHttpClient myClient() {
        return null;
    }
}
