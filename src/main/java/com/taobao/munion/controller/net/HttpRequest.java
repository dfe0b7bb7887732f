/*
 * Base HTTP request for the ad SDK, built on l with a URL, an optional text body and a
 * JsonCallback. The callback is passed to l and also kept here; b casts its argument to JSONObject
 * and passes it to deliver, which calls the callback's a. j builds the headers, adding a CS
 * checksum from the URL's query string, while m and q give the content type and n and r encode the
 * body as UTF-8. Subclasses override a to turn a response into a result, since this class returns
 * null there.
 */
package com.taobao.munion.controller.net;

import com.taobao.munion.base.ChecksumUtil;
import com.taobao.munion.base.Log;
import com.taobao.munion.base.d.i;
import com.taobao.munion.base.d.l;
import com.taobao.munion.base.d.n;
import com.taobao.munion.base.d.s;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class HttpRequest extends l {
    private static final String CONTENT_TYPE = String.format("application/json; charset=%s", "utf-8");
    private static final String CHARSET = "utf-8";

    private final String body;
    private final JsonCallback callback;

    private n.a listener = new n.a() {
        @Override
        public void a(s volleyError) {
        }
    };

    private String contentType = CONTENT_TYPE;

    public HttpRequest(String url, JsonCallback callback) {
        // Method 0 with a null body, so r yields null for such requests.
        this(0, url, null, callback);
    }

    public HttpRequest(int method, String url, String body, JsonCallback callback) {
        super(method, url, callback);
        this.callback = callback;
        this.body = body;
    }


    @Override
    protected n a(i response) {
        return null;
    }

    protected void deliver(JSONObject item) {
        // With no callback the item is dropped.
        if (callback != null) {
            callback.a(item);
        }
    }

    @Override
    protected void b(Object item) {
        this.deliver((JSONObject) item);
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    @Override
    public Map j() {
        Map headers = new HashMap();
        headers.put("Accept", "text/html,application/xhtml+xml,application/xml;q=0.9,image/webp,*/*;q=0.8");

        try {
            // checksum over the query string of the request url
            String[] params = this.e().split("\\?");
            if (params != null && params.length > 1) {
                // A fixed suffix is appended to the query before computing, and the result is
                // upper-cased for the header value.
                String cs = ChecksumUtil.compute(params[1] + "YOUR_CHECKSUM_SALT").toUpperCase();
                headers.put("CS", cs);
            }
        } catch (Exception e) {
            // Any failure here is logged and the headers are returned without CS.
            Log.e(e, "");
        }
        return headers;
    }

    @Override
    public String m() {
        return q();
    }

    @Override
    public byte[] n() {
        return r();
    }

    @Override
    public String q() {
        return contentType;
    }

    @Override
    public byte[] r() {
        try {
            // A null body gives null rather than an empty array.
            return body == null ? null : body.getBytes(CHARSET);
        } catch (UnsupportedEncodingException uee) {
            Log.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", body, CHARSET);
            return null;
        }
    }
}
