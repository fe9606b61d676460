// Stand-in for MPAndroidChart (com.github.mikephil.charting), not served by any registry:
// a chart of bar data sets (drawing in Chart).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;

public class BarChart extends Chart {

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(BarData data) {
        barData = data;
        invalidate();
    }
}
