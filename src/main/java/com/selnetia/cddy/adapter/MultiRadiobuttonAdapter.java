/*
 * Shows a list of strings as radio buttons. On each bind, the item at position 0 is checked and
 * every other item is unchecked.
 */
package com.selnetia.cddy.adapter;

import android.widget.RadioButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.selnetia.cddy.R;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class MultiRadiobuttonAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public MultiRadiobuttonAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, String item) {

        RadioButton radioButton = helper.findView(R.id.rb_pre_1h);

        int position = getItemPosition(item);

        // Both branches set the state because rows are recycled and would otherwise keep a
        // previous check.
        if (position == 0 ){
            radioButton.setChecked(true);
        }else {
            radioButton.setChecked(false);
        }

        radioButton.setText(item);

    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
