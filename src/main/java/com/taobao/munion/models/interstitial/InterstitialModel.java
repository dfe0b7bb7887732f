/*
 * Carries an interstitial ad's URL, a copied parameter map and an extras map that is stored by
 * reference.
 */
package com.taobao.munion.models.interstitial;

import com.taobao.munion.models.Model;

import java.util.HashMap;
import java.util.Map;

public class InterstitialModel extends Model {
    private String url;
    private Map outterParams = new HashMap();
    private Map extras = new HashMap();

    /**
     * @param params
     */
    public void setParams(Map params) {
        // Same clear-then-copy rule as the banner model: null empties the map, and the caller's
        // map is not shared.
        outterParams.clear();
        if (params != null)
            outterParams.putAll(params);
    }

    /**
     * 获取url.
     * @return
     */
    public String getUrl() {
        return url;
    }

    /**
     * @param url
     */
    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * 设置附加内容.
     *
     * @param extras
     */
    public void setExtras(Map extras) {
        // Unlike setParams, this keeps the caller's map object itself, so null is stored as-is and
        // getExtras then returns null.
        this.extras = extras;
    }


    /**
     * @return
     */
    public Map getParams() {
        return outterParams;
    }

    public Map getExtras() {
        return extras;
    }
}
