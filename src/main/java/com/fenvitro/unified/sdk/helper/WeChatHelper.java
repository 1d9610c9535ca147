/*
 * Registers the host's WeChat appId with the WeChat OpenSDK and reports the SDK's version name and
 * number from its Build constants. An empty appId logs an error and skips registration.
 */
package com.fenvitro.unified.sdk.helper;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public final class WeChatHelper {

    public static void init(Context context, String appId) {
        if (TextUtils.isEmpty(appId)) {
            RetentionHelper.logError("WeChatHelper", "WeChatAppId is empty");
            return;
        }
        RetentionHelper.logDebug("WeChatHelper", "initWeChat [" + getSdkVersion() + "], appId: " + appId);
        // The registerApp result is only logged; false stops nothing.
        boolean registered = WXAPIFactory.createWXAPI(context, appId, true).registerApp(appId);
        RetentionHelper.logDebug("WeChatHelper", "registerApp: " + registered);
    }

    public static String getSdkVersion() {
        return Build.SDK_VERSION_NAME + " (" + Build.SDK_INT + ")";
    }
}
