/*
 * Loads interstitial ads through MunionSSPApi. loadAd narrows the model type and forwards to load,
 * which calls requestAd. The setters write onto the InterstitialProvider given to the constructor,
 * so a value set once stays in effect for every later load until set again. Category, duration,
 * pty and title are packed by the provider into the one "ctx" parameter, while opacity and layer
 * go as separate parameters.
 */
package com.taobao.munion.controller.interstitial;

import com.taobao.munion.controller.AdLoader;
import com.taobao.munion.controller.Controllable;
import com.taobao.munion.controller.MunionSSPApi;
import com.taobao.munion.models.Model;
import com.taobao.munion.models.interstitial.InterstitialModel;

public class InterstitialSystem extends MunionSSPApi implements AdLoader {

    public InterstitialSystem(InterstitialProvider munionProvider) {
        super(munionProvider);
    }

    @Override
    public void loadAd(Model model, Controllable controllable) {
        this.load((InterstitialModel) model, controllable);
    }

    public void load(InterstitialModel model, Controllable controllable) {
        super.requestAd(model, controllable);
    }

    public void setCategory(String category) {
        ((InterstitialProvider) this.provider).setCategory(category);
    }

    public void setDuration(String duration) {
        ((InterstitialProvider) this.provider).setDuration(duration);
    }

    public void setHierarchy(int hierarchy) {
        ((InterstitialProvider) this.provider).setHierarchy(hierarchy);
    }

    public void setPty(String pty) {
        ((InterstitialProvider) this.provider).setPty(pty);
    }

    public void setTitle(String title) {
        ((InterstitialProvider) this.provider).setTitle(title);
    }

    public void setTransparent(float transparent) {
        ((InterstitialProvider) this.provider).setTransparent(transparent);
    }

}
