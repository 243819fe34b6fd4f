// Stand-in for the GDT (Tencent) ad SDK: no real ads, no network.
package com.qq.e.ads.nativ;

import com.qq.e.comm.util.AdError;

public interface NativeADEventListener {
    void onADExposed();

    void onADClicked();

    void onADStatusChanged();

    void onADError(AdError adError);
}
