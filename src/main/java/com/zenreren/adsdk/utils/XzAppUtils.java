/*
 * Gets the process's Application by calling ActivityThread.currentApplication through reflection,
 * so it needs no stored context; any reflection exception gives null, which callers must handle.
 */
package com.zenreren.adsdk.utils;

import android.app.Application;

/**
 * initSdk 之前也能拿到当前进程的 Application
 */
public class XzAppUtils {
    public static Application getApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }
}
