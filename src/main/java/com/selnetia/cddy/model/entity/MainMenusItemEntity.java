package com.selnetia.cddy.model.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A menu tile. Always item type 1, the only type the adapter registers.
 */
public class MainMenusItemEntity implements MultiItemEntity {

    private String title;

    public String getTitle() {
        return title;
    }

    @Override
    public int getItemType() {
        return 1;
    }
}
