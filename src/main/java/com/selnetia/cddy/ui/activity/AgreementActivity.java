/*
 * Shows the privacy agreement screen with three choices. Tapping the policy text opens the policy
 * page in HtmlActivity. Agreeing stores the consent flag and moves on to WelcomeActivity. Refusing
 * shows a notice and closes the screen.
 */
package com.selnetia.cddy.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import butterknife.OnClick;

import com.selnetia.cddy.R;
import com.selnetia.cddy.constant.WebConstants;
import com.selnetia.cddy.ui.BaseActivity;
import com.selnetia.cddy.util.SpUtil;
import com.selnetia.cddy.util.ToastUtil;

public class AgreementActivity extends BaseActivity {
    @Override
    public void init(Bundle savedInstanceState) {

    }

    @OnClick(R.id.agreement_policy_tv)
    void showPolicy() {
        Intent intent = new Intent();
        intent.setClass(mContext, HtmlActivity.class);
        // The address goes through WebConstants.url and is sent under "path", with the page title
        // under "name". ChengDuForecastActivity uses the same two extra keys when it opens
        // HtmlActivity.
        intent.putExtra("path", WebConstants.url("http://203.0.113.10:65000/api/forecast/apps/privacy_policy.html"));
        intent.putExtra("name", "隐私协议");
        mContext.startActivity(intent);
    }

    @OnClick(R.id.agreement_agree_bt)
    void agreeAgreement() {
        // Consent is stored before navigating. finish() then drops this screen from the back
        // stack, so Back from WelcomeActivity does not return here.
        SpUtil.saveUserIsAgreed(mContext, true);
        Intent intent = new Intent(mContext, WelcomeActivity.class);
        startActivity(intent);
        finish();
    }

    @OnClick(R.id.agreement_refuse_bt)
    void refuseAgreement() {
        //提示用户中断操作
        ToastUtil.showToast("您未能同意隐私协议，成都气象将关闭");
        finish();
    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_agreement;
    }

}
