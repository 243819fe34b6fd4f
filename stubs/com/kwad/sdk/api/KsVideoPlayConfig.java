// Stand-in for the Kuaishou ad SDK: no real ads, no network.
package com.kwad.sdk.api;

/** How a full-screen ad plays; the stand-in plays none, so nothing is kept. */
public class KsVideoPlayConfig {
    public static class Builder {
        public Builder videoSoundEnable(boolean enable) {
            return this;
        }

        public Builder showLandscape(boolean landscape) {
            return this;
        }

        public KsVideoPlayConfig build() {
            return new KsVideoPlayConfig();
        }
    }
}
