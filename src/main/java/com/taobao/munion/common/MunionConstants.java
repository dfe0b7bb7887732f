/*
 * Two public static counters and a method that zeroes both at once; nothing here synchronizes
 * access to them.
 */
package com.taobao.munion.common;

/**
 * Running totals of image loading, read and cleared by the statistics reporter.
 */
public final class MunionConstants {

    /** Bytes of images loaded since the last report. */
    public static long imageTotleSize;
    /** Milliseconds spent loading those images. */
    public static long imageTotleTime;

    private MunionConstants() {
    }

    /** Zeroes both totals for the next round. */
    public static void clearReport() {
        imageTotleSize = 0;
        imageTotleTime = 0;
    }
}
