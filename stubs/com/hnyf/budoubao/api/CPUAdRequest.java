// Stand-in for the Baidu-style ad SDK (com.hnyf.budoubao.api): no real ads, no network.
package com.hnyf.budoubao.api;

/** The details of a content-feed request; the stand-in needs none of them. */
public class CPUAdRequest {
    public static class Builder {
        public Builder setDownloadAppConfirmPolicy(int policy) {
            return this;
        }

        public Builder setCustomUserId(String userId) {
            return this;
        }

        public CPUAdRequest build() {
            return new CPUAdRequest();
        }
    }
}
