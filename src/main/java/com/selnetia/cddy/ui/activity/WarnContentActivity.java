/*
 * Shows a title and a text body taken from the intent extras "name" and "signContent"; the back
 * icon closes the screen.
 */
package com.selnetia.cddy.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selnetia.cddy.R;
import com.selnetia.cddy.ui.BaseActivity;

public class WarnContentActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_tip)
    TextView tv_tip;

    @Override
    public void init(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // A missing extra yields null, and setText(null) leaves that text view empty.
        String content = intent.getStringExtra("signContent");
        String name = intent.getStringExtra("name");
        tvTitle.setText(name);
        tv_tip.setText(content);
    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_warn_content;
    }

    @OnClick({R.id.iv_back})
    void back() {
        this.finish();
    }


}
