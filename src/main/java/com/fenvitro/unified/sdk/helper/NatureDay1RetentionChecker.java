/*
 * Checks natural-day Day-1 retention by delegating to DayIntervalChecker with an interval of 1.
 */
package com.fenvitro.unified.sdk.helper;

public final class NatureDay1RetentionChecker implements Day1Checker {

    /**
     * 判断首次启动是否在前一天
     */
    @Override
    public boolean isIntervalPassed(long firstLaunchTime) {
        return new DayIntervalChecker(1).isIntervalPassed(firstLaunchTime);
    }
}
