// Stand-in for the GDT (Tencent) ad SDK: no real ads, no network.
package com.qq.e.comm.util;

public enum VideoAdValidity {
    VALID, SHOWED, NONE_CACHE
}
