/*
 * A WebView for ad content: closeAd and showAd set its visibility, then pass the state with the
 * current placement and slot id to the callback. onBackPressed closes only a shown interstitial,
 * and touch moves can be blocked to stop scrolling.
 */
package com.taobao.munion.view.base;

import android.content.Context;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.taobao.munion.view.webview.windvane.mraid.MraidPlacement;
import com.taobao.munion.view.webview.windvane.mraid.MraidProperties;
import com.taobao.munion.view.webview.windvane.mraid.MraidState;
import com.taobao.munion.view.webview.windvane.mraid.StateChangeCallback;

/**
 * The web view that shows an ad and tells its callback when it is hidden, shown or fails to load.
 */
public class MraidView extends WebView {
    private String mSlotId;
    /**
     * Defaults to inline, under which onBackPressed never closes the ad.
     */
    private MraidPlacement placement = MraidPlacement.inline;
    private boolean scrollEnable = true;
    private StateChangeCallback callback;

    public MraidView(Context context) {
        super(context);
        // Only load errors are handled; all other WebViewClient behavior stays the default.
        setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // The callback is read when the error arrives, so one set later still receives it;
                // while none is set, errors are ignored.
                if (callback != null) {
                    callback.onFailure();
                }
            }
        });
    }

    public void setmSlotId(String mSlotId) {
        this.mSlotId = mSlotId;
    }

    public void setPlacement(MraidPlacement placement) {
        this.placement = placement;
    }

    /**
     * When false, touch moves are swallowed so the page does not scroll.
     */
    public void setScrollEnable(boolean scrollEnable) {
        this.scrollEnable = scrollEnable;
    }

    public void setStateChangeCallBackListener(StateChangeCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!scrollEnable && event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // Returning true consumes the move so the page never scrolls, while down and up events
            // still pass through, so taps keep working.
            return true;
        }
        return super.onTouchEvent(event);
    }

    public void closeAd() {
        changeState(GONE, MraidState.hidden);
    }

    public void showAd() {
        changeState(VISIBLE, MraidState.default_);
    }

    private void changeState(int visibility, MraidState state) {
        // Visibility changes before the callback runs, so the callback sees the new visibility.
        setVisibility(visibility);
        if (callback != null) {
            // A fresh properties object is built on each change from the current placement and
            // slot id.
            callback.onStateChanged(state, new MraidProperties(placement, mSlotId));
        }
    }

    /**
     * Closes a shown interstitial and returns true; otherwise leaves the key to the caller.
     */
    public boolean onBackPressed() {
        if (placement == MraidPlacement.interstitial && getVisibility() == VISIBLE) {
            closeAd();
            return true;
        }
        return false;
    }
}
