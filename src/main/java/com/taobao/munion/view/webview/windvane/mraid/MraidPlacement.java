/*
 * Lists the two placement values carried in MraidProperties.
 */
package com.taobao.munion.view.webview.windvane.mraid;

/**
 * Where an ad shows: inside the page or over it.
 */
public enum MraidPlacement {
    inline, interstitial
}
