// Stand-in for MPAndroidChart (com.github.mikephil.charting), not served by any registry:
// a chart of line data sets (drawing in Chart).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.LineData;

public class LineChart extends Chart {

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(LineData data) {
        lineData = data;
        invalidate();
    }
}
