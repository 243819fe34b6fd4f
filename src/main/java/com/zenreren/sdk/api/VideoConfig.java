/*
 * Immutable video playback settings put together by Builder. Its setters return the builder for
 * chaining, and build copies all six values. Any setter that is not called leaves false or 0. Only
 * the muted-autoplay flag can be read here; NativeAdapter reads it to decide whether video sound
 * is on.
 */
package com.zenreren.sdk.api;

/**
 * 视频广告播放配置
 */
public class VideoConfig {

    private final boolean autoPlayMuted;
    private final boolean enableDetailPage;
    private final boolean needCoverImage;
    private final int videoPlayPolicy;
    private final int containerRender;
    private final int autoPlayPolicy;

    private VideoConfig(Builder b) {
        autoPlayMuted = b.autoPlayMuted;
        enableDetailPage = b.enableDetailPage;
        needCoverImage = b.needCoverImage;
        videoPlayPolicy = b.videoPlayPolicy;
        containerRender = b.containerRender;
        autoPlayPolicy = b.autoPlayPolicy;
    }

    /**
     * 自动播放时是否静音
     */
    public boolean isAutoPlayMuted() {
        // NativeAdapter treats a null VideoConfig like false here, so video plays with sound.
        return autoPlayMuted;
    }

    public static class Builder {
        private boolean autoPlayMuted;
        private boolean enableDetailPage;
        private boolean needCoverImage;
        private int videoPlayPolicy;
        private int containerRender;
        private int autoPlayPolicy;

        public Builder setAutoPlayMuted(boolean autoPlayMuted) {
            this.autoPlayMuted = autoPlayMuted;
            return this;
        }

        public Builder setEnableDetailPage(boolean enableDetailPage) {
            this.enableDetailPage = enableDetailPage;
            return this;
        }

        public Builder setNeedCoverImage(boolean needCoverImage) {
            this.needCoverImage = needCoverImage;
            return this;
        }

        public Builder setVideoPlayPolicy(int videoPlayPolicy) {
            this.videoPlayPolicy = videoPlayPolicy;
            return this;
        }

        public Builder setContainerRender(int containerRender) {
            this.containerRender = containerRender;
            return this;
        }

        public Builder setAutoPlayPolicy(int autoPlayPolicy) {
            this.autoPlayPolicy = autoPlayPolicy;
            return this;
        }

        /**
         * Each build makes a new snapshot, so changing the builder afterwards leaves configs that
         * were already built unchanged.
         */
        public VideoConfig build() {
            return new VideoConfig(this);
        }
    }
}
