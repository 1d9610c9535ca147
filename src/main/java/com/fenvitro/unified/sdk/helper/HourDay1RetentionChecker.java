/*
 * Checks hour-based Day-1 retention: the milliseconds since the first launch must fall between
 * startCount and endCount hours.
 */
package com.fenvitro.unified.sdk.helper;

import com.fenvitro.unified.sdk.api.Day1Retention;

public final class HourDay1RetentionChecker implements Day1Checker {

    public final Day1Retention day1Retention;

    public HourDay1RetentionChecker(Day1Retention day1Retention) {
        this.day1Retention = day1Retention;
    }

    /**
     * 判断距首次启动的小时数是否在 startCount 到 endCount 之间
     */
    @Override
    public boolean isIntervalPassed(long firstLaunchTime) {
        long passTime = System.currentTimeMillis() - firstLaunchTime;
        long hourInMills = 60 * 60 * 1000L;
        // Integer division logs whole hours passed.
        RetentionHelper.logDebug("FenviTroHelper", "Day1Retention hours: " + day1Retention.getStartCount() + "-"
                + day1Retention.getEndCount() + "h, pass: " + passTime / hourInMills + "h");
        // Both bounds are inclusive; for example, 6-48 with 10 h passed gives 36,000,000 ms, which
        // lies between 21,600,000 and 172,800,000, so the result is true.
        return passTime >= day1Retention.getStartCount() * hourInMills
                && passTime <= day1Retention.getEndCount() * hourInMills;
    }
}
