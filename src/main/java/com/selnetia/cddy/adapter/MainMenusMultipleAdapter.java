/*
 * Binds the sections of the main menu. Each section row uses view type 1 with item_main_menu_head,
 * shows the section title, and fills an inner RecyclerView with that section's entries through
 * MainMenusItemMultipleAdapter.
 */
package com.selnetia.cddy.adapter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.selnetia.cddy.R;
import com.selnetia.cddy.model.entity.MainMenusEntity;

import java.util.List;

public class MainMenusMultipleAdapter extends BaseMultiItemQuickAdapter<MainMenusEntity, BaseViewHolder> {

    public MainMenusMultipleAdapter(List<MainMenusEntity> data) {

        super(data);

        addItemType(1, R.layout.item_main_menu_head);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, MainMenusEntity item) {

        switch (helper.getItemViewType()) {

            case 1:

                helper.setText(R.id.item_main_menu_title_tv, item.getMenuTitle());

                RecyclerView main_menu_rv = helper.findView(R.id.item_main_menu_rv);


                // A fresh inner adapter and a four-column GridLayoutManager are created on every
                // bind. A recycled section row therefore always shows the entries of the section
                // now bound, not those of the previous one.
                final MainMenusItemMultipleAdapter itemMultipleAdapter = new MainMenusItemMultipleAdapter(item.getMainMenusItems());

                main_menu_rv.setLayoutManager(new GridLayoutManager(helper.itemView.getContext(), 4));
                main_menu_rv.setAdapter(itemMultipleAdapter);

                break;

        }

    }
}
