// Stand-in for the store library's payment on the market. The billing stand-in never reports a purchase by itself:
// only the payment service's broadcast, through the app's receiver, calls onPurchaseOk or onUserCancel.
package com.soomla.store.purchaseTypes;

import com.soomla.cocos2dx.store.EventHandlerBridge;
import com.soomla.store.domain.GoogleMarketItem;

public class PurchaseWithMarket extends PurchaseType {
    private final GoogleMarketItem marketItem;

    public PurchaseWithMarket(String productId, double price) {
        this(new GoogleMarketItem(productId, GoogleMarketItem.Managed.MANAGED, price));
    }

    public PurchaseWithMarket(GoogleMarketItem marketItem) {
        this.marketItem = marketItem;
    }

    public static void onPurchaseOk(String itemId) {
        EventHandlerBridge.getInstance().onMarketPurchase(itemId);
    }

    public static void onUserCancel(String itemId) {
        EventHandlerBridge.getInstance().onMarketPurchaseCancelled(itemId);
    }
}
