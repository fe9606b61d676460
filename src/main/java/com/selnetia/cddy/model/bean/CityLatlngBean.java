package com.selnetia.cddy.model.bean;

/**
 * A city or county row from city.db. lat and lon are kept as the text read from the database.
 */
public class CityLatlngBean {

    private String cityName;
    private String lat;
    private String lon;

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLon() {
        return lon;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }
}
