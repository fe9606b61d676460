/*
 * Both values stay null when a feature's properties lack them; nothing here validates areacode.
 */
package com.selnetia.cddy.amap.bean;

/**
 * 行政区名称与区划代码
 */
public class PropertiesDTO {

    private String name;
    private String areacode;

    public String getName() {
        return name;
    }

    public String getAreacode() {
        return areacode;
    }
}
