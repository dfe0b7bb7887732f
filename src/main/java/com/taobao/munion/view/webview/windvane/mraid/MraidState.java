/*
 * The two view states passed to StateChangeCallback.onStateChanged.
 */
package com.taobao.munion.view.webview.windvane.mraid;

public enum MraidState {
    default_, hidden
}
