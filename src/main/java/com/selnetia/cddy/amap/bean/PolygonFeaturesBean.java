package com.selnetia.cddy.amap.bean;

import java.util.List;

/**
 * One MultiPolygon feature of PolygonBean. Its coordinates have four levels: polygons, then
 * rings, then points, then [longitude, latitude].
 */
public class PolygonFeaturesBean {

    private PropertiesBean properties;
    private GeometryBean geometry;

    public PropertiesBean getProperties() {
        return properties;
    }

    public GeometryBean getGeometry() {
        return geometry;
    }

    public static class GeometryBean {

        private List<List<List<List<Double>>>> coordinates;

        public List<List<List<List<Double>>>> getCoordinates() {
            return coordinates;
        }
    }
}
