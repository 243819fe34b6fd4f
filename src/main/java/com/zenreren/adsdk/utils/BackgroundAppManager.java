/*
 * Tracks how many activities are started and notifies listeners on the transitions from none to
 * one and from one to none.
 */
package com.zenreren.adsdk.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * 按可见Activity数判断应用进入前台或后台
 */
public class BackgroundAppManager implements Application.ActivityLifecycleCallbacks {
    /**
     * Listeners are called in the order they were added, on the thread that delivers the lifecycle
     * callback.
     */
    private final List<Listener> listeners = new ArrayList<>();
    private int startedCount = 0;

    public static BackgroundAppManager init(Application application) {
        return new BackgroundAppManager();
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Only the step from 0 to 1 notifies; example: A starts (0 to 1, foreground), B starts (1
        // to 2, nothing), A stops (2 to 1), B stops (1 to 0, background).
        if (startedCount++ == 0) {
            for (Listener listener : listeners) {
                listener.onBecameForeground();
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The greater-than-zero check keeps the count from going negative if a stop arrives
        // without a matching start.
        if (startedCount > 0 && --startedCount == 0) {
            for (Listener listener : listeners) {
                listener.onBecameBackground();
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    public interface Listener {
        void onBecameForeground();

        void onBecameBackground();
    }
}
