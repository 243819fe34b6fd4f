/*
 * Immutable snapshot of one location's show counts, built by DatabaseUtils.getAdRecord and read by
 * saveAdRecord to compute the next counts.
 */
package com.zenreren.adsdk.db;

/**
 * 广告位的展示记录：今日次数、当前小时次数和上次展示时间
 */
public class AdRecord {
    private final String adLocationCode;
    private final int dayShowCount;
    private final int hourShowCount;
    /**
     * Hour 0 to 23 of the last show today, or -1 when there has been no show today, so in that
     * case it never equals the current hour.
     */
    private final int hourOfDay;
    /**
     * Epoch milliseconds of the last show, or 0 if none is stored.
     */
    private final long lastShowTime;

    public AdRecord(String adLocationCode, int dayShowCount, int hourShowCount, int hourOfDay, long lastShowTime) {
        this.adLocationCode = adLocationCode;
        this.dayShowCount = dayShowCount;
        this.hourShowCount = hourShowCount;
        this.hourOfDay = hourOfDay;
        this.lastShowTime = lastShowTime;
    }

    public int getDayShowCount() {
        return dayShowCount;
    }

    public int getHourShowCount() {
        return hourShowCount;
    }

    public int getHourOfDay() {
        return hourOfDay;
    }

    public long getLastShowTime() {
        return lastShowTime;
    }

    @Override
    public String toString() {
        return "AdRecord{adLocationCode='" + adLocationCode + "', dayShowCount=" + dayShowCount
                + ", hourShowCount=" + hourShowCount + ", hourOfDay=" + hourOfDay + ", lastShowTime=" + lastShowTime + "}";
    }
}
