/*
 * Tests, under Robolectric, how FenviTro.init records the user's agreement to the privacy policy
 * and how that agreement is later turned off or cleared. Before each test the initialized flag is
 * reset, so every test's init behaves as a first init. One test runs a loopback HTTP server that
 * answers every request with version 2. The first init's background check against it turns
 * agreement off and sends only the appId, and a second init turns agreement back on. Another test
 * checks that clearCache drops both the flag and the first launch time, and that the next init
 * stores a new one.
 */
package com.fenvitro.unified.sdk;

import static com.fenvitro.unified.sdk.HostApp.app;
import static com.fenvitro.unified.sdk.HostApp.config;
import static com.fenvitro.unified.sdk.HostApp.init;
import static com.fenvitro.unified.sdk.HostApp.launchedAgo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fenvitro.unified.sdk.api.FenviTro;
import com.nefarian.privacy.policy.utils.SharedPrefHelper;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class PrivacyPolicyTest {

    @Before
    public void newProcess() {
        // Resetting the static flag makes each test's init run as if in a new process.
        FenviTro.initialized = false;
    }

    /** Waits for the policy check that init started off the main thread. */
    private static void awaitPolicyCheck() throws InterruptedException {
        // The check runs on a thread named PrivacyPolicyHelper, and joining it for up to 10 s lets
        // the assertions see its result. If no such thread is alive, the loop returns at once.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if ("PrivacyPolicyHelper".equals(thread.getName())) {
                thread.join(10000);
            }
        }
    }

    @Test
    public void initMarksUserAgreed() {
        assertFalse(FenviTro.isUserAgreePolicy(app()));
        init(null, null);
        assertTrue(FenviTro.isUserAgreePolicy(app()));
    }

    @Test
    public void newerPolicyVersionTurnsAgreementOff() throws Exception {
        final StringBuilder queries = new StringBuilder();
        // Port 0 lets the system pick a free port, which is read back below to build the URL.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/policy", exchange -> {
            // Each request's query is kept one per line, so the test can both count requests and
            // check what was sent.
            queries.append(exchange.getRequestURI().getQuery()).append('\n');
            byte[] body = "{\"version\": 2}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            String url = "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":"
                    + server.getAddress().getPort() + "/policy";
            init(config("privacyPolicyUrl", url), null);
            awaitPolicyCheck();
            assertFalse(FenviTro.isUserAgreePolicy(app()));
            // One check happened, and its only query parameter was appId.
            assertEquals("appId=example_app_id\n", queries.toString());

            FenviTro.initialized = false;
            init(config("privacyPolicyUrl", url), null);
            awaitPolicyCheck();
            // The second init asked the server again, so there are two lines. The same version 2
            // now leaves agreement on.
            assertEquals(2, queries.toString().split("\n").length);
            assertTrue(FenviTro.isUserAgreePolicy(app()));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void clearCacheForgetsFlagAndFirstLaunch() {
        init(null, null);
        // Ten hours back, so a cleared value of 0 cannot be mistaken for an untouched one.
        launchedAgo(10 * 60 * 60 * 1000L);
        FenviTro.clearCache(app());
        assertFalse(FenviTro.isUserAgreePolicy(app()));
        assertEquals(0, SharedPrefHelper.getFirstLaunchTime(app()));

        init(null, null);
        // The next init stores a fresh first launch time, within a minute of now.
        assertTrue(System.currentTimeMillis() - SharedPrefHelper.getFirstLaunchTime(app()) < 60 * 1000L);
    }
}
