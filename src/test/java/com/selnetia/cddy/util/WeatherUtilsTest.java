package com.selnetia.cddy.util;

import static org.junit.Assert.assertEquals;

import com.selnetia.cddy.R;

import org.junit.Test;

public class WeatherUtilsTest {

    @Test
    public void windSpeedGivesItsLevelAndMissingSpeedsShowADash() {
        assertEquals("1级", WeatherUtils.windSpeedToLevelStr(0f));
        assertEquals("3级", WeatherUtils.windSpeedToLevelStr(4f));
        assertEquals("0级", WeatherUtils.windSpeedToLevelStr(-1f));
        assertEquals("-级", WeatherUtils.windSpeedToLevelStr(99999f));
    }

    @Test
    public void windAngleGivesCardinalsOnlyAtExactAngles() {
        assertEquals("北风", WeatherUtils.getWindDirection(360));
        assertEquals("东北风", WeatherUtils.getWindDirection(0.1));
        assertEquals("南风", WeatherUtils.getWindDirection(180));
        assertEquals("西北风", WeatherUtils.getWindDirection(359.9));
        assertEquals("", WeatherUtils.getWindDirection(-1));
    }

    @Test
    public void weatherCodeGivesNightIconsOnlyWhereTheyExist() {
        assertEquals(R.mipmap.wpn_m00, WeatherUtils.cvtWeatherCode2Icon(0, false));
        assertEquals(R.mipmap.wp_m00, WeatherUtils.cvtWeatherCode2Icon(0, true));
        assertEquals(R.mipmap.wp_m07, WeatherUtils.cvtWeatherCode2Icon(7, false));
        assertEquals(R.mipmap.wp_m02, WeatherUtils.cvtWeatherCode2Icon(42, true));
        assertEquals(R.mipmap.wp_null, WeatherUtils.cvtWeatherCode2Icon(999, true));
    }

    @Test
    public void temperatureShowsOneDecimalAndMissingValuesShowZero() {
        assertEquals("23", WeatherUtils.formatTemValue(23.04));
        assertEquals("23.5", WeatherUtils.formatTemValue(23.46));
        assertEquals("0", WeatherUtils.formatTemValue(999999.0));
        assertEquals("0", WeatherUtils.formatTemValue(null));
    }
}
