/*
 * Drives the banner and interstitial request paths against a local server, with Munion.HOST
 * pointed at it before each test. Each test checks the request path, the exact query string and
 * the CS checksum header, and how the answer fills the passed model in place. Results arrive
 * through a Recorder callback, and tests wait for them with awaitMain. A missing slot id, an
 * unparsable answer and an HTTP error must all end in onErrorResponse. The last test checks
 * HttpRequest's headers, content type and body directly, without sending anything.
 */
package com.taobao.munion.controller;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static support.StandInServer.awaitMain;

import com.taobao.munion.Munion;
import com.taobao.munion.base.d.k;
import com.taobao.munion.controller.banner.BannerProvider;
import com.taobao.munion.controller.banner.BannerSystem;
import com.taobao.munion.controller.interstitial.InterstitialProvider;
import com.taobao.munion.controller.interstitial.InterstitialSystem;
import com.taobao.munion.controller.net.HttpRequest;
import com.taobao.munion.exception.AdException;
import com.taobao.munion.exception.MunionException;
import com.taobao.munion.models.Model;
import com.taobao.munion.models.banner.BannerModel;
import com.taobao.munion.models.interstitial.InterstitialModel;
import com.taobao.munion.view.banner.BannerSize;

import java.security.MessageDigest;
import java.util.HexFormat;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import support.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class AdRequestTest {
    private static final String AD_URL = "http://localhost:8765/ad.html";
    private StandInServer server;

    /**
     * Keeps the last model or error delivered. The fields are volatile so that writes made on
     * another thread are visible to the check polling them.
     */
    static class Recorder implements Controllable {
        volatile Model model;
        volatile MunionException error;

        @Override
        public void onResponse(Model model) {
            this.model = model;
        }

        @Override
        public void onErrorResponse(MunionException e) {
            error = e;
        }
    }

    /**
     * The expected CS header is the MD5 of the query string with a fixed suffix appended, in
     * upper-case hex, so it changes with every character and with parameter order.
     */
    static String checksum(String query) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest((query + "YOUR_CHECKSUM_SALT").getBytes(UTF_8));
        return HexFormat.of().withUpperCase().formatHex(digest);
    }

    @Before
    public void start() throws Exception {
        server = new StandInServer();
        // Every request URL is built from this host, so each test talks to its own fresh server.
        Munion.HOST = server.url();
    }

    @After
    public void stop() {
        server.close();
    }

    @Test
    public void bannerRequestGoesOutAndItsAnswerFillsTheModel() throws Exception {
        BannerModel model = new BannerModel();
        model.setSlotId("s1");
        Recorder recorder = new Recorder();
        // loadWithSize adds sz=320x50 from BannerSize.BANNER. Nothing set opac or zix, so the
        // query carries 1.0 and 1.
        new BannerSystem(new BannerProvider()).loadWithSize(model, BannerSize.BANNER, recorder);

        assertTrue(awaitMain(() -> recorder.model != null));
        assertEquals("/sdk/setting/banner", server.lastPath);
        assertEquals("slot_id=s1&sz=320x50&opac=1.0&zix=1", server.lastQuery);
        assertEquals(checksum(server.lastQuery), server.lastHeaders.getFirst("CS"));
        assertTrue(server.lastHeaders.getFirst("Accept").startsWith("text/html,"));
        // The callback gets back the very model that was passed in, now filled from the answer.
        assertSame(model, recorder.model);
        assertEquals(AD_URL, model.getUrl());
        assertEquals(Map.of("aid", "1001", "pid", "banner-1"), model.getParams());
    }

    @Test
    public void missingSlotIdBadJsonAndHttpErrorsEndInOnErrorResponse() throws Exception {
        BannerSystem system = new BannerSystem(new BannerProvider());
        Recorder noSlot = new Recorder();
        // This is checked without waiting, so a missing slot id is reported before load returns.
        system.load(new BannerModel(), noSlot);
        assertTrue(noSlot.error instanceof AdException);

        BannerModel model = new BannerModel();
        model.setSlotId("s1");
        // An answer that isn't JSON must also end in onErrorResponse, with the underlying error
        // kept as the cause.
        server.answer("/sdk/setting/banner", "{not json");
        Recorder badJson = new Recorder();
        system.load(model, badJson);
        assertTrue(awaitMain(() -> badJson.error != null));
        assertTrue(badJson.error.getCause() instanceof k);

        // Adding a path the server doesn't answer to the host makes the request fail at the HTTP
        // level, and no model is delivered.
        Munion.HOST = server.url() + "/missing";
        Recorder notFound = new Recorder();
        system.load(model, notFound);
        assertTrue(awaitMain(() -> notFound.error != null));
        assertNull(notFound.model);
    }

    @Test
    public void interstitialSettingsGoOutAndEachAnswerFillsItsOwnUrlParamsAndExtras() throws Exception {
        InterstitialSystem system = new InterstitialSystem(new InterstitialProvider());
        // The setter order differs from the ctx order. The query packs pty, tt, dur and ca into
        // one key=value string and encodes it once. So = becomes %3D, each separating & becomes
        // %26, the & in T&1 becomes %26 too, and the space in c a becomes +.
        system.setCategory("c a");
        system.setDuration("5");
        system.setHierarchy(2);
        system.setPty("p");
        system.setTitle("T&1");
        // setTransparent(0.5f) and setHierarchy(2) show up in the query as opac=0.5 and zix=2.
        system.setTransparent(0.5f);
        InterstitialModel model = new InterstitialModel();
        model.setSlotId("s2");
        Recorder recorder = new Recorder();
        system.load(model, recorder);

        assertTrue(awaitMain(() -> recorder.model != null));
        assertEquals("/sdk/setting/interstice", server.lastPath);
        assertEquals("slot_id=s2&opac=0.5&zix=2&ctx=pty%3Dp%26tt%3DT%261%26dur%3D5%26ca%3Dc+a", server.lastQuery);
        assertEquals(AD_URL, model.getUrl());
        assertEquals(Map.of("aid", "2001", "pid", "interstice-1"), model.getParams());
        assertEquals(Map.of("close", "1", "delay", "3"), model.getExtras());

        // The next answer carries only a delay in rt, so the second model's extras hold just that.
        // The first model's extras stay unchanged, which shows each model gets its own map.
        server.answer("/sdk/setting/interstice", "{\"ru\": \"" + AD_URL + "\", \"rt\": {\"delay\": \"9\"}}");
        InterstitialModel next = new InterstitialModel();
        next.setSlotId("s3");
        Recorder second = new Recorder();
        system.load(next, second);
        assertTrue(awaitMain(() -> second.model != null));
        assertEquals(Map.of("delay", "9"), next.getExtras());
        assertEquals(Map.of("close", "1", "delay", "3"), model.getExtras());
    }

    @Test
    public void httpRequestHeadersContentTypeAndBodyReachVolley() throws Exception {
        // Method 1 is Volley's POST. The CS header covers only the query part a=b, and the body is
        // the JSON's UTF-8 bytes, with é taking two bytes.
        HttpRequest post = new HttpRequest(1, "http://localhost/p?a=b", "{\"k\":\"é\"}", null);
        assertEquals(checksum("a=b"), post.getHeaders().get("CS"));
        assertEquals("application/json; charset=utf-8", post.getBodyContentType());
        assertArrayEquals("{\"k\":\"é\"}".getBytes(UTF_8), post.getBody());
        // setContentType changes what getPostBodyContentType reports.
        post.setContentType("text/plain");
        assertEquals("text/plain", post.getPostBodyContentType());

        // A GET with no query still gets the Accept header but no CS header, and it has no post
        // body.
        HttpRequest get = new HttpRequest("http://localhost/p", null);
        assertTrue(get.getHeaders().containsKey("Accept"));
        assertFalse(get.getHeaders().containsKey("CS"));
        assertNull(get.getPostBody());
    }
}
