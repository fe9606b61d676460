// Stand-in for MPAndroidChart (com.github.mikephil.charting), not served by any registry:
// bars and lines in one chart (drawing in Chart). Bar shadows and full-bar highlighting are
// looks of the library's renderer: the settings are kept only.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.CombinedData;

public class CombinedChart extends Chart {

    private boolean drawBarShadow;
    private boolean highlightFullBar;

    public CombinedChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(CombinedData data) {
        lineData = data == null ? null : data.getLineData();
        barData = data == null ? null : data.getBarData();
        invalidate();
    }

    public void setDrawBarShadow(boolean enabled) {
        drawBarShadow = enabled;
    }

    public void setHighlightFullBarEnabled(boolean enabled) {
        highlightFullBar = enabled;
    }
}
