// Stand-in for MPAndroidChart (com.github.mikephil.charting), not served by any registry:
// formats an x index as the label at that index. Made with no labels, every index gets an empty
// label; the app's subclasses override getFormattedValue with their own label lists.
package com.github.mikephil.charting.formatter;

public class IndexAxisValueFormatter extends ValueFormatter {

    public IndexAxisValueFormatter() {
    }

    @Override
    public String getFormattedValue(float value) {
        return "";
    }
}
