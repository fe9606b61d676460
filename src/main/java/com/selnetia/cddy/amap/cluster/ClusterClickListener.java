package com.selnetia.cddy.amap.cluster;

import com.amap.api.maps.model.Marker;

import java.util.List;

/**
 * Called from ClusterOverlay.onMarkerClick with the cluster stored on the clicked marker.
 */
public interface ClusterClickListener<T extends ClusterItem> {
    /**
     * 点聚合Marker的点击事件
     * @param marker 点击的Marker
     * @param clusterItems 点聚合Marker对应的聚合item数据
     */
    void onClick(Marker marker, List<T> clusterItems);
}
