/*
 * Builds the fields shared by every API request. Field initializers read the app name, token,
 * channel, OS version, device brand and model, current time and equipment id. The constructor then
 * adds the version code and name from the package manager. Subclasses inherit all of these, so
 * each instance carries the values current when it was created. decodeSppid derives the header
 * value from the same instance's equipmentid and token.
 */
package com.belbetix.youyou.model.request;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Base64;

import com.belbetix.lib.common.utils.TimeToolsUtils;
import com.belbetix.youyou.constant.SysYYConstants;
import com.belbetix.youyou.core.base.MyYYApplication;
import com.belbetix.youyou.core.manager.AppInfoYYManager;
import com.belbetix.youyou.core.manager.SharePreYYManager;

import java.nio.charset.StandardCharsets;

/**
 * @Description: 所有请求公共参数，创建时从sp和系统读取；fastjson按getter输出
 */
public class CommonYYRequest {
    private String sysname = SysYYConstants.SYS_APP_NAME;
    /**
     * Read once per instance, so a request object made before login and sent after it still
     * carries the earlier token.
     */
    private String token = SharePreYYManager.getToken();
    /**
     * Stays 0, and vn stays "", when the package lookup in the constructor fails.
     */
    private int vc;
    private String vn = "";
    private String os = "android";
    private String osversion = Build.VERSION.RELEASE;
    private String channel = AppInfoYYManager.getChannel();
    private String mobilebrand = Build.BRAND;
    private String mobilemodel = Build.MODEL;
    /**
     * Set when the object is built, not when it is sent, so reusing an instance repeats the old
     * time.
     */
    private long optime = TimeToolsUtils.getCurrentTime();
    private String equipmentid = SharePreYYManager.getEquipmentId();

    public CommonYYRequest() {
        Context context = MyYYApplication.getAppContext();
        try {
            // Field initializers have already run when this body starts. A NameNotFoundException
            // only prints its trace, and vc and vn keep their defaults.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            vc = info.versionCode;
            vn = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * sppid请求头和cookie的值，告诉服务端是谁在请求：
     * Base64(NO_WRAP, UTF-8) of "equipmentid:token". A logged-out user has an empty token, so it
     * is Base64 of "equipmentid:". The server splits the decoded text at the first ':'.
     */
    public String decodeSppid() {
        // Example: equipmentid "abc" and token "t1" give "abc:t1", which encodes to "YWJjOnQx".
        // NO_WRAP keeps the result on one line with no trailing newline, as a header value needs.
        // A null field adds the text "null".
        return Base64.encodeToString((equipmentid + ":" + token).getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public String getSysname() {
        return sysname;
    }

    public void setSysname(String sysname) {
        this.sysname = sysname;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getVc() {
        return vc;
    }

    public void setVc(int vc) {
        this.vc = vc;
    }

    public String getVn() {
        return vn;
    }

    public void setVn(String vn) {
        this.vn = vn;
    }

    public String getOs() {
        return os;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public String getOsversion() {
        return osversion;
    }

    public void setOsversion(String osversion) {
        this.osversion = osversion;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getMobilebrand() {
        return mobilebrand;
    }

    public void setMobilebrand(String mobilebrand) {
        this.mobilebrand = mobilebrand;
    }

    public String getMobilemodel() {
        return mobilemodel;
    }

    public void setMobilemodel(String mobilemodel) {
        this.mobilemodel = mobilemodel;
    }

    public long getOptime() {
        return optime;
    }

    public void setOptime(long optime) {
        this.optime = optime;
    }

    public String getEquipmentid() {
        return equipmentid;
    }

    public void setEquipmentid(String equipmentid) {
        this.equipmentid = equipmentid;
    }
}
