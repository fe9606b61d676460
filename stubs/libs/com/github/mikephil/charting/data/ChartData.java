// Stand-in for MPAndroidChart (com.github.mikephil.charting), not served by any registry:
// the data sets a chart draws, and whether their values are written at the points.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

public abstract class ChartData<T extends IDataSet> {

    private final List<T> dataSets = new ArrayList<>();
    private boolean drawValues = true;

    public ChartData() {
    }

    public ChartData(List<T> dataSets) {
        this.dataSets.addAll(dataSets);
    }

    public void addDataSet(T dataSet) {
        dataSets.add(dataSet);
    }

    public void setDrawValues(boolean enabled) {
        drawValues = enabled;
    }

    public List<T> getDataSets() {
        return dataSets;
    }

    public boolean isDrawValuesEnabled() {
        return drawValues;
    }
}
