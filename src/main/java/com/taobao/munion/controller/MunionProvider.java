/*
 * A per-ad-type strategy used by MunionSSPApi: subclasses supply the base url, build the HTTP
 * request and map the JSON reply onto the model. The shared getParams and buildUrl turn the model
 * into a query string, and subclasses can extend getParams to add params after the slot id.
 */
package com.taobao.munion.controller;

import com.taobao.munion.controller.net.HttpRequest;
import com.taobao.munion.controller.net.JsonCallback;
import com.taobao.munion.exception.AdException;
import com.taobao.munion.models.Model;
import com.taobao.munion.models.ParamKeys;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Builds the requests of one kind of ad and fills its model from the answer.
 */
public abstract class MunionProvider {

    protected abstract String getBaseUrl();

    public abstract HttpRequest newRequest(Model model, JsonCallback callback) throws AdException;

    public abstract Model fillModel(Model model, JSONObject jsonData);

    /**
     * The params every request carries: the slot id, which the model must have.
     */
    protected Map getParams(Model model) throws AdException {
        if (model.getSlotId() == null) {
            throw new AdException("no slot id");
        }
        // LinkedHashMap keeps insertion order, so the slot id is always the first query param.
        Map map = new LinkedHashMap();
        map.put(ParamKeys.SLOT_ID, model.getSlotId());
        return map;
    }

    /**
     * The base url followed by key=value pairs joined with '&', each value URL-encoded (UTF-8).
     */
    protected String buildUrl(Model model) throws AdException {
        // No separator is added between the base url and the first pair, so getBaseUrl must end
        // with one, such as '?'.
        StringBuilder url = new StringBuilder(getBaseUrl());
        try {
            for (Iterator it = getParams(model).entrySet().iterator(); it.hasNext(); ) {
                Map.Entry entry = (Map.Entry) it.next();
                url.append(entry.getKey()).append('=')
                        .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
                if (it.hasNext()) {
                    url.append('&');
                }
            }
        } catch (UnsupportedEncodingException e) {
            throw new AdException(e);
        }
        return url.toString();
    }
}
