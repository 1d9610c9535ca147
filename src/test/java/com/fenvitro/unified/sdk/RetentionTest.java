/*
 * Tests which retention events FenviTro.init reports. Each test moves the stored first launch time
 * some hours back, then reads what the stub SDKs logged. nextLaunch acts as a later app start: it
 * resets the initialized flag and clears ShadowLog, so only that launch's logs are checked, and it
 * leaves shared preferences as they are. A day-1 event is reported once within its window, whether
 * that window is the default hour 6 to 48 or one given through Day1Retention. w_retention follows
 * retentionType and retentionNum from the config. An unknown type or a count of 0 is logged as an
 * error and not reported.
 */
package com.fenvitro.unified.sdk;

import static com.fenvitro.unified.sdk.HostApp.config;
import static com.fenvitro.unified.sdk.HostApp.init;
import static com.fenvitro.unified.sdk.HostApp.launchedAgo;
import static com.fenvitro.unified.sdk.HostApp.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fenvitro.unified.sdk.api.Day1Retention;
import com.fenvitro.unified.sdk.api.FenviTro;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class RetentionTest {

    private static final long HOUR = 60 * 60 * 1000L;

    @Before
    public void newProcess() {
        FenviTro.initialized = false;
    }

    private static void nextLaunch() {
        FenviTro.initialized = false;
        ShadowLog.clear();
    }

    @Test
    public void day1HourRetentionSentOnceWhenDue() {
        launchedAgo(10 * HOUR);
        init(null, null);
        // 10 h lies inside the default window of hour 6 to 48, so the event goes to both EmbedSDK
        // and AppLog.
        assertTrue(logs("EmbedSDK").contains("reportCustomEvent: day1_retention_hour_6_48"));
        assertTrue(logs("AppLog").contains("onEventV3: day1_retention_hour_6_48"));

        nextLaunch();
        init(null, null);
        // The same 10 h holds on this launch, but the event was already sent.
        assertFalse(logs("EmbedSDK").contains("day1_retention"));
    }

    @Test
    public void wRetentionSentOnceWhenDue() {
        launchedAgo(30 * HOUR);
        init(null, null);
        assertTrue(logs("EmbedSDK").contains("reportCustomEvent: w_retention"));

        nextLaunch();
        init(null, null);
        assertFalse(logs("EmbedSDK").contains("w_retention"));
    }

    @Test
    public void day1RetentionWindows() {
        launchedAgo(50 * HOUR);
        init(null, null);
        // 50 h is past the 48 h end of the default window.
        assertFalse(logs("EmbedSDK").contains("day1_retention"));

        nextLaunch();
        launchedAgo(24 * HOUR);
        init(null, null);
        // 24 h back counts as natural day 1 and gives its own event name.
        assertTrue(logs("EmbedSDK").contains("reportCustomEvent: day1_retention_nature_day_1_1"));
    }

    @Test
    public void initConfigDay1Retention() {
        launchedAgo(3 * HOUR);
        init(null, new Day1Retention("hour", 2, 4));
        assertTrue(logs("EmbedSDK").contains("reportCustomEvent: day1_retention_hour_2_4"));

        nextLaunch();
        launchedAgo(10 * HOUR);
        init(null, new Day1Retention("hour", 6, 48));
        // Split parts minus one counts occurrences. The 6 to 48 window still reports exactly once
        // after the 2 to 4 event was sent.
        assertEquals(1, logs("EmbedSDK").split("day1_retention_hour_6_48").length - 1);

        nextLaunch();
        init(null, new Day1Retention("minute", 2, 4));
        assertFalse(logs("EmbedSDK").contains("minute"));
        // The type minute is rejected, so nothing is reported and a type error is logged.
        assertTrue(logs("[FenviTro 2.2] : FenviTroHelper").contains("Day1Retention Type Error: minute"));
    }

    @Test
    public void wRetentionRules() throws Exception {
        launchedAgo(3 * 24 * HOUR);
        // With retentionType 2 and retentionNum 3, a first launch 3 days (72 h) ago reports
        // w_retention.
        String threeDays = new JSONObject(config("retentionType", 2)).put("retentionNum", 3).toString();
        init(threeDays, null);
        assertTrue(logs("EmbedSDK").contains("reportCustomEvent: w_retention"));

        nextLaunch();
        // Stored state is cleared so the 30 h case is not affected by the report above.
        FenviTro.clearCache(HostApp.app());
        launchedAgo(30 * HOUR);
        init(config("retentionNum", 0), null);
        assertFalse(logs("EmbedSDK").contains("w_retention"));
        // A count of 0 is rejected even at 30 h, where the example's config does report
        // w_retention.
        assertTrue(logs("[FenviTro 2.2] : WRetentionHelper").contains("Count Error: is 0"));
    }
}
