/*
 * Fills search result rows with VenuesBean names, writing each name into the row's
 * android.R.id.text1 TextView, with the same binding as VenuseAdapter.
 */
package com.selnetia.cddy.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.selnetia.cddy.model.bean.VenuesBean;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class VenuseSearchAdapter extends BaseQuickAdapter<VenuesBean, BaseViewHolder> {
    public VenuseSearchAdapter(int layoutResId, @Nullable List<VenuesBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, VenuesBean item) {
        TextView textView = helper.findView(android.R.id.text1);
        textView.setText(item.getName());
        // Padding values are raw pixels: 8 px top and bottom, zero on the sides, overriding the
        // layout's own padding for this view.
        textView.setPadding(0,8,0,8);
    }
}
