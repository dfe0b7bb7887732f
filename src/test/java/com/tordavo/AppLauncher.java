/*
 * Runs the game activity inside a single Robolectric test and prints what happens. Log lines
 * captured before the test body are printed first, and only then does ShadowLog stream to stdout,
 * so no line is printed twice. The main looper is drained every 50 ms until the deadline. The
 * final report prefers a dialog that is still showing, then the latest toast.
 */
package com.tordavo;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app on its host, Robolectric: the manifest's application and activity, the Android log
 * on stdout, seven seconds of the main looper, then what is on screen. Not part of the test run
 * (its name is not a test's); the README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {
    @Test
    public void start() throws InterruptedException {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) { // what the application logged before this ran
            System.out.println(item.tag + ": " + item.msg);
        }
        ShadowLog.stream = System.out;
        Robolectric.buildActivity(TordaVo.class).setup();
        // Looping on wall-clock time with short sleeps lets background threads make progress while
        // the main-looper tasks they post are drained.
        long end = System.currentTimeMillis() + 7000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("On screen: dialog \"" + shadowOf(dialog).getTitle() + "\": " + shadowOf(dialog).getMessage());
        } else {
            // With no dialog showing and no toast text, the report names the game view.
            System.out.println("On screen: " + (ShadowToast.getTextOfLatestToast() == null
                    ? "the game view" : "toast \"" + ShadowToast.getTextOfLatestToast() + "\""));
        }
    }
}
