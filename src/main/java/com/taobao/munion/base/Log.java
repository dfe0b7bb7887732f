/*
 * Thin wrappers over Android's log that fix the tag, so every SDK message can be filtered under
 * one name.
 */
package com.taobao.munion.base;

/**
 * The SDK's log, under one tag.
 */
public final class Log {
    private static final String TAG = "Munion";

    public static void i(String message) {
        android.util.Log.i(TAG, message);
    }

    public static void e(Throwable throwable, String message) {
        android.util.Log.e(TAG, message, throwable);
    }

    public static void wtf(String format, Object... args) {
        // The message is formatted before logging, so a format that does not match its args throws
        // here instead of logging.
        android.util.Log.wtf(TAG, String.format(format, args));
    }
}
