/*
 * Builds an Android Message taken from the system message pool, with what and obj filled in.
 */
package com.zenreren.adsdk.utils;

import android.os.Message;

public class ActionMessage {
    public static Message obtain(int what, Object obj) {
        Message message = Message.obtain();
        message.what = what;
        message.obj = obj;
        return message;
    }
}
