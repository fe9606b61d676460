/*
 * Describes one saved place (a city, county or venue) with its address, coordinates and the last
 * weather recorded for it, as a LitePal row. Callers fill it through the setters, and LitePal's
 * save methods write the fields as columns. Serializable lets a whole record be put into an Intent
 * or Bundle. adcode and weatherType can be written but have no getter, so outside the database
 * they are read only through toString.
 */
package com.selnetia.cddy.dao;

import org.litepal.crud.LitePalSupport;

import java.io.Serializable;

/**
 * 城市管理：用户添加的城市、区县、场馆或定位城市，由 LitePal 存储
 */
public class CityManage extends LitePalSupport implements Serializable {

    private String cityName;
    private String countyName;
    private String venuesName;
    private String address;
    private String adcode;
    private String locationCity;
    /**
     * Temperature and both weather values are plain strings stored as given; nothing here parses
     * or checks them, or keeps them in step with each other.
     */
    private String temp;
    private String weatherCode;
    private String weatherType;
    /**
     * A record whose coordinate setters were never called holds 0.0 here, which reads the same as
     * a real zero coordinate.
     */
    private double lat;
    private double lon;
    /**
     * true for the row saved from the device location.
     */
    private boolean location;

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCountyName() {
        return countyName;
    }

    public void setCountyName(String countyName) {
        this.countyName = countyName;
    }

    public String getVenuesName() {
        return venuesName;
    }

    public void setVenuesName(String venuesName) {
        this.venuesName = venuesName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAdcode(String adcode) {
        this.adcode = adcode;
    }

    public String getLocationCity() {
        return locationCity;
    }

    public void setLocationCity(String locationCity) {
        this.locationCity = locationCity;
    }

    public String getTemp() {
        return temp;
    }

    public void setTemp(String temp) {
        this.temp = temp;
    }

    public String getWeatherCode() {
        return weatherCode;
    }

    public void setWeatherCode(String weatherCode) {
        this.weatherCode = weatherCode;
    }

    public void setWeatherType(String weatherType) {
        this.weatherType = weatherType;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public boolean isLocation() {
        return location;
    }

    public void setLocation(boolean location) {
        this.location = location;
    }

    @Override
    public String toString() {
        // Includes every field, adcode and weatherType among them; a null string prints as 'null'
        // inside the quotes.
        return "CityManage{" +
                "cityName='" + cityName + '\'' +
                ", countyName='" + countyName + '\'' +
                ", venuesName='" + venuesName + '\'' +
                ", address='" + address + '\'' +
                ", adcode='" + adcode + '\'' +
                ", locationCity='" + locationCity + '\'' +
                ", temp='" + temp + '\'' +
                ", weatherCode='" + weatherCode + '\'' +
                ", weatherType='" + weatherType + '\'' +
                ", lat=" + lat +
                ", lon=" + lon +
                ", location=" + location +
                '}';
    }
}
