// Stand-in for the Baidu ad SDK (com.baidu.mobads.sdk.api): no real ads, no network.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

/** What the Baidu stand-ins share: callbacks posted to the main thread, the placeholder view, the bad-id error. */
final class BdStandIn {
    /** How long a splash shows before it is dismissed. */
    static final long SPLASH_MS = 3000;
    static final int BAD_ID = 400;

    private BdStandIn() {
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /** A red block with the word "AD". */
    static TextView placeholder(Context context) {
        TextView view = new TextView(context);
        view.setText("AD");
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(0xFFC62828);
        view.setGravity(Gravity.CENTER);
        view.setMinHeight((int) (60 * context.getResources().getDisplayMetrics().density));
        return view;
    }

    /** The error message a load answers for an empty ad place id, else null. */
    static String checkId(String adPlaceId) {
        return TextUtils.isEmpty(adPlaceId) ? "ad place id is empty" : null;
    }
}
