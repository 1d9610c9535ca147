// Stand-in for the RangersAppLog SDK (com.bytedance.applog), which no registry here serves.
// It logs what it is given under the tag "AppLog", and through the config's ILogger when one is set;
// it sends nothing.
package com.bytedance.applog;

import android.content.Context;
import android.util.Log;

public class AppLog {

    private static final String TAG = "AppLog";
    private static InitConfig config;

    /** The A/B test versions come from the AppLog server, which this stand-in has none of. */
    public static String getAbSdkVersion() {
        return null;
    }

    public static void init(Context context, InitConfig initConfig) {
        config = initConfig;
        log("init appId: " + initConfig.appId + ", channel: " + initConfig.channel + ", appName: "
                + initConfig.appName + ", uriConfig: " + initConfig.uriConfig + ", enablePlay: "
                + initConfig.enablePlay + ", autoStart: " + initConfig.autoStart);
    }

    public static void onEventV3(String event) {
        log("onEventV3: " + event);
    }

    private static void log(String message) {
        Log.d(TAG, message);
        if (config != null && config.logger != null) {
            config.logger.log(message, null);
        }
    }
}
