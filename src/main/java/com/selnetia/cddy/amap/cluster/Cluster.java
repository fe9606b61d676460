/*
 * Collects map items around one LatLng given at construction: addClusterItem appends, and
 * getClusterCount returns the list size. getClusterItems hands out the live list, so items added
 * through it also change the count. Nothing checks for null or duplicate items, and adding the
 * same item twice counts it twice.
 */
package com.selnetia.cddy.amap.cluster;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

import java.util.ArrayList;
import java.util.List;

/**
 * 聚合点：中心坐标取创建时第一个元素的位置，之后加入的元素不改变中心
 */
public class Cluster<T extends ClusterItem> {

    private LatLng mLatLng;
    private List<T> mClusterItems;
    private Marker mMarker;

    public Cluster(LatLng latLng) {
        mLatLng = latLng;
        mClusterItems = new ArrayList<T>();
    }

    public void addClusterItem(T clusterItem) {
        mClusterItems.add(clusterItem);
    }

    public int getClusterCount() {
        return mClusterItems.size();
    }

    public LatLng getCenterLatLng() {
        return mLatLng;
    }

    /**
     * Nothing sets the marker, so this stays null.
     */
    public Marker getMarker() {
        return mMarker;
    }

    public List<T> getClusterItems() {
        return mClusterItems;
    }
}
