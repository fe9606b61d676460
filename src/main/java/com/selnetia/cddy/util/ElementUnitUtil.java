/*
 * Picks a display unit for an element code by substring test. The tests run in the order shown and
 * the first match wins, so "pre1h" gives "mm" and an unknown code gives an empty string.
 */
package com.selnetia.cddy.util;

public interface ElementUnitUtil {
    static String getUnit(String elementCode) {
        if (elementCode.contains("pre")) {
            return "mm";
        } else if (elementCode.contains("tem")) {
            return "℃";
        } else if (elementCode.contains("wind")) {
            return "m/s";
        } else if (elementCode.contains("rh")) {
            return "%";
        } else if (elementCode.contains("prs")) {
            return "hPa";
        } else if (elementCode.contains("vis")) {
            return "km";
        }
        return "";
    }
}
