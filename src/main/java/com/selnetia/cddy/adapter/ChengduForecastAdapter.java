/*
 * Binds JSONObject entries into rows that show a title and a date. The title comes from the "name"
 * key. The "time" key, expected in yyyy-MM-dd HH:mm:ss form, is rewritten by DateUtil.reformat
 * into a year-month-day pattern with Chinese unit characters.
 */
package com.selnetia.cddy.adapter;

import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.selnetia.cddy.R;
import com.selnetia.cddy.util.DateUtil;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ChengduForecastAdapter extends BaseQuickAdapter<JSONObject, BaseViewHolder> {
    public ChengduForecastAdapter(int layoutResId, @Nullable List<JSONObject> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, JSONObject item) {
        TextView tv_name = helper.findView(R.id.item_warn_list_title_tv);
        TextView tv_time = helper.findView(R.id.item_warn_list_time_tv);
        String name = item.getString("name");
        // A null or empty name clears the title, so a recycled row does not keep the name it
        // showed before.
        if (name != null && !name.isEmpty()) {
            tv_name.setText(name);
        } else {
            tv_name.setText("");
        }
        // The output pattern drops the time of day, so two entries from the same day show the same
        // date text.
        tv_time.setText(DateUtil.reformat(item.getString("time"), "yyyy-MM-dd HH:mm:ss", "yyyy年MM月dd日"));

    }
}
