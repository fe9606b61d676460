/*
 * Only the features array is mapped, as FeaturesBean objects; other top-level keys are dropped
 * while parsing.
 */
package com.selnetia.cddy.amap.bean;

import java.util.List;

/**
 * 区县边界线（county_boundry.json），Gson 按 GeoJSON FeatureCollection 读取
 */
public class PolylineBean {

    private List<FeaturesBean> features;

    public List<FeaturesBean> getFeatures() {
        return features;
    }
}
