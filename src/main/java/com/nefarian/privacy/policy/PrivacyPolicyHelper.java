/*
 * Reads the policy URL from FenviTro's published config and fetches the policy version on a new
 * background thread. It then compares that version with the one stored through SharedPrefHelper. A
 * missing config or an empty URL returns before any thread starts. Network and JSON failures are
 * caught and only logged, which leaves the stored state unchanged.
 */
package com.nefarian.privacy.policy;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.fenvitro.unified.sdk.api.FenviTro;
import com.nefarian.privacy.policy.utils.SharedPrefHelper;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Asks the privacy policy server for the current policy version. A version above the agreed one
 * means the user has not agreed to this policy yet.
 */
public class PrivacyPolicyHelper {

    private static final String TAG = "PrivacyPolicyHelper";

    public static void checkPrivacyPolicy(final Context context, final String appId) {
        final String policyUrl = FenviTro.publishConfig == null ? "" : FenviTro.publishConfig.getPrivacyPolicyUrl();
        if (TextUtils.isEmpty(policyUrl)) {
            Log.w(TAG, "privacyPolicyUrl is empty, skip checkPrivacyPolicy");
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // appendQueryParameter URL-encodes the appId and keeps any query the URL
                    // already has.
                    String url = Uri.parse(policyUrl).buildUpon().appendQueryParameter("appId", appId).build().toString();
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    // Connecting and each read give up after 10 s, so a stalled server ends in the
                    // catch below.
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    // Reads the whole body in 1 KB chunks, and the finally block disconnects even
                    // when reading fails.
                    try (InputStream in = connection.getInputStream()) {
                        byte[] buffer = new byte[1024];
                        for (int n; (n = in.read(buffer)) != -1; ) {
                            body.write(buffer, 0, n);
                        }
                    } finally {
                        connection.disconnect();
                    }
                    // The body must be a JSON object with an integer "version"; anything else
                    // throws and nothing is stored.
                    int version = new JSONObject(body.toString("UTF-8")).getInt("version");
                    int agreedVersion = SharedPrefHelper.getPolicyVersion(context);
                    Log.d(TAG, "policy version: " + version + ", agreed version: " + agreedVersion);
                    // Only a strictly greater version counts; for example, agreed 0 (none stored)
                    // and server 1 stores 1 and clears agreement, while an equal version changes
                    // nothing.
                    if (version > agreedVersion) {
                        SharedPrefHelper.setPolicyVersion(context, version);
                        SharedPrefHelper.setUserAgreePolicy(context, false);
                    }
                } catch (Exception e) {
                    Log.e(TAG, "checkPrivacyPolicy failed", e);
                }
            }
        }, TAG).start();
    }
}
