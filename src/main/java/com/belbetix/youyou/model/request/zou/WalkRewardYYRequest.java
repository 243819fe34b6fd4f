/*
 * Plain request holder that adds nine values to those inherited from CommonYYRequest. Eight are
 * strings and work is a long. Each has a getter and setter with no checks, so null strings and any
 * long value pass straight through.
 */
package com.belbetix.youyou.model.request.zou;

import com.belbetix.youyou.model.request.CommonYYRequest;

/**
 * @Description: 走路红包奖励
 */
public class WalkRewardYYRequest extends CommonYYRequest {
    private String data;
    private String type;
    private String position;
    /**
     * The only numeric field here, so it reads as 0 when never set, while the string fields read
     * as null.
     */
    private long work;
    private String redkey;
    private String xOrientation;
    private String yOrientation;
    private String zOrientation;
    private String xyzOrientation;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public long getWork() {
        return work;
    }

    public void setWork(long work) {
        this.work = work;
    }

    public String getRedkey() {
        return redkey;
    }

    public void setRedkey(String redkey) {
        this.redkey = redkey;
    }

    public String getxOrientation() {
        return xOrientation;
    }

    public void setxOrientation(String xOrientation) {
        this.xOrientation = xOrientation;
    }

    public String getyOrientation() {
        return yOrientation;
    }

    public void setyOrientation(String yOrientation) {
        this.yOrientation = yOrientation;
    }

    public String getzOrientation() {
        return zOrientation;
    }

    public void setzOrientation(String zOrientation) {
        this.zOrientation = zOrientation;
    }

    /**
     * xyzOrientation is stored on its own; nothing here builds it from the three single-axis
     * values, so callers must set it themselves.
     */
    public String getXyzOrientation() {
        return xyzOrientation;
    }

    public void setXyzOrientation(String xyzOrientation) {
        this.xyzOrientation = xyzOrientation;
    }
}
