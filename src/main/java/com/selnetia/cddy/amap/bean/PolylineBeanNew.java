/*
 * Holds its features as FeaturesDTO, so each entry carries a name and an area code besides its
 * geometry.
 */
package com.selnetia.cddy.amap.bean;

import java.util.List;

/**
 * 成都市行政区边界（chengdu_area_0524.json、chengdu_all.json），Gson 按 GeoJSON FeatureCollection 读取
 */
public class PolylineBeanNew {

    private List<FeaturesDTO> features;

    public List<FeaturesDTO> getFeatures() {
        return features;
    }
}
