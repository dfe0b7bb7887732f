/*
 * Wraps Volley's Response so that parsers return either a value with its cache entry or an s, made
 * only through the two static factories.
 */
package com.taobao.munion.base.d;

import com.android.volley.Cache;
import com.android.volley.Response;

/**
 * The result of parsing a response: a value or an error.
 */
public class n {
    /** Receives a request's error. */
    public interface a {
        void a(s error);
    }

    /** Receives a request's parsed value. */
    public interface b {
        void a(Object response);
    }

    /**
     * Package-private so that l can unwrap it for Volley.
     */
    final Response<Object> response;

    private n(Response<Object> response) {
        this.response = response;
    }

    public static n a(Object result, Cache.Entry cacheEntry) {
        return new n(Response.success(result, cacheEntry));
    }

    public static n a(s error) {
        return new n(Response.<Object>error(error));
    }
}
