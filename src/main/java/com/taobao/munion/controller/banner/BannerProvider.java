/*
 * Builds banner ad request URLs and reads banner responses back into a BannerModel. getParams and
 * buildParams add size, opacity and layer settings to the base parameters from MunionProvider, and
 * newRequest wraps the URL from buildUrl in a BannerRequest. The three settings are fields on the
 * provider instance, so a setter call changes every request built after it. fillModel passes the
 * parsed JSON to fillFromJson, which copies "ru" as the model URL and flattens the "ca" object
 * into a string map.
 */
package com.taobao.munion.controller.banner;

import com.taobao.munion.Munion;
import com.taobao.munion.controller.MunionProvider;
import com.taobao.munion.controller.net.HttpRequest;
import com.taobao.munion.controller.net.JsonCallback;
import com.taobao.munion.exception.AdException;
import com.taobao.munion.models.Model;
import com.taobao.munion.models.banner.BannerModel;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class BannerProvider extends MunionProvider {
    /**
     * Sent as "sz"; it stays empty until setSize is called, and "opac" and "zix" below start at 1.
     */
    private String size = "";
    private float transparent = 1;
    private int hierarchy = 1;

    @Override
    protected String getBaseUrl() {
        return Munion.HOST + "/sdk/setting/banner?";
    }

    @Override
    protected Map getParams(Model model) throws AdException {
        return buildParams((BannerModel) model);
    }

    protected Map buildParams(BannerModel model) throws AdException {
        // Starts from the parent's parameter map, so these banner keys are added to the common
        // ones or replace any with the same name.
        Map map = super.getParams(model);
        map.put("sz", size);
        map.put("opac", transparent);
        map.put("zix", hierarchy);
        return map;
    }

    public HttpRequest createRequest(BannerModel model, JsonCallback callback) throws AdException {
        return new BannerRequest(this.buildUrl(model), callback);
    }

    public void setHierarchy(int hierarchy) {
        this.hierarchy = hierarchy;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setTransparent(float transparent) {
        this.transparent = transparent;
    }

    @Override
    public HttpRequest newRequest(Model model, JsonCallback callback) throws AdException {
        return this.createRequest((BannerModel) model, callback);
    }

    public BannerModel fillFromJson(BannerModel model, JSONObject jsonData) {
        // A response without "ru" gives the model an empty URL rather than null.
        String url = jsonData.optString("ru", "");
        JSONObject params = jsonData.optJSONObject("ca");
        // When "ca" is absent or not an object, setParams is not called and the model keeps
        // whatever params it already had.
        if (params != null) {
            Map paramsMap = new HashMap();
            Iterator<String> paramsKeys = params.keys();
            while (paramsKeys.hasNext()) {
                try {
                    String key = paramsKeys.next();
                    // Each value is stored in string form, so a numeric 3 under a key becomes "3".
                    paramsMap.put(key, params.optString(key));
                } catch (Exception e) {

                }
            }
            model.setParams(paramsMap);
        }
        model.setUrl(url);
        return model;
    }

    @Override
    public Model fillModel(Model model, JSONObject jsonData) {
        return this.fillFromJson((BannerModel) model, jsonData);
    }


}
