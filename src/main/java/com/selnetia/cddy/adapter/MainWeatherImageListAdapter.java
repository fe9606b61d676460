/*
 * Shows a list of forecast images from URL strings, loading each one with Glide. A failed load
 * posts a retry on a Handler. If the row still holds the same item, the retry loads the image
 * stamped with the previous whole hour.
 */
package com.selnetia.cddy.adapter;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.selnetia.cddy.R;
import com.selnetia.cddy.constant.WebConstants;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class MainWeatherImageListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * Built with the no-argument constructor, so retries run on the looper of the thread that
     * creates the adapter.
     */
    private Handler mHandler = new Handler();
    public MainWeatherImageListAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NotNull final BaseViewHolder helper, final String item) {
        final ImageView iv = helper.findView(R.id.item_main_image_list_iv);
        Glide.with(getContext()).load(item).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                // Posting delays the second request until Glide has finished the failed one. The
                // retry has no listener, so it runs at most once per failure.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        int dataPosition = helper.getAdapterPosition() - getHeaderLayoutCount();
                        // The retry is skipped when the holder is unbound (adapter position -1) or
                        // now shows a different item, so an older failure cannot overwrite a newer
                        // image.
                        if (dataPosition < 0 || dataPosition >= getData().size()
                                || !TextUtils.equals(item, getData().get(dataPosition))) {
                            return;
                        }
                        int layoutPosition = helper.getLayoutPosition();
                        String url = getPreviousImageUrl(layoutPosition);
                        Glide.with(getContext()).load(url).into(iv);
                    }
                });
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                return false;
            }
        }).into(iv);
    }

    private String getPreviousImageUrl(int layoutPosition) {
        String url;
        try {
            // Digits in the pattern are literal, so this format rounds the current time down to
            // the hour. Parsing it back and subtracting 3600000 ms steps back one hour; for
            // example, a time of 09:15 yields a stamp ending in 080000.
            String format = "yyyyMMddHH0000";
            SimpleDateFormat timeSdf = new SimpleDateFormat(format);
            Date date = new SimpleDateFormat("yyyyMMddHHmmss").parse(timeSdf.format(new Date()));
            long millionSeconds = date.getTime() - 3600000L;
            String time = timeSdf.format(new Date(millionSeconds));
            // For any layout position, the file name is the hour stamp plus .png.
            if (1 == layoutPosition) {
                url = WebConstants.url("http://203.0.113.10:65010/api/live/images/image/forecastDay/pre1h/") + time + ".png";
            } else {
                url = WebConstants.url("http://203.0.113.10:65010/api/live/images/image/forecastDay/pre1h/") + time + ".png";
            }
        } catch (ParseException e) {
            e.printStackTrace();
            url = "";
        }
        return url;
    }
}
