/*
 * Any object with a map position can be clustered by ClusterOverlay through getPosition.
 */
package com.selnetia.cddy.amap.cluster;

import com.amap.api.maps.model.LatLng;

public interface ClusterItem {
    LatLng getPosition();
}
