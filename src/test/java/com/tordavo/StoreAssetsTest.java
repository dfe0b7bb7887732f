/*
 * Checks the StoreAssets catalogue's counts and contents. It also checks that getItemById returns
 * the same static objects for goods, packs and non-consumable items.
 */
package com.tordavo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class StoreAssetsTest {
    @Test
    public void catalogueGivesTheItemsDefinedThere() {
        StoreAssets assets = new StoreAssets();
        assertEquals(11, assets.getGoods().length);
        assertEquals(7, assets.getCurrencyPacks().length);
        assertArrayEquals(new Object[] {StoreAssets.goldCoin}, assets.getCurrencies());
        assertArrayEquals(new Object[] {StoreAssets.registerItem, StoreAssets.registerItem2}, assets.getNonConsumableItems());
        assertSame(StoreAssets.generalCategory, assets.getCategories()[0]);
        assertSame(StoreAssets.coinPack18888, StoreAssets.getItemById("itemid_currencypack_5"));
        assertSame(StoreAssets.magnetPackGood, StoreAssets.getItemById("itemid_goodpack_magnet"));
        assertSame(StoreAssets.registerItem2, StoreAssets.getItemById("itemid_good_register_2"));
        // The currency's own id gives null, unlike the pack, good and non-consumable ids above.
        assertNull(StoreAssets.getItemById("itemid_currency_goldcoin"));
    }
}
