package com.selnetia.cddy.util;

import static org.junit.Assert.assertEquals;

import com.selnetia.cddy.R;

import org.junit.Test;

public class AqiUtilTest {

    @Test
    public void aqiBoundsAreExclusiveUpperLimits() {
        assertEquals(R.color.air_quality_0, AqiUtil.getAqiColor(49.9f));
        assertEquals(R.color.air_quality_1, AqiUtil.getAqiColor(50f));
        assertEquals(R.color.air_quality_5, AqiUtil.getAqiColor(300f));
        assertEquals(R.drawable.icon_yellow_bg, AqiUtil.getAqiDrawable(50f));
        assertEquals(R.drawable.icon_darkred_bg, AqiUtil.getAqiDrawable(300f));
    }

    @Test
    public void pollutantsUseTheirOwnBounds() {
        assertEquals(R.color.air_quality_0, AqiUtil.getCoColor(1.9f));
        assertEquals(R.color.air_quality_1, AqiUtil.getCoColor(2f));
    }
}
