// Stand-in for the GDT (Tencent) ad SDK: no real ads, no network.
package com.qq.e.comm.pi;

public interface AdData {
    int getAdPatternType();
}
