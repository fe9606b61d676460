// Stand-in for MPAndroidChart (com.github.mikephil.charting), not served by any registry:
// a data set drawn as bars.
package com.github.mikephil.charting.interfaces.datasets;

public interface IBarDataSet extends IDataSet {
}
