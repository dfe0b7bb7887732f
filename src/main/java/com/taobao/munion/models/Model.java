/*
 * Holds the slot id that every ad model shares; it is null until set.
 */
package com.taobao.munion.models;

/**
 * The base of the ad models: the slot (munion id) the ad is requested for.
 */
public abstract class Model {
    private String slotId;

    public String getSlotId() {
        return slotId;
    }

    public void setSlotId(String slotId) {
        this.slotId = slotId;
    }
}
