/*
 * The "stt" ad SDK's API (com.zenreren.sdk.api), as far as XzSttAdProvider and XzSdkCoreImpl call it, without its ad
 * sources: every load answers onAdError (no ad source) on the main thread. Issue 7 backs it with the
 * com.zenreren.sdk.aip adapters.
 */
package com.zenreren.sdk.api;

public class VideoConfig {
    private VideoConfig() {
    }

    public static class Builder {
        public Builder setAutoPlayMuted(boolean muted) {
            return this;
        }

        public Builder setEnableDetailPage(boolean enable) {
            return this;
        }

        public Builder setNeedCoverImage(boolean need) {
            return this;
        }

        public Builder setVideoPlayPolicy(int policy) {
            return this;
        }

        public Builder setContainerRender(int render) {
            return this;
        }

        public Builder setAutoPlayPolicy(int policy) {
            return this;
        }

        public VideoConfig build() {
            return new VideoConfig();
        }
    }
}
