/*
 * Shows live video from a station list fetched from the web API. init prepares a start-retry loop
 * and the player, then requests the list, fills the spinner and plays the first entry. Both that
 * first load and a spinner choice go through switchStationLive, which sets the new URI and posts
 * mRunnable, which retries start once a second. The lifecycle methods stop and restart that
 * polling and pause, resume or stop the video, and onDestroy ends the native profiling begun in
 * initPlayer.
 */
package com.selnetia.cddy.ui.activity;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selnetia.cddy.R;
import com.selnetia.cddy.ui.BaseActivity;
import com.selnetia.cddy.util.ToastUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.angmarch.views.NiceSpinner;
import org.angmarch.views.OnSpinnerItemSelectedListener;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;
import tv.danmaku.ijk.media.widget.media.AndroidMediaController;
import tv.danmaku.ijk.media.widget.media.IjkVideoView;

public class LiveWatchActivity extends BaseActivity {
    private  String TAG = "LiveWatchActivity";
    /**
     * Filled by LiveWatchActivity_ViewBinding, which throws if the layout lacks this view or it
     * has another type.
     */
    @BindView(R.id.live_watch_video_view)
    IjkVideoView live_watch_video_view;

    @BindView(R.id.live_watch_station_ns)
    NiceSpinner live_watch_station_ns;

    /**
     * switchStationLive, onResume, onPause and onDestroy all dereference mHandler and mRunnable,
     * so initSchedule has to run first.
     */
    private Handler mHandler;
    private Runnable mRunnable;
    @Override
    public int getContentViewResId() {
        return R.layout.activity_live_watch_new;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        initSchedule();
        initPlayer();
        getStationLiveData();
    }

    private void getStationLiveData() {
        mWebApi.getLiveVideos()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JSONObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(JSONObject jsonObject) {
                        if (jsonObject == null) return;
                        // Each entry needs location and facilityUrlApp. A nonempty array builds
                        // the menu from all entries and starts the first entry's URL.
                        JSONArray video_array=jsonObject.getJSONArray("resultData");
                        if(video_array!=null&&video_array.size()>0){
                            initStationMenu(video_array);
                            String facilityUrlApp=video_array.getJSONObject(0).getString("facilityUrlApp");
                            switchStationLive(facilityUrlApp);
                        }else{
                            showToast("暂无直播数据");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "getLiveVideos error", e);
                        showToast("获取直播数据失败");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
    /**
     * Builds two lists in the same order, so a spinner position indexes straight into
     * videoUrlList: with three stations, position 2 plays the third URL.
     */
    private void initStationMenu(JSONArray jsonArray){
        List<String> video_tittle_array = new ArrayList<>();
        List<String> videoUrlList = new ArrayList<>();
        for (int i=0;i<jsonArray.size();i++){
            JSONObject stationObject = jsonArray.getJSONObject(i);
            video_tittle_array.add(stationObject.getString("location"));
            videoUrlList.add(stationObject.getString("facilityUrlApp"));
        }
        // 数据绑定
        live_watch_station_ns.attachDataSource(video_tittle_array);
        // 响应事件
        live_watch_station_ns.setOnSpinnerItemSelectedListener(new OnSpinnerItemSelectedListener() {
            @Override
            public void onItemSelected(NiceSpinner parent, View view, int position, long id) {
                switchStationLive(videoUrlList.get(position));
            }
        });
    }
    /**
     * Stops and releases the current player only when it is playing. It then sets the new URI on
     * the view and schedules the first start check one second later.
     */
    private void switchStationLive(String videoUrl){
        Uri video_uri = Uri.parse(videoUrl);
        IMediaPlayer mediaPlayer = live_watch_video_view.getMediaPlayer();
        if (mediaPlayer!=null&&mediaPlayer.isPlaying()){
            mediaPlayer.stop();
            mediaPlayer.release();
        }
        live_watch_video_view.setVideoURI(video_uri);
        mHandler.postDelayed(mRunnable,1000);
    }
    private void initSchedule(){
        mHandler = new Handler();
        // Starts the player if one exists and the view is not yet playing, and ends the loop once
        // it reports playing. In every other case, including a view that is already playing, it
        // re-posts itself after 1000 ms, so polling continues until onPause or onDestroy removes
        // it.
        mRunnable = new Runnable() {
            @Override
            public void run() {
                IMediaPlayer mediaPlayer = live_watch_video_view.getMediaPlayer();
                if (mediaPlayer!=null&&!live_watch_video_view.isPlaying()){
                    mediaPlayer.start();
                    if(mediaPlayer.isPlaying()){
                        Log.d(TAG,"视频player启动了");
                        mHandler.removeCallbacks(mRunnable);
                    }else{
                        Log.d(TAG,"视频player是否启动");
                        mHandler.postDelayed(mRunnable,1000);
                    }
                }else{
                    Log.d(TAG,"视频player是否启动");
                    mHandler.postDelayed(mRunnable,1000);
                }
            }
        };
    }
    private void initPlayer(){
        // Native libraries load with the default loader before any IjkMediaPlayer use. The
        // profiling begun here is ended in onDestroy.
        IjkMediaPlayer.loadLibrariesOnce(null);
        IjkMediaPlayer.native_profileBegin("libijkplayer.so");
        AndroidMediaController mMediaController = new AndroidMediaController(LiveWatchActivity.this);
        mMediaController.setMediaPlayer(live_watch_video_view);
        live_watch_video_view.setMediaController(mMediaController);
        live_watch_video_view.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer player, int arg1, int arg2) {
                ToastUtil.showToast("该直播源错误，请切换其他源");
                return false;
            }
        });
    }
    @Override
    protected void onResume() {
        super.onResume();
        mHandler.postDelayed(mRunnable,1000);   //延时调用（无论前台或后台）
        live_watch_video_view.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Removing the callback stops the polling loop so it does not call start on a paused view.
        mHandler.removeCallbacks(mRunnable);
        live_watch_video_view.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending runs are removed before playback stops, so the loop cannot touch the player
        // after the activity is gone.
        mHandler.removeCallbacks(mRunnable);
        live_watch_video_view.stopPlayback();
        IjkMediaPlayer.native_profileEnd();
    }

    @OnClick({R.id.back_iv})
    void backUi(){
        finish();
    }

}
