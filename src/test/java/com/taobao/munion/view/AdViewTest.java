/*
 * Loads banner and interstitial views inside a Robolectric activity against a local server and
 * checks the ad child each answer produces. The checks cover its size, the URL it loads, the
 * params stored in AdParams, and how close, show and the back key act on it. An answer that fails
 * to parse removes the child. The last two tests check that ResourceLoader builds the subsystem
 * classes a properties file names. They also check that when loading fails it throws IOException,
 * having closed the streams it opened.
 */
package com.taobao.munion.view;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static support.StandInServer.awaitMain;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.taobao.munion.Munion;
import com.taobao.munion.base.ResourceProvider;
import com.taobao.munion.base.params.AdParams;
import com.taobao.munion.controller.banner.BannerSystem;
import com.taobao.munion.controller.interstitial.InterstitialSystem;
import com.taobao.munion.controller.ioc.ResourceLoader;
import com.taobao.munion.view.banner.MunionBannerView;
import com.taobao.munion.view.base.MraidView;
import com.taobao.munion.view.interstitial.MunionInterstitialView;

import java.io.ByteArrayInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import support.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class AdViewTest {
    private static final String AD_URL = "http://localhost:8765/ad.html";
    private StandInServer server;
    private Activity activity;

    @Before
    public void start() throws Exception {
        server = new StandInServer();
        Munion.HOST = server.url();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void stop() {
        server.close();
    }

    @Test
    public void bannerViewShowsEachAnswerInOneAdViewAndClearsOnError() throws Exception {
        MunionBannerView view = new MunionBannerView(activity);
        // Before any load there is nothing to hide, so back is not consumed.
        assertFalse(view.onBackPressed());
        view.setMunionId("b1");
        view.load();

        assertTrue(awaitMain(() -> view.getChildCount() == 1));
        assertEquals("slot_id=b1&sz=320x50&opac=1.0&zix=1", server.lastQuery);
        MraidView ad = (MraidView) view.getChildAt(0);
        // The banner child is sized 320 by 50 dp, converted to pixels with the view's own helper.
        assertEquals((int) MunionBannerView.dipToPixels(activity, 320), ad.getLayoutParams().width);
        assertEquals((int) MunionBannerView.dipToPixels(activity, 50), ad.getLayoutParams().height);
        // The answer's params end up in the AdParams singleton.
        assertEquals(Map.of("aid", "1001", "pid", "banner-1"), AdParams.getInstance().getParams());
        assertEquals(AD_URL, shadowOf(ad).getLastLoadedUrl());
        // close and show only toggle the child's visibility; the child stays attached.
        view.close();
        assertEquals(View.GONE, ad.getVisibility());
        view.show();
        assertEquals(View.VISIBLE, ad.getVisibility());
        // A banner never consumes back, even while showing.
        assertFalse(view.onBackPressed());

        // A second load swaps in a new MraidView instead of adding a second one.
        view.load();
        assertTrue(awaitMain(() -> view.getChildAt(0) != ad));
        assertEquals(1, view.getChildCount());

        // An answer that isn't JSON removes the ad child altogether.
        server.answer("/sdk/setting/banner", "oops");
        view.load();
        assertTrue(awaitMain(() -> view.getChildCount() == 0));
    }

    @Test
    public void interstitialViewShowsFullSizeHidesShowsAndClosesOnBack() throws Exception {
        MunionInterstitialView view = new MunionInterstitialView(activity);
        view.setMunionId("i1");
        view.load();

        assertTrue(awaitMain(() -> view.getChildCount() == 1));
        assertEquals("/sdk/setting/interstice", server.lastPath);
        MraidView ad = (MraidView) view.getChildAt(0);
        // The interstitial child fills its parent instead of taking a fixed size.
        assertEquals(MATCH_PARENT, ad.getLayoutParams().width);
        assertEquals(MATCH_PARENT, ad.getLayoutParams().height);
        assertEquals(Map.of("aid", "2001", "pid", "interstice-1"), AdParams.getInstance().getParams());
        assertEquals(AD_URL, shadowOf(ad).getLastLoadedUrl());
        view.close();
        assertEquals(View.GONE, ad.getVisibility());
        view.show();
        assertEquals(View.VISIBLE, ad.getVisibility());
        // Back while the ad is visible hides it and is consumed; once the ad is hidden, back
        // passes through.
        assertTrue(view.onBackPressed());
        assertEquals(View.GONE, ad.getVisibility());
        assertFalse(view.onBackPressed());

        server.answer("/sdk/setting/interstice", "oops");
        view.load();
        assertTrue(awaitMain(() -> view.getChildCount() == 0));
        // With no child left after the failed load, back is not consumed.
        assertFalse(view.onBackPressed());
    }

    @Test
    public void configLoaderMakesTheSystemsTheConfigNames() throws IOException {
        ResourceLoader loader = new ResourceLoader();
        // Each subsystem name in the properties file yields an instance of the class it names.
        loader.load(activity, new ResourceProvider(), "munion.properties");
        assertTrue(loader.getSubSystem("bannerSystem") instanceof BannerSystem);
        assertTrue(loader.getSubSystem("interstitialSystem") instanceof InterstitialSystem);
    }

    @Test
    public void configLoaderFailuresThrowAndCloseTheOpenedStreams() {
        List<String> closed = new ArrayList<>();
        // Every stream the loader opens is wrapped so that its close is recorded by name. The name
        // bad gets a property naming a class that doesn't exist.
        ResourceProvider provider = new ResourceProvider() {
            @Override
            public InputStream open(Context context, String name) throws IOException {
                InputStream in = name.equals("bad") ? new ByteArrayInputStream("x=no.such.System".getBytes()) : super.open(context, name);
                return new FilterInputStream(in) {
                    @Override
                    public void close() throws IOException {
                        closed.add(name);
                        super.close();
                    }
                };
            }
        };
        // missing can't be opened, so load throws, but the stream already opened for
        // munion.properties is closed first. missing never got a stream, so it isn't in the list.
        assertThrows(IOException.class, () -> new ResourceLoader().load(activity, provider, "munion.properties", "missing"));
        assertEquals(List.of("munion.properties"), closed);

        // An unknown class name surfaces as an IOException with ClassNotFoundException as its
        // cause.
        IOException e = assertThrows(IOException.class, () -> new ResourceLoader().load(activity, provider, "bad"));
        assertTrue(e.getCause() instanceof ClassNotFoundException);
    }
}
