// Stand-in for the Baidu-style ad SDK (com.hnyf.budoubao.api): no real ads, no network.
package com.hnyf.budoubao.api;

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
