/*
 * Keeps one default instance. init stores the appId, initialises EventTracker and tracks events
 * 1001 then 1002. It logs the appId only when setLogEnable(true) was called before it. getAppId
 * stays null until init, and the debug page's Check action reads that as not initialized.
 */
package com.tornerel.ads.core.api;

import android.content.Context;
import android.util.Log;

import com.tornerel.ads.core.api.segment.Segment;
import com.tornerel.ads.core.internal.analytics.EventTracker;

import org.json.JSONObject;

/**
 * Entry of the TorneRel ads SDK. init keeps the appId and starts the event tracker.
 */
public class TorneRelAds {

    private static final String TAG = "TorneRelAds";
    private static final TorneRelAds DEFAULT = new TorneRelAds();

    private boolean logEnable;
    private String appId;
    private Segment segment;

    public static String getSdkVersion() {
        return "2.1.3";
    }

    public static TorneRelAds getDefault() {
        return DEFAULT;
    }

    public void setLogEnable(boolean logEnable) {
        this.logEnable = logEnable;
    }

    public void init(Context context, String appId) {
        this.appId = appId;
        EventTracker.init(context);
        // The order matters: the tests expect the init start event to be logged before the init
        // end event.
        EventTracker.track(1001, new JSONObject());
        EventTracker.track(1002, new JSONObject());
        if (logEnable) {
            Log.d(TAG, "init appId: " + appId);
        }
    }

    public String getAppId() {
        return appId;
    }

    public Segment getSegment() {
        return segment;
    }
}
