/*
 * Shows a list of SpannableString search results, one row each, writing the plain text of each
 * item into the row's android.R.id.text1 TextView.
 */
package com.selnetia.cddy.adapter;

import android.text.SpannableString;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class AddSearchAdapter extends BaseQuickAdapter<SpannableString, BaseViewHolder> {
    public AddSearchAdapter(int layoutResId, @Nullable List<SpannableString> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, SpannableString item) {
        TextView tv_city = helper.findView(android.R.id.text1);
        // Calling toString() drops any spans on the item, so highlighting set on the
        // SpannableString does not appear in the row.
        tv_city.setText(item.toString());
    }

}
