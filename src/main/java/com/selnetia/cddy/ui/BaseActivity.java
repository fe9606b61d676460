/*
 * Base for activities: it sets the subclass layout, lets it extend under a white status bar, binds
 * views and then calls init. Every construction also builds a Retrofit WebApi on OkHttp, with body
 * logging, a Cookie header read on each request and 20-second timeouts. The WebApi goes into a
 * static field shared by all subclasses. The static mContext follows the activity most recently
 * created or resumed.
 */
package com.selnetia.cddy.ui;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.selnetia.cddy.R;
import com.selnetia.cddy.api.WebApi;
import com.selnetia.cddy.constant.WebConstants;
import com.selnetia.cddy.util.SpUtil;
import com.selnetia.cddy.util.ToastUtil;

import java.io.IOException;
import java.net.Proxy;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public abstract class BaseActivity extends AppCompatActivity {

    private Unbinder mUnbinder;


    protected static WebApi mWebApi;
    /**
     * Must stay above the initializer block that reads it. Field and instance initializers run in
     * text order, so the client gets 20000 ms; placed below the block, it would read 0, which
     * OkHttp treats as no timeout.
     */
    private long mTimeOut = 20 * 1000;
    protected String cookie;
    protected static Context mContext;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks up views in it. init runs
        // last so that subclasses find their views already bound.
        setContentView(getContentViewResId());
        mContext = this;
        setStatusBarFullTransparent();

        mUnbinder = ButterKnife.bind(this);

        init(savedInstanceState);
    }

    /**
     * 沉浸式状态栏
     */
    private void setStatusBarFullTransparent() {
        if (Build.VERSION.SDK_INT >= 21) {//21表示5.0
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(getResources().getColor(R.color.white));
        }
        // Applies from API 24 up. It ORs the light-status-bar flag into the flags already set,
        // which keeps the layout flags above.
        if (Build.VERSION.SDK_INT > 23) {
            //设置状态栏黑色字体
            getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    //获取布局文件ID
    public abstract int getContentViewResId();

    //初始化操作
    public abstract void init(Bundle savedInstanceState);

    @Override
    protected void onResume() {
        super.onResume();
        mContext = this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mUnbinder.unbind();
        // Cleared only if no newer activity has taken the static reference in its onCreate or
        // onResume. This way, destroying an older screen does not wipe the current one.
        if (mContext == this) {
            mContext = null;
        }
    }

    public void showToast(String str) {
        ToastUtil.showToast(str);
    }


    {
        //在构造函数中创建
        //日志拦截器
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                Log.i("RetrofitLog", "retrofitBack = " + message);
            }
        });

        // Runs on each request on OkHttp's thread and rereads the stored cookie each time, so a
        // cookie saved later is used without rebuilding the client. addHeader rejects a null
        // value, so a missing cookie fails the request.
        Interceptor addCookiesInterceptor = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request.Builder builder = chain.request().newBuilder();

                cookie = SpUtil.getCookie(getApplicationContext());
                builder.addHeader("Cookie", cookie);
                Log.v("OkHttp", "Adding Header: Cookie");

                return chain.proceed(builder.build());
            }
        };

        //打印json数据
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        // Interceptors run in the order they are added, so the logger sees each request before the
        // Cookie header is attached and never prints it.
        OkHttpClient client = new OkHttpClient.Builder()
                .proxy(Proxy.NO_PROXY)
                .addInterceptor(logging)
                .addInterceptor(addCookiesInterceptor)
                //设置超时
                .connectTimeout(mTimeOut, TimeUnit.MILLISECONDS)
                .readTimeout(mTimeOut, TimeUnit.MILLISECONDS)
                .writeTimeout(mTimeOut, TimeUnit.MILLISECONDS)
                .build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(WebConstants.BASE_ROOT_URL)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();

        // Overwrites the shared static on every activity construction, so calls through mWebApi
        // use the client, and set the cookie field, of the newest activity instance.
        mWebApi = retrofit.create(WebApi.class);
    }
}
