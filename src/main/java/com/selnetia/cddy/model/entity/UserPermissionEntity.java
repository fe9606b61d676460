package com.selnetia.cddy.model.entity;

import com.selnetia.cddy.model.bean.PermissionsBean;

import java.util.List;

/**
 * The stored login model, read with Gson. Only the permission groups are mapped.
 */
public class UserPermissionEntity {

    private List<PermissionsBean> permissions;

    public List<PermissionsBean> getPermissions() {
        return permissions;
    }
}
