// Stand-in for MPAndroidChart (com.github.mikephil.charting), not served by any registry:
// turns an axis or entry value into its label; subclasses override getFormattedValue.
// The plain form prints the number with at most two decimals.
package com.github.mikephil.charting.formatter;

import java.text.DecimalFormat;

public class ValueFormatter {

    private final DecimalFormat format = new DecimalFormat("0.##");

    public String getFormattedValue(float value) {
        return format.format(value);
    }
}
