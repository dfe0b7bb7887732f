/*
 * Loads banner ads through MunionSSPApi. loadAd narrows the model type and forwards to load, which
 * calls requestAd. Every setter writes onto the BannerProvider given to the constructor, so its
 * values stay in effect for later loads. loadWithSize stores the size's string form on the
 * provider before requesting, and that size also applies to later plain load calls.
 */
package com.taobao.munion.controller.banner;

import com.taobao.munion.controller.AdLoader;
import com.taobao.munion.controller.Controllable;
import com.taobao.munion.controller.MunionSSPApi;
import com.taobao.munion.models.Model;
import com.taobao.munion.models.banner.BannerModel;
import com.taobao.munion.view.banner.BannerSize;

public class BannerSystem extends MunionSSPApi implements AdLoader {

    public BannerSystem(BannerProvider munionProvider) {
        super(munionProvider);
    }

    public void load(BannerModel model, Controllable controllable) {
        super.requestAd(model, controllable);
    }

    public void loadWithSize(BannerModel model, BannerSize size, Controllable controllable) {
        ((BannerProvider) this.provider).setSize(size.toString());
        super.requestAd(model, controllable);
    }

    @Override
    public void loadAd(Model model, Controllable controllable) {
        this.load((BannerModel) model, controllable);
    }

    public void setHierarchy(int hierarchy) {
        ((BannerProvider) this.provider).setHierarchy(hierarchy);
    }

    public void setTransparent(float transparent) {
        ((BannerProvider) this.provider).setTransparent(transparent);
    }


}
