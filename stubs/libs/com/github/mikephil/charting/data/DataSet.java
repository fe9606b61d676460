// Stand-in for MPAndroidChart (com.github.mikephil.charting), not served by any registry:
// the entries of one series with its colours, value text and the y axis it is drawn against.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

/**
 * A series' entries and drawing settings, read by the chart through IDataSet.
 */
public abstract class DataSet<T extends Entry> implements IDataSet {

    static final int DEFAULT_COLOR = Color.rgb(64, 128, 192);

    protected final List<T> entries;
    protected final String label;
    private final List<Integer> colors = new ArrayList<>();
    private final List<Integer> valueTextColors = new ArrayList<>();
    private float valueTextSize = 9f;
    private ValueFormatter valueFormatter = new ValueFormatter();
    private YAxis.AxisDependency axisDependency = YAxis.AxisDependency.LEFT;

    public DataSet(List<T> entries, String label) {
        // A null list stays null here, so getEntryCount then throws; MPAndroidChart's DataSet puts
        // an empty list in its place.
        this.entries = entries;
        this.label = label;
    }

    public void setColor(int color) {
        colors.clear();
        colors.add(color);
    }

    public void setColors(List<Integer> colors) {
        this.colors.clear();
        this.colors.addAll(colors);
    }

    public void setColors(int... colors) {
        this.colors.clear();
        for (int c : colors) this.colors.add(c);
    }

    public void setValueTextColor(int color) {
        valueTextColors.clear();
        valueTextColors.add(color);
    }

    public void setValueTextColors(List<Integer> colors) {
        valueTextColors.clear();
        valueTextColors.addAll(colors);
    }

    public void setValueTextSize(float size) {
        // The size is kept as given; MPAndroidChart converts it from dp to pixels.
        valueTextSize = size;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        valueFormatter = formatter;
    }

    public void setAxisDependency(YAxis.AxisDependency dependency) {
        axisDependency = dependency;
    }

    static int pick(List<Integer> list, int index, int fallback) {
        return list.isEmpty() ? fallback : list.get(index % list.size());
    }

    @Override
    public int getEntryCount() {
        return entries.size();
    }

    @Override
    public Entry getEntryForIndex(int index) {
        return entries.get(index);
    }

    @Override
    public int getColor(int index) {
        return pick(colors, index, DEFAULT_COLOR);
    }

    @Override
    public int getValueTextColor(int index) {
        return pick(valueTextColors, index, Color.BLACK);
    }

    @Override
    public float getValueTextSize() {
        return valueTextSize;
    }

    @Override
    public ValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    @Override
    public YAxis.AxisDependency getAxisDependency() {
        return axisDependency;
    }
}
