/*
 * String constants used as parameter and field names, collected in one
 * non-instantiable-by-convention final class so callers share one spelling. CA and CA_2 hold the
 * same string "ca", so either constant names the same key. CS is upper case, unlike its
 * neighbours, and CONTENT_TYPE matches the HTTP header name rather than a short query key.
 */
package com.taobao.munion.models;

public final class ParamKeys {
    public static final String IMEI = "imei";
    public static final String ZIX = "zix";
    public static final String UTDID = "utdid";
    public static final String CONTEXT = "ctx";
    public static final String PTY = "pty";
    public static final String TT = "tt";
    public static final String DURATION = "dur";
    public static final String CA = "ca";
    public static final String CS = "CS";
    public static final String CONTENT_TYPE = "Content-Type";
    public static final String CODE = "code";
    public static final String MSG = "msg";
    public static final String RU = "ru";
    public static final String CA_2 = "ca";
    public static final String RT = "rt";
    public static final String SLOT_ID = "slot_id";
    public static final String SIZE = "sz";
    public static final String CHANNEL = "chl";
    public static final String APP_NAME = "apnm";
    public static final String AD_NAME = "adnm";
    public static final String APP_VERSION = "apvn";
    public static final String APP_VERSION_CODE = "apvc";
    public static final String SDK_VERSION = "sdkv";
    public static final String OS = "os";
    public static final String OS_VERSION = "osv";
    public static final String DEVICE_MODEL = "dm";
    public static final String COUNTRY = "cn";
    public static final String LANGUAGE = "lang";
    public static final String LOCALE = "lc";
    public static final String TIME_ZONE = "tz";
    public static final String TIMESTAMP = "ts";
    public static final String RESOLUTION = "rs";
    public static final String DEVICE_PIXEL_RATIO = "dpr";
    public static final String NETWORK = "net";
    public static final String NETWORK_PROVIDER = "netp";
    public static final String NETWORK_OPERATOR = "nop";
    public static final String LATITUDE = "lat";
    public static final String LONGITUDE = "lng";
    public static final String ALTITUDE = "alt";

    /**
     * Separated from the device and location keys above, and like them it is only a name with no
     * value attached here.
     */
    public static final String OPAC = "opac";

    /**
     * PAGE_TYPE and PAGE_TYPES differ only by the trailing "s", so a typo between them yields a
     * different key rather than a compile error.
     */
    public static final String PAGE_TYPE = "pt";
    public static final String PAGE_TYPES = "pts";

    public static final String POSTAL_CODE = "pac";

    public static final String BRAND = "br";
    public static final String MAC_ADDRESS = "mac";
}
