/*
 * Shows a list of monitoring images, where each item is a URL that Glide loads into the row's
 * ImageView. When a load fails, a retry is posted to a Handler. If the row still shows the same
 * item, the retry loads an image for the previous whole hour instead. The retry's file name
 * depends on whether the row's layout position is 1.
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

public class MainMonitorImageListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that creates
     * the adapter.
     */
    private Handler mHandler = new Handler();
    public MainMonitorImageListAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NotNull final BaseViewHolder helper, final String item) {
        final ImageView iv = helper.findView(R.id.item_main_image_list_iv);
        Glide.with(getContext()).load(item)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // The retry is posted instead of started inside the failure callback, so
                        // the new request into the same ImageView begins only after Glide has
                        // finished with the failed one.
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // The position is read when the retry runs, since the holder may
                                // have been rebound by then; a holder now showing another item is left alone.
                                int dataPosition = helper.getAdapterPosition() - getHeaderLayoutCount();
                                // getAdapterPosition returns -1 once the holder is unbound, and
                                // the negative check catches that case too.
                                if (dataPosition < 0 || dataPosition >= getData().size()
                                        || !TextUtils.equals(item, getData().get(dataPosition))) {
                                    return;
                                }
                                // Unlike dataPosition, the layout position counts header rows, so
                                // with headers present the choice of file name moves by their
                                // count.
                                int layoutPosition = helper.getLayoutPosition();
                                String url = getPreviousImageUrl(layoutPosition);
                                Glide.with(getContext()).load(url).into(iv);
                            }
                        });
                        // Returning false lets the target's own failure handling still run. The
                        // retry request has no listener, so a second failure does not start
                        // another retry.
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
            // Digits in the pattern are literal text, so formatting rounds the current time down
            // to the hour. Parsing that back and subtracting 3600000 ms steps back one hour; for
            // example, at 14:37 the stamp ends in 140000 and the result ends in 130000.
            String format = "yyyyMMddHH0000";
            SimpleDateFormat timeSdf = new SimpleDateFormat(format);
            Date date = new SimpleDateFormat("yyyyMMddHHmmss").parse(timeSdf.format(new Date()));
            long millionSeconds = date.getTime() - 3600000L;
            String time = timeSdf.format(new Date(millionSeconds));
            // Layout position 1 uses the _1_pre1h_SUM.png name, and every other position uses the
            // _24_pre1h_SUM.png name.
            if (1 == layoutPosition) {
                url = WebConstants.url("http://203.0.113.10:65000/api/live/images/image/pre1h/") + time + "_1_pre1h_SUM.png";
            } else {
                url = WebConstants.url("http://203.0.113.10:65000/api/live/images/image/pre1h/") + time + "_24_pre1h_SUM.png";
            }
        } catch (ParseException e) {
            e.printStackTrace();
            url = "";
        }
        return url;
    }


}
