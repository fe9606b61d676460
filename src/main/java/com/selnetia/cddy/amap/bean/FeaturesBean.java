package com.selnetia.cddy.amap.bean;

import java.util.List;

/**
 * One feature of PolylineBean. Its coordinates have three levels: rings, then points, then
 * [longitude, latitude].
 */
public class FeaturesBean {

    private PropertiesBean properties;
    private GeometryBean geometry;

    public PropertiesBean getProperties() {
        return properties;
    }

    public GeometryBean getGeometry() {
        return geometry;
    }

    public static class GeometryBean {

        private List<List<List<Double>>> coordinates;

        public List<List<List<Double>>> getCoordinates() {
            return coordinates;
        }
    }
}
