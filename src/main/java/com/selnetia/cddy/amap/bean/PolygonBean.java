/*
 * Only the features array is kept; getFeatures returns null when the parsed file has none.
 */
package com.selnetia.cddy.amap.bean;

import java.util.List;

/**
 * 省、市边界面（province_boundry.json、city_boundry.json），Gson 按 GeoJSON FeatureCollection 读取
 */
public class PolygonBean {

    private List<PolygonFeaturesBean> features;

    public List<PolygonFeaturesBean> getFeatures() {
        return features;
    }
}
