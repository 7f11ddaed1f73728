/*
 * Runs each handler's a(view, params) against a fake ad view that records what the handler sends
 * back and the custom-close flag, and that hands out the overlay and click tracker; the assertions
 * then read that recorded state. Intent resolution comes from Robolectric's package manager
 * shadow, and HTTP requests are caught by a JDK HttpServer on a free loopback port. JUnit builds a
 * new view for each test method, and one test clears the recorded events itself between two calls.
 */
package com.google.android.gms.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The Mobile Ads GMSG handlers zzcu$2..7 and zzcu$9 acting on an ad view. */
@RunWith(RobolectricTestRunner.class)
public class GmsgHandlersTest {

    /** The ad view the handlers act on; it keeps what they send back or set. */
    private static class AdView implements zzic {
        /**
         * Keyed by event name, so a later send under the same name replaces the earlier value; the
         * openableIntents checks rely on reading only the latest send.
         */
        final Map<String, Object> sent = new HashMap<>();
        final zzk clickTracker = new zzk();
        zzel overlay;
        Boolean customClose;

        /**
         * Returns the Robolectric application, so package manager lookups made through this
         * context see the resolve info that the first test registers.
         */
        public Context getContext() {
            return RuntimeEnvironment.getApplication();
        }

        public void a(String event, Map<String, ?> values) {
            sent.put(event, values);
        }

        public void a(String event, JSONObject values) {
            sent.put(event, values);
        }

        public zzk h() {
            return clickTracker;
        }

        public zzel d() {
            return overlay;
        }

        public void b(boolean flag) {
            customClose = flag;
        }

        /**
         * The tracking test expects the User-Agent afma-sdk-a-v9.9, which ends in the version
         * string returned here.
         */
        public VersionInfoParcel i() {
            return new VersionInfoParcel("9.9");
        }
    }

    private final AdView view = new AdView();

    /**
     * Pairs consecutive arguments as key then value, so it needs an even count; an odd count would
     * throw ArrayIndexOutOfBoundsException when reading the value for the last key.
     */
    private static Map<String, String> params(String... keysAndValues) {
        Map<String, String> params = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            params.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return params;
    }

    @Test
    public void canOpenUrlsAndIntentsReportWhatResolves() throws Exception {
        ResolveInfo dialer = new ResolveInfo();
        dialer.activityInfo = new ActivityInfo();
        dialer.activityInfo.packageName = "com.example.dialer";
        dialer.activityInfo.name = "Dialer";
        // Only the DIAL intent for tel:1 is registered, so the market URL has nothing that
        // resolves and is expected to report false.
        shadowOf(view.getContext().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_DIAL, Uri.parse("tel:1")), dialer);

        // The urls value is split on commas; the entry with a semicolon is expected to be checked
        // as a URI together with the DIAL action after the semicolon, and it resolves to true.
        new zzcu$2().a(view, params("urls", "tel:1;android.intent.action.DIAL,market://details?id=x"));
        Map<String, Boolean> urls = new HashMap<>();
        urls.put("tel:1;android.intent.action.DIAL", true);
        urls.put("market://details?id=x", false);
        assertEquals(urls, view.sent.get("openableURLs"));

        // The bare 7 in the array is expected to produce no key, and the send entry has no u, so
        // only dial and send appear, with send reported as false.
        new zzcu$3().a(view, params("data", "{\"intents\":[{\"id\":\"dial\",\"u\":\"tel:1\","
                + "\"i\":\"android.intent.action.DIAL\"},7,{\"id\":\"send\",\"i\":\"android.intent.action.SEND\"}]}"));
        assertEquals("{\"dial\":true,\"send\":false}", view.sent.get("openableIntents").toString());

        // Unparsable data and, after clearing, a missing data key are both expected to send an
        // empty object rather than nothing; the clear ensures the second {} comes from the later
        // call.
        new zzcu$3().a(view, params("data", "not json"));
        assertEquals("{}", view.sent.get("openableIntents").toString());
        view.sent.clear();
        new zzcu$3().a(view, Collections.emptyMap()); // no data parameter
        assertEquals("{}", view.sent.get("openableIntents").toString());
    }

    @Test
    public void clickAndHttpTrackSendARequestToTheUrl() throws Exception {
        BlockingQueue<String> requests = new LinkedBlockingQueue<>();
        // Port 0 lets the system pick a free port, and a backlog of 0 uses the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requests.add(exchange.getRequestURI() + " " + exchange.getRequestHeaders().getFirst("User-Agent"));
            // Status 204 with length -1 sends no response body, and closing the exchange finishes
            // the request so the caller's connection can complete.
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
        });
        server.start();
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            new zzcu$4().a(view, params("u", base + "/click?ad=1"));
            // The poll waits up to 10 s for the request to arrive; if none arrives it returns null
            // and the equality fails.
            assertEquals("/click?ad=1 afma-sdk-a-v9.9", requests.poll(10, TimeUnit.SECONDS));
            new zzcu$7().a(view, params("u", base + "/track"));
            assertEquals("/track afma-sdk-a-v9.9", requests.poll(10, TimeUnit.SECONDS));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void closeClosesTheOverlay() {
        Activity overlayActivity = Robolectric.buildActivity(Activity.class).setup().get();
        // d() on the fake view returns this overlay, which is how the close handler reaches the
        // activity that isFinishing checks.
        view.overlay = new zzel(overlayActivity);
        new zzcu$5().a(view, Collections.emptyMap());
        assertTrue(overlayActivity.isFinishing());
    }

    @Test
    public void customClosePassesTheFlag() {
        // The value 1 is expected to set the flag to true and 0 to set it to false, each passed
        // through b(boolean).
        new zzcu$6().a(view, params("custom_close", "1"));
        assertTrue(view.customClose);
        new zzcu$6().a(view, params("custom_close", "0"));
        assertFalse(view.customClose);
    }

    @Test
    public void touchForwardsParsedValuesAndDropsBadOnes() {
        // The second call has a non-numeric ty value, so it is expected to add nothing; only
        // 10,20,300 from the first call appear in the tracker.
        new zzcu$9().a(view, params("tx", "10", "ty", "20", "td", "300"));
        new zzcu$9().a(view, params("tx", "10", "ty", "twenty", "td", "300"));
        assertEquals("10,20,300", view.clickTracker.a().toString());
    }
}
