package cn.shuzilm.core;

import android.content.Context;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * A plain stand-in for the SZLM device-id SDK, written for this project: the service is not rebuilt. The query id is
 * derived from the device's ANDROID_ID (empty when it has none) and arrives on a worker thread.
 */
public final class Main {

    private Main() {
    }

    public static void init(Context context, String apiKey) {
    }

    public static void getQueryID(Context context, String channel, String message, int type, Listener listener) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String id = androidId == null || androidId.isEmpty() ? ""
                : UUID.nameUUIDFromBytes(("szlm:" + androidId).getBytes(StandardCharsets.UTF_8)).toString()
                .replace("-", "");
        new Thread(() -> listener.handler(id)).start();
    }
}
