// Stand-in for the GDT (Tencent) ad SDK: no real ads, no network.
package com.qq.e.comm.managers;

import android.content.Context;

public class GDTADManager {
    private static final GDTADManager INSTANCE = new GDTADManager();

    public static GDTADManager getInstance() {
        return INSTANCE;
    }

    /** Always succeeds: the stand-in needs no set-up. */
    public boolean initWith(Context context, String appId) {
        return true;
    }
}
