/*
 * Returns true when at least intervalHours hours, and at most 48 hours, have passed since the
 * first launch.
 */
package com.fenvitro.unified.sdk.helper;

import java.util.Locale;

public final class HourIntervalChecker implements WRetentionChecker {

    public final int intervalHours;

    public HourIntervalChecker(int intervalHours) {
        this.intervalHours = intervalHours;
    }

    /**
     * 判断时距是否已经超过指定的小时
     */
    @Override
    public boolean isIntervalPassed(long firstLaunchTime) {
        long currentTime = System.currentTimeMillis();
        long passTime = currentTime - firstLaunchTime;
        String passStr = String.format(Locale.getDefault(), "%1.2f", passTime / (float) (1000 * 60 * 60)) + "h";
        RetentionHelper.logDebug("WRetentionHelper", "intervalHour: " + intervalHours + "h, pass interval: " + passStr);
        // For example, intervalHours 24 needs passTime between 86,400,000 and 172,800,000 ms, so
        // 30 hours qualifies and 50 hours does not.
        return passTime >= intervalHours * 60 * 60 * 1000 && passTime <= 2 * 24 * 60 * 60 * 1000;
    }
}
