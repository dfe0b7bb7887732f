// Stand-in for the store library's base of the ways to pay for an item.
package com.soomla.store.purchaseTypes;

public abstract class PurchaseType {
}
