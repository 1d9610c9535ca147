/*
 * Shows a debug screen listing the FenviTro SDK's version and init config, each bundled
 * third-party SDK's version, and the keys read from the app's fenviTro_config JSON string
 * resource. start launches the activity. onCreate sets up a vertical RecyclerView and a
 * DebugAdapter, then runs a DebugInfoLoader on a new thread, passing it this activity.
 * collectDebugInfo builds the rows as one flat list, where each DebugHeader is followed by the
 * DebugItem rows of its section, in a fixed order ending with the APK signing SHA1.
 */
package com.fenvitro.unified.sdk.d;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.appsflyer.AppsFlyerLib;
import com.bytedance.applog.AppLog;
import com.nefarian.privacy.policy.PublishConfig;
import com.tornerel.ads.core.api.TorneRelAds;
import com.fenvitro.unified.antiaddiction.api.AntiAddiction;
import com.fenvitro.unified.sdk.R;
import com.fenvitro.unified.sdk.api.FenviTro;
import com.fenvitro.unified.sdk.debug.model.DebugHeader;
import com.fenvitro.unified.sdk.debug.model.DebugItem;
import com.fenvitro.unified.sdk.helper.WeChatHelper;
import com.fenvitro.unified.sdk.util.ApkSignatureHelper;
import com.umeng.commonsdk.UMConfigure;

import java.util.ArrayList;
import java.util.List;

import udesk.core.UdeskConst;

public class DebugActivity extends Activity {

    public RecyclerView recyclerView;
    public DebugAdapter adapter;

    /**
     * Callers may pass an application or service context, and Android requires
     * FLAG_ACTIVITY_NEW_TASK when an activity is started from outside an activity.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, DebugActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fenvitro_activity_debug);

        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new DebugAdapter(this);

        // The activity is handed to a DebugInfoLoader on its own thread, so whatever that loader
        // does runs off the main thread and does not hold up onCreate.
        new Thread(new DebugInfoLoader(this)).start();
    }

    /**
     * 收集版本信息
     */
    public static List collectDebugInfo(DebugActivity activity) {
        // The list is raw because it mixes two row types, DebugHeader and DebugItem, and the order
        // of the adds below is the order the rows appear in.
        List list = new ArrayList<>();
        Context applicationContext = activity.getApplicationContext();
        Resources resources = applicationContext.getResources();
        String fenviTroConfigName = "fenviTro_config";
        // getIdentifier returns 0 when the app defines no string resource named fenviTro_config.
        // getString(0) then throws, so the host app must supply this resource.
        int id = resources.getIdentifier(fenviTroConfigName, "string", applicationContext.getPackageName());
        String appConfig = applicationContext.getResources().getString(id);
        // Every AppKey, DevKey, AppId, AppName and Domain row below is read from this one parsed
        // config object.
        PublishConfig config = PublishConfig.fromJson(appConfig);

        // FenviTro
        list.add(new DebugHeader("FenviTro"));
        String fenvitroSdkVersion = FenviTro.getSdkVersion();
        list.add(new DebugItem("Sdk Version", fenvitroSdkVersion));
        String currentMode = String.valueOf(FenviTro.getInitConfig().isDebugMode());
        list.add(new DebugItem("Debug Mode", currentMode));
        String channel = String.valueOf(FenviTro.getInitConfig().getChannel());
        list.add(new DebugItem("Channel", channel));

        // Umeng
        String version = "Get version failed, do you add Sdk?";
        list.add(new DebugHeader("Umeng"));
        // isDebugLog is called only to prove that the Umeng classes are present, and the version
        // shown is a fixed string rather than one read from the library. A missing library raises
        // an Error such as NoClassDefFoundError, so each probe catches Error as well as Exception
        // and keeps the fallback text.
        try {
            UMConfigure.isDebugLog();
            version = "9.3.0";
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
        list.add(new DebugItem("Sdk Version", version));
        version = config.getUmengAppKey();
        list.add(new DebugItem("AppKey", version));

        // AppsFlyer
        version = "Get version failed, do you add Sdk?";
        list.add(new DebugHeader("AppsFlyer"));
        try {
            version = AppsFlyerLib.getInstance().getSdkVersion();
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
        list.add(new DebugItem("Sdk Version", version));
        version = config.getAppsFlyerDevKey();
        list.add(new DebugItem("DevKey", version));
        String channelKey = "CHANNEL";
        // version is reset to empty so that a missing meta-data bundle shows an empty value
        // instead of the previous row's DevKey. Bundle.getString gives null when the CHANNEL key
        // is absent.
        version = "";
        try {
            PackageManager pm = activity.getPackageManager();
            ApplicationInfo info = pm.getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = info.metaData;
            if (null != bundle) {
                version = bundle.getString(channelKey);
            }
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
        list.add(new DebugItem("AndroidManifest " + channelKey, version));

        // RangersAppLog
        version = "Get version failed, do you add Sdk?";
        list.add(new DebugHeader("RangersAppLog"));
        // Only the SDK's presence is checked here, so on success the row says the SDK is there but
        // gives no version.
        try {
            AppLog.getAbSdkVersion();
            version = "Sdk added, but can't get version";
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
        list.add(new DebugItem("Sdk Version", version));
        version = config.getRangersAppLogAppId();
        list.add(new DebugItem("AppId", version));
        version = config.getRangersAppLogAppName();
        list.add(new DebugItem("AppName", version));

        // GameAntiAddiction
        version = "Get version failed, do you add Sdk?";
        list.add(new DebugHeader("GameAntiAddiction"));
        try {
            version = AntiAddiction.getSdkVersion();
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
        list.add(new DebugItem("Sdk Version", version));
        version = config.getTorneRelAppId();
        list.add(new DebugItem("AppId", version));

        // WeChat
        version = "Get version failed, do you add Sdk?";
        list.add(new DebugHeader("WeChat"));
        try {
            version = WeChatHelper.getSdkVersion();
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
        list.add(new DebugItem("Sdk Version", version));
        String wechatAppId = config.getWeChatAppId();
        list.add(new DebugItem("AppId", wechatAppId));

        // Udesk
        version = "Get version failed, do you add Sdk?";
        list.add(new DebugHeader("Udesk"));
        try {
            // Reading this static field is enough to throw an Error when the Udesk classes are not
            // packaged, which leaves the fallback text in place.
            version = UdeskConst.sdkversion;
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
        list.add(new DebugItem("Sdk Version", version));
        version = config.getUdeskDomain();
        list.add(new DebugItem("Domain", version));
        version = config.getUdeskAppKey();
        list.add(new DebugItem("AppKey", version));
        version = config.getUdeskAppId();
        list.add(new DebugItem("AppId", version));

        // TorneRel
        version = "Get version failed, do you add Sdk?";
        list.add(new DebugHeader("TorneRel"));
        try {
            version = TorneRelAds.getSdkVersion();
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
        list.add(new DebugItem("Sdk Version", version));

        version = config.getTorneRelAppId();
        list.add(new DebugItem("AppId", version));

        // Three-argument rows pass an extra label alongside the title and value: "Check" here and
        // "Copy" for the SHA1 row.
        list.add(new DebugItem("Mediation", "Click to check mediation", "Check"));

        // Apk KeyStore SHA1
        String sha1 = ApkSignatureHelper.getSha1(activity);
        list.add(new DebugItem("Apk KeyStore SHA1", sha1, "Copy"));

        return list;
    }
}
