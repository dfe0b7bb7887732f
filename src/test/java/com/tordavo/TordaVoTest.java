/*
 * Starts the TordaVo activity against a local server and checks its start-up work, the update
 * check and download, and the network prompt. It also checks purchase results from broadcasts,
 * ConfigStore, and the handling of pause and the back key. UpdateHelper.updateUrl is a static read
 * by every UpdateChecker, so checkUpdate puts back the no-update address after each check. Dialog
 * clicks and broadcasts post work to the main looper, so the helpers idle it before the test looks
 * at the result.
 */
package com.tordavo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.dateng.update.CrashHandler;
import com.dateng.update.UpdateHelper;
import com.taobao.munion.view.interstitial.MunionInterstitialView;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import support.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class TordaVoTest {
    private StandInServer server;
    private ActivityController<TordaVo> controller;
    private TordaVo activity;

    @Before
    public void start() throws Exception {
        server = new StandInServer();
        // No newer version unless a test asks; update checks of earlier starts still running see this too.
        UpdateHelper.updateUrl = server.url() + "/none.json";
        controller = Robolectric.buildActivity(TordaVo.class).setup();
        activity = controller.get();
    }

    @After
    public void stop() {
        server.close();
    }

    @Test
    public void startPreparesTheGame() {
        // Start-up installs CrashHandler as the default uncaught handler, places libcocos2dx.so in
        // the files folder, keeps the screen on and starts the service.
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
        assertTrue(new File(activity.getFilesDir(), "libcocos2dx.so").exists());
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertTrue(TordaVo.isServiceStarted());
        // A running UpdateChecker is found by scanning the stack of every live thread.
        assertTrue(Thread.getAllStackTraces().values().stream().anyMatch(stack -> Arrays.stream(stack)
                .anyMatch(frame -> frame.getClassName().equals(UpdateChecker.class.getName()))));
        View view = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(view instanceof Cocos2dxGLSurfaceView);
        // The EGL config chooser is read by reflection: 5-6-5 colour bits, 16-bit depth and 8-bit
        // stencil.
        Object chooser = ReflectionHelpers.getField(view, "mEGLConfigChooser");
        assertEquals(Arrays.asList(5, 6, 5, 16, 8), Arrays.asList(ReflectionHelpers.getField(chooser, "mRedSize"),
                ReflectionHelpers.getField(chooser, "mGreenSize"), ReflectionHelpers.getField(chooser, "mBlueSize"),
                ReflectionHelpers.getField(chooser, "mDepthSize"), ReflectionHelpers.getField(chooser, "mStencilSize")));
    }

    /**
     * Idling after the click lets work that the button's listener posts run before the checks.
     */
    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private AlertDialog checkUpdate(String url) {
        UpdateHelper.updateUrl = url;
        Thread.currentThread().interrupt(); // the checker goes on at once, as after its wait
        // The checker runs on the test thread, so its result is in place when run returns.
        new UpdateChecker(activity).run();
        UpdateHelper.updateUrl = server.url() + "/none.json";
        shadowOf(Looper.getMainLooper()).idle();
        // Returns the latest dialog, or null when none was shown.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void updateCheckOffersOnlyAnotherVersion() throws Exception {
        server.answer("/same.json", "{\"versionName\": \"1.0\"}");
        // A versionName of 1.0 brings no dialog. With the server closed the fetch fails, and again
        // no dialog shows.
        assertNull(checkUpdate(server.url() + "/same.json"));
        server.close();
        assertNull(checkUpdate(server.url() + "/update.json"));
        // A fresh server's update.json offers another version, so the update dialog shows and the
        // download URL is kept in downloadInfo.
        server = new StandInServer();
        AlertDialog dialog = checkUpdate(server.url() + "/update.json");
        assertEquals("版本升级", shadowOf(dialog).getTitle());
        assertEquals("http://localhost:8765/tordavo.apk", activity.downloadInfo.get("downloadUrl"));
    }

    @Test
    public void confirmDownloadsAndInstallsTheUpdate() throws Exception {
        // downloadInfo is filled by hand, so the dialog can be shown without running a check.
        activity.downloadInfo = new HashMap();
        activity.downloadInfo.put("downloadUrl", server.url() + "/tordavo.apk");
        activity.showUpdateDialog();
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        // One simulated second lets the download finish and the install be started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        File apk = new File(activity.getFilesDir(), "update.apk");
        // The saved update.apk must hold the same content as the file the server serves.
        assertEquals(Files.readString(new File("stubs/server/tordavo.apk").toPath()), Files.readString(apk.toPath()));
        // The install is an ACTION_VIEW intent with the APK MIME type, pointing at the saved file.
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(apk.getAbsolutePath(), install.getData().getPath());
    }

    @Test
    public void confirmWithoutNetworkWarnsAndCancelCloses() {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, confirming shows a toast instead of downloading. Cancelling only
        // dismisses, so no activity is started.
        shadowOf(cm).setActiveNetworkInfo(null);
        activity.showUpdateDialog();
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals("网络不可用!", ShadowToast.getTextOfLatestToast());
        activity.showUpdateDialog();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        click(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void networkPromptOpensTheSettings() {
        // Message 2 to the activity's handler shows the network prompt. Its positive button opens
        // the wireless settings and dismisses the dialog.
        activity.handler.sendEmptyMessage(2);
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("请先打开网络连接!", shadowOf(dialog).getMessage());
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        assertFalse(dialog.isShowing());
    }

    private void pay(String resp, String feeid) {
        // The purchase result arrives as a broadcast carrying resp and feeid, and idling lets the
        // receiver run.
        activity.sendBroadcast(new Intent("android.intent.action.MY_RECEIVER").putExtra("resp", resp).putExtra("feeid", feeid));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void purchaseResultReachesTheStore() {
        // resp 0 counts as a purchase, while -1 and noNet both count as cancelled, as the
        // EventHandlerBridge log lines show.
        pay("0", "itemid_good_register");
        pay("-1", "itemid_currencypack_1");
        pay("noNet", "itemid_good_kill");
        List<String> events = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("EventHandlerBridge")) {
            events.add(item.msg);
        }
        assertEquals(Arrays.asList("market purchase: itemid_good_register",
                "market purchase cancelled: itemid_currencypack_1",
                "market purchase cancelled: itemid_good_kill"), events);
    }

    @Test
    public void configStoreKeepsEarlierKeys() {
        // Saving a key again replaces only that key's value; other keys keep theirs.
        ConfigStore store = ConfigStore.getInstance();
        store.saveProperty("level", "level-3");
        store.saveProperty("coins", "100");
        store.saveProperty("level", "level-4");
        assertEquals("level-4", store.getProperty("level"));
        assertEquals("100", store.getProperty("coins"));
    }

    @Test
    public void backTwiceEndsTheProcessAndPauseClosesTheInterstitial() {
        final List<String> calls = new ArrayList<>();
        // The interstitial view is swapped by reflection for one that records its calls. pause
        // must call close, then resume must call show, in that order.
        ReflectionHelpers.setField(activity, "interstitialView", new MunionInterstitialView(activity) {
            @Override
            public void close() {
                calls.add("close");
            }

            @Override
            public void show() {
                calls.add("show");
            }
        });
        controller.pause().resume();
        assertEquals(Arrays.asList("close", "show"), calls);

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back is consumed and only shows the press-again toast; the process is not
        // killed.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        // A second back kills the process and logs exactly one line under that tag.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertEquals(1, ShadowLog.getLogsForTag("MobclickAgent").size());
    }
}
