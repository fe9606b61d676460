/*
 * Binds warning records held as fastjson JSONObjects into list rows: an icon, a title built from
 * the warning type and level, and a line naming the issuing office and the creation time.
 */
package com.selnetia.cddy.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.selnetia.cddy.R;
import com.selnetia.cddy.util.WarningPicUtil;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class WarnSignalAdapter extends BaseQuickAdapter<JSONObject, BaseViewHolder> {
    public WarnSignalAdapter(int layoutResId, @Nullable List<JSONObject> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, JSONObject item) {
        TextView mTvList = helper.findView(R.id.item_warn_list_title_tv);
        TextView mTvTime = helper.findView(R.id.item_warn_list_time_tv);
        ImageView mIv = helper.findView(R.id.item_warn_list_iv);
        String level = item.getString("level");
        String type = item.getString("type");
        String dept = item.getString("dept");
        String createTime = item.getString("createTime");
        // The icon key is type followed directly by level with no separator, so type "A" and level
        // "B" give the lookup key "AB"; the title reuses the same concatenation with a fixed
        // suffix.
        int warningPic = WarningPicUtil.getWarningPic(type + level);
        mIv.setImageResource(warningPic);
        mTvList.setText(type + level + "预警");
        mTvTime.setText(dept + "气象台" + createTime + "发布");
    }
}
