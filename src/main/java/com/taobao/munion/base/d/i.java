/*
 * Wraps a Volley NetworkResponse for the parse step of l, keeping references to its data and
 * headers.
 */
package com.taobao.munion.base.d;

import com.android.volley.NetworkResponse;

import java.util.Map;

/**
 * A network response: a is Volley's, b its body, c its headers.
 */
public class i {
    public final NetworkResponse a;
    public final byte[] b;
    public final Map c;

    public i(NetworkResponse response) {
        this.a = response;
        this.b = response.data;
        this.c = response.headers;
    }
}
