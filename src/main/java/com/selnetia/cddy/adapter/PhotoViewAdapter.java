/*
 * Pages through a list of image addresses in a ViewPager, one zoomable PhotoView per page.
 * instantiateItem inflates item_photoview, starts a Glide load for that page's address, adds the
 * page to the container and returns the page view itself as the key object. Because the key is the
 * view, isViewFromObject compares by identity and destroyItem can cast the key back to a View to
 * remove it. Tapping an image finishes the hosting activity.
 */
package com.selnetia.cddy.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.github.chrisbanes.photoview.PhotoView;
import com.selnetia.cddy.R;

import java.util.List;

public class PhotoViewAdapter extends PagerAdapter {
    private Handler mHandler = new Handler();
    private List<String> mPhotos;
    private Context mContext;
    private Activity mActivity;

    public PhotoViewAdapter(Context mContext, List<String> mPhotos, Activity mActivity) {
        this.mContext = mContext;
        this.mPhotos = mPhotos;
        this.mActivity = mActivity;
    }

    @Override
    public int getCount() {
        return mPhotos.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = View.inflate(mContext, R.layout.item_photoview, null);
        PhotoView photoView = view.findViewById(R.id.item_photoview_pv);
        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mActivity.finish();
            }
        });
        //动态加载网络图片
        Glide.with(mContext).load(mPhotos.get(position)).format(DecodeFormat.PREFER_ARGB_8888).into(photoView);
        // The page must be attached here because PagerAdapter leaves adding views to
        // instantiateItem.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
