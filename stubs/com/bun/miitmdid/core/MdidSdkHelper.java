package com.bun.miitmdid.core;

import android.content.Context;
import android.provider.Settings;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * A plain stand-in for the MSA OAID SDK, written for this project: the device-id service is not rebuilt. The ids are
 * derived from the device's ANDROID_ID (empty when it has none), and arrive on a worker thread.
 */
public final class MdidSdkHelper {

    /** The SDK's code for "the ids come later, through the listener". */
    private static final int INIT_INFO_RESULT_DELAY = 1008614;

    private MdidSdkHelper() {
    }

    public static int InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String pkg = context.getPackageName();
        IdSupplier supplier = new IdSupplier() {
            @Override
            public String getOAID() {
                return derive("oaid", androidId);
            }

            @Override
            public String getVAID() {
                return derive("vaid:" + pkg, androidId);
            }

            @Override
            public String getAAID() {
                return derive("aaid:" + pkg, androidId);
            }
        };
        new Thread(() -> listener.OnSupport(androidId != null, supplier)).start();
        return INIT_INFO_RESULT_DELAY;
    }

    private static String derive(String kind, String androidId) {
        if (androidId == null || androidId.isEmpty()) {
            return "";
        }
        return UUID.nameUUIDFromBytes((kind + ":" + androidId).getBytes(StandardCharsets.UTF_8)).toString();
    }
}
