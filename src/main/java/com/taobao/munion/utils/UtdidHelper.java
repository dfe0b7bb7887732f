/*
 * A singleton that exposes one random 32-hex-digit id for the life of the process.
 */
package com.taobao.munion.utils;

import java.util.UUID;

/**
 * Holds the device id that reports carry: random, made once per process and then kept.
 */
public final class UtdidHelper {

    private static final UtdidHelper INSTANCE = new UtdidHelper();

    /**
     * A UUID's 36 characters minus its four hyphens leave 32 hex digits.
     */
    private final String utdid = UUID.randomUUID().toString().replace("-", "");

    private UtdidHelper() {
    }

    public static UtdidHelper getInstance() {
        return INSTANCE;
    }

    public String getUtdid() {
        return utdid;
    }
}
