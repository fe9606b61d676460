/*
 * Fragment that only inflates activity_html; its init does nothing and myClient returns null
 * instead of an OkHttpClient.
 */
package com.selnetia.cddy.ui.fragment;

import android.os.Bundle;

import com.selnetia.cddy.R;
import com.selnetia.cddy.ui.BaseFragment;

import okhttp3.OkHttpClient;

public class HtmlFragment extends BaseFragment {

    @Override
    public int getFragmentLayoutId() {
        return R.layout.activity_html;
    }

    @Override
    public void init(Bundle savedInstanceState) {

    }

    @Override
    protected OkHttpClient myClient() {
        return null;
    }
}
