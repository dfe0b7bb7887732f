// Stand-in for the publisher SDK's map from the payment service's fee codes to the store's item ids.
// The stand-in payment service uses the store's item ids as its fee codes.
package com.dateng.update;

public class ProductIds {
    public static String getItemId(String feeid) {
        return feeid;
    }
}
