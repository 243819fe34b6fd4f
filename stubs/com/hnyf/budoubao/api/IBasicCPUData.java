// Stand-in for the Baidu-style ad SDK (com.hnyf.budoubao.api): no real ads, no network.
package com.hnyf.budoubao.api;

/** One item of a content (CPU) feed; the stand-in items carry nothing. */
public interface IBasicCPUData {
}
