// Stand-in for the store library's payment with an amount of another virtual item.
package com.soomla.store.purchaseTypes;

public class PurchaseWithVirtualItem extends PurchaseType {
    private final String targetItemId;
    private final int amount;

    public PurchaseWithVirtualItem(String targetItemId, int amount) {
        this.targetItemId = targetItemId;
        this.amount = amount;
    }
}
