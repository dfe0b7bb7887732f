// Stand-in for the publisher SDK's logger, over android.util.Log.
package com.dateng.sdk.util;

import android.util.Log;

public class Logger {
    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }
}
