// Stand-in for the Kuaishou ad SDK: no real ads, no network.
package com.kwad.sdk.api;

/** How a feed video plays; the stand-in plays none, so nothing is kept. */
public class KsAdVideoPlayConfig {
    public static class Builder {
        public Builder videoSoundEnable(boolean enable) {
            return this;
        }

        public Builder dataFlowAutoStart(boolean autoStart) {
            return this;
        }

        public KsAdVideoPlayConfig build() {
            return new KsAdVideoPlayConfig();
        }
    }
}
