/*
 * A contract for starting an ad load whose result goes to the given controllable.
 */
package com.taobao.munion.controller;

import com.taobao.munion.models.Model;

public interface AdLoader {
    void loadAd(Model model, Controllable controllable);
}
