package com.selnetia.cddy.model.bean.forecast;

import java.io.Serializable;

/**
 * Highest and lowest temperature of a day, kept as the raw strings without unit.
 */
public class Main implements Serializable {
    private String temp_max;
    private String temp_min;

    public String getTemp_max() {
        return temp_max;
    }

    public void setTemp_max(String temp_max) {
        this.temp_max = temp_max;
    }

    public String getTemp_min() {
        return temp_min;
    }

    public void setTemp_min(String temp_min) {
        this.temp_min = temp_min;
    }
}
