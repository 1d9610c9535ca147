package com.fenvitro.unified.sdk.helper;

import com.appsflyer.AppsFlyerConversionListener;

import java.util.Map;

public final class AppsFlyerCallback implements AppsFlyerConversionListener {

    @Override
    public void onConversionDataSuccess(Map<String, Object> map) {
        RetentionHelper.logDebug("AppsFlyerHelper", "onConversionDataSuccess: " + map);
    }

    @Override
    public void onConversionDataFail(String s) {
        RetentionHelper.logDebug("AppsFlyerHelper", "onConversionDataFail: " + s);
    }

    @Override
    public void onAppOpenAttribution(Map<String, String> map) {
        RetentionHelper.logDebug("AppsFlyerHelper", "onAppOpenAttribution: " + map);
    }

    @Override
    public void onAttributionFailure(String s) {
        RetentionHelper.logDebug("AppsFlyerHelper", "onAttributionFailure: " + s);
    }
}
