// Stand-in for the store library's virtual currency.
package com.soomla.store.domain.virtualCurrencies;

public class VirtualCurrency {
    private final String name;
    private final String description;
    private final String itemId;

    public VirtualCurrency(String name, String description, String itemId) {
        this.name = name;
        this.description = description;
        this.itemId = itemId;
    }
}
