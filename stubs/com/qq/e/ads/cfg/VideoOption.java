// Stand-in for the GDT (Tencent) ad SDK: no real ads, no network.
package com.qq.e.ads.cfg;

/** Video settings; the stand-in ads play no video, so they are not kept. */
public class VideoOption {
    public static final class VideoPlayPolicy {
        public static final int AUTO = 1;
    }

    public static final class AutoPlayPolicy {
        public static final int ALWAYS = 1;
    }

    public static class Builder {
        public Builder setAutoPlayMuted(boolean muted) {
            return this;
        }

        public Builder setAutoPlayPolicy(int policy) {
            return this;
        }

        public Builder setDetailPageMuted(boolean muted) {
            return this;
        }

        public VideoOption build() {
            return new VideoOption();
        }
    }
}
