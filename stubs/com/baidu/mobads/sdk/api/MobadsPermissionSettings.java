// Stand-in for the Baidu ad SDK (com.baidu.mobads.sdk.api): no real ads, no network.
package com.baidu.mobads.sdk.api;

/** What the SDK may read from the device; the stand-in reads nothing. */
public final class MobadsPermissionSettings {
    private MobadsPermissionSettings() {
    }

    public static void setPermissionAppList(boolean allow) {
    }

    public static void setPermissionLocation(boolean allow) {
    }

    public static void setPermissionReadDeviceID(boolean allow) {
    }

    public static void setPermissionStorage(boolean allow) {
    }
}
