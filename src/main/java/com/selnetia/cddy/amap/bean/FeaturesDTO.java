package com.selnetia.cddy.amap.bean;

/**
 * One feature of PolylineBeanNew. The geometry has the same three levels as FeaturesBean's, so it
 * reuses that type.
 */
public class FeaturesDTO {

    private PropertiesDTO properties;
    private FeaturesBean.GeometryBean geometry;

    public PropertiesDTO getProperties() {
        return properties;
    }

    public FeaturesBean.GeometryBean getGeometry() {
        return geometry;
    }
}
