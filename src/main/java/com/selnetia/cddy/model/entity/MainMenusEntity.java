package com.selnetia.cddy.model.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * A menu group: a title over its menu tiles. Always item type 1, the only type the adapter
 * registers.
 */
public class MainMenusEntity implements MultiItemEntity {

    private String menuTitle;
    private List<MainMenusItemEntity> mainMenusItems;

    public String getMenuTitle() {
        return menuTitle;
    }

    public List<MainMenusItemEntity> getMainMenusItems() {
        return mainMenusItems;
    }

    @Override
    public int getItemType() {
        return 1;
    }
}
