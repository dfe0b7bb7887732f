// Stand-in for the store library's pack of a currency: an amount of the currency with that item id.
package com.soomla.store.domain.virtualCurrencies;

import com.soomla.store.domain.PurchasableVirtualItem;
import com.soomla.store.purchaseTypes.PurchaseType;

public class VirtualCurrencyPack extends PurchasableVirtualItem {
    private final int currencyAmount;
    private final String currencyItemId;

    public VirtualCurrencyPack(String name, String description, String itemId, int currencyAmount,
            String currencyItemId, PurchaseType purchaseType) {
        super(name, description, itemId, purchaseType);
        this.currencyAmount = currencyAmount;
        this.currencyItemId = currencyItemId;
    }
}
