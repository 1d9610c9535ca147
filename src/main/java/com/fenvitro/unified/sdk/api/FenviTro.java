/*
 * Starts a set of third-party SDKs from one call. It reads an app id, a JSON config and a
 * dependency version from string resources and parses the config into PublishConfig. It then sets
 * up analytics, ads, customer service, anti-addiction, WeChat, retention reporting and a privacy
 * policy check, one after another. Each integration is wrapped so that a missing library or a
 * failure only prints a stack trace and the next integration still runs. Other code reads state
 * through the static initConfig and publishConfig. The initialized flag is set at the end and
 * stops later calls from repeating SDK setup.
 */
package com.fenvitro.unified.sdk.api;

import android.content.Context;
import android.text.TextUtils;

import cn.udesk.UdeskSDKManager;

import com.appsflyer.AppsFlyerLib;
import com.bytedance.applog.AppLog;
import com.nefarian.privacy.policy.PrivacyPolicyHelper;
import com.nefarian.privacy.policy.PublishConfig;
import com.nefarian.privacy.policy.utils.SharedPrefHelper;
import com.nefarian.privacy.policy.utils.UtilNetworking;
import com.satori.sdk.io.event.oaid.Util;
import com.tornerel.ads.core.api.TorneRelAds;
import com.fenvitro.unified.antiaddiction.api.AntiAddiction;
import com.fenvitro.unified.sdk.d.DebugActivity;
import com.fenvitro.unified.sdk.helper.WeChatHelper;
import com.fenvitro.unified.sdk.helper.AppsFlyerCallback;
import com.fenvitro.unified.sdk.helper.RetentionHelper;
import com.fenvitro.unified.sdk.helper.RangersLogger;
import com.fenvitro.unified.sdk.helper.HourIntervalChecker;
import com.fenvitro.unified.sdk.helper.DayIntervalChecker;
import com.umeng.commonsdk.UMConfigure;

import udesk.core.UdeskConst;

import we.studio.embed.EmbedLog;
import we.studio.embed.EmbedSDK;

/**
 * The Entry of UnifiedSdk.
 * Multiple calls {@link #init(Context, InitConfig)} is allowed, but only the first call initializes the SDKs.
 */
public class FenviTro {

    private static final String TAG = "FenviTro";
    /**
     * Holds the config from the most recent init call, including repeat calls made after
     * initialization; it is null until init first runs.
     */
    public static InitConfig initConfig;
    /**
     * Re-parsed from the fenviTro_config resource on every init call, so later calls replace it
     * even though the SDKs keep the settings from the first run.
     */
    public static PublishConfig publishConfig;
    // set once init has completed
    public static boolean initialized;

