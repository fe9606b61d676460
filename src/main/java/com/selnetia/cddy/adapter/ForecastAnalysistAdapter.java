/*
 * Binds JSONObject entries into rows of a title and a date. When an entry has no "name", it uses a
 * fixed title passed at construction. The "time" key is reformatted from yyyy-MM-dd HH:mm:ss into
 * a year-month-day pattern.
 */
package com.selnetia.cddy.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.selnetia.cddy.R;
import com.selnetia.cddy.util.DateUtil;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ForecastAnalysistAdapter extends BaseQuickAdapter<JSONObject, BaseViewHolder> {
    /**
     * Fallback title for entries without a name. The two-argument constructor leaves it null, so
     * such rows are given null text.
     */
    private String title;

    public ForecastAnalysistAdapter(int layoutResId, @Nullable List<JSONObject> data) {
        super(layoutResId, data);
    }

    public ForecastAnalysistAdapter(int layoutResId, @Nullable List<JSONObject> data, String title) {
        super(layoutResId, data);
        this.title = title;
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, JSONObject item) {
        TextView tv_name = helper.findView(R.id.item_warn_list_title_tv);
        TextView tv_time = helper.findView(R.id.item_warn_list_time_tv);
        String name = item.getString("name");
        // Both null and empty names lead to the fallback, so a recycled row never keeps the name
        // from a previous item.
        if (name != null && !TextUtils.isEmpty(name)) {
            tv_name.setText(name);
        } else {
            tv_name.setText(title);
        }
        tv_time.setText(DateUtil.reformat(item.getString("time"), "yyyy-MM-dd HH:mm:ss", "yyyy年MM月dd日"));

    }
}
