/*
 * An ElementItem with only the value-based constructors and no wind constructor; it is the item
 * type that TextMarkerClusterOverlay draws.
 */
package com.selnetia.cddy.amap.cluster;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.model.LatLng;

public class TextElementItem extends ElementItem {

    public TextElementItem(LatLng latLng, String value) {
        super(latLng, value);
    }

    public TextElementItem(JSONObject json, LatLng latLng, String value) {
        super(json, latLng, value);
    }

    public TextElementItem(JSONObject json, LatLng latLng, String value, String type) {
        super(json, latLng, value, type);
    }
}
