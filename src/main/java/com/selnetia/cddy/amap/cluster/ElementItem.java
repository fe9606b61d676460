/*
 * A clusterable map point that carries either a display value string or a wind speed and
 * direction, optionally with a source JSON object and a type string. Each constructor fills only
 * its own fields and leaves the rest null or 0, and every field can be changed later through its
 * setter.
 */
package com.selnetia.cddy.amap.cluster;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.model.LatLng;

public class ElementItem implements ClusterItem {

    private LatLng mLatLng;

    private String value;
    private float windSpeed;
    private float windDirection;
    private JSONObject json;

    private String type;


    public ElementItem(LatLng latLng, String value) {
        this.value = value;
        mLatLng = latLng;
    }

    public ElementItem(JSONObject json, LatLng latLng, String value) {
        this.json = json;
        this.value = value;
        mLatLng = latLng;
    }

    /**
     * The only constructor that sets the wind values; value, json and type stay null.
     */
    public ElementItem(LatLng latLng, float windSpeed, float windDirection) {
        this.windSpeed = windSpeed;
        this.windDirection = windDirection;
        mLatLng = latLng;
    }

    /**
     * TextMarkerClusterOverlay reads the type to decide whether a negative value is shown in red.
     */
    public ElementItem(JSONObject json, LatLng latLng, String value, String type) {
        this.json = json;
        this.value = value;
        mLatLng = latLng;
        this.type = type;
    }

    /**
     * Returns the same field as getmLatLng, so setmLatLng also moves the item for clustering.
     */
    @Override
    public LatLng getPosition() {
        return mLatLng;
    }

    public LatLng getmLatLng() {
        return mLatLng;
    }

    public void setmLatLng(LatLng mLatLng) {
        this.mLatLng = mLatLng;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public float getWindSpeed() {
        return windSpeed;
    }

    public void setWindSpeed(float windSpeed) {
        this.windSpeed = windSpeed;
    }

    public float getWindDirection() {
        return windDirection;
    }

    public void setWindDirection(float windDirection) {
        this.windDirection = windDirection;
    }

    public JSONObject getJson() {
        return json;
    }

    public void setJson(JSONObject json) {
        this.json = json;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
