/*
 * Pairs the induName string with a double scale; both are returned exactly as set, and scale is
 * 0.0 until setScale is called.
 */
package com.galdedex.selectcollege.domain;

import java.io.Serializable;

public class TraceInduModel implements Serializable {
    private String induName;
    private double scale;

    public String getInduName() {
        return induName;
    }

    public void setInduName(String induName) {
        this.induName = induName;
    }

    public double getScale() {
        return scale;
    }

    public void setScale(double scale) {
        this.scale = scale;
    }
}
