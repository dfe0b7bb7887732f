/*
 * Adapts Volley's Request to short-named hooks: each Volley override calls a hook whose default
 * calls the superclass, so subclasses override the hook instead. Parsing hands the wrapped
 * response to a and unwraps the n for Volley; delivery goes to b.
 */
package com.taobao.munion.base.d;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;

import java.util.Map;

/**
 * A request: Volley's calls are passed to the short-named methods that subclasses override.
 */
public abstract class l extends Request<Object> {

    /**
     * Volley's errors reach the listener as an s; the listener may be null.
     */
    public l(int method, String url, final n.a errorListener) {
        // A null listener is passed to Volley as null, so errors then reach no one instead of
        // calling a missing listener.
        super(method, url, errorListener == null ? null : new Response.ErrorListener() {
            @Override
            public void onErrorResponse(com.android.volley.VolleyError error) {
                // An error that is already an s passes through unchanged; any other VolleyError
                // becomes the cause of a new s.
                errorListener.a(error instanceof s ? (s) error : new s(error));
            }
        });
    }

    /** Parses the network response. */
    protected abstract n a(i response);

    /** Delivers the parsed value. */
    protected abstract void b(Object response);

    public String e() {
        return getUrl();
    }

    public Map j() throws AuthFailureError {
        // Calls super directly, because calling getHeaders() here would loop back into j forever.
        return super.getHeaders();
    }

    public String m() {
        return super.getBodyContentType();
    }

    public byte[] n() throws AuthFailureError {
        return super.getBody();
    }

    public String q() {
        return super.getPostBodyContentType();
    }

    public byte[] r() throws AuthFailureError {
        return super.getPostBody();
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        return j();
    }

    @Override
    public String getBodyContentType() {
        return m();
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        return n();
    }

    @Override
    public String getPostBodyContentType() {
        return q();
    }

    @Override
    public byte[] getPostBody() throws AuthFailureError {
        return r();
    }

    @Override
    protected Response<Object> parseNetworkResponse(NetworkResponse response) {
        // The n returned by a holds either a success or an error Response, which Volley then
        // delivers or reports.
        return a(new i(response)).response;
    }

    @Override
    protected void deliverResponse(Object response) {
        b(response);
    }
}
