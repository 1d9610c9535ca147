/*
 * Decides from a first launch time whether a retention interval passed.
 */
package com.fenvitro.unified.sdk.helper;

public interface WRetentionChecker {
    boolean isIntervalPassed(long firstLaunchTime);
}
