// Stand-in for the Baidu-style ad SDK (com.hnyf.budoubao.api): no real ads, no network.
package com.hnyf.budoubao.api;

public enum CpuLpFontSize {
    REGULAR
}
