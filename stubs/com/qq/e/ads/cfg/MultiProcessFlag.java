// Stand-in for the GDT (Tencent) ad SDK: no real ads, no network.
package com.qq.e.ads.cfg;

public final class MultiProcessFlag {
    private MultiProcessFlag() {
    }

    /** The stand-in runs in the calling process either way. */
    public static void setMultiProcess(boolean multiProcess) {
    }
}
