/*
 * Shows a title and a body of text taken from the "title" and "data" extras, which HelpActivity
 * fills, and closes on the back icon.
 */
package com.selnetia.cddy.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.selnetia.cddy.R;
import com.selnetia.cddy.ui.BaseActivity;

public class HelpDetailActivity extends BaseActivity {

    @Override
    public int getContentViewResId() {
        return R.layout.activity_help_detail;
    }

    @Override
    public void init(Bundle savedInstanceState) {

        Intent intent = getIntent();
        String data = intent.getStringExtra("data");
        String title = intent.getStringExtra("title");

        TextView tvContent = findViewById(R.id.tv);
        TextView tvTitle = findViewById(R.id.tv_title);

        // A missing extra comes back as null, which the TextView shows as empty text.
        tvContent.setText(data);
        tvTitle.setText(title);

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }
}
