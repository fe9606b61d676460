package com.selnetia.cddy.model.bean;

/**
 * A child menu entry. It has the fields of TouristDataBean, including the nested menuChilds, plus
 * the page path in remark and the icon path in imgUrl.
 */
public class MenuChildsBean extends TouristDataBean {

    private String remark;
    private String imgUrl;

    public String getRemark() {
        return remark;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
