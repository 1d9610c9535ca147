/*
 * Receives AppsFlyer conversion and attribution callbacks and only writes each payload or error to
 * the debug log under the AppsFlyerHelper tag. It keeps no state and changes nothing.
 */
package com.fenvitro.unified.sdk.helper;

import com.appsflyer.AppsFlyerConversionListener;

import java.util.Map;

public final class AppsFlyerCallback implements AppsFlyerConversionListener {

    @Override
    public void onConversionDataSuccess(Map<String, Object> conversionData) {
        RetentionHelper.logDebug("AppsFlyerHelper", "onConversionDataSuccess: " + conversionData);
    }

    @Override
    public void onConversionDataFail(String error) {
        RetentionHelper.logDebug("AppsFlyerHelper", "onConversionDataFail: " + error);
    }

    @Override
    public void onAppOpenAttribution(Map<String, String> attributionData) {
        RetentionHelper.logDebug("AppsFlyerHelper", "onAppOpenAttribution: " + attributionData);
    }

    @Override
    public void onAttributionFailure(String error) {
        RetentionHelper.logDebug("AppsFlyerHelper", "onAttributionFailure: " + error);
    }
}
