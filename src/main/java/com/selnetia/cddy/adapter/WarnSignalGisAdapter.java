/*
 * Binds warning records into list rows with the same icon and title as WarnSignalAdapter. The
 * second line differs: it shows the issuing office, the month and day taken from createTime, and
 * the record's status field.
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

public class WarnSignalGisAdapter extends BaseQuickAdapter<JSONObject, BaseViewHolder> {
    public WarnSignalGisAdapter(int layoutResId, @Nullable List<JSONObject> data) {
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
        // createTime must hold a date token, then a space, and that token needs at least three
        // dash-separated parts. For "Y-M-D hh:mm", split[0] is "Y-M-D" and split1 is [Y, M, D], so
        // index 1 is shown as the month and index 2 as the day.
        String[] split = createTime.split(" ");
        String[] split1 = split[0].split("-");
        int warningPic = WarningPicUtil.getWarningPic(type + level);
        mIv.setImageResource(warningPic);
        mTvList.setText(type + level + "预警");
        String status = item.getString("status");
        mTvTime.setText(dept + "气象台" + split1[1] + "月" + split1[2] + "日" + status);
    }
}
