/*
 * Device report request: the common fields plus smid, oaid and three deviation strings for the x,
 * y and z axes. Every added field is null until the caller sets it, unlike YYOrientation, whose
 * readings default to "0".
 */
package com.belbetix.youyou.model.request.user;

import com.belbetix.youyou.model.request.CommonYYRequest;

/**
 * @Description: 设备信息上报
 */
public class EquipmentYYRequest extends CommonYYRequest {
    private String smid;
    private String oaid;
    /**
     * Kept as strings, the same form YYOrientation uses for its x, y and z readings.
     */
    private String deviationx;
    private String deviationy;
    private String deviationz;

    public String getSmid() {
        return smid;
    }

    public void setSmid(String smid) {
        this.smid = smid;
    }

    public String getOaid() {
        return oaid;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public String getDeviationx() {
        return deviationx;
    }

    public void setDeviationx(String deviationx) {
        this.deviationx = deviationx;
    }

    public String getDeviationy() {
        return deviationy;
    }

    public void setDeviationy(String deviationy) {
        this.deviationy = deviationy;
    }

    public String getDeviationz() {
        return deviationz;
    }

    public void setDeviationz(String deviationz) {
        this.deviationz = deviationz;
    }
}
