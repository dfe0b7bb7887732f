/*
 * A one-shot GET for statistics: one request per run, with connect and read limits, reporting only
 * through the log.
 */
package com.taobao.munion.p4p.statistics;

import android.util.Log;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Sends one GET to its URL and logs the answer's status, or the failure.
 */
class SendTask implements Runnable {

    private static final int TIMEOUT_MS = 5000;

    private final String url;

    SendTask(StatisticsReporter reporter, String url) {
        this.url = url;
    }

    @Override
    public void run() {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            // getResponseCode sends the request and waits for the status, so this line both sends
            // and logs.
            Log.i(StatisticsReporter.TAG, "status " + connection.getResponseCode() + ": " + url);
        } catch (IOException e) {
            Log.w(StatisticsReporter.TAG, "send failed: " + url, e);
        } finally {
            // Disconnect runs whether or not the request failed, releasing the connection.
            if (connection != null) connection.disconnect();
        }
    }
}
