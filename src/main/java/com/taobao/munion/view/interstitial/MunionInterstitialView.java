/*
 * Interstitial ad view: setMunionId creates the model, load asks the interstitialSystem subsystem
 * to fetch it, and the view itself receives the result as the Controllable. A reply replaces any
 * earlier MraidView, and close, show and back do nothing while there is none.
 */
package com.taobao.munion.view.interstitial;

import android.content.Context;

import com.taobao.munion.base.Log;
import com.taobao.munion.base.params.AdParams;
import com.taobao.munion.controller.Controllable;
import com.taobao.munion.controller.interstitial.InterstitialSystem;
import com.taobao.munion.exception.MunionException;
import com.taobao.munion.models.Model;
import com.taobao.munion.models.interstitial.InterstitialModel;
import com.taobao.munion.view.base.MraidView;
import com.taobao.munion.view.base.MunionEntityView;
import com.taobao.munion.view.webview.windvane.mraid.MraidPlacement;

/**
 * A full-size ad over the page.
 */
public class MunionInterstitialView extends MunionEntityView implements Controllable {

    private MraidView mraidView;

    public MunionInterstitialView(Context context) {
        super(context);
    }

    @Override
    protected void loadAd() {
        // Without a loaded config or a munion id, load does nothing and no callback ever comes.
        if (controller != null && model != null) {
            ((InterstitialSystem) controller.getSubSystem("interstitialSystem")).load((InterstitialModel) model, this);
        }
    }

    public void load() {
        loadAd();
    }

    public void setMunionId(String munionId) {
        initModel(munionId, InterstitialModel.class);
    }

    /**
     * Replaces any previous ad view with one that loads the answer's url.
     */
    @Override
    public void onResponse(Model model) {
        InterstitialModel interstitialModel = (InterstitialModel) model;
        clear();
        mraidView = new MraidView(getContext());
        mraidView.setmSlotId(interstitialModel.getSlotId());
        mraidView.setPlacement(MraidPlacement.interstitial);
        // Publishes this reply's params to the shared AdParams before the page loads, replacing
        // earlier ones.
        AdParams.getInstance().setParams(interstitialModel.getParams());
        addView(mraidView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mraidView.loadUrl(interstitialModel.getUrl());
    }

    @Override
    public void onErrorResponse(MunionException e) {
        // A failed request also removes the current ad, so no stale ad stays on screen.
        clear();
        Log.i("onErrorResponse");
    }

    private void clear() {
        if (mraidView != null) {
            // destroy frees the WebView's resources, and the field is cleared so close and show
            // become no-ops.
            mraidView.destroy();
            mraidView = null;
        }
        removeAllViews();
    }

    public void close() {
        if (mraidView != null)
            mraidView.closeAd();
    }

    public void show() {
        if (mraidView != null)
            mraidView.showAd();
    }

    /**
     * Closes a shown ad and returns true; false when there is none to close.
     */
    public boolean onBackPressed() {
        return mraidView != null && mraidView.onBackPressed();
    }
}
