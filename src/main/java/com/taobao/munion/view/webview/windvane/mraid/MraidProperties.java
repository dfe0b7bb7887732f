/*
 * Pairs a placement with a slot id; both fields are final, and these objects are passed with each
 * state change to StateChangeCallback.
 */
package com.taobao.munion.view.webview.windvane.mraid;

/**
 * What an ad view reports with its state.
 */
public class MraidProperties {
    public final MraidPlacement placement;
    public final String slotId;

    public MraidProperties(MraidPlacement placement, String slotId) {
        this.placement = placement;
        this.slotId = slotId;
    }
}
