package com.selnetia.cddy.model.bean.forecast;

import java.io.Serializable;

/**
 * Wind of a day: speed (shown as a level) and direction text.
 */
public class WindStr implements Serializable {
    private Double speed;
    private String direction;

    public Double getSpeed() {
        return speed;
    }

    public void setSpeed(Double speed) {
        this.speed = speed;
    }

    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }
}
