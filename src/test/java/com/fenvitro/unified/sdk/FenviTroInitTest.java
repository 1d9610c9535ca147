/*
 * Checks FenviTro.init against each SDK's log lines in four cases. A full init uses HostApp's
 * default keys. A config with one key blanked must skip only that SDK. A second init replaces the
 * published config but skips setup. Malformed JSON must still complete init with empty keys.
 * Before each test, the static initialized flag is reset so every test starts as a fresh process.
 */
package com.fenvitro.unified.sdk;

import static com.fenvitro.unified.sdk.HostApp.config;
import static com.fenvitro.unified.sdk.HostApp.init;
import static com.fenvitro.unified.sdk.HostApp.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fenvitro.unified.sdk.api.FenviTro;
import com.tornerel.ads.core.api.TorneRelAds;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class FenviTroInitTest {

    /**
     * Log tag under which the empty-key errors appear.
     */
    private static final String ERRORS = "[FenviTro 2.2] : FenviTro";

    @Before
    public void newProcess() {
        FenviTro.initialized = false;
    }

    @Test
    public void initSetsUpEverySdkWithTheHostKeys() {
        init(null, null);

        assertTrue(FenviTro.initialized);
        assertTrue(logs("UMConfigure").contains("init appKey: example_umeng_key, channel: test_channel"));
        assertTrue(logs("[FenviTro 2.2] : AppsFlyerHelper").contains("devKey: example_af_dev_key"));
        assertTrue(logs("AppLog").contains("init appId: example_rangers_id, channel: test_channel, appName: example_rangers_name"));
        assertEquals("example_app_id", TorneRelAds.getDefault().getAppId());
        assertTrue(logs("EmbedSDK").contains("init logEnable: true"));
        assertTrue(logs("AntiAddiction").contains("init appId: example_app_id, channel: test_channel, debugMode: true"));
        assertTrue(logs("UdeskSDKManager").contains(
                "domain: example.udesk.cn, appKey: example_udesk_key, appId: example_udesk_id"));
        assertTrue(logs("MicroMsg.SDK.WXApiImplV10").contains("appId = wx_example_app_id"));
        // The default host config has no privacyPolicyUrl, so checkPrivacyPolicy returns without
        // starting a thread.
        assertEquals("", FenviTro.publishConfig.getPrivacyPolicyUrl());
    }

    @Test
    public void emptyKeySkipsOnlyThatSdk() throws Exception {
        init(config("umengAppKey", ""), null);
        assertEquals("", logs("UMConfigure"));
        assertTrue(logs(ERRORS).contains("UmengAppKey is empty"));
        assertTrue(logs("AppLog").contains("example_rangers_id"));

        // Resets the flag so the next init runs its setup again, and clears the logs so the next
        // checks see only this case.
        FenviTro.initialized = false;
        ShadowLog.clear();
        init(config("udeskAppKey", ""), null);
        assertEquals("", logs("UdeskSDKManager"));
        assertTrue(logs(ERRORS).contains("Udesk domain, appKey or appId is empty"));

        FenviTro.initialized = false;
        init(config("weChatAppId", ""), null);
        assertTrue(logs("[FenviTro 2.2] : WeChatHelper").contains("WeChatAppId is empty"));
    }

    @Test
    public void secondInitReplacesConfigsButSkipsSetUp() throws Exception {
        init(null, null);
        ShadowLog.clear();
        init(config("umengAppKey", "second_key"), null);

        // The published config comes from the second call.
        assertEquals("second_key", FenviTro.publishConfig.getUmengAppKey());
        // The init config, and so the channel, stays from the first call.
        assertEquals("test_channel", FenviTro.getInitConfig().getChannel());
        // No SDK logs anything, so setup did not run again.
        assertEquals("", logs("UMConfigure"));
        assertEquals("", logs("EventIoHolder"));
    }

    @Test
    public void malformedConfigGivesEmptyConfig() {
        init("{\"umengAppKey\": ", null);

        assertEquals("", FenviTro.publishConfig.getUmengAppKey());
        // A numeric key also falls back to its default, 0.
        assertEquals(0, FenviTro.publishConfig.getRetentionNum());
        assertTrue(logs("PublishConfig").contains("not valid JSON"));
        // With every key empty, each SDK that needs a key reports it, and init still finishes.
        assertTrue(logs(ERRORS).contains("AppsFlyerDevKey is empty"));
        assertTrue(FenviTro.initialized);
    }
}
