/*
 * Bridges java.util.Timer to the reporter, so each scheduled run triggers one pingback on the
 * timer's thread.
 */
package com.taobao.munion.p4p.statistics;

import java.util.TimerTask;

/**
 * Sends the reporter's pingback when the timer fires.
 */
class ReportTimerTask extends TimerTask {

    private final StatisticsReporter reporter;

    ReportTimerTask(StatisticsReporter reporter) {
        this.reporter = reporter;
    }

    @Override
    public void run() {
        reporter.sendPingback();
    }
}
