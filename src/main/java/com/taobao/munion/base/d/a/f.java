/*
 * Static helpers that read the charset and cache metadata of a response by delegating to Volley's
 * HttpHeaderParser.
 */
package com.taobao.munion.base.d.a;

import com.android.volley.Cache;
import com.android.volley.toolbox.HttpHeaderParser;
import com.taobao.munion.base.d.i;

import java.util.Map;

/**
 * Reads response headers.
 */
public class f {

    /** The charset of the Content-Type header, ISO-8859-1 when it names none. */
    public static String a(Map headers) {
        return HttpHeaderParser.parseCharset(headers);
    }

    /** The cache entry of the response. */
    public static Cache.Entry a(i response) {
        // Uses the Volley response held in field a, so its headers drive the cache entry.
        return HttpHeaderParser.parseCacheHeaders(response.a);
    }
}
