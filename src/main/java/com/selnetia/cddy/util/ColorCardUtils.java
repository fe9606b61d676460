/*
 * Holds paired legend tables for the pre1h, pre3h, pre6h, pre12h and pre24h series. Each colour
 * array lines up index by index with the threshold texts next to it, seven entries each, ordered
 * from "250" down to "0". All five pairs hold the same values.
 */
package com.selnetia.cddy.util;

public interface ColorCardUtils {
    String[] pre1hColors  = {"#800040","#FA00FA", "#0000E1", "#61B8FF", "#3DBA3D","#A6F28F","#ffffff"};
    String[] pre1hTexts  = {"250","100","50", "25", "10", "0.1", "0"};

    String[] pre3hColors  = {"#800040","#FA00FA", "#0000E1", "#61B8FF", "#3DBA3D", "#A6F28F", "#ffffff"};
    String[] pre3hTexts  = {"250","100","50", "25", "10", "0.1","0"};

    String[] pre6hColors  = {"#800040","#FA00FA", "#0000E1", "#61B8FF", "#3DBA3D", "#A6F28F", "#ffffff"};
    String[] pre6hTexts  = {"250","100","50", "25", "10", "0.1", "0"};

    String[] pre12hColors  = {"#800040","#FA00FA", "#0000E1", "#61B8FF", "#3DBA3D", "#A6F28F", "#ffffff"};
    String[] pre12hTexts  = {"250","100","50", "25", "10", "0.1", "0"};

    String[] pre24hColors  = {"#800040","#FA00FA", "#0000E1", "#61B8FF", "#3DBA3D", "#A6F28F", "#ffffff"};
    String[] pre24hTexts  = {"250","100","50", "25", "10", "0.1",  "0"};

}
