/*
 * Lists hour strings for a RecyclerView, placing a selection icon beside the first one only and
 * leaving every other row without an icon.
 */
package com.selnetia.cddy.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.selnetia.cddy.R;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class NumberForecastFHourAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public NumberForecastFHourAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder, String item) {
        ImageView ivSelect = holder.findView(R.id.iv_select);
        // The row's index comes from looking the item up in the adapter's data, so index 0 is the
        // only case that gets the icon; recycled rows are cleared in the else branch.
        if (getItemPosition(item) == 0) {
            ivSelect.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.ic_radio_select_2));
        } else {
            ivSelect.setImageDrawable(null);
        }
        TextView tvHour = holder.findView(R.id.tv_hour);
        tvHour.setText(item);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

}
