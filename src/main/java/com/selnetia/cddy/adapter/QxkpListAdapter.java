/*
 * Shows a RecyclerView row per JSON object, with its "name" as the caption and an image loaded by
 * Glide. The image address is the base address built by WebConstants.url followed by the object's
 * "imagePath". Tapping a row opens QxkpImagesViewActivity and passes the object's "filePath" as
 * the "imageFilePath" extra.
 */
package com.selnetia.cddy.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.selnetia.cddy.R;
import com.selnetia.cddy.constant.WebConstants;
import com.selnetia.cddy.ui.activity.QxkpImagesViewActivity;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class QxkpListAdapter extends BaseQuickAdapter<JSONObject, BaseViewHolder> {
    public QxkpListAdapter(int layoutResId, @Nullable List<JSONObject> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, JSONObject item) {
        ImageView iv = helper.findView(R.id.item_qxkp_iv);
        TextView tv = helper.findView(R.id.item_qxkp_tv);
        // fastjson's getString returns null for a missing key, which leaves the caption empty.
        tv.setText(item.getString("name"));
        String url = WebConstants.url("http://203.0.113.10:65000/api/live") + item.getString("imagePath");
        Glide.with(getContext()).load(url).into(iv);
        // The listener is set again on every bind, so a recycled row opens the item it currently
        // shows rather than an earlier one.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
                                               @Override
                                               public void onClick(View view) {
                                                   Intent newIntent = new Intent();
                                                   newIntent.setClass(getContext(), QxkpImagesViewActivity.class);
                                                   newIntent.putExtra("imageFilePath",item.getString("filePath"));
                                                   getContext().startActivity(newIntent);
                                               }
                                           }
        );
    }
}
