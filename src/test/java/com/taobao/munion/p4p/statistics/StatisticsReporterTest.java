/*
 * Feeds StatEvents to the StatisticsReporter singleton and checks what it sends through the lines
 * it logs under the statistics and munion tags. Event 1 sends a start pingback and arms a timer
 * whose task repeats it. Event 2 sends a state=2 pingback and drops the timer. Events 5 and 6 send
 * caller data, and event 7 sends an image download speed. The reporter and the MunionConstants
 * counters are shared across tests, so tearDown cancels the timer and resets state, and the speed
 * test restores the counters itself.
 */
package com.taobao.munion.p4p.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Build;

import com.taobao.munion.common.MunionConstants;
import com.taobao.munion.p4p.statistics.model.StatEvent;
import com.taobao.munion.utils.UtdidHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.util.List;
import java.util.Timer;

@RunWith(RobolectricTestRunner.class)
public class StatisticsReporterTest {

    /**
     * One instance serves every test, so its state, context and timer carry over unless they are
     * reset.
     */
    private final StatisticsReporter reporter = StatisticsReporter.getInstance();
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() throws Exception {
        Timer timer = timer();
        // Without this, a timer armed by event 1 would keep firing into later tests.
        if (timer != null) timer.cancel();
        reporter.state = 0;
    }

    @Test
    public void event1SendsStartPingbackAndArmsTimerWhoseTaskSendsAgain() throws Exception {
        reporter.onStatisticsEvent(context, new StatEvent(1, null));

        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("statistics");
        assertEquals(1, logs.size());
        // The whole query is URL-encoded into gokey, so state=1&apnm= appears in encoded form.
        assertTrue(logs.get(0).msg.startsWith(
                "Pingback data: http://stats.example/af.2.1?gokey=" + encode("state=1&apnm=")));
        assertTrue(logs.get(0).msg.contains(encode("&os=Android&osv=" + Build.VERSION.RELEASE)));
        assertNotNull(timer());

        // The task is run by hand instead of waiting for the timer, and it must log exactly the
        // first pingback again.
        new ReportTimerTask(reporter).run();
        assertEquals(2, ShadowLog.getLogsForTag("statistics").size());
        assertEquals(logs.get(0).msg, ShadowLog.getLogsForTag("statistics").get(1).msg);
    }

    @Test
    public void event2SendsPingbackAndCancelsTimerUnlessStateIs3() throws Exception {
        reporter.onStatisticsEvent(context, new StatEvent(1, null));
        reporter.onStatisticsEvent(context, new StatEvent(2, null));

        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("statistics");
        assertEquals(2, logs.size());
        assertTrue(logs.get(1).msg.contains("gokey=" + encode("state=2&")));
        // Event 2 after event 1 leaves the timer field null.
        assertNull(timer());

        // At state 3, event 2 sends nothing and leaves state alone, so the log count stays at 2.
        reporter.state = 3;
        reporter.onStatisticsEvent(context, new StatEvent(2, null));
        assertEquals(2, ShadowLog.getLogsForTag("statistics").size());
        assertEquals(3, reporter.state);
    }

    @Test
    public void events5And6SendStringDataAndIgnoreOtherData() throws Exception {
        reporter.onStatisticsEvent(context, new StatEvent(5, "a=1&b=x y"));
        reporter.onStatisticsEvent(context, new StatEvent(6, "a=1&b=x y"));
        // Integer or null data for events 5 and 6 is ignored, so only the two string events log
        // anything.
        reporter.onStatisticsEvent(context, new StatEvent(5, 42));
        reporter.onStatisticsEvent(context, new StatEvent(6, null));

        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("statistics");
        assertEquals(2, logs.size());
        // Event 5 sends the data unchanged inside gokey. Event 6 first appends apnm, apvn and
        // utdid for this app.
        assertEquals("MMSTATA data: http://stats.example/wapebs.3.1?gokey=" + encode("a=1&b=x y"),
                logs.get(0).msg);
        assertEquals("MMSTATA data: http://stats.example/wapebs.3.2?gokey="
                + encode("a=1&b=x y&apnm=" + context.getPackageName() + "&apvn="
                + context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName
                + "&utdid=" + UtdidHelper.getInstance().getUtdid()), logs.get(1).msg);
    }

    @Test
    public void event7SendsSpeedAndClearsCountersButNotAtSpeedZero() {
        // 204800 bytes is 200 KB and 2500 ms is 2.5 s, so the expected spd is 200 / 2.5 = 80.
        // After sending, both counters are back at 0.
        MunionConstants.imageTotleSize = 204800;
        MunionConstants.imageTotleTime = 2500;
        reporter.onStatisticsEvent(context, new StatEvent(7, null));

        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("munion");
        assertEquals(1, logs.size());
        String msg = logs.get(0).msg;
        assertTrue(msg, msg.startsWith(
                "MMSTATA data record resource: http://stats.example/wapebs.4.3?t=1&spd=80&imei="));
        assertTrue(msg, msg.contains("&os=Android&os_version=" + Build.VERSION.RELEASE
                + "&utdid=" + UtdidHelper.getInstance().getUtdid() + "&access="));
        assertEquals(0, MunionConstants.imageTotleSize);
        assertEquals(0, MunionConstants.imageTotleTime);

        // 1000 bytes in 999 ms comes out at a speed of 0 on the same scale, so nothing is sent and
        // the counters are kept.
        MunionConstants.imageTotleSize = 1000;
        MunionConstants.imageTotleTime = 999;
        reporter.onStatisticsEvent(context, new StatEvent(7, null));
        assertEquals(1, ShadowLog.getLogsForTag("munion").size());
        assertEquals(1000, MunionConstants.imageTotleSize);
        assertEquals(999, MunionConstants.imageTotleTime);
        // These counters are static and shared with other tests, so clearReport is called before
        // leaving.
        MunionConstants.clearReport();
    }

    @Test
    public void nullContextOrEventChangesNothing() {
        // context is cleared first, so the test can see that neither call stores one.
        reporter.context = null;
        reporter.onStatisticsEvent(null, new StatEvent(1, null));
        reporter.onStatisticsEvent(context, null);

        assertEquals(0, reporter.state);
        assertNull(reporter.context);
        assertTrue(ShadowLog.getLogsForTag("statistics").isEmpty());
    }

    /**
     * timer is private, so it is read by reflection; null means no timer is armed.
     */
    private Timer timer() throws Exception {
        Field field = StatisticsReporter.class.getDeclaredField("timer");
        field.setAccessible(true);
        return (Timer) field.get(reporter);
    }

    private static String encode(String s) throws Exception {
        return URLEncoder.encode(s, "UTF-8");
    }
}
