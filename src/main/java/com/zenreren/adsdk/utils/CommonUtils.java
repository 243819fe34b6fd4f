package com.zenreren.adsdk.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * Stateless helpers for strings, manifest metadata, request signing, cache expiry, dates and
 * random sampling.
 */
public class CommonUtils {
    /**
     * One shared Random, so repeated isHit calls draw from a single sequence.
     */
    private static final Random RANDOM = new Random();

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * AndroidManifest 中 application 的 meta-data，没有时为 ""
     */
    public static String getAppMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Non-string metadata values, such as numbers, are turned into text with
            // String.valueOf.
            if (info.metaData != null && info.metaData.get(key) != null) {
                return String.valueOf(info.metaData.get(key));
            }
        } catch (Exception ignored) {
        }
        return "";
    }

    /**
     * 签名：md5(registerTime + userId + appCode + requestTime) 的小写十六进制
     */
    public static String getSecret(long registerTime, String userId, String appCode, long requestTime) {
        try {
            // The long values join as decimal text; for example 5, "u", "a", 7 hashes the string
            // 5ua7.
            byte[] digest = MessageDigest.getInstance("MD5")
                    .digest((registerTime + userId + appCode + requestTime).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // %02x prints each byte, negative ones included, as two hex digits, giving a
                // 32-character result.
                sb.append(String.format(Locale.US, "%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 距上次更新已满缓存分钟数即过期（缓存0分钟时总是过期）
     */
    public static boolean isBaseInfoExpiredByMinute(long lastUpdateTime, int cacheTimeMinute) {
        // The L suffix makes the product a long, avoiding int overflow; for example 5 minutes is
        // 300000 ms, so an update 299999 ms ago is still fresh.
        return System.currentTimeMillis() - lastUpdateTime >= cacheTimeMinute * 60_000L;
    }

    /**
     * 今天的日期 yyyyMMdd
     */
    public static long getToday() {
        // A new formatter per call, since SimpleDateFormat is not thread-safe; the result is the
        // eight-digit yyyyMMdd number compared with ad_record.day.
        return Long.parseLong(new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date()));
    }

    /**
     * 按百分比概率命中，未配置时总是命中
     */
    public static boolean isHit(Integer rate) {
        // nextInt(100) yields 0 to 99, so rate 30 hits for 30 of the 100 values; 0 or below never
        // hits, and 100 or more always does.
        return rate == null || RANDOM.nextInt(100) < rate;
    }

    public static int getHourOfDay() {
        // Local 24-hour clock, 0 to 23.
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    }

    public static String convertTimestampToDate(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(time));
    }

    public static String getFirstSubStyle(List<String> subStyleList) {
        return subStyleList == null || subStyleList.isEmpty() ? "" : subStyleList.get(0);
    }
}
