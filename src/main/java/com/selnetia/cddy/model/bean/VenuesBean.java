/*
 * Holds one venue's name, city, county, street and coordinates, all as strings. Because lat and
 * lon stay text, any caller that needs numbers must parse them, and a blank or malformed value
 * only fails at that point.
 */
package com.selnetia.cddy.model.bean;

import java.io.Serializable;

/**
 * 场馆，由 cg_venues.plist 的字典映射而来。每个属性都有 getter 和 setter，dd-plist 按属性名赋值。
 */
public class VenuesBean implements Serializable {

    private String name;
    private String city;
    private String county;
    private String street;
    /**
     * No range or format check happens here; the setter stores whatever string it is given.
     */
    private String lat;
    private String lon;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCounty() {
        return county;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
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

    @Override
    public String toString() {
        return "VenuesBean{" +
                "name='" + name + '\'' +
                ", city='" + city + '\'' +
                ", county='" + county + '\'' +
                ", street='" + street + '\'' +
                ", lat='" + lat + '\'' +
                ", lon='" + lon + '\'' +
                '}';
    }
}
