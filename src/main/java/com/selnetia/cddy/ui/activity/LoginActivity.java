/*
 * Runs the login screen. It prefills the saved account and password, draws a verification-code
 * image, and on the login button sends the account with the Base64-encoded password. A reply with
 * code 100 and a cookie name and value saves login state. A second token request then stores the
 * permission data and the first role's guid, posts LoginEvent and closes the screen. Other views
 * open help, a reset-password dialog that closes when its request completes, and the privacy
 * policy page.
 */
package com.selnetia.cddy.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selnetia.cddy.R;
import com.selnetia.cddy.constant.WebConstants;
import com.selnetia.cddy.event.LoginEvent;
import com.selnetia.cddy.ui.BaseActivity;
import com.selnetia.cddy.util.Base64Utils;
import com.selnetia.cddy.util.ImageCode;
import com.selnetia.cddy.util.SpUtil;
import com.selnetia.cddy.util.ToastUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/***
 * 登录界面
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "LoginActivity";
    private Button loginBtn;
    private LinearLayout ll_help;


    private EditText account;
    private EditText passwordStr;
    private ImageView ivEye;
    private ImageView ivVerifyCode;

    /**
     * Kept so the reset request's onComplete can dismiss the dialog that started it.
     */
    private MaterialDialog mResetPasswordDialog;

    /**
     * Holds the login and token subscriptions so onDestroy can dispose them and stop their
     * callbacks from touching a destroyed activity.
     */
    private final CompositeDisposable mLoginDisposables = new CompositeDisposable();

    /***
     * 验证码
     */
    private String realCode;

    /***
     * 密码可见或隐藏
     */
    private boolean isShowPsd = true;

    @Override
    public int getContentViewResId() {
        return R.layout.user_activity_login;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // These views are looked up by hand and wired to this activity's onClick. The reset,
        // policy and back views are bound separately by LoginActivity_ViewBinding.
        loginBtn = findViewById(R.id.btn_login);
        ll_help = findViewById(R.id.ll_help);
        account = findViewById(R.id.et_input_acount);
        passwordStr = findViewById(R.id.et_input_password);
        ivEye = findViewById(R.id.iv_eye);
        ivVerifyCode = findViewById(R.id.iv_verify_code);

        initEdit();
        loginBtn.setOnClickListener(this);
        ll_help.setOnClickListener(this);
        ivEye.setOnClickListener(this);
        ivVerifyCode.setOnClickListener(this);

    }

    /***
     * 初始化显示保存过的账号密码
     */
    private void initEdit() {
        // loginMainActivity stores the password Base64-encoded, so it is decoded before display.
        // Empty saved values leave the fields blank.
        String userName = SpUtil.getUserName(this);
        String password = SpUtil.getPassword(this);
        if (!TextUtils.isEmpty(userName)) {
            account.setText(userName);
            account.setSelection(userName.length());
        }
        if (!TextUtils.isEmpty(password)) {
            String pwdDecode = Base64Utils.getFromBase64(password);
            passwordStr.setText(pwdDecode);
        }

        // realCode keeps the lowercase text of the image just drawn, so it must be refreshed
        // together with the bitmap, as the iv_verify_code click does.
        ivVerifyCode.setImageBitmap(ImageCode.getInstance().createBitmap());
        realCode = ImageCode.getInstance().getCode().toLowerCase();

    }

    /**
     * Dispatches by view id for the four views registered in init. Any other id does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_eye:
                // isShowPsd true means the next tap reveals the text. Each tap flips the input
                // type between visible and masked text, swaps the eye icon and puts the cursor
                // back at the end.
                if (isShowPsd) {
                    ivEye.setImageDrawable(getResources().getDrawable(R.mipmap.ic_eye_open));
                    //设置EditText文本为可见的
                    passwordStr.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    passwordStr.setSelection(passwordStr.getText().length());
                    isShowPsd = false;

                } else {
                    isShowPsd = true;
                    ivEye.setImageDrawable(getResources().getDrawable(R.mipmap.ic_eye_close));
                    //设置EditText文本为隐藏的
                    passwordStr.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    passwordStr.setSelection(passwordStr.getText().length());
                }
                break;
            case R.id.btn_login:
                loginMainActivity();
                break;
            case R.id.iv_verify_code:
                ivVerifyCode.setImageBitmap(ImageCode.getInstance().createBitmap());
                realCode = ImageCode.getInstance().getCode().toLowerCase();
                Log.d(TAG, "realCode:" + realCode);
                break;
            case R.id.ll_help:
                startActivity(new Intent(mContext, HelpActivity.class));
                break;
        }
    }

    /**
     * Stops at the first empty field with a toast, so no request is sent without both an account
     * and a password.
     */
    public void loginMainActivity() {
        String name = account.getText().toString();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showToast("请输入账号或手机号");
            return;
        }
        String psd = passwordStr.getText().toString();
        if (TextUtils.isEmpty(psd)) {
            ToastUtil.showToast("请输入密码");
            return;
          }
            // The same encoded string is sent and, on success, saved as the stored password, which
            // initEdit later decodes.
            String passwordEncode = Base64Utils.getBase64(psd);
            Map<String, String> data = new HashMap<>();
            data.put("username", name);
            data.put("password", passwordEncode);
            String url = WebConstants.url("http://203.0.113.10:65001/app/login");
            mWebApi.login(url, data)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<JSONObject>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            mLoginDisposables.add(d);
                        }

                        @Override
                        public void onNext(JSONObject jsonObject) {
                            // A null reply is ignored with no toast.
                            if (jsonObject == null) return;
                            // code, data and message are all read from the top-level reply before
                            // branching. Only code 100 counts as success.
                            Integer code = jsonObject.getInteger("code");
                            JSONObject dataObject = jsonObject.getJSONObject("data");
                            String message = jsonObject.getString("message");
                            if (code == 100) {
                                String value = dataObject.getString("value");
                                String cookieName = dataObject.getString("name");
                                // A missing name or value ends the flow silently with nothing
                                // saved. Example: name SESSION and value abc give the cookie
                                // SESSION=abc.
                                if (!TextUtils.isEmpty(value) && !TextUtils.isEmpty(cookieName)) {
                                    cookie = cookieName + "=" + value;
                                    // Login state is saved before the token call, so a failing
                                    // token call must undo it, which its onError does.
                                    SpUtil.setIsLogin(LoginActivity.this, true);
                                    SpUtil.saveCookie(LoginActivity.this, cookie);
                                    SpUtil.setUserName(LoginActivity.this, name);
                                    SpUtil.setPassword(LoginActivity.this, passwordEncode);
                                    // The token request runs only after the cookie has been saved.
                                    mWebApi.token(WebConstants.url("http://203.0.113.10:65001/app/token"))
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(new Observer<JSONObject>() {
                                                @Override
                                                public void onSubscribe(Disposable d) {
                                                    mLoginDisposables.add(d);
                                                }

                                                @Override
                                                public void onNext(JSONObject jsonObject) {
                                                    if (jsonObject == null) return;
                                                    Log.e("test", jsonObject.toJSONString());
                                                    JSONObject dataObject = jsonObject.getJSONObject("data");
                                                    String permissionDataStr = dataObject.toJSONString();
                                                    // 把用户权限信息保存
                                                    Log.d(TAG, "permissionData1: " + dataObject.toJSONString());
                                                    // The whole data object is stored as a JSON string,
                                                    // then the guid of the first roleInfos entry becomes
                                                    // the saved user id.
                                                    SpUtil.saveModel(mContext, permissionDataStr);
                                                    JSONArray roleInfos = dataObject.getJSONArray("roleInfos");
                                                    JSONObject roleInfo = roleInfos.getJSONObject(0);
                                                    String userId = roleInfo.getString("guid");
                                                    SpUtil.setUserId(mContext, userId);
                                                    ToastUtil.showToast("登录成功");
                                                    // Listeners get LoginEvent only after every value
                                                    // has been stored, then the screen closes.
                                                    EventBus.getDefault().post(new LoginEvent());
                                                    finish();

                                                }

                                                @Override
                                                public void onError(Throwable e) {
                                                    SpUtil.setIsLogin(LoginActivity.this, false);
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
                                    showToast("账号或密码错误");
                                } else {
                                    showToast(message);
                                }

                            }
                        }


                        @Override
                        public void onError(Throwable e) {
                            // A failed login request saves nothing, so stored state is left as it
                            // was.
                            ToastUtil.showToast("登录失败");
                        }

                        @Override
                        public void onComplete() {

                        }
                    });

        }
    @OnClick({R.id.login_reset_password_tv})
    void showResetPasswordDialog() {
        // 重置密码弹窗
        View resetPasswordDialogInflateView = View.inflate(mContext, R.layout.dialog_reset_password, null);

        // The positive callback captures the inflated view so userResetPassword can read the two
        // fields from it. The false argument keeps the custom view out of a scroll view.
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
     * Checks the account, then the new password, the same way loginMainActivity does. It sends the
     * password Base64-encoded under the account and password keys.
     */
    private void userResetPassword(View inflateView) {
        EditText dialog_reset_password_account_et = inflateView.findViewById(R.id.dialog_reset_password_account_et);
        EditText dialog_reset_password_password_et = inflateView.findViewById(R.id.dialog_reset_password_password_et);
        String name = dialog_reset_password_account_et.getText().toString();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showToast("请输入账号或手机号");
            return;
        }
        String psd = dialog_reset_password_password_et.getText().toString();
        if (TextUtils.isEmpty(psd)) {
            ToastUtil.showToast("请输入密码");
            return;
        }
        String passwordEncode = Base64Utils.getBase64(psd);
        Map<String, String> data = new HashMap<>();
        data.put("account", name);
        data.put("password", passwordEncode);
        String url = WebConstants.url("http://203.0.113.10:65001/user/updateUserPassWord");
        mWebApi.resetPassword(url, data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JSONObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(JSONObject jsonObject) {
                        if (jsonObject == null) return;
                        Integer code = jsonObject.getInteger("code");
                        // On success the data field holds the text shown to the user.
                        String message = jsonObject.getString("data");
                        if (100 == code) {
                            ToastUtil.showToast(message);
                        } else {
                            ToastUtil.showToast("密码修改失败");
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast("密码修改失败");
                    }

                    @Override
                    public void onComplete() {
                        // RxJava calls onComplete only when no error came, so the dialog stays
                        // open after a failed request and closes after a reply.
                        if (mResetPasswordDialog != null && mResetPasswordDialog.isShowing()) {
                            mResetPasswordDialog.dismiss();
                        }
                    }
                });
    }
    @OnClick({R.id.login_policy_tv})
    void showPolicy() {
        // Passes the policy page as the path extra and its title as the name extra to
        // HtmlActivity.
        Intent intent = new Intent();
        intent.setClass(mContext, HtmlActivity.class);
        intent.putExtra("path", WebConstants.url("http://203.0.113.10:65000/api/forecast/apps/privacy_policy.html"));
        intent.putExtra("name", "隐私协议");
        mContext.startActivity(intent);
    }
    @OnClick(R.id.iv_back)
    void back() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing here cuts off pending login or token replies.
        mLoginDisposables.clear();
    }
}
