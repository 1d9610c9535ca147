/*
 * Keeps one shared instance that records the channel and debug mode set on it and the appId passed
 * to init, which logs all three. setChannel and setDebugMode must be called before init for their
 * values to show in that log. getSdkVersion returns a fixed string.
 */
package com.fenvitro.unified.antiaddiction.api;

import android.content.Context;
import android.util.Log;

/**
 * The game anti-addiction module. It keeps the channel, debug mode and appId the app gives it.
 */
public class AntiAddiction {

    private static final String TAG = "AntiAddiction";
    private static final AntiAddiction INSTANCE = new AntiAddiction();

    private String channel;
    private boolean debugMode;
    private String appId;

    public static AntiAddiction getInstance() {
        return INSTANCE;
    }

    public static String getSdkVersion() {
        return "1.0.0";
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public void init(Context context, String appId) {
        this.appId = appId;
        Log.d(TAG, "init appId: " + this.appId + ", channel: " + channel + ", debugMode: " + debugMode);
    }
}
