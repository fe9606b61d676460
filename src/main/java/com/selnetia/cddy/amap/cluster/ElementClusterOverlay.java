/*
 * Draws each cluster as a marker built from its first item, with the icon supplied per item by
 * subclasses and the position converted from GPS coordinates through AMap's CoordinateConverter.
 * The cluster count plays no part in the icon, and updateCluster does nothing here.
 */
package com.selnetia.cddy.amap.cluster;

import android.content.Context;

import com.amap.api.location.CoordinateConverter;
import com.amap.api.location.DPoint;
import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.List;

public abstract class ElementClusterOverlay<T extends ElementItem> extends ClusterOverlay<T> {
    public ElementClusterOverlay(AMap aMap, int clusterSize, Context context) {
        super(aMap, clusterSize, context);
    }

    public ElementClusterOverlay(AMap amap, List<T> clusterItems, int clusterSize, Context context) {
        super(amap, clusterItems, clusterSize, context);
    }

    @Override
    public Marker getMarkerFromCluster(Cluster<T> cluster) {
        // Only the first item decides the icon and the position; the other items in the cluster
        // get no marker of their own.
        ElementItem item = (ElementItem) cluster.getClusterItems().get(0);
        MarkerOptions options = new MarkerOptions();
        options.anchor(0.5f, 0.6f)
                .icon(getBitmapDes((T) item))
                .position(convertLatLng(mContext, item.getPosition()));
        // Unlike the base class, no fade-in animation is started here; addSingleClusterToMap still
        // sets the cluster object on the marker, so clicks keep working.
        return mAMap.addMarker(options);
    }



    protected abstract BitmapDescriptor getBitmapDes(T item);

    @Override
    protected void updateCluster(Cluster<T> cluster) {

    }

    public static LatLng convertLatLng(Context context, LatLng latLng) {
        CoordinateConverter converter = new CoordinateConverter(context);
        converter.from(CoordinateConverter.CoordType.GPS);
        try {
            converter.coord(new DPoint(latLng.latitude, latLng.longitude));
            DPoint point = converter.convert();
            return new LatLng(point.getLatitude(), point.getLongitude());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when the conversion threw, after its stack trace is printed; the input
        // position is returned unchanged.
        return latLng;
    }

}
