/*
 * Serializable pair of integer codes, one for day and one for night. The only constructor sets
 * both, and the setters change one at a time. Serialization needs no no-arg constructor here
 * because the superclass is Object.
 */
package com.selnetia.cddy.model.bean.forecast;

import java.io.Serializable;

public class WeatherDay implements Serializable {
    private int weatherDayCode;
    private int weatherNightCode;

    public WeatherDay(int weatherDayCode, int weatherNightCode) {
        this.weatherDayCode = weatherDayCode;
        this.weatherNightCode = weatherNightCode;
    }

    public int getWeatherDayCode() {
        return weatherDayCode;
    }

    public void setWeatherDayCode(int weatherDayCode) {
        this.weatherDayCode = weatherDayCode;
    }

    public int getWeatherNightCode() {
        return weatherNightCode;
    }

    public void setWeatherNightCode(int weatherNightCode) {
        this.weatherNightCode = weatherNightCode;
    }

}
