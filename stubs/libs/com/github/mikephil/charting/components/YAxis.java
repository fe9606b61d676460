// Stand-in for MPAndroidChart (com.github.mikephil.charting), not served by any registry:
// a y axis (left or right of the chart); data sets name the one they are drawn against.
package com.github.mikephil.charting.components;

import android.graphics.DashPathEffect;

public class YAxis extends AxisBase {

    public enum AxisDependency {
        LEFT, RIGHT
    }

    private float xOffset = 5f;
    private boolean drawZeroLine;

    public void setGridDashedLine(DashPathEffect effect) {
        gridDashPathEffect = effect;
    }

    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
        gridDashPathEffect = new DashPathEffect(new float[]{lineLength, spaceLength}, phase);
    }

    /** Grid lines are drawn at the labels only; the flag is only kept. */
    public void setDrawZeroLine(boolean enabled) {
        drawZeroLine = enabled;
    }

    /** gap between the labels and the chart, in dp */
    public void setXOffset(float offset) {
        xOffset = offset;
    }

    public float getXOffset() {
        return xOffset;
    }
}
