// Stand-in for the store library's base of the virtual goods.
package com.soomla.store.domain.virtualGoods;

import com.soomla.store.domain.PurchasableVirtualItem;
import com.soomla.store.purchaseTypes.PurchaseType;

public abstract class VirtualGood extends PurchasableVirtualItem {
    protected VirtualGood(String name, String description, String itemId, PurchaseType purchaseType) {
        super(name, description, itemId, purchaseType);
    }
}
