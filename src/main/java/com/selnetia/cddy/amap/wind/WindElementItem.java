/*
 * Holds one wind reading at a map position, keeping speed and direction in its own fields as well
 * as passing them to ElementItem.
 */
package com.selnetia.cddy.amap.wind;

import com.amap.api.maps.model.LatLng;
import com.selnetia.cddy.amap.cluster.ElementItem;

public class WindElementItem extends ElementItem {

    private float windSpeed;
    private float windDirection;
    private String type;

    public WindElementItem(LatLng latLng, float windSpeed, float windDirection) {
        super(latLng, windSpeed, windDirection);
        this.windSpeed = windSpeed;
        this.windDirection = windDirection;
    }

    /**
     * WindClusterOverlay uses this value as the icon rotation angle in degrees.
     */
    @Override
    public float getWindDirection() {
        return windDirection;
    }

    /**
     * @return 风速值
     */
    @Override
    public float getWindSpeed() {
        return windSpeed;
    }

    @Override
    public String getType() {
        return type;
    }
}
