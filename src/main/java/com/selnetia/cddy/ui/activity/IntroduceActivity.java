/*
 * Shows the static activity_introduce layout; the only behaviour is the back icon, which finishes
 * the activity.
 */
package com.selnetia.cddy.ui.activity;

import android.os.Bundle;

import butterknife.OnClick;

import com.selnetia.cddy.R;
import com.selnetia.cddy.ui.BaseActivity;

public class IntroduceActivity extends BaseActivity {


    @Override
    public int getContentViewResId() {
        return R.layout.activity_introduce;
    }

    @Override
    public void init(Bundle savedInstanceState) {
    }
    @OnClick(R.id.iv_back)
    void back(){
        finish();
    }
}
