/*
 * Splash screen that converts XML through TestXml, goes fullscreen, then either sends users who
 * have not agreed to AgreementActivity or requests a token and opens MainNewActivity 800 ms after
 * that request ends. It shows a welcome image, preferring a cached cddy.png in the app's external
 * "welcome" files directory and otherwise loading the remote image. At the same time it prefetches
 * that remote image with Glide and copies it to the cache file for the next launch. The token
 * reply either stores the "data" object as the user model and marks the user logged in, or marks
 * them logged out and fetches tourist permissions.
 */
package com.selnetia.cddy.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.selnetia.cddy.R;
import com.selnetia.cddy.TestXml;
import com.selnetia.cddy.constant.WebConstants;
import com.selnetia.cddy.ui.BaseActivity;
import com.selnetia.cddy.util.SpUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Timer;
import java.util.TimerTask;

public class WelcomeActivity extends BaseActivity {

    private static final String TAG = "WelcomeActivity";

    @Override
    public void init(Bundle savedInstanceState) {
        // A failed conversion is only printed and does not stop the splash screen.
        try {
            TestXml.xml2Json(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // API 12 to 20 use the window fullscreen flag; API 21 and up lay content behind a
        // transparent status bar and hide it.
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 21) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else if (Build.VERSION.SDK_INT >= 21) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN);
            //SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN 的值为 1024；
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }

        // Only agreed users get the token request and the later jump to MainNewActivity; others
        // are forwarded and this activity finishes.
        if (SpUtil.getUserIsAgreed(mContext)) {
            isTourist();
        } else {
            Intent loadingPage = new Intent(this, AgreementActivity.class);
            startActivity(loadingPage);
            finish();
        }

