/*
 * Keeps SDK state in one private preferences file opened through the application context: policy
 * agreement, agreed policy version, first launch time and reported flags for retention events.
 * Writes use apply, so they reach disk later but are visible to reads in this process at once.
 * clearCache removes every key, first launch time included.
 */
package com.nefarian.privacy.policy.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Everything the SDK stores, in one SharedPreferences file.
 */
public class SharedPrefHelper {

    private static final String NAME = "fenvitro_privacy_policy";
    private static final String KEY_USER_AGREE_POLICY = "user_agree_policy";
    private static final String KEY_FIRST_LAUNCH_TIME = "first_launch_time";
    private static final String KEY_DAY1_RETENTION_PREFIX = "has_report_";
    private static final String KEY_W_RETENTION = "has_report_w_retention";
    private static final String KEY_POLICY_VERSION = "policy_version";

    private static SharedPreferences getPrefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void setUserAgreePolicy(Context context, boolean agree) {
        getPrefs(context).edit().putBoolean(KEY_USER_AGREE_POLICY, agree).apply();
    }

    public static boolean isUserAgreePolicy(Context context) {
        return getPrefs(context).getBoolean(KEY_USER_AGREE_POLICY, false);
    }

    /**
     * Stores the current time, only when no first launch time is stored yet.
     */
    public static void setFirstLaunchTime(Context context) {
        // 0 means no time is stored, so only the first call writes; later calls keep the original
        // time that retention checks measure from.
        if (getFirstLaunchTime(context) == 0) {
            getPrefs(context).edit().putLong(KEY_FIRST_LAUNCH_TIME, System.currentTimeMillis()).apply();
        }
    }

    /**
     * @return The first launch time in ms, 0 when none is stored
     */
    public static long getFirstLaunchTime(Context context) {
        return getPrefs(context).getLong(KEY_FIRST_LAUNCH_TIME, 0);
    }

    public static void setHasReportDay1Retention(Context context, String key) {
        // The prefix is joined to the event key; for example, day1_retention_hour_6_48 is stored
        // as has_report_day1_retention_hour_6_48.
        getPrefs(context).edit().putBoolean(KEY_DAY1_RETENTION_PREFIX + key, true).apply();
    }

    public static boolean getHasReportDay1Retention(Context context, String key) {
        return getPrefs(context).getBoolean(KEY_DAY1_RETENTION_PREFIX + key, false);
    }

    public static void setHasReportWRetention(Context context) {
        getPrefs(context).edit().putBoolean(KEY_W_RETENTION, true).apply();
    }

    public static boolean getHasReportWRetention(Context context) {
        return getPrefs(context).getBoolean(KEY_W_RETENTION, false);
    }

    public static void setPolicyVersion(Context context, int version) {
        getPrefs(context).edit().putInt(KEY_POLICY_VERSION, version).apply();
    }

    public static int getPolicyVersion(Context context) {
        // The default 0 means no version was agreed, so any server version above 0 counts as
        // newer.
        return getPrefs(context).getInt(KEY_POLICY_VERSION, 0);
    }

    public static void clearCache(Context context) {
        // Clearing also drops the first launch time, so the next setFirstLaunchTime records a new
        // start.
        getPrefs(context).edit().clear().apply();
    }
}
