/*
 * Wraps the JSONObject parsed from the host's config string, and each getter reads its key from it
 * on every call, with no cached value. fromJson replaces the empty initial object only when
 * parsing succeeds, so a malformed string leaves every getter returning its default. optString
 * gives the text of a non-string value, and optInt also parses numeric strings.
 */
package com.nefarian.privacy.policy;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The keys the host app publishes in its fenviTro_config string, as JSON.
 * A missing key reads "" or 0.
 */
public class PublishConfig {

    private static final String TAG = "PublishConfig";
    private JSONObject json = new JSONObject();

    /**
     * @return The parsed config, or an empty one when the JSON is malformed
     */
    public static PublishConfig fromJson(String content) {
        PublishConfig config = new PublishConfig();
        try {
            config.json = new JSONObject(content);
        } catch (JSONException e) {
            // The whole content is logged so the broken config can be seen.
            Log.e(TAG, "fenviTro_config is not valid JSON: " + content, e);
        }
        return config;
    }

    public String getUmengAppKey() {
        return json.optString("umengAppKey");
    }

    public String getAppsFlyerDevKey() {
        return json.optString("appsFlyerDevKey");
    }

    public String getRangersAppLogAppId() {
        return json.optString("rangersAppLogAppId");
    }

    public String getRangersAppLogAppName() {
        return json.optString("rangersAppLogAppName");
    }

    public String getTorneRelAppId() {
        return json.optString("torneRelAppId");
    }

    public String getUdeskDomain() {
        return json.optString("udeskDomain");
    }

    public String getUdeskAppKey() {
        return json.optString("udeskAppKey");
    }

    public String getUdeskAppId() {
        return json.optString("udeskAppId");
    }

    public String getWeChatAppId() {
        return json.optString("weChatAppId");
    }

    /**
     * Reads as 0 when the key is absent or not numeric.
     */
    public int getRetentionType() {
        return json.optInt("retentionType");
    }

    public int getRetentionNum() {
        return json.optInt("retentionNum");
    }

    public String getPrivacyPolicyUrl() {
        return json.optString("privacyPolicyUrl");
    }
}