        // The prefetch and image load below still run after finish() has been called in the else
        // branch.
        downEZImg();
        ImageView imageView= findViewById(R.id.iv);
        File filepng = new File(getExternalFilesDir("welcome").getAbsolutePath(),"cddy.png");
        // The cached file exists only after an earlier successful prefetch, so a first launch
        // always loads from the network.
        if (filepng.exists()){
            Glide.with(this)
                    .load(new File(getExternalFilesDir("welcome").getAbsolutePath(),"cddy.png"))
                    .into(imageView);
        }else {
            Glide.with(this)
                    .load(WebConstants.url("http://203.0.113.10:8082/mobile/iPhone8Plus_cd.png"))
                    .into(imageView);
        }
    }

    /**
     * 实现沉浸式状态栏
     */
    protected void hideBottomUIMenu() {
        // At API 11 or lower this passes View.GONE as the visibility flags; above 19 it hides the
        // navigation and status bars with sticky immersive mode; API 12 to 19 changes nothing.
        if (Build.VERSION.SDK_INT <= 11 && Build.VERSION.SDK_INT < 19) {
            getWindow().getDecorView().setSystemUiVisibility(View.GONE);
        } else if (Build.VERSION.SDK_INT > 19) {
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(option);
        }
    }

    /**
     * Downloads into Glide's cache without displaying anything; the listener receives the cached
     * file and copies it out.
     */
    private void downEZImg() {
        /**
         *预加载欢迎页图片
         */
        Glide.with(this)
                .downloadOnly()
                .load(WebConstants.url("http://203.0.113.10:8082/mobile/iPhone8Plus_cd.png"))//使用glide下载，下载后的路径在file里面
                .listener(new RequestListener<File>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<File> target, boolean isFirstResource) {
                        // Returning false lets Glide go on with its normal failure handling after
                        // the toast.
                        Toast.makeText(WelcomeActivity.this, "下载失败", Toast.LENGTH_SHORT).show();

                        return false;
                    }

                    @Override
                    public boolean onResourceReady(File resource, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {
                        // The old copy is deleted first so the copy writes a fresh file.
                        File filegif = new File(getExternalFilesDir("welcome").getAbsolutePath(), "cddy.png");
                        if (filegif.exists()) {
                            filegif.delete();
                        }
                        try {
                            copyFileUsingStream(resource, new File(getExternalFilesDir("welcome").getAbsolutePath(), "cddy.png"));
                        } catch (IOException e) {
                            e.printStackTrace();
                            // A partial copy is removed so the next launch falls back to the
                            // network image rather than a broken file.
                            new File(getExternalFilesDir("welcome").getAbsolutePath(), "cddy.png").delete();
                        }
                        return false;
                    }
                })
                .preload();
    }

    /**
     * Copies in 1024-byte chunks; the nested finally closes the output stream even if closing the
     * input throws.
     */
    private static void copyFileUsingStream(File source, File dest) throws IOException {
        InputStream is = null;
        OutputStream os = null;
        try {
            is = new FileInputStream(source);
            os = new FileOutputStream(dest);
            byte[] buffer = new byte[1024];
            int length;
            // read returns -1 at end of stream, which ends the loop.
            while ((length = is.read(buffer)) > 0) {
                os.write(buffer, 0, length);
            }
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
            } finally {
                if (os != null) {
                    os.close();
                }
            }
        }
    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_welcome;
    }

    private void isTourist() {
        String url =  WebConstants.url("http://203.0.113.20:65001/app/token");
        // The request runs on an IO thread and the observer runs on the main thread, so SpUtil
        // writes and the nested request start there.
        mWebApi.token(url)
                .subscribeOn(Schedulers.io())                             //该方法选择被观察者执行的线程
                .observeOn(AndroidSchedulers.mainThread())              // 该方法选择下面的Observer执行的线程
                .subscribe(new Observer<JSONObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(JSONObject personEntity) {
                        //请求成功
                        if (personEntity != null){
                            // A present "data" object counts as a logged-in user and is saved as
                            // its JSON string.
                            JSONObject jsonObjectTourist = personEntity.getJSONObject("data");
                            if (jsonObjectTourist != null){
                                String permissionDataTourist = jsonObjectTourist.toJSONString();
                                Log.d(TAG, "permissionData1 received");
                                SpUtil.saveModel(mContext, permissionDataTourist);
                                SpUtil.setIsLogin(mContext,true);
                            }else {
                                SpUtil.setIsLogin(mContext,false);
                                // 未登录时获取游客权限
                                String url =  WebConstants.url("http://203.0.113.20:65001/permissions/app/getTourist");
                                // This second request is not waited on: the outer onComplete and
                                // its navigation timer run independently of it.
                                mWebApi.token(url)
                                        .subscribeOn(Schedulers.io())                             //该方法选择被观察者执行的线程
                                        .observeOn(AndroidSchedulers.mainThread())              // 该方法选择下面的Observer执行的线程
                                        .subscribe(new Observer<JSONObject>() {
                                            @Override
                                            public void onSubscribe(Disposable d) {

                                            }

                                            @Override
                                            public void onNext(JSONObject personEntity) {
                                                //请求成功
                                                if (personEntity != null){
                                                    // Tourist "data" is an array and is stored apart
                                                    // from the user model through saveTouristModel.
                                                    JSONArray jsonObjectTourist = personEntity.getJSONArray("data");
                                                    if (jsonObjectTourist != null){
                                                        String permissionDataTourist = jsonObjectTourist.toJSONString();
                                                        Log.d(TAG, "permissionData1: " + jsonObjectTourist.toJSONString());
                                                        SpUtil.saveTouristModel(mContext, permissionDataTourist);
                                                    }
                                                }
                                            }

                                            // Failures of the tourist request are ignored.
                                            @Override
                                            public void onError(Throwable e) {
                                            }

                                            @Override
                                            public void onComplete() {

                                            }
                                        });
                            }
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        ///请求失败的方法
                        onComplete();
                        Log.e(TAG,e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        //请求完成
                        final Timer timer = new Timer();
                        timer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                timer.cancel();
                                //跳转
                                startActivity(new Intent(WelcomeActivity.this, MainNewActivity.class));
                                finish();
                            }
                        },800);
                    }
                });
    }

}
