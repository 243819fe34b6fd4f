// Stand-in for the GDT (Tencent) ad SDK: no real ads, no network.
package com.qq.e.ads.cfg;

public enum DownAPPConfirmPolicy {
    Default
}
