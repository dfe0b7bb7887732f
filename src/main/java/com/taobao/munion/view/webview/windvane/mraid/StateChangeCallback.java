/*
 * Receives each ad view state change with its properties, or a load failure.
 */
package com.taobao.munion.view.webview.windvane.mraid;

public interface StateChangeCallback {
    void onStateChanged(MraidState viewState, MraidProperties properties);

    /** The ad page failed to load. */
    void onFailure();
}
