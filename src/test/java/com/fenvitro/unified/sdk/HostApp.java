package com.fenvitro.unified.sdk;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;

import com.fenvitro.unified.sdk.api.Day1Retention;
import com.fenvitro.unified.sdk.api.FenviTro;
import com.fenvitro.unified.sdk.api.InitConfig;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.stream.Collectors;

/**
 * The host app of the tests: the example's strings, or its fenviTro_config with keys changed.
 */
public final class HostApp {

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The example's fenviTro_config with the given key set to the given value. */
    public static String config(String key, Object value) throws Exception {
        return new JSONObject(app().getString(R.string.fenviTro_config)).put(key, value).toString();
    }

    /** FenviTro.init from a host whose fenviTro_config is the given one, or the example's when null. */
    public static void init(final String config, Day1Retention day1Retention) {
        final Application app = app();
        Context host = config == null ? app : new ContextWrapper(app) {
            @Override
            public Resources getResources() {
                Resources base = app.getResources();
                return new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
                    @Override
                    public String getString(int id) {
                        return id == R.string.fenviTro_config ? config : super.getString(id);
                    }
                };
            }
        };
        FenviTro.init(host, new InitConfig("test_channel", true, day1Retention));
    }

    /** Stores the first launch time as this many ms ago. */
    public static void launchedAgo(long ms) {
        app().getSharedPreferences("fenvitro_privacy_policy", Context.MODE_PRIVATE).edit()
                .putLong("first_launch_time", System.currentTimeMillis() - ms).commit();
    }

    /** Every message logged under the tag, one a line. */
    public static String logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.joining("\n"));
    }
}
