// Stand-in for the Baidu-style ad SDK (com.hnyf.budoubao.api): no real ads, no network.
package com.hnyf.budoubao.api;

import org.json.JSONObject;

public interface AdViewListener {
    void onAdReady(AdView adView);

    void onAdShow(JSONObject info);

    void onAdClick(JSONObject info);

    void onAdFailed(String reason);

    void onAdSwitch();

    void onAdClose(JSONObject info);
}
