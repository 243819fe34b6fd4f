package org.xutils;

import android.app.Application;

import org.xutils.http.HttpManager;

/**
 * A small replacement for xUtils3's entry class, written for this project: x.http() sends requests through OkHttp
 * and x.image() hands images on to Glide. It needs no application: callbacks go to the main looper.
 */
public final class x {

    private static final HttpManager HTTP = new HttpManager();
    private static final ImageManager IMAGE = new ImageManager();

    private x() {
    }

    public static HttpManager http() {
        return HTTP;
    }

    public static ImageManager image() {
        return IMAGE;
    }

    public static final class Ext {
        private Ext() {
        }

        /** Kept for the callers; nothing here needs the application. */
        public static void init(Application app) {
        }

        /** Kept for the callers; this replacement logs nothing. */
        public static void setDebug(boolean debug) {
        }
    }
}
