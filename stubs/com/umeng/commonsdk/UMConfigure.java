// Stand-in for the Umeng analytics SDK (com.umeng.umsdk:common), which no registry here serves.
// It keeps and logs what it is given under the tag "UMConfigure"; it sends nothing.
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public class UMConfigure {

    private static final String TAG = "UMConfigure";
    private static boolean logEnabled;

    public static boolean isDebugLog() {
        return logEnabled;
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
        Log.d(TAG, "setLogEnabled: " + enabled);
    }

    public static void preInit(Context context, String appKey, String channel) {
        Log.d(TAG, "preInit appKey: " + appKey + ", channel: " + channel);
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        Log.d(TAG, "init appKey: " + appKey + ", channel: " + channel + ", deviceType: " + deviceType
                + ", pushSecret: " + pushSecret);
    }
}
