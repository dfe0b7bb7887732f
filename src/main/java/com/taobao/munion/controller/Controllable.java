/*
 * A callback pair that receives either the filled model or the failure of one request.
 */
package com.taobao.munion.controller;

import com.taobao.munion.exception.MunionException;
import com.taobao.munion.models.Model;

/**
 * Receives the outcome of an ad request on the main thread.
 */
public interface Controllable {
    void onResponse(Model model);

    void onErrorResponse(MunionException e);
}
