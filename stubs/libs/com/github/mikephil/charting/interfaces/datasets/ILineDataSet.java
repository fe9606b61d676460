// Stand-in for MPAndroidChart (com.github.mikephil.charting), not served by any registry:
// a data set drawn as a line with circles at its points.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.MPPointF;

public interface ILineDataSet extends IDataSet {

    LineDataSet.Mode getMode();

    /** in dp */
    float getLineWidth();

    boolean isDrawCirclesEnabled();

    /** in dp */
    float getCircleRadius();

    int getCircleColor(int index);

    boolean isDrawCircleHoleEnabled();

    int getCircleHoleColor();

    /** in dp */
    MPPointF getIconsOffset();
}
