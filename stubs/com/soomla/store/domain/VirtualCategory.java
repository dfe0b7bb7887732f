// Stand-in for the store library's category: a name and the item ids of its goods.
package com.soomla.store.domain;

import java.util.ArrayList;

public class VirtualCategory {
    private final String name;
    private final ArrayList<String> goodsItemIds;

    public VirtualCategory(String name, ArrayList<String> goodsItemIds) {
        this.name = name;
        this.goodsItemIds = goodsItemIds;
    }
}
