/*
 * Keeps the SDK's local SQLite state in three tables with text primary keys: ad platforms, ad
 * locations and per-location show records. The two saveOrUpdate methods replace the stored lists
 * wholesale, the read methods return only enabled rows, and saveAdRecord updates counters by
 * reading the current AdRecord first. Every public method is static synchronized on the class and
 * shares one lazily created helper, so reads and read-modify-write updates from different threads
 * in the process run one at a time.
 */
package com.zenreren.adsdk.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.reflect.TypeToken;
import com.zenreren.adsdk.core.baseinfo.BaseInfoResponse;
import com.zenreren.adsdk.utils.CommonUtils;
import com.zenreren.adsdk.utils.GsonUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 本地库：广告平台、广告位（停用的保留 ad_enable=0）和广告位展示记录
 */
public class DatabaseUtils {
    /**
     * Created on first use and then reused, built from the application context so no Activity is
     * held.
     */
    private static DbHelper sHelper;

    private static synchronized SQLiteDatabase db(Context context) {
        if (sHelper == null) {
            sHelper = new DbHelper(context.getApplicationContext());
        }
        return sHelper.getWritableDatabase();
    }

    /**
     * 全量更新平台：本次没有的平台停用
     */
    public static synchronized void saveOrUpdateAdPlatforms(Context context, List<BaseInfoResponse.PlatformListBean> platforms) {
        SQLiteDatabase db = db(context);
        db.beginTransaction();
        try {
            // Disabling every row first, inside the transaction, leaves platforms missing from the
            // new list stored but disabled; an empty list disables all of them.
            db.execSQL("UPDATE ad_platform SET enable = 0");
            for (BaseInfoResponse.PlatformListBean bean : platforms) {
                ContentValues values = new ContentValues();
                values.put("platform_type", bean.getPlatformType());
                values.put("app_id", bean.getAppId());
                values.put("app_name", bean.getAppName());
                values.put("enable", 1);
                // platform_type is the primary key, so a platform already stored is overwritten
                // and re-enabled rather than duplicated.
                db.insertWithOnConflict("ad_platform", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
            // Without this mark endTransaction rolls back, so an exception from any insert also
            // undoes the disabling above.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public static synchronized Map<String, AdPlatform> getAdPlatformsEnableMap(Context context) {
        Map<String, AdPlatform> map = new HashMap<>();
        try (Cursor c = db(context).rawQuery("SELECT platform_type, app_id, app_name FROM ad_platform WHERE enable = 1", null)) {
            while (c.moveToNext()) {
                map.put(c.getString(0), new AdPlatform(c.getString(0), c.getString(1), c.getString(2)));
            }
        }
        return map;
    }

    /**
     * 全量更新广告位：本次没有的广告位停用
     */
    public static synchronized void saveOrUpdateAdInfos(Context context, List<BaseInfoResponse.LocationInfoListBean> infos) {
        SQLiteDatabase db = db(context);
        db.beginTransaction();
        try {
            // Same pattern as platforms: locations missing from this list keep ad_enable 0 and are
            // skipped by AD_INFO_SELECT.
            db.execSQL("UPDATE ad_info SET ad_enable = 0");
            for (BaseInfoResponse.LocationInfoListBean bean : infos) {
                ContentValues values = new ContentValues();
                values.put("ad_location_code", bean.getAdLocationCode());
                values.put("ad_enable", 1);
                values.put("rate", bean.getRate());
                values.put("show_upper_day_limit", bean.getShowUpperDayLimit());
                values.put("show_upper_hour_limit", bean.getShowUpperHourLimit());
                values.put("interval_time", bean.getIntervalTime());
                values.put("sub_style_list", GsonUtils.get().toJson(bean.getSubStyleList()));
                // The whole row is replaced, so any setting the bean leaves null is stored as
                // NULL.
                db.insertWithOnConflict("ad_info", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public static synchronized Map<String, AdInfo> getEnableAdInfoMap(Context context) {
        Map<String, AdInfo> map = new HashMap<>();
        try (Cursor c = db(context).rawQuery(AD_INFO_SELECT, null)) {
            while (c.moveToNext()) {
                map.put(c.getString(0), readAdInfo(c));
            }
        }
        return map;
    }

    /**
     * 启用中的广告位，没有时为 null
     */
    public static synchronized AdInfo getEnableAdInfoViaLocationCode(Context context, String locationCode) {
        // The location code is bound as a parameter and appended after the WHERE condition that
        // AD_INFO_SELECT already ends with.
        try (Cursor c = db(context).rawQuery(AD_INFO_SELECT + " AND ad_location_code = ?", new String[]{locationCode})) {
            return c.moveToFirst() ? readAdInfo(c) : null;
        }
    }

    /**
     * 记一次展示：跨天清零今日次数，跨小时清零本小时次数
     */
    public static synchronized void saveAdRecord(Context context, String locationCode) {
        // getAdRecord already returns zero counts and hour -1 when the stored day is not today;
        // that is how the day and hour resets happen here.
        AdRecord old = getAdRecord(context, locationCode);
        int hour = CommonUtils.getHourOfDay();
        ContentValues values = new ContentValues();
        values.put("ad_location_code", locationCode);
        values.put("day", CommonUtils.getToday());
        values.put("day_show_count", old.getDayShowCount() + 1);
        values.put("hour_of_day", hour);
        // Example: a row from today at hour 14 with 3 shows this hour gives 4 when called again at
        // hour 14 and 1 at hour 15; after a day change the old hour is -1, so the count restarts
        // at 1.
        values.put("hour_show_count", old.getHourOfDay() == hour ? old.getHourShowCount() + 1 : 1);
        values.put("last_show_time", System.currentTimeMillis());
        // One row per location, replaced in full on each call.
        db(context).insertWithOnConflict("ad_record", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * 今日的展示记录；今日未展示时次数为 0（上次展示时间仍保留）
     */
    public static synchronized AdRecord getAdRecord(Context context, String locationCode) {
        try (Cursor c = db(context).rawQuery("SELECT day, day_show_count, hour_of_day, hour_show_count, last_show_time"
                + " FROM ad_record WHERE ad_location_code = ?", new String[]{locationCode})) {
            if (!c.moveToFirst()) {
                return new AdRecord(locationCode, 0, 0, -1, 0);
            }
            // The day column holds the yyyyMMdd number written by saveAdRecord; any other day
            // means no shows today, but the last show time is kept.
            if (c.getLong(0) != CommonUtils.getToday()) {
                return new AdRecord(locationCode, 0, 0, -1, c.getLong(4));
            }
            // Column indexes are swapped because the constructor takes the hour count before the
            // hour of day.
            return new AdRecord(locationCode, c.getInt(1), c.getInt(3), c.getInt(2), c.getLong(4));
        }
    }

    /**
     * Its column order fixes the indexes readAdInfo uses, and the trailing WHERE lets callers
     * append AND conditions.
     */
    private static final String AD_INFO_SELECT = "SELECT ad_location_code, rate, show_upper_day_limit,"
            + " show_upper_hour_limit, interval_time, sub_style_list FROM ad_info WHERE ad_enable = 1";

    private static AdInfo readAdInfo(Cursor c) {
        AdInfo info = new AdInfo();
        info.setAdLocationCode(c.getString(0));
        info.setAd_enable(true);
        // isNull checks keep NULL columns as null Integers instead of reading them through getInt.
        info.setRate(c.isNull(1) ? null : c.getInt(1));
        info.setShowUpperDayLimit(c.isNull(2) ? null : c.getInt(2));
        info.setShowUpperHourLimit(c.isNull(3) ? null : c.getInt(3));
        info.setIntervalTime(c.isNull(4) ? null : c.getInt(4));
        info.setSubStyleList(GsonUtils.get().fromJson(c.getString(5), new TypeToken<List<String>>() {
        }.getType()));
        return info;
    }

    private static class DbHelper extends SQLiteOpenHelper {
        DbHelper(Context context) {
            super(context, "xz_ad_sdk.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Each table uses the location code or platform type as primary key, which the
            // CONFLICT_REPLACE inserts rely on.
            db.execSQL("CREATE TABLE ad_platform (platform_type TEXT PRIMARY KEY, app_id TEXT, app_name TEXT, enable INTEGER)");
            db.execSQL("CREATE TABLE ad_info (ad_location_code TEXT PRIMARY KEY, ad_enable INTEGER, rate INTEGER,"
                    + " show_upper_day_limit INTEGER, show_upper_hour_limit INTEGER, interval_time INTEGER, sub_style_list TEXT)");
            db.execSQL("CREATE TABLE ad_record (ad_location_code TEXT PRIMARY KEY, day INTEGER, day_show_count INTEGER,"
                    + " hour_of_day INTEGER, hour_show_count INTEGER, last_show_time INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
