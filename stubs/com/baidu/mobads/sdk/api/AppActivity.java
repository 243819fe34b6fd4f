// Stand-in for the Baidu ad SDK's landing-page activity (com.baidu.mobads.sdk.api): no real ads, no network.
package com.baidu.mobads.sdk.api;

/** Opens an ad's landing page; the stand-in ads have none, so there is nothing to set. */
public class AppActivity {
    public static void canLpShowWhenLocked(boolean show) {
    }
}
