/*
 * The SDK's request error, a VolleyError that carries the underlying cause.
 */
package com.taobao.munion.base.d;

import com.android.volley.VolleyError;

/**
 * A request error.
 */
public class s extends VolleyError {

    public s(Throwable cause) {
        super(cause);
    }
}
