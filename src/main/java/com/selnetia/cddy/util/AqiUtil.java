/*
 * Maps air-quality readings to drawable or colour resource ids through six bands per method. All
 * colour methods share air_quality_0 to air_quality_5, so the same band index means the same
 * colour for every pollutant. Each threshold is an exclusive upper bound: a value equal to it
 * falls into the next band. NaN fails every comparison and lands in the last band, as do all
 * values above the top threshold.
 */
package com.selnetia.cddy.util;

import com.selnetia.cddy.R;

public interface AqiUtil {


    /**
     * For example, 49.9 gives green, 50 gives yellow, and 300 or more gives dark red.
     */
    static int getAqiDrawable(float value) {
        if (value < 50) {
            return R.drawable.icon_green_bg;
        } else if (value < 100) {
            return R.drawable.icon_yellow_bg;
        } else if (value < 150) {
            return R.drawable.icon_pink_bg;
        } else if (value < 200) {
            return R.drawable.icon_red_bg;
        } else if (value < 300) {
            return R.drawable.icon_purple_bg;
        } else
            return R.drawable.icon_darkred_bg;
    }

    /**
     * Uses the same band limits as getAqiDrawable but returns a colour instead of a background.
     */
    static int getAqiColor(float value) {
        if (value < 50) {
            return R.color.air_quality_0;
        } else if (value < 100) {
            return R.color.air_quality_1;
        } else if (value < 150) {
            return R.color.air_quality_2;
        } else if (value < 200) {
            return R.color.air_quality_3;
        } else if (value < 300) {
            return R.color.air_quality_4;
        } else
            return R.color.air_quality_5;
    }

    /**
     * For example, 3 falls in band 1 and 36 falls in band 5.
     */
    static int getCoColor(float value) {
        if (value < 2) {
            return R.color.air_quality_0;
        } else if (value < 4) {
            return R.color.air_quality_1;
        } else if (value < 14) {
            return R.color.air_quality_2;
        } else if (value < 24) {
            return R.color.air_quality_3;
        } else if (value < 36) {
            return R.color.air_quality_4;
        } else
            return R.color.air_quality_5;
    }

    /**
     * For example, 80 falls in band 2 and 565 falls in band 5.
     */
    static int getNo2Color(float value) {
        if (value < 40) {
            return R.color.air_quality_0;
        } else if (value < 80) {
            return R.color.air_quality_1;
        } else if (value < 180) {
            return R.color.air_quality_2;
        } else if (value < 280) {
            return R.color.air_quality_3;
        } else if (value < 565) {
            return R.color.air_quality_4;
        } else
            return R.color.air_quality_5;
    }

    /**
     * For example, 149 falls in band 1 and 420 falls in band 5.
     */
    static int getPm10Color(float value) {
        if (value < 50) {
            return R.color.air_quality_0;
        } else if (value < 150) {
            return R.color.air_quality_1;
        } else if (value < 250) {
            return R.color.air_quality_2;
        } else if (value < 350) {
            return R.color.air_quality_3;
        } else if (value < 420) {
            return R.color.air_quality_4;
        } else
            return R.color.air_quality_5;
    }

    /**
     * For example, 75 falls in band 2 and 249 falls in band 4.
     */
    static int getPm25Color(float value) {
        if (value < 35) {
            return R.color.air_quality_0;
        } else if (value < 75) {
            return R.color.air_quality_1;
        } else if (value < 115) {
            return R.color.air_quality_2;
        } else if (value < 150) {
            return R.color.air_quality_3;
        } else if (value < 250) {
            return R.color.air_quality_4;
        } else
            return R.color.air_quality_5;
    }

    /**
     * Negative values pass the first test and map to band 0. For example, 1600 falls in band 5.
     */
    static int getSo2Color(float value) {
        if (value < 50) {
            return R.color.air_quality_0;
        } else if (value < 150) {
            return R.color.air_quality_1;
        } else if (value < 475) {
            return R.color.air_quality_2;
        } else if (value < 800) {
            return R.color.air_quality_3;
        } else if (value < 1600) {
            return R.color.air_quality_4;
        } else
            return R.color.air_quality_5;
    }
}
