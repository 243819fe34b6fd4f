// Stand-in for the GDT (Tencent) ad SDK: no real ads, no network.
package com.qq.e.ads.nativ;

/** The app details of a download ad; the stand-in ads are not download ads. */
public interface NativeUnifiedADAppMiitInfo {
    String getAppName();
}
