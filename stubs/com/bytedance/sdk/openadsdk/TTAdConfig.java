/*
 * Stand-in for the Pangle (穿山甲, com.bytedance.sdk.openadsdk) ad SDK, which no registry here serves: only what the
 * ad SDK calls. Init succeeds; loads answer on the main thread with the ad object(s), whose views are a solid-colour
 * placeholder with the word "AD"; showing an ad fires its show, completion and close callbacks. No network.
 */
package com.bytedance.sdk.openadsdk;

public final class TTAdConfig {
    private TTAdConfig() {
    }

    public static class Builder {
        public Builder appId(String appId) {
            return this;
        }

        public Builder appName(String appName) {
            return this;
        }

        public Builder useTextureView(boolean use) {
            return this;
        }

        public Builder allowShowNotify(boolean allow) {
            return this;
        }

        public Builder debug(boolean debug) {
            return this;
        }

        public Builder directDownloadNetworkType(int... types) {
            return this;
        }

        public Builder supportMultiProcess(boolean support) {
            return this;
        }

        public Builder needClearTaskReset(String... activities) {
            return this;
        }

        public TTAdConfig build() {
            return new TTAdConfig();
        }
    }
}
