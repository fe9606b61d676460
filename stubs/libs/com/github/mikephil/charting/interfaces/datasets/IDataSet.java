// Stand-in for MPAndroidChart (com.github.mikephil.charting), not served by any registry:
// what the chart reads from a data set to draw it.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;

public interface IDataSet {

    int getEntryCount();

    Entry getEntryForIndex(int index);

    /** colour of entry index (the colours repeat) */
    int getColor(int index);

    int getValueTextColor(int index);

    /** in sp */
    float getValueTextSize();

    ValueFormatter getValueFormatter();

    YAxis.AxisDependency getAxisDependency();
}
