/*
 * Singleton that turns statistics events into request URLs and queues each one as a SendTask on a
 * single background thread. onStatisticsEvent is the entry point: type 1 records state 1, sends a
 * pingback and arms a one-shot timer; type 2 sets state 2, cancels that timer and resends the
 * pingback; types 5 and 6 send event payloads; type 7 sends image download speed. The context and
 * state from the latest event are shared fields read by the URL builders.
 */
package com.taobao.munion.p4p.statistics;

import android.content.Context;
import android.location.Location;
import android.os.Build;
import android.util.Log;

import com.taobao.munion.common.MunionConstants;
import com.taobao.munion.p4p.statistics.model.EventDataBuilder;
import com.taobao.munion.p4p.statistics.model.PageDataBuilder;
import com.taobao.munion.p4p.statistics.model.PingbackDataBuilder;
import com.taobao.munion.p4p.statistics.model.StatEvent;
import com.taobao.munion.utils.UtdidHelper;
import com.umeng.common.ufp.b_2;

import java.util.Timer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StatisticsReporter {

    /**
     * 定时器超过此时间后，将基础统计发送出去.
     */
    private static final long TIMEOUT_DELAY_MS = 10000;

    private final static String SPM_PINGBACK = "af.2.1";
    private final static String SPM_EVENT_A = "wapebs.3.1";
    private final static String SPM_EVENT_B = "wapebs.3.2";
    private final static String SPM_RESOURCE = "wapebs.4.3";
    private static final String URL_FORMAT = "http://stats.example/%s?";
    private static final String GOKEY_URL_FORMAT = "http://stats.example/%s?gokey=";

    final static String TAG = StatisticsReporter.class.getName();

    /**
     * Set on every accepted event and read later by the builders and device queries, including
     * from code that runs after the call returns.
     */
    Context context;
    int state = 0;// 1：sdk 启动，2：再次 active

    /**
     * At most one timer is live; cancelTimer cancels it and sets this to null.
     */
    private Timer timer;

    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static StatisticsReporter INSTANCE = new StatisticsReporter();

    /**
     * One worker thread, so queued sends run one at a time in submission order, off the caller's
     * thread.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();

    private StatisticsReporter() {
    }

    public static StatisticsReporter getInstance() {
        return INSTANCE;
    }

    /**
     * Any exception while building leaves url null, so the failure is only printed and nothing is
     * queued.
     */
    private void sendTrackEvent(String events) {
        String url = null;
        try {
            url = String.format(GOKEY_URL_FORMAT, SPM_EVENT_B)
                    + EventDataBuilder.create(context, events).build();
            Log.i("statistics", "MMSTATA data: " + url);
        } catch (Exception e) {

            e.printStackTrace();
        }
        // Only a non-blank URL is queued.
        if (url != null && url.trim().length() > 0) {
            SendTask sendEventTask = new SendTask(this, url);
            executor.execute(sendEventTask);
        }

    }

    /**
     * Same flow as sendTrackEvent but with SPM_EVENT_A and a payload built from the event string
     * alone, without the context.
     */
    private void sendCustomEvent(String events) {
        String url = null;
        try {
            url = String.format(GOKEY_URL_FORMAT, SPM_EVENT_A)
                    + PageDataBuilder.create(events).build();
            Log.i("statistics", "MMSTATA data: " + url);
        } catch (Exception e) {

            e.printStackTrace();
        }
        if (url != null && url.trim().length() > 0) {
            SendTask sendEventTask = new SendTask(this, url);
            executor.execute(sendEventTask);
        }
    }

    /**
     * Sends the pingback immediately, then arms the delayed timer task.
     */
    private void startReporting() {

        sendPingback();

        scheduleTimer();

    }

    /**
     * Cancelling first stops any pending delayed task from the start; no new timer is scheduled
     * here.
     */
    private void restartReporting() {
        cancelTimer();
        sendPingback();

    }

    /**
     * A cancelled java.util.Timer cannot be scheduled again, so any old one is cancelled and a
     * fresh Timer is created for each schedule.
     */
    private void scheduleTimer() {

        ReportTimerTask timerTask = new ReportTimerTask(this);
        cancelTimer();
        timer = new Timer();
        timer.schedule(timerTask, TIMEOUT_DELAY_MS);

    }

    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }


    /**
     * Package-visible and final, so other classes in this package can trigger it; the current
     * state value goes into the pingback.
     */
    final void sendPingback() {
        String url = null;
        try {
            url = String.format(GOKEY_URL_FORMAT, SPM_PINGBACK)
                    + PingbackDataBuilder.create(null)
                    .build(context, state);
            Log.i("statistics", "Pingback data: " + url);
        } catch (Exception e) {

            e.printStackTrace();
        }
        if (url != null && url.trim().length() > 0) {
            SendTask sendpingbackTask = new SendTask(this, url);
            executor.execute(sendpingbackTask);
        }
    }

    /**
     * 上传图片加载速度.
     */
    private void sendResourceRecord() {
        try {
            // Integer KB per second. Example: 204800 bytes over 2500 ms gives 200 * 1000 / 2500 = 80.
            // With no time the ArithmeticException is swallowed below, so nothing is sent and the
            // counters are kept.
            long speedPerSecond = (MunionConstants.imageTotleSize / 1024) * 1000
                    / MunionConstants.imageTotleTime;

            // Fewer than 1024 bytes, e.g. 512 / 1024 = 0, or a very slow rate gives 0 and returns
            // before clearing, so the counters keep accumulating.
            if (speedPerSecond == 0) return;

            String url = null;
            // Built by hand as key=value pairs joined by "&"; idfa is always sent empty.
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append("t=1&");
            stringBuffer.append("spd=").append(speedPerSecond + "&");
            stringBuffer.append("imei=")
                    .append(b_2.q(context)
                            + "&");
            stringBuffer.append("mac=")
                    .append(b_2.E(context)
                            + "&");
            stringBuffer.append("idfa=&");
            stringBuffer.append("carrier=")
                    .append(b_2.t(context)
                            + "&");
            stringBuffer.append("os=").append("Android&");
            stringBuffer.append("os_version=")
                    .append(Build.VERSION.RELEASE + "&");
            stringBuffer.append("utdid=")
                    .append(UtdidHelper.getInstance().getUtdid() + "&");
            // Element 0 is sent as access and element 1 as access_subtype, so the returned array
            // needs at least two entries.
            String[] network = b_2
                    .x(context);
            stringBuffer.append("access=").append(network[0] + "&");
            stringBuffer.append("access_subtype=").append(network[1]);
            // The loc pair is added only when a location is available, longitude first, then
            // latitude.
            Location location = b_2.z(context);
            if (location != null)
                stringBuffer.append("&loc=").append(
                        location.getLongitude() + "," + location.getLatitude());
            url = String.format(URL_FORMAT, SPM_RESOURCE)
                    + stringBuffer.toString();
            Log.i("munion", "MMSTATA data record resource: " + url);
            SendTask sendResourceTask = new SendTask(this, url);
            executor.execute(sendResourceTask);
            // 清空数据,为下一轮上传准备.
            MunionConstants.clearReport();
        } catch (Exception e) {
            // 报错不影响程序的运行。
        }

    }

    /**
     * Synchronized so context, state and timer changes from concurrent callers are applied one at
     * a time; null arguments are ignored before context is replaced.
     */
    public synchronized void onStatisticsEvent(Context context, StatEvent event) {
        if (context == null || event == null) {
            return;
        }
        this.context = context;
        switch (event.type) {
            // sdk 启动
            case 1:
                state = 1;
                startReporting();
                break;
            // 再次 active
            case 2:
                // Once state is 3, re-activation events neither change state nor resend the
                // pingback.
                if (state != 3) {
                    state = 2;
                    restartReporting();
                }
                break;
            case 5:
                // Only String payloads are sent; other data types are dropped.
                if (event.data != null && event.data instanceof String) {
                    sendCustomEvent((String) event.data);
                }
                break;

            case 6:
                if (event.data != null && event.data instanceof String) {
                    sendTrackEvent((String) event.data);
                }

                break;
            // 资源加载速度
            case 7:
                sendResourceRecord();
                break;
            // Unknown event types are ignored, though context has already been updated.
            default:

        }

    }


}
