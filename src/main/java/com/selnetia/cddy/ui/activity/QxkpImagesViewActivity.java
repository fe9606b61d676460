package com.selnetia.cddy.ui.activity;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selnetia.cddy.R;
import com.selnetia.cddy.adapter.PhotoViewAdapter;
import com.selnetia.cddy.constant.WebConstants;
import com.selnetia.cddy.ui.BaseActivity;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen pages of the images of one science card. The "imageFilePath" extra is the card's
 * filePath; its images are listed by the back end and shown one per page. Tapping a page closes
 * the screen.
 */
public class QxkpImagesViewActivity extends BaseActivity {

    @BindView(R.id.qxkp_images_vp)
    ViewPager qxkp_images_vp;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_qxkp_images_view;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        String imageFilePath = getIntent().getStringExtra("imageFilePath");
        getImagesWebData(imageFilePath);
    }

    /**
     * Each entry of resultData carries its imagePath, appended to the live API base like the
     * card's, so it must begin with "/". A failed request or a response without "resultData"
     * leaves the screen empty.
     */
    private void getImagesWebData(String path) {
        mWebApi.getMeteorologicalScienceImages(path)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JSONObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(JSONObject jsonResponse) {
                        JSONArray jsonArray = jsonResponse.getJSONArray("resultData");
                        // Null after unbind, in which case the list is dropped.
                        if (jsonArray != null && qxkp_images_vp != null) {
                            List<String> photos = new ArrayList<>();
                            for (int i = 0; i < jsonArray.size(); i++) {
                                photos.add(WebConstants.BASE_LIVE_URL + jsonArray.getJSONObject(i).getString("imagePath"));
                            }
                            qxkp_images_vp.setAdapter(new PhotoViewAdapter(QxkpImagesViewActivity.this, photos, QxkpImagesViewActivity.this));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
