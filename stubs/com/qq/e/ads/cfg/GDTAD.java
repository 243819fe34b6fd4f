// Stand-in for the GDT (Tencent) ad SDK: no real ads, no network.
package com.qq.e.ads.cfg;

import android.content.Context;

import com.qq.e.comm.util.GdtStandIn;

public final class GDTAD {
    public interface InitListener {
        void onSuccess();
    }

    private GDTAD() {
    }

    /** Succeeds on the main thread. */
    public static void initSDK(Context context, String appId, InitListener listener) {
        GdtStandIn.post(listener::onSuccess);
    }
}
