/*
 * Shows each JSON object in the list as one row holding only its "stationName" value; a missing
 * key yields null and leaves the row's text empty.
 */
package com.selnetia.cddy.adapter;

import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.selnetia.cddy.R;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class SearchDataListAdapter extends BaseQuickAdapter<JSONObject, BaseViewHolder> {
    public SearchDataListAdapter(int layoutResId, @Nullable List<JSONObject> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, JSONObject item) {
        TextView tv = helper.findView(R.id.item_search_data_list_content_tv);
        tv.setText(item.getString("stationName"));
    }
}
