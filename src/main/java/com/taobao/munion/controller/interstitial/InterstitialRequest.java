/*
 * Parses an interstitial response body as JSON. The override decodes response.b using the charset
 * name f.a returns for response.c, builds a JSONObject and passes it with f.a(response) to n.a. An
 * unsupported charset or malformed JSON is wrapped in a k and passed to n.a instead, so a result
 * is returned in all three cases.
 */
package com.taobao.munion.controller.interstitial;

import com.taobao.munion.base.d.a.f;
import com.taobao.munion.base.d.i;
import com.taobao.munion.base.d.k;
import com.taobao.munion.base.d.n;
import com.taobao.munion.controller.net.HttpRequest;
import com.taobao.munion.controller.net.JsonCallback;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class InterstitialRequest extends HttpRequest {

    public InterstitialRequest(String url, JsonCallback callback) {
        super(url, callback);
    }

    @Override
    protected n a(i response) {
        n result;
        try {
            String jsonInString = new String(response.b, f.a(response.c));
            result = n.a(new JSONObject(jsonInString), f.a(response));
        } catch (UnsupportedEncodingException e) {
            result = n.a(new k(e));
        } catch (JSONException je) {
            result = n.a(new k(je));
        }
        return result;
    }

}
