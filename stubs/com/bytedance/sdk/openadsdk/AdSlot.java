/*
 * Stand-in for the Pangle (穿山甲, com.bytedance.sdk.openadsdk) ad SDK, which no registry here serves: only what the
 * ad SDK calls. Init succeeds; loads answer on the main thread with the ad object(s), whose views are a solid-colour
 * placeholder with the word "AD"; showing an ad fires its show, completion and close callbacks. No network.
 */
package com.bytedance.sdk.openadsdk;

public final class AdSlot {
    final String codeId;
    final float expressWidthDp;
    final float expressHeightDp;

    private AdSlot(Builder builder) {
        codeId = builder.codeId;
        expressWidthDp = builder.expressWidthDp;
        expressHeightDp = builder.expressHeightDp;
    }

    public static class Builder {
        private String codeId;
        private float expressWidthDp;
        private float expressHeightDp;

        public Builder setCodeId(String codeId) {
            this.codeId = codeId;
            return this;
        }

        /**
         * 模板广告的宽高（dp），高为 0 时自适应
         */
        public Builder setExpressViewAcceptedSize(float widthDp, float heightDp) {
            expressWidthDp = widthDp;
            expressHeightDp = heightDp;
            return this;
        }

        public AdSlot build() {
            return new AdSlot(this);
        }
    }
}