    /**
     * Init UnifiedSdk
     *
     * @param context    Application or Activity Context
     * @param initConfig The configuration arguments
     */
    public static void init(Context context, InitConfig initConfig) {
        // The assignments and resource reads before the initialized check run on every call, so a
        // repeat call swaps in the new InitConfig and PublishConfig without re-running any SDK
        // setup.
        FenviTro.initConfig = initConfig;
        RetentionHelper.logDebug(TAG, "Init Sdk Version: " + getSdkVersion());
        SharedPrefHelper.setUserAgreePolicy(context, true);
        // getIdentifier returns 0 when a resource is absent, and getString(0) then throws
        // Resources.NotFoundException. These reads sit outside any try, so a missing resource
        // aborts init with initialized still false.
        String appId = context.getResources().getString(context.getResources().getIdentifier(
                "fenviTro_appId", "string", context.getPackageName()));
        String appConfig = context.getResources().getString(context.getResources().getIdentifier(
                "fenviTro_config", "string", context.getPackageName()));
        String dependencyVersion = context.getResources().getString(context.getResources().getIdentifier(
                "fenviTro_dependency_version", "string", context.getPackageName()));
        RetentionHelper.logDebug(TAG, "===== FenviTro AppId: " + appId);
        RetentionHelper.logDebug(TAG, "===== FenviTro Dependency Version: " + dependencyVersion);
        publishConfig = PublishConfig.fromJson(appConfig);
        Context applicationContext = context.getApplicationContext();
        SharedPrefHelper.setFirstLaunchTime(applicationContext);
        // Only the SDK setup below is skipped on repeat calls; the flag becomes true only after
        // every later step has finished.
        if (initialized) {
            return;
        }
        // Init Umeng
        if (TextUtils.isEmpty(publishConfig.getUmengAppKey())) {
            RetentionHelper.logError(TAG, "UmengAppKey is empty");
        } else {
            String umengAppKey = publishConfig.getUmengAppKey();
            String umengChannel = initConfig.getChannel();
            boolean umengDebugMode = initConfig.isDebugMode();
            try {
                String umengVersion;
                try {
                    // fails when the Umeng SDK is not added
                    UMConfigure.isDebugLog();
                    umengVersion = "9.3.0";
                } catch (Exception | Error e) {
                    e.printStackTrace();
                    umengVersion = "Get version failed, do you add Sdk?";
                }
                RetentionHelper.logDebug("UmengHelper", "initUmeng [" + umengVersion + "], appKey: " + umengAppKey
                        + ", channel: " + umengChannel);
                UMConfigure.setLogEnabled(umengDebugMode);
                RetentionHelper.logDebug("UmengHelper", "preInit Umeng");
                UMConfigure.preInit(applicationContext, umengAppKey, umengChannel);
                // The inner try lets a failing UMConfigure.init print its own trace while the log
                // setting and preInit already made stay in effect.
                try {
                    RetentionHelper.logDebug("UmengHelper", "initUmengImpl");
                    UMConfigure.init(applicationContext, umengAppKey, umengChannel, 1, null);
                } catch (Exception | Error e) {
                    e.printStackTrace();
                }
            } catch (Exception | Error e) {
                e.printStackTrace();
            }
        }
        // Init AppsFlyer
        if (TextUtils.isEmpty(publishConfig.getAppsFlyerDevKey())) {
            RetentionHelper.logError(TAG, "AppsFlyerDevKey is empty");
        } else {
            String appsFlyerDevKey = publishConfig.getAppsFlyerDevKey();
            boolean appsFlyerDebugMode = initConfig.isDebugMode();
            String appsFlyerVersion;
            try {
                appsFlyerVersion = AppsFlyerLib.getInstance().getSdkVersion();
            } catch (Exception | Error e) {
                e.printStackTrace();
                appsFlyerVersion = "Get version failed, do you add Sdk?";
            }
            RetentionHelper.logDebug("AppsFlyerHelper", "initAppsFlyer [" + appsFlyerVersion + "], devKey: "
                    + appsFlyerDevKey);
            try {
                AppsFlyerCallback appsFlyerCallback = new AppsFlyerCallback();
                AppsFlyerLib.getInstance().setDebugLog(appsFlyerDebugMode);
                AppsFlyerLib.getInstance().setCollectIMEI(true);
                AppsFlyerLib.getInstance().setCollectAndroidID(true);
                // OAID collection is switched on only when Util.canReadOAID reports that it can be
                // read on this device.
                boolean canReadOAID = Util.canReadOAID(context);
                RetentionHelper.logDebug("AppsFlyerHelper", "canReadOAID: " + canReadOAID);
                AppsFlyerLib.getInstance().setCollectOaid(canReadOAID);
                AppsFlyerLib.getInstance().init(appsFlyerDevKey, appsFlyerCallback, context);
                AppsFlyerLib.getInstance().start(context);
                // APP_START is logged with no attributes, once per process, because later calls in
                // the same process return at the initialized guard.
                AppsFlyerLib.getInstance().logEvent(context, "APP_START", null);
            } catch (Exception | Error e) {
                e.printStackTrace();
            }
        }
        // Init RangersAppLog
        if (TextUtils.isEmpty(publishConfig.getRangersAppLogAppId())) {
            RetentionHelper.logError(TAG, "RangersAppLogId is empty");
        } else {
            String rangersAppLogAppId = publishConfig.getRangersAppLogAppId();
            String rangersAppLogAppName = publishConfig.getRangersAppLogAppName();
            String rangersChannel = initConfig.getChannel();
            boolean rangersDebugMode = initConfig.isDebugMode();
            String rangersVersion;
            try {
                // fails when the RangersAppLog SDK is not added
                AppLog.getAbSdkVersion();
                rangersVersion = "Sdk added, but can't get version";
            } catch (Exception | Error e) {
                e.printStackTrace();
                rangersVersion = "Get version failed, do you add Sdk?";
            }
            RetentionHelper.logDebug("RangersAppLogHelper", "initRangersAppLog [" + rangersVersion + "], appId: "
                    + rangersAppLogAppId + ", appName: " + rangersAppLogAppName);
            try {
                com.bytedance.applog.InitConfig rangersConfig = new com.bytedance.applog.InitConfig(
                        rangersAppLogAppId, rangersChannel);
                rangersConfig.setAppName(rangersAppLogAppName);
                rangersConfig.setUriConfig(0);
                // A RangersLogger is attached only in debug mode; otherwise AppLog gets no custom
                // logger.
                if (rangersDebugMode) {
                    rangersConfig.setLogger(new RangersLogger());
                }
                rangersConfig.setEnablePlay(true);
                rangersConfig.setAutoStart(true);
                AppLog.init(applicationContext, rangersConfig);
            } catch (Exception | Error e) {
                e.printStackTrace();
            }
        }
        // Init TorneRel
        if (TextUtils.isEmpty(appId)) {
            RetentionHelper.logError(TAG, "TorneRelAppId is empty");
        } else {
            boolean torneRelDebugMode = initConfig.isDebugMode();
            try {
                String torneRelVersion;
                try {
                    torneRelVersion = TorneRelAds.getSdkVersion();
                } catch (Exception | Error e) {
                    e.printStackTrace();
                    torneRelVersion = "Get version failed, do you add Sdk?";
                }
                RetentionHelper.logDebug("TorneRelHelper", "initTorneRel [" + torneRelVersion + "], appId: " + appId);
                TorneRelAds.getDefault().setLogEnable(torneRelDebugMode);
                TorneRelAds.getDefault().init(applicationContext, appId);
            } catch (Exception | Error e) {
                e.printStackTrace();
            }
        }
        // Init Embed
        boolean embedDebugMode = initConfig.isDebugMode();
        RetentionHelper.logDebug("EmbedHelper", "initEmbed");
        try {
            EmbedLog.isLogEnable = embedDebugMode;
            EmbedSDK.getInstance().init(applicationContext);
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
        // Init GameAntiAddiction
        String antiAddictionChannel = initConfig.getChannel();
        boolean antiAddictionDebugMode = initConfig.isDebugMode();
        RetentionHelper.logDebug("GameAntiAddictionHelper", "init GameAntiAddiction:[appId: " + appId
                + ", channle: " + antiAddictionChannel + "]");
        try {
            AntiAddiction.getInstance().setChannel(antiAddictionChannel);
            AntiAddiction.getInstance().setDebugMode(antiAddictionDebugMode);
            AntiAddiction.getInstance().init(applicationContext, appId);
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
        // Init Udesk
        if (TextUtils.isEmpty(publishConfig.getUdeskDomain()) || TextUtils.isEmpty(publishConfig.getUdeskAppKey())
                || TextUtils.isEmpty(publishConfig.getUdeskAppId())) {
            RetentionHelper.logError(TAG, "Udesk domain, appKey or appId is empty");
        } else {
            String udeskDomain = publishConfig.getUdeskDomain();
            String udeskAppKey = publishConfig.getUdeskAppKey();
            String udeskAppId = publishConfig.getUdeskAppId();
            // The fallback text is set first so that it stays in place if reading
            // UdeskConst.sdkversion throws.
            String udeskVersion = "Get version failed, do you add Sdk?";
            try {
                udeskVersion = UdeskConst.sdkversion;
            } catch (Exception | Error e) {
                e.printStackTrace();
            }
            RetentionHelper.logDebug("UdeskHelper", "initUdesk [" + udeskVersion + "], domain: " + udeskDomain
                    + ", appId: " + udeskAppId + ", appKey: " + udeskAppKey);
            try {
                UdeskSDKManager.getInstance().initApiKey(applicationContext, udeskDomain, udeskAppKey, udeskAppId);
            } catch (Exception | Error e) {
                e.printStackTrace();
            }
        }
        // Init WeChat
        try {
            // Any failure here, not only a missing library, is logged as the SDK not being added.
            // The WeChat app id is passed without an emptiness check.
            WeChatHelper.init(applicationContext, publishConfig.getWeChatAppId());
        } catch (Exception | Error e) {
            RetentionHelper.logDebug(TAG, "WeChatHelper: don't add sdk");
        }
        // Init Retention
        Day1Retention day1DefaultRetention = new Day1Retention("hour", 6, 48);
        RetentionHelper.reportDay1RetentionIfDue(applicationContext, day1DefaultRetention);
        Day1Retention day1RealRetention = new Day1Retention("nature_day", 1, 1);
        RetentionHelper.reportDay1RetentionIfDue(applicationContext, day1RealRetention);
        Day1Retention configDay1Retention = initConfig.getDay1Retention();
        if (configDay1Retention != null
                && !configDay1Retention.equals(day1DefaultRetention)
                && !configDay1Retention.equals(day1RealRetention)) {
            RetentionHelper.logDebug(TAG, "Config Day1Retention is valid: " + configDay1Retention);
            RetentionHelper.reportDay1RetentionIfDue(applicationContext, configDay1Retention);
        }
        // Init WRetention
        int retentionType = publishConfig.getRetentionType();
        int retentionCount = publishConfig.getRetentionNum();
        RetentionHelper.logDebug("WRetentionHelper", "===== WRetention Type: " + (retentionType == 1
                ? "Hour" :
                (retentionType == 2 ? "Day" : "Other"))
                + ", count: " + retentionCount + " =====");
        if (retentionCount == 0) {
            RetentionHelper.logError("WRetentionHelper", "Count Error: is 0");
        } else {
            RetentionHelper.logDebug("WRetentionHelper", "WRetention Count: " + retentionCount);
            // 留存控制 : 按小时
            if (retentionType == 1) {
                if (RetentionHelper.needReportWRetention(applicationContext, new HourIntervalChecker(retentionCount))) {
                    RetentionHelper.logDebug("WRetentionHelper", "needReportWRetention after " + retentionCount + "h");
                    RetentionHelper.reportWRetention(applicationContext, retentionType, retentionCount);
                } else {
                    RetentionHelper.logDebug("WRetentionHelper", "don't needReportWRetention");
                }
            } else if (retentionType == 2) {
                // 留存控制 : 按天
                if (RetentionHelper.needReportWRetention(applicationContext, new DayIntervalChecker(retentionCount))) {
                    RetentionHelper.logDebug("WRetentionHelper", "needReportWRetention after " + retentionCount + "day");
                    RetentionHelper.reportWRetention(applicationContext, retentionType, retentionCount);
                } else {
                    RetentionHelper.logDebug("WRetentionHelper", "don't needReportWRetention");
                }
            } else {
                RetentionHelper.logError("WRetentionHelper", "RetentionType is not NatureDay or Hour");
            }
        }
        // Check Dynamic Privacy Policy
        if (UtilNetworking.isNetWorkConnected(context)) {
            PrivacyPolicyHelper.checkPrivacyPolicy(applicationContext, appId);
        }
        // Set only after every step, so an exception that escapes the unguarded resource reads or
        // config parsing leaves it false and the next call retries everything.
        initialized = true;
    }

    /**
     * Clear the cache
     */
    public static void clearCache(Context context) {
        RetentionHelper.logDebug(TAG, "clearCache");
        // Does not reset initialized, so clearing the cache does not make a later init re-run SDK
        // setup.
        SharedPrefHelper.clearCache(context);
    }

    /**
     * Returns null before the first init call.
     */
    public static InitConfig getInitConfig() {
        return initConfig;
    }

    /**
     * @return Sdk version as a string.
     */
    public static String getSdkVersion() {
        // A fixed string, logged at the start of every init call.
        return "2.2";
    }

    /**
     * 判断用户是否已经同意隐私政策
     *
     * @return true: 同意过隐私政策
     */
    @Deprecated
    public static boolean isUserAgreePolicy(Context context) {
        boolean result = SharedPrefHelper.isUserAgreePolicy(context);
        RetentionHelper.logDebug(TAG, "SharedPrefHelper.isUserAgreePolicy: " + result);
        return result;
    }

    /**
     * 跳转到Sdk调试页面
     */
    public static void showDebugPage(Context context) {
        DebugActivity.start(context);
    }
}
