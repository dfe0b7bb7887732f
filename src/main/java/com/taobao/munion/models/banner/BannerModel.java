/*
 * Holds a banner's URL and a private copy of its ad parameter map, filled from a parsed response.
 */
package com.taobao.munion.models.banner;

import com.taobao.munion.models.Model;

import java.util.HashMap;
import java.util.Map;

/**
 * banner响应数据解析为该model.
 */
public class BannerModel extends Model {
    private String url;
    private Map outterParams = new HashMap();

    /**
     * 设置ad广告相关参数.
     *
     * @param params
     */
    public void setParams(Map params) {
        // Clearing first means passing null leaves the map empty instead of keeping stale entries;
        // non-null input is copied, so later changes to the caller's map don't show here.
        outterParams.clear();
        if (params != null)
            outterParams.putAll(params);
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }


    /**
     * 获取广告相关参数.
     *
     * @return
     */
    public Map getParams() {
        // Returns the internal map itself, so callers that modify it change this model's
        // parameters.
        return outterParams;
    }


}
