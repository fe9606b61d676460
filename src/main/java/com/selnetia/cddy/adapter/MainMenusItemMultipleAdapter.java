/*
 * Binds the entries inside one main-menu section. It registers a single view type, 1, backed by
 * item_main_menu_content, and sets each entry's title on its text view.
 */
package com.selnetia.cddy.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.selnetia.cddy.R;
import com.selnetia.cddy.model.entity.MainMenusItemEntity;

import java.util.List;

public class MainMenusItemMultipleAdapter extends BaseMultiItemQuickAdapter<MainMenusItemEntity, BaseViewHolder> {

    public MainMenusItemMultipleAdapter(List<MainMenusItemEntity> data) {
        super(data);

        addItemType(1, R.layout.item_main_menu_content);

    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, MainMenusItemEntity item) {

        // Only type 1 is handled here; a row of any other type gets no data from this method.
        switch (helper.getItemViewType()) {

            case 1:
                helper.setText(R.id.item_main_menu_content_tv, item.getTitle());

                break;

        }

    }
}
