// Stand-in for the store library's market product: its id, how the market manages it, and its price.
package com.soomla.store.domain;

public class GoogleMarketItem {
    public enum Managed {
        MANAGED
    }

    private final String productId;
    private final Managed managed;
    private final double price;

    public GoogleMarketItem(String productId, Managed managed, double price) {
        this.productId = productId;
        this.managed = managed;
        this.price = price;
    }
}
