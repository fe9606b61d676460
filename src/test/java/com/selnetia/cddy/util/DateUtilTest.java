package com.selnetia.cddy.util;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Test;

public class DateUtilTest {

    @Test
    public void utcTextBecomesBeijingTextEightHoursLater() {
        assertEquals("2026-12-17 06:00", DateUtil.utcToBj("2026-12-16 22:00", DateUtil.FORMAT_YMDHM));
    }

    @Test
    public void daysIntervalCountsCalendarDays() {
        long late = DateUtil.parseLongDate("2026-12-16 23:00", DateUtil.FORMAT_YMDHM);
        long early = DateUtil.parseLongDate("2026-12-17 01:00", DateUtil.FORMAT_YMDHM);
        assertEquals(1, DateUtil.calcDaysInterval(late, early));
        assertEquals(-1, DateUtil.calcDaysInterval(early, late));
    }

    @Test
    public void sunTimesAreFractionsOfTheDay() throws Exception {
        List<Float> sun = DateUtil.calculateSun("06:00", "18:00");
        assertEquals(0.2502f, sun.get(0), 1e-4);
        assertEquals(0.7505f, sun.get(1), 1e-4);
    }
}
