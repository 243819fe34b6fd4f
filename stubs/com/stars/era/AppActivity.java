// Stand-in for the Baidu-style ad SDK's landing-page activity (com.stars.era): no real ads, no network.
package com.stars.era;

/** Opens an ad's landing page; the stand-in ads have none, so there is nothing to set. */
public class AppActivity {
    public static void canLpShowWhenLocked(boolean show) {
    }
}
