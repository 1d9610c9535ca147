/*
 * Decides from a first launch time whether Day-1 retention is due.
 */
package com.fenvitro.unified.sdk.helper;

public interface Day1Checker {
    boolean isIntervalPassed(long firstLaunchTime);
}
