package com.belbetix.youyou.model.entity;

/**
 * One orientation reading (degrees, kept as text), taken at app start.
 */
public class YYOrientation {
    private String x = "0";
    private String y = "0";
    private String z = "0";

    public String getX() {
        return x;
    }

    public void setX(String x) {
        this.x = x;
    }

    public String getY() {
        return y;
    }

    public void setY(String y) {
        this.y = y;
    }

    public String getZ() {
        return z;
    }

    public void setZ(String z) {
        this.z = z;
    }
}
