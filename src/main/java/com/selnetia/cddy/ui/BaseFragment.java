/*
 * Base for fragments: it inflates the subclass layout without attaching it, binds views to it,
 * stores the host activity in a static mContext and then calls init. Like the activity base, each
 * construction builds a logging, cookie-adding Retrofit client with 20-second timeouts. That
 * client goes into this class's own static mWebApi, which is separate from the one in
 * BaseActivity.
 */
package com.selnetia.cddy.ui;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.selnetia.cddy.api.WebApi;
import com.selnetia.cddy.constant.WebConstants;
import com.selnetia.cddy.util.SpUtil;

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

public abstract class BaseFragment extends Fragment {


    private View mRootView;
    private Unbinder mbind;


    protected static WebApi mWebApi;
    /**
     * Must stay above the initializer block that reads it. Field initializers run in text order,
     * so moving it below would give 0, which means no timeout.
     */
    private long mTimeOut = 20 * 1000;
    protected String cookie;
    protected static Context mContext;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; attaching it here as well would add it twice.
        mRootView = inflater.inflate(getFragmentLayoutId(), container, false);

        mbind = ButterKnife.bind(this, mRootView);

        mContext = getActivity();

        init(savedInstanceState);

        return mRootView;

    }

    //获取布局文件ID
    public abstract int getFragmentLayoutId();

    public abstract void init(Bundle savedInstanceState);

    //创建网络请求客户端
    protected abstract OkHttpClient myClient();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinds together with the view, since onCreateView runs again and binds anew whenever
        // the view is recreated.
        mbind.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the shared reference only when it still points at this fragment's host, which
        // leaves a later fragment's activity in place.
        if (mContext == getActivity()) {
            mContext = null;
        }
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

        Interceptor addCookiesInterceptor = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request.Builder builder = chain.request().newBuilder();

                // Reads the static mContext at request time, not this fragment's own activity. It
                // therefore uses whichever host was stored last, and sees null once onDestroy has
                // cleared it.
                cookie = SpUtil.getCookie(mContext);

                builder.addHeader("Cookie", cookie);
                Log.v("OkHttp", "Adding Header: Cookie");

                return chain.proceed(builder.build());
            }
        };

        //打印json数据
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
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

        mWebApi = retrofit.create(WebApi.class);
    }
}
