// Stand-in for MPAndroidChart (com.github.mikephil.charting), not served by any registry:
// the x axis, drawn at the bottom, its labels made by its value formatter.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

public class XAxis extends AxisBase {

    public enum XAxisPosition {
        BOTTOM
    }

    private XAxisPosition position = XAxisPosition.BOTTOM;
    private boolean avoidFirstLastClipping;

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }

    /** in sp */
    public void setTextSize(float size) {
        textSize = size;
    }

    public void setDrawLabels(boolean enabled) {
        drawLabels = enabled;
    }

    /** Labels are always kept inside the chart; the flag is only kept. */
    public void setAvoidFirstLastClipping(boolean enabled) {
        avoidFirstLastClipping = enabled;
    }

    /** the smallest step between labels; setting it switches it on */
    public void setGranularity(float granularity) {
        this.granularity = granularity;
        granularityEnabled = true;
    }

    public void setGranularityEnabled(boolean enabled) {
        granularityEnabled = enabled;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        valueFormatter = formatter;
    }
}
