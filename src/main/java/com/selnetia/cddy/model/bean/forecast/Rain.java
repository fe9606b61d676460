/*
 * Serializable holder for a single double, pre, with a getter, a setter and toString.
 */
package com.selnetia.cddy.model.bean.forecast;

import java.io.Serializable;

public class Rain implements Serializable {
    private double pre;

    public Rain() {
    }

    public Rain(double pre) {
        this.pre = pre;
    }

    public double getPre() {
        return pre;
    }

    /**
     * The argument is a float widened to double, so setPre(0.1f) stores 0.10000000149011612, while
     * new Rain(0.1) stores 0.1.
     */
    public void setPre(float pre) {
        this.pre = pre;
    }

    @Override
    public String toString() {
        return "Rain{" +
                "pre=" + pre +
                '}';
    }
}
