/*
 * Bundles one forecast day as a timestamp plus three sub-objects for weather, temperature and
 * wind, each filled through its setter. Nothing checks or links them, so any part may be null and
 * a reader must test each before use.
 */
package com.selnetia.cddy.model.bean.forecast;

import java.io.Serializable;

/**
 * One day of the 10-day forecast: valid time in milliseconds, day/night weather codes,
 * temperatures and wind.
 */
public class ForecastDayWeather implements Serializable {
    private long dt;
    private WeatherDay weatherDay;
    private Main main;
    private WindStr windStr;

    public long getDt() {
        return dt;
    }

    public void setDt(long dt) {
        this.dt = dt;
    }

    public WeatherDay getWeatherDay() {
        return weatherDay;
    }

    public void setWeatherDay(WeatherDay weatherDay) {
        this.weatherDay = weatherDay;
    }

    public Main getMain() {
        return main;
    }

    public void setMain(Main main) {
        this.main = main;
    }

    public WindStr getWindStr() {
        return windStr;
    }

    public void setWindStr(WindStr windStr) {
        this.windStr = windStr;
    }
}
