/*
 * Decides whether the current moment falls exactly intervalDays whole days after the first launch,
 * counting days since the epoch, and logs both dates along the way.
 */
package com.fenvitro.unified.sdk.helper;

import android.text.format.Time;

import java.util.Locale;

public final class DayIntervalChecker implements WRetentionChecker {

    public final int intervalDays;

    public DayIntervalChecker(int intervalDays) {
        this.intervalDays = intervalDays;
    }

    /**
     * 判断时距是否已经超过指定的天数
     */
    @Override
    public boolean isIntervalPassed(long firstLaunchTime) {
        // The Time objects only feed the log line and show the dates in the device time zone,
        // while the decision below uses UTC day numbers.
        Time firstTime = new Time();
        firstTime.set(firstLaunchTime);
        long currentTime = System.currentTimeMillis();
        Time currentTimeTime = new Time();
        currentTimeTime.set(currentTime);
        RetentionHelper.logDebug("WRetentionHelper", String.format(Locale.getDefault(), "FirstTime: %d-%d-%d, CurrentTime: %d-%d-%d",
                firstTime.year, firstTime.month + 1, firstTime.monthDay,
                currentTimeTime.year, currentTimeTime.month + 1, currentTimeTime.monthDay));
        // Integer division by 86,400,000 ms gives UTC day numbers, so each day starts at midnight
        // UTC, not local midnight. For example, a first launch on day 19000 and a current day of
        // 19001 give differentDays 1, which returns true when intervalDays is 1. On day 19002 the
        // same call returns false, because only an exact match counts.
        int firstLaunchDay = (int) (firstLaunchTime / 1000 / 60 / 60 / 24);
        int currentDay = (int) (currentTime / 1000 / 60 / 60 / 24);
        RetentionHelper.logDebug("WRetentionHelper", "Since1970, FirstLaunch: " + firstLaunchDay + ", Current: " + currentDay);
        int differentDays = currentDay - firstLaunchDay;
        RetentionHelper.logDebug("WRetentionHelper", "differentDays: " + differentDays);
        // WRetention 只严格使用设置的天数
        return differentDays == intervalDays;
    }
}
