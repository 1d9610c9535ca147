/*
 * Checks EventTracker through its EventIoHolder log lines after a fresh init. Init must log the
 * SDK init start and end events with appid and sdk_ver, in that order. Code 3005, logged as
 * med_ad_imp, flattens one nested object level into the event and keeps deeper objects as JSON
 * text. The payload's appid and sdk_ver are replaced by the SDK's own. Code 3003 and a null
 * payload produce no line.
 */
package com.fenvitro.unified.sdk;

import static com.fenvitro.unified.sdk.HostApp.init;
import static com.fenvitro.unified.sdk.HostApp.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fenvitro.unified.sdk.api.FenviTro;
import com.tornerel.ads.core.internal.analytics.EventTracker;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class EventTrackerTest {

    @Before
    public void initFenviTro() {
        FenviTro.initialized = false;
        init(null, null);
    }

    @Test
    public void initTracksSdkInitStartAndEnd() {
        String events = logs("EventIoHolder");
        assertTrue(events, events.contains("trackEvent: med_sdk_init_start {appid=example_app_id, sdk_ver=213}"));
        assertTrue(events, events.contains("trackEvent: med_sdk_init_end {appid=example_app_id, sdk_ver=213}"));
        // Start must come before end in the log.
        assertTrue(events.indexOf("med_sdk_init_start") < events.indexOf("med_sdk_init_end"));
    }

    @Test
    public void trackFlattensOneLevelAndSendsOnlyNamedEvents() throws Exception {
        ShadowLog.clear();
        JSONObject ad = new JSONObject().put("unit", "u1").put("deep", new JSONObject().put("k", "v"));
        EventTracker.track(3005, new JSONObject().put("ad", ad).put("appid", "payload").put("sdk_ver", 1));
        String event = logs("EventIoHolder");
        assertTrue(event, event.startsWith("trackEvent: med_ad_imp {"));
        assertTrue(event, event.contains("unit=u1") && event.contains("deep={\"k\":\"v\"}"));
        assertTrue(event, event.contains("appid=example_app_id") && event.contains("sdk_ver=213"));
        // No "ad=" shows that the wrapper key is dropped after flattening, and no "payload" shows
        // that appid was overwritten.
        assertFalse(event, event.contains("ad=") || event.contains("payload"));

        ShadowLog.clear();
        EventTracker.track(3003, new JSONObject().put("unit", "u1"));
        EventTracker.track(3005, null);
        // Neither call may log anything.
        assertEquals("", logs("EventIoHolder"));
    }
}
