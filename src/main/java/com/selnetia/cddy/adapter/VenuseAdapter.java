/*
 * Binds a list of VenuesBean items into rows, each showing the item's name in the layout's
 * android.R.id.text1 TextView.
 */
package com.selnetia.cddy.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.selnetia.cddy.model.bean.VenuesBean;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class VenuseAdapter extends BaseQuickAdapter<VenuesBean,BaseViewHolder> {
    public VenuseAdapter(int layoutResId, @Nullable List<VenuesBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, VenuesBean item) {
        TextView textView = helper.findView(android.R.id.text1);
        textView.setText(item.getName());
        // setPadding takes pixels, so this adds 8 px above and below the text regardless of screen
        // density, replacing any padding the layout set.
        textView.setPadding(0,8,0,8);
    }
}
