/*
 * Mutable holder for one element's settings: six strings, including key, name and title, plus
 * lists of strings and of integer coordinates. Every getter and setter is a bare field access with
 * no checks or copies, so any field is null until it is set, and each list is shared with whoever
 * passed it in. Java serialization of an instance also needs the List objects stored in it to be
 * serializable.
 */
package com.selnetia.cddy.model.bean;

import java.io.Serializable;
import java.util.List;

public class ElementsBeanChild implements Serializable{

    private String key;
    private String name;
    private String title;
    private String markerElement;
    private String contourElement;
    /**
     * drawBorder and drawBorderArr are separate fields, and setting one leaves the other as it
     * was.
     */
    private String drawBorder;
    private List<String> cc;
    private List<String> hours;
    private List<String> isoLineElements;
    private List<String> relyElements;
    /**
     * A flat list of integers, while latLngArr holds a list of such lists; nothing here keeps the
     * two in step.
     */
    private List<Integer> latLngs;
    private List<String> drawBorderArr;
    private List<List<Integer>> latLngArr;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMarkerElement() {
        return markerElement;
    }

    public void setMarkerElement(String markerElement) {
        this.markerElement = markerElement;
    }

    public String getContourElement() {
        return contourElement;
    }

    public void setContourElement(String contourElement) {
        this.contourElement = contourElement;
    }

    public String getDrawBorder() {
        return drawBorder;
    }

    public void setDrawBorder(String drawBorder) {
        this.drawBorder = drawBorder;
    }

    public List<String> getCc() {
        return cc;
    }

    public void setCc(List<String> cc) {
        this.cc = cc;
    }

    public List<String> getHours() {
        return hours;
    }

    public void setHours(List<String> hours) {
        this.hours = hours;
    }

    public List<String> getIsoLineElements() {
        return isoLineElements;
    }

    public void setIsoLineElements(List<String> isoLineElements) {
        this.isoLineElements = isoLineElements;
    }

    public List<String> getRelyElements() {
        return relyElements;
    }

    public void setRelyElements(List<String> relyElements) {
        this.relyElements = relyElements;
    }

    public List<Integer> getLatLngs() {
        return latLngs;
    }

    public void setLatLngs(List<Integer> latLngs) {
        this.latLngs = latLngs;
    }

    public List<String> getDrawBorderArr() {
        return drawBorderArr;
    }

    public void setDrawBorderArr(List<String> drawBorderArr) {
        this.drawBorderArr = drawBorderArr;
    }

    public List<List<Integer>> getLatLngArr() {
        return latLngArr;
    }

    /**
     * Keeps the caller's outer and inner lists themselves, so later edits to them show through
     * getLatLngArr.
     */
    public void setLatLngArr(List<List<Integer>> latLngArr) {
        this.latLngArr = latLngArr;
    }
}
