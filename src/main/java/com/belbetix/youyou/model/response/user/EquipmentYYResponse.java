/*
 * Response that adds eight strings, an isanalyze int and a nested AppUp object to the inherited
 * status fields. The strings and the int are flat values that callers read one by one. AppUp
 * groups four values: an isforce int, an installdesc text, an installurl string and a downType
 * int. appUp stays null when absent, so callers must check it before reading its fields.
 */
package com.belbetix.youyou.model.response.user;

import com.belbetix.youyou.model.response.CommonYYResponse;

/**
 * @Description: 设备信息上报的返回：启动时存入sp（equipmentid→SP_EQUIPMENTID, hostbus→SP_HOST_BUS,
 * domainbus→SP_DOMAIN_BUS, hostacs→SP_HOST_ACS, urlagreement/urlprotocol/urloffprotocol→SP_URL_AGREEMENT/SP_URL_PROTOCOL/
 * SP_URL_OFFPROTOCOL, urluserpic→SP_URL_USERPIC, isanalyze→SP_IS_ANALYZE），appUp为版本更新信息
 */
public class EquipmentYYResponse extends CommonYYResponse {
    private String equipmentid;
    /**
     * hostbus, domainbus and hostacs are plain strings with no URL parsing, so a malformed value
     * only shows up where callers use it.
     */
    private String hostbus;
    private String domainbus;
    private String hostacs;
    private String urlagreement;
    private String urlprotocol;
    private String urloffprotocol;
    private String urluserpic;
    /**
     * isanalyze is the only top-level int. It reads as 0 when absent, which cannot be told apart
     * from an explicit 0.
     */
    private int isanalyze;
    private AppUp appUp;

    public String getEquipmentid() {
        return equipmentid;
    }

    public void setEquipmentid(String equipmentid) {
        this.equipmentid = equipmentid;
    }

    public String getHostbus() {
        return hostbus;
    }

    public void setHostbus(String hostbus) {
        this.hostbus = hostbus;
    }

    public String getDomainbus() {
        return domainbus;
    }

    public void setDomainbus(String domainbus) {
        this.domainbus = domainbus;
    }

    public String getHostacs() {
        return hostacs;
    }

    public void setHostacs(String hostacs) {
        this.hostacs = hostacs;
    }

    public String getUrlagreement() {
        return urlagreement;
    }

    public void setUrlagreement(String urlagreement) {
        this.urlagreement = urlagreement;
    }

    public String getUrlprotocol() {
        return urlprotocol;
    }

    public void setUrlprotocol(String urlprotocol) {
        this.urlprotocol = urlprotocol;
    }

    public String getUrloffprotocol() {
        return urloffprotocol;
    }

    public void setUrloffprotocol(String urloffprotocol) {
        this.urloffprotocol = urloffprotocol;
    }

    public String getUrluserpic() {
        return urluserpic;
    }

    public void setUrluserpic(String urluserpic) {
        this.urluserpic = urluserpic;
    }

    public int getIsanalyze() {
        return isanalyze;
    }

    public void setIsanalyze(int isanalyze) {
        this.isanalyze = isanalyze;
    }

    public AppUp getAppUp() {
        return appUp;
    }

    public void setAppUp(AppUp appUp) {
        this.appUp = appUp;
    }

    /**
     * Static nested holder, so it can be created without an EquipmentYYResponse. isforce and
     * downType default to 0 and the two strings to null.
     */
    public static class AppUp {
        private int isforce;
        private String installdesc;
        private String installurl;
        private int downType;

        public int getIsforce() {
            return isforce;
        }

        public void setIsforce(int isforce) {
            this.isforce = isforce;
        }

        public String getInstalldesc() {
            return installdesc;
        }

        public void setInstalldesc(String installdesc) {
            this.installdesc = installdesc;
        }

        /**
         * installurl is stored as given; nothing here checks that it is present or well formed
         * before callers use it.
         */
        public String getInstallurl() {
            return installurl;
        }

        public void setInstallurl(String installurl) {
            this.installurl = installurl;
        }

        public int getDownType() {
            return downType;
        }

        public void setDownType(int downType) {
            this.downType = downType;
        }
    }
}
