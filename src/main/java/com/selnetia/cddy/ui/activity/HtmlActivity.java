package com.selnetia.cddy.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selnetia.cddy.R;
import com.selnetia.cddy.ui.BaseActivity;

/**
 * Shows the web page of the "path" extra under the title of the "name" extra.
 */
public class HtmlActivity extends BaseActivity {

    @BindView(R.id.webview)
    WebView webView;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_html;
    }

    /**
     * The page is loaded as given, so path must be a full URL. Links and redirects open in this
     * WebView rather than in a browser.
     */
    @Override
    public void init(Bundle savedInstanceState) {
        Intent intent = getIntent();
        String path = intent.getStringExtra("path");
        String name = intent.getStringExtra("name");
        tvTitle.setText(name);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(path);
    }

    @OnClick(R.id.iv_back)
    void back() {
        finish();
    }
}
