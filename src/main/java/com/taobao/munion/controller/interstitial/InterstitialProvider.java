/*
 * Builds interstitial ad request URLs and reads interstitial responses into an InterstitialModel.
 * buildParams adds opacity, layer and a packed "ctx" string to MunionProvider's base parameters,
 * and newRequest wraps buildUrl's result in an InterstitialRequest. The request settings are
 * fields on the provider, so they apply to every request it builds until changed. fillFromJson
 * copies "ru" as the URL, flattens "ca" into the model's params and "rt" into its extras.
 */
package com.taobao.munion.controller.interstitial;

import com.taobao.munion.Munion;
import com.taobao.munion.controller.MunionProvider;
import com.taobao.munion.controller.net.HttpRequest;
import com.taobao.munion.controller.net.JsonCallback;
import com.taobao.munion.exception.AdException;
import com.taobao.munion.models.Model;
import com.taobao.munion.models.interstitial.InterstitialModel;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class InterstitialProvider extends MunionProvider {
    /**
     * Separators used to pack the four context settings into the single "ctx" value.
     */
    private static final String AMPERSAND = "&";
    private static final String EQUALS_SIGN = "=";
    private float transparent = 1;
    private int hierarchy = 1;
    /**
     * Each of these four starts empty, so an unset one still appears in ctx, for example as "tt="
     * with nothing after it.
     */
    private String pty = "";
    private String title = "";
    private String duration = "";
    private String category = "";
    /**
     * Replaced on each fillFromJson call, so every model is given its own map holding only the
     * keys of its response.
     */
    Map extras = new HashMap();

    @Override
    protected String getBaseUrl() {
        return Munion.HOST + "/sdk/setting/interstice?";
    }

    @Override
    protected Map getParams(Model model) throws AdException {
        return this.buildParams((InterstitialModel) model);
    }

    protected Map buildParams(InterstitialModel model) throws AdException {
        Map map = super.getParams(model);
        map.put("opac", transparent);
        map.put("zix", hierarchy);
        // Example: pty "a", title "b", duration "5" and category "c" give "pty=a&tt=b&dur=5&ca=c",
        // sent as one parameter value.
        map.put("ctx", "pty=" + pty + AMPERSAND + "tt=" + title + AMPERSAND + "dur=" + duration + AMPERSAND + "ca=" + category);
        return map;
    }

    public HttpRequest createRequest(InterstitialModel model, JsonCallback callback) throws AdException {
        return new InterstitialRequest(buildUrl(model), callback);
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setHierarchy(int hierarchy) {
        this.hierarchy = hierarchy;
    }

    public void setPty(String pty) {
        this.pty = pty;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTransparent(float transparent) {
        this.transparent = transparent;
    }

    @Override
    public HttpRequest newRequest(Model model, JsonCallback callback) throws AdException {
        return this.createRequest((InterstitialModel) model, callback);
    }

    @Override
    public Model fillModel(Model model, JSONObject jsonData) {
        return fillFromJson((InterstitialModel) model, jsonData);
    }

    public InterstitialModel fillFromJson(InterstitialModel model, JSONObject jsonData) {
        String url = jsonData.optString("ru", "");
        JSONObject params = jsonData.optJSONObject("ca");
        JSONObject extrasData = jsonData.optJSONObject("rt");
        // When "ca" is missing or not an object, the model's params are left as they were.
        if (params != null) {
            Map paramsMap = new HashMap();
            Iterator<String> paramsKeys = params.keys();
            while (paramsKeys.hasNext()) {
                try {
                    String key = paramsKeys.next();
                    paramsMap.put(key, params.optString(key));
                } catch (Exception e) {

                }
            }
            model.setParams(paramsMap);
        }

        // The map is created before the null check, so a response without "rt" still gives the
        // model an empty extras map, replacing any it held.
        extras = new HashMap();
        if (extrasData != null) {
            Iterator<String> extrasKeys = extrasData.keys();
            while (extrasKeys.hasNext()) {
                try {
                    String key = extrasKeys.next();
                    // Values are kept in string form, so a numeric 30 is stored as "30".
                    String value = extrasData.optString(key);
                    extras.put(key, value);
                } catch (Exception e) {

                }
            }
        }

        model.setExtras(extras);

        model.setUrl(url);
        return model;
    }
}
