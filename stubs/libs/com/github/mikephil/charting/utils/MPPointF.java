// Stand-in for MPAndroidChart (com.github.mikephil.charting), not served by any registry:
// a point, used as the icon offset (dp) of a line data set.
package com.github.mikephil.charting.utils;

public class MPPointF {

    public float x;
    public float y;

    public MPPointF(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
