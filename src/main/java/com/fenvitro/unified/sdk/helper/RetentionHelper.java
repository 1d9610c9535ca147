/*
 * Provides the logging helpers and the reporting of two retention events. reportDay1RetentionIfDue
 * validates a Day1Retention config and picks an hour-based or natural-day checker by its type.
 * Through needReportDay1Retention it sends the event only if nothing was reported before under its
 * key and a first launch time is stored. sendDay1Retention then logs the event to AppsFlyer,
 * RangersAppLog and EmbedSDK and records it in shared preferences. W retention is split into two
 * calls: callers check needReportWRetention with a WRetentionChecker, then call reportWRetention,
 * which sends and records a single w_retention event.
 */
package com.fenvitro.unified.sdk.helper;

import android.content.Context;
import android.util.Log;

import com.appsflyer.AppsFlyerLib;
import com.bytedance.applog.AppLog;
import com.nefarian.privacy.policy.utils.SharedPrefHelper;
import com.fenvitro.unified.sdk.api.Day1Retention;
import com.fenvitro.unified.sdk.api.FenviTro;

import we.studio.embed.EmbedSDK;

public class RetentionHelper {

    /**
     * Logs when no init config exists yet, when debug mode is on, or when the "FenviTro" tag is
     * loggable at DEBUG. Calls made before init are therefore always logged.
     */
    public static void logDebug(String tag, String content) {
        if ((FenviTro.getInitConfig() == null || FenviTro.getInitConfig().isDebugMode()) ||
                Log.isLoggable("FenviTro", Log.DEBUG)) {
            Log.d("[FenviTro 2.2] : " + tag, content, null);
        }
    }

    /**
     * Depends only on the log level of the "FenviTro" tag, not on debug mode.
     */
    public static void logError(String tag, String content) {
        if (Log.isLoggable("FenviTro", Log.ERROR)) {
            Log.e("[FenviTro 2.2] : " + tag, content, null);
        }
    }

    /**
     * 上报首日留存
     *
     * @param day1Retention 配置好的首日留存信息
     */
    public static void reportDay1RetentionIfDue(Context context, Day1Retention day1Retention) {
        logDebug("FenviTroHelper", "===== Day1Retention Type: " + day1Retention.getType() + " =====");
        if (!day1Retention.isValidType()) {
            logError("FenviTroHelper", "Day1Retention Type Error: " + day1Retention.getType());
            return;
        }
        boolean needReport = false;
        // A start count of zero or less is rejected with an error log before any checker is built.
        if (day1Retention.getStartCount() > 0) {
            logDebug("FenviTroHelper", "Day1Retention Count: " + day1Retention.getStartCount());
            if ("hour".equals(day1Retention.getType())) {
                // The hour checker is built from the config, while the natural-day checker below
                // takes no arguments.
                HourDay1RetentionChecker checker = new HourDay1RetentionChecker(day1Retention);
                needReport = needReportDay1Retention(context, day1Retention, checker);
                if (needReport) {
                    logDebug("FenviTroHelper", "needReportDay1Retention after " + day1Retention.getStartCount() + "h");
                }
            } else if ("nature_day".equals(day1Retention.getType())) {
                NatureDay1RetentionChecker checker = new NatureDay1RetentionChecker();
                needReport = needReportDay1Retention(context, day1Retention, checker);
                if (needReport) {
                    logDebug("FenviTroHelper", "needReportDay1Retention after " + day1Retention.getStartCount() + "day");
                }
            } else {
                // A type that passes isValidType but is neither "hour" nor "nature_day" ends here
                // without any log.
                return;
            }
        } else {
            logError("FenviTroHelper", "Day1Retention Count Error: " + day1Retention.getStartCount());
            return;
        }
        if (!needReport) {
            logDebug("FenviTroHelper", "don't needReportDay1Retention");
            return;
        }
        sendDay1Retention(context, day1Retention);
    }

    public static boolean needReportDay1Retention(Context context, Day1Retention day1Retention, Day1Checker checker) {
        // The reported flag is stored per event key, so configs with different keys are tracked
        // separately.
        if (SharedPrefHelper.getHasReportDay1Retention(context, day1Retention.getKey())) {
            logDebug("FenviTroHelper", "hasReportDay1Retention");
            return false;
        }
        long firstLaunchTime = SharedPrefHelper.getFirstLaunchTime(context);
        // A stored time of 0 is treated as the first launch, so the check stops here and nothing
        // is reported.
        if (firstLaunchTime == 0) {
            logDebug("FenviTroHelper", "First Launch, don't ReportDay1Retention");
            return false;
        }
        return checker.isIntervalPassed(firstLaunchTime);
    }

    public static void sendDay1Retention(Context context, Day1Retention day1Retention) {
        logDebug("FenviTroHelper", "reportDay1RetentionImpl: " + day1Retention.getKey());
        // Each destination has its own try block, so a missing or failing SDK stops neither the
        // other sends nor the flag write.
        try {
            AppsFlyerLib.getInstance().logEvent(context, day1Retention.getKey(),null);
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
        try {
            AppLog.onEventV3(day1Retention.getKey());
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
        try {
            EmbedSDK.reportCustomEvent(context, day1Retention.getKey(), null);
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
        try {
            // The flag is written even when every send above failed, so needReportDay1Retention
            // returns false for this key from then on.
            SharedPrefHelper.setHasReportDay1Retention(context, day1Retention.getKey());
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
    }

    /**
     * 上报 W 留存
     */
    public static void reportWRetention(Context context, int type, int interval) {
        // type only selects the log label (1 is Hour, 2 is Day, anything else is Other), and
        // interval is only logged.
        logDebug("WRetentionHelper", "reportWRetentionImpl, type: "
                + (type == 1 ? "Hour" : type == 2 ? "Day" : "Other")
                + ", count: " + interval);
        // The send and the flag write share one try block. If reportCustomEvent throws, the flag
        // stays unset, and a later needReportWRetention can pass its first check again.
        try {
            EmbedSDK.reportCustomEvent(context, "w_retention", null);
            SharedPrefHelper.setHasReportWRetention(context);
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
    }

    public static boolean needReportWRetention(Context context, WRetentionChecker checker) {
        // W retention has a single flag with no key, unlike the per-key Day1 flag.
        if (SharedPrefHelper.getHasReportWRetention(context)) {
            logDebug("WRetentionHelper", "hasReportWRetention");
            return false;
        }
        long firstLaunchTime = SharedPrefHelper.getFirstLaunchTime(context);
        if (firstLaunchTime == 0) {
            logDebug("WRetentionHelper", "First Launch, don't ReportWRetention");
            return false;
        }
        return checker.isIntervalPassed(firstLaunchTime);
    }
}
