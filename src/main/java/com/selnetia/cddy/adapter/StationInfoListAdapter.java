/*
 * Shows string items as two-column rows, splitting each on slashes into a name column and a value
 * column.
 */
package com.selnetia.cddy.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.selnetia.cddy.R;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class StationInfoListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public StationInfoListAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, String item) {
        // Items are "name/value"
        String[] item_str = item.split("/");
        TextView tv_name = helper.findView(R.id.item_station_list_name_tv);
        TextView tv_value = helper.findView(R.id.item_station_list_value_tv);
        // Each item needs at least one slash, or index 1 is out of range; with more slashes, as in
        // "Wind/3 m/s", only "Wind" and "3 m" are shown.
        tv_name.setText(item_str[0]);
        tv_value.setText(item_str[1]);
    }
}
