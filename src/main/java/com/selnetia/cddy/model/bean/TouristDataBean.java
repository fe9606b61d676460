/*
 * Mutable holder for one permission record: six string fields (guid, two names, code, seq and
 * nodeId) and a list of MenuChildsBean entries. Getters and setters are bare field accesses, so
 * unset fields are null. The list is stored as passed, not copied, and later changes to it show
 * here.
 */
package com.selnetia.cddy.model.bean;

import java.util.List;

public class TouristDataBean {

    private String guid;
    private String permissionsName;
    private String englishName;
    private String permissionsCode;
    /**
     * seq is held as a string, so sorting on it compares text, and "10" comes before "9".
     */
    private String seq;
    private String nodeId;
    private List<MenuChildsBean> menuChilds;

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getPermissionsName() {
        return permissionsName;
    }

    public void setPermissionsName(String permissionsName) {
        this.permissionsName = permissionsName;
    }

    public String getEnglishName() {
        return englishName;
    }

    public void setEnglishName(String englishName) {
        this.englishName = englishName;
    }

    public String getPermissionsCode() {
        return permissionsCode;
    }

    public void setPermissionsCode(String permissionsCode) {
        this.permissionsCode = permissionsCode;
    }

    public String getSeq() {
        return seq;
    }

    public void setSeq(String seq) {
        this.seq = seq;
    }

    public String getNodeId() {
        return nodeId;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    public List<MenuChildsBean> getMenuChilds() {
        return menuChilds;
    }

    public void setMenuChilds(List<MenuChildsBean> menuChilds) {
        this.menuChilds = menuChilds;
    }

}
