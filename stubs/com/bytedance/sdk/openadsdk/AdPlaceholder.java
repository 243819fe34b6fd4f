/*
 * Stand-in for the Pangle (穿山甲, com.bytedance.sdk.openadsdk) ad SDK, which no registry here serves: only what the
 * ad SDK calls. Init succeeds; loads answer on the main thread with the ad object(s), whose views are a solid-colour
 * placeholder with the word "AD"; showing an ad fires its show, completion and close callbacks. No network.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * The view of a stand-in ad: amber with a black "AD"; it tells its ad when it has been attached (shown) and when it
 * is clicked.
 */
final class AdPlaceholder {
    interface Events {
        void onShown(View view);

        void onClicked(View view);
    }

    static TextView create(Context context, Events events) {
        TextView view = new TextView(context);
        view.setText("AD");
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.BLACK);
        view.setBackgroundColor(0xFFFFC107);
        view.setOnClickListener(events::onClicked);
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                TTAdNative.MAIN.post(() -> events.onShown(v));
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        return view;
    }
}
