// Stand-in for the store library's base of the items that can be bought: it keeps what it is given.
package com.soomla.store.domain;

import com.soomla.store.purchaseTypes.PurchaseType;

public abstract class PurchasableVirtualItem {
    protected final String name;
    protected final String description;
    protected final String itemId;
    protected final PurchaseType purchaseType;

    protected PurchasableVirtualItem(String name, String description, String itemId, PurchaseType purchaseType) {
        this.name = name;
        this.description = description;
        this.itemId = itemId;
        this.purchaseType = purchaseType;
    }
}
