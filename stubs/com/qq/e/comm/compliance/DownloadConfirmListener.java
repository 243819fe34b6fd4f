// Stand-in for the GDT (Tencent) ad SDK: no real ads, no network.
package com.qq.e.comm.compliance;

/** Asked before an app download starts; the stand-in ads download nothing. */
public interface DownloadConfirmListener {
}
