// Stand-in for MPAndroidChart (com.github.mikephil.charting), not served by any registry:
// what an axis shows (labels, grid lines, axis line, colours) and its range.
package com.github.mikephil.charting.components;

import android.graphics.Color;
import android.graphics.DashPathEffect;

import com.github.mikephil.charting.formatter.ValueFormatter;

/**
 * Keeps what an axis shows and works out its range and label values from the data, which the chart
 * reads through the getters.
 */
public abstract class AxisBase extends ComponentBase {

    private int gridColor = Color.LTGRAY;
    private int axisLineColor = Color.GRAY;
    private int textColor = Color.BLACK;
    protected float textSize = 10f;
    private boolean drawGridLines = true;
    private boolean drawAxisLine = true;
    protected boolean drawLabels = true;
    private int labelCount = 6;
    private boolean forceLabelCount;
    private float axisMinimum = Float.NaN;
    private float axisMaximum = Float.NaN;
    protected float granularity = 1f;
    protected boolean granularityEnabled;
    protected DashPathEffect gridDashPathEffect;
    protected ValueFormatter valueFormatter = new ValueFormatter();

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    public void setDrawAxisLine(boolean enabled) {
        drawAxisLine = enabled;
    }

    public void setGridColor(int color) {
        gridColor = color;
    }

    public void setAxisLineColor(int color) {
        axisLineColor = color;
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    public void setLabelCount(int count) {
        setLabelCount(count, false);
    }

    /** force: exactly count labels, evenly from the minimum to the maximum */
    public void setLabelCount(int count, boolean force) {
        // Only the lower bound of 2 is applied here; MPAndroidChart also caps the count at 25.
        labelCount = Math.max(2, count);
        forceLabelCount = force;
    }

    public void setAxisMinimum(float min) {
        axisMinimum = min;
    }

    public void setAxisMaximum(float max) {
        axisMaximum = max;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    public boolean isDrawAxisLineEnabled() {
        return drawAxisLine;
    }

    public boolean isDrawLabelsEnabled() {
        return drawLabels;
    }

    public int getGridColor() {
        return gridColor;
    }

    public int getAxisLineColor() {
        return axisLineColor;
    }

    public int getTextColor() {
        return textColor;
    }

    /** in sp */
    public float getTextSize() {
        // Gives the size in sp as set, whereas MPAndroidChart converts it to pixels when it is set
        // and returns pixels.
        return textSize;
    }

    public DashPathEffect getGridDashPathEffect() {
        return gridDashPathEffect;
    }

    public String getFormattedLabel(float value) {
        return valueFormatter.getFormattedValue(value);
    }

    /** {min, max}: the set minimum/maximum, else the data's plus room (a tenth of the span). */
    public float[] range(float dataMin, float dataMax, float room) {
        float span = dataMax - dataMin;
        float pad = span > 0 ? span * room : 1f;
        float min = Float.isNaN(axisMinimum) ? (dataMin >= 0 && dataMin - pad < 0 ? 0 : dataMin - pad) : axisMinimum;
        float max = Float.isNaN(axisMaximum) ? dataMax + pad : axisMaximum;
        if (max <= min) max = min + 1f;
        return new float[]{min, max};
    }

    /** values where labels and grid lines go, from min to max */
    public float[] labelValues(float min, float max) {
        float span = max - min;
        if (forceLabelCount) {
            float[] values = new float[labelCount];
            for (int i = 0; i < labelCount; i++) values[i] = min + span * i / (labelCount - 1);
            return values;
        }
        double raw = span / (labelCount - 1);
        double mag = Math.pow(10, Math.floor(Math.log10(raw)));
        double n = raw / mag;
        double step = (n <= 1 ? 1 : n <= 2 ? 2 : n <= 5 ? 5 : 10) * mag;
        if (granularityEnabled && step < granularity) step = granularity;
        double first = Math.ceil(min / step) * step;
        int count = Math.max(0, (int) Math.floor((max - first) / step + 1e-4) + 1);
        float[] values = new float[count];
        for (int i = 0; i < count; i++) values[i] = (float) (first + i * step);
        return values;
    }
}
