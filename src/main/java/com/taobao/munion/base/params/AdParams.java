/*
 * A process-wide singleton holding the last params map set, shared between the view that sets it
 * and any reader.
 */
package com.taobao.munion.base.params;

import java.util.Map;

/**
 * The ad params of the latest ad response.
 */
public class AdParams {
    private static final AdParams INSTANCE = new AdParams();
    /**
     * Null until setParams runs; the map is stored as the same reference the caller passed.
     */
    private Map params;

    public static AdParams getInstance() {
        return INSTANCE;
    }

    public Map getParams() {
        return params;
    }

    public void setParams(Map params) {
        this.params = params;
    }
}
