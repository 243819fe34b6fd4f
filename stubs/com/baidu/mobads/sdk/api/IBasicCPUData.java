// Stand-in for the Baidu ad SDK (com.baidu.mobads.sdk.api): no real ads, no network.
package com.baidu.mobads.sdk.api;

/** One item of a content (CPU) feed; the stand-in items carry nothing. */
public interface IBasicCPUData {
}
