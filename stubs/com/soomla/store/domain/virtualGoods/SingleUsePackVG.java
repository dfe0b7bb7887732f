// Stand-in for the store library's pack of an amount of a single-use good.
package com.soomla.store.domain.virtualGoods;

import com.soomla.store.purchaseTypes.PurchaseType;

public class SingleUsePackVG extends VirtualGood {
    private final String goodItemId;
    private final int goodAmount;

    public SingleUsePackVG(String goodItemId, int goodAmount, String name, String description, String itemId,
            PurchaseType purchaseType) {
        super(name, description, itemId, purchaseType);
        this.goodItemId = goodItemId;
        this.goodAmount = goodAmount;
    }
}
