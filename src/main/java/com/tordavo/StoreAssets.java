/*
 * Defines the in-game store catalog that is handed to the store library through IStoreAssets: one
 * gold coin currency, single-use goods and packs of goods, coin packs bought on the market, two
 * non-consumable market items and one category. The items are static constants built when the
 * class loads. The static block at the end then indexes them by item id in itemsById and builds
 * generalCategory, so both are ready before any getter runs. Goods priced with
 * PurchaseWithVirtualItem are paid in gold coins, while PurchaseWithMarket items use a market
 * product id. Each getter returns a new array over the same shared objects.
 */
package com.tordavo;

import com.soomla.store.IStoreAssets;
import com.soomla.store.domain.GoogleMarketItem;
import com.soomla.store.domain.NonConsumableItem;
import com.soomla.store.domain.PurchasableVirtualItem;
import com.soomla.store.domain.VirtualCategory;
import com.soomla.store.domain.virtualCurrencies.VirtualCurrency;
import com.soomla.store.domain.virtualCurrencies.VirtualCurrencyPack;
import com.soomla.store.domain.virtualGoods.SingleUsePackVG;
import com.soomla.store.domain.virtualGoods.SingleUseVG;
import com.soomla.store.domain.virtualGoods.VirtualGood;
import com.soomla.store.purchaseTypes.PurchaseWithMarket;
import com.soomla.store.purchaseTypes.PurchaseWithVirtualItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * Every coin-priced good and every coin pack below refers to the currency by the item id string
 * "itemid_currency_goldcoin", so changing that id here means changing all of them.
 */
@SuppressWarnings("unused")
public class StoreAssets implements IStoreAssets {

    /** Virtual Currencies **/
	public static final VirtualCurrency goldCoin =
            new VirtualCurrency("GoldCoin",
                    "",
                    "itemid_currency_goldcoin");

    /** Virtual Goods **/
	public static final VirtualGood reviveFirstGood =
            new SingleUseVG("首次复活", "唤醒全新的你奔着更远的距离出发！仅需"+"N.NN"+"元",
            		"itemid_good_revive_first", new PurchaseWithMarket("productid_good_revive_first", 200.0));
	/**
	 * Costs 5000 coins, the highest coin price among the single goods, paid through the currency's
	 * item id.
	 */
	public static final VirtualGood lifeAddGood = 
			new SingleUseVG("生命上限+1", "您是否愿意花费"+"N.NN"+"元增加生命上限？", "itemid_good_life_add",
					new PurchaseWithVirtualItem("itemid_currency_goldcoin", 5000));
	public static final VirtualGood angerReduceGood = 
			new SingleUseVG("怒气消耗减少50%","您是否愿意花费"+"N.NN"+"元增加生命上限？", "itemid_good_anger_use_reduce", 
					new PurchaseWithVirtualItem("itemid_currency_goldcoin", 4000));
	/**
	 * The magnet, kill and sprint goods each cost 200 coins per unit; the pack goods further down
	 * bundle three units of them.
	 */
	public static final VirtualGood magnetGood = 
			new SingleUseVG("吸金磁", "您是否愿意花费"+"N.NN"+"元购买吸金磁", "itemid_good_magnet", 
					new PurchaseWithVirtualItem("itemid_currency_goldcoin", 200));
	public static final VirtualGood killGood = 
			new SingleUseVG("瞬杀", "您是否愿意花费"+"N.NN"+"元购买瞬杀", "itemid_good_kill",
					new PurchaseWithVirtualItem("itemid_currency_goldcoin", 200));
	public static final VirtualGood sprintGood = 
			new SingleUseVG("冲刺", "您是否愿意花费"+"N.NN"+"元购买冲刺", "itemid_good_sprint",
					new PurchaseWithVirtualItem("itemid_currency_goldcoin", 200));
	/**
	 * SingleUsePackVG takes the id of the good it bundles and a count first. Here that is 3 units
	 * of itemid_good_magnet for 2000 coins, so the first argument must match magnetGood's item id.
	 */
	public static final VirtualGood magnetPackGood = 
			new SingleUsePackVG("itemid_good_magnet", 3, "大号版吸金磁", "您是否愿意花费"+"N.NN"+"元购买大号版吸金磁", "itemid_goodpack_magnet",
					new PurchaseWithVirtualItem("itemid_currency_goldcoin", 2000));
	public static final VirtualGood killPackGood = 
			new SingleUsePackVG("itemid_good_kill", 3, "大号版瞬杀", "您是否愿意花费"+"N.NN"+"元购买大号版瞬杀", "itemid_goodpack_kill",
					new PurchaseWithVirtualItem("itemid_currency_goldcoin", 2000));
	/**
	 * The same bundle of 3 units as the other packs, but of sprintGood, and priced at 3000 coins
	 * instead of 2000.
	 */
	public static final VirtualGood sprintPackGood = 
			new SingleUsePackVG("itemid_good_sprint", 3, "大号版冲刺", "您是否愿意花费"+"N.NN"+"元购买大号版冲刺", "itemid_goodpack_sprint",
					new PurchaseWithVirtualItem("itemid_currency_goldcoin", 3000));
	public static final VirtualGood randomToolGood = 
			new SingleUseVG("随机附加效果", "您是否愿意花费"+"N.NN"+"元购买随机附加效果？", "itemid_good_random_tool",
					new PurchaseWithVirtualItem("itemid_currency_goldcoin", 1000));
	/**
	 * upgradeGood appears in getGoods and itemsById but not in generalCategory.
	 */
	public static final VirtualGood upgradeGood = 
			new SingleUseVG("主角升级", "您是否愿意花费"+"N.NN"+"元购买随机附加效果？", "itemid_good_upgrade",
					new PurchaseWithVirtualItem("itemid_currency_goldcoin", 200));

    /** Virtual Currency Packs **/
	public static final VirtualCurrencyPack coinPack2000 =
            new VirtualCurrencyPack("2000金币",
                    "金币赚的太慢？立即充值金币2000，仅需"+"N.NN"+"元",
                    "itemid_currencypack_1",
                    2000,
                    "itemid_currency_goldcoin",
                    new PurchaseWithMarket("productid_currency_pack1", 200.0));
	/**
	 * Each coin pack adds its amount to the currency named by its fourth argument. This pack gives
	 * 5000 coins for a market price argument of 400.0, against 2000 coins for 200.0 in
	 * coinPack2000.
	 */
	public static final VirtualCurrencyPack coinPack5000 =
            new VirtualCurrencyPack("5000金币",
                    "金币赚的太慢？立即充值金币5000享7折，仅需"+"N.NN"+"元",
                    "itemid_currencypack_2",
                    5000,
                    "itemid_currency_goldcoin",
                    new PurchaseWithMarket("productid_currency_pack2", 400.0));
	public static final VirtualCurrencyPack coinPack10000 =
            new VirtualCurrencyPack("10000金币",
                    "金币赚的太慢？立即充值金币10000享6折，仅需"+"N.NN"+"元",
                    "itemid_currencypack_3",
                    10000,
                    "itemid_currency_goldcoin",
                    new PurchaseWithMarket("productid_currency_pack3", 600.0));
	/**
	 * coinPackLow5000 and coinPackLow10000 share the title "金币不足" but have their own item and
	 * product ids. In amount and price they match coinPack5000 and coinPack10000.
	 */
	public static final VirtualCurrencyPack coinPackLow5000 =
            new VirtualCurrencyPack("金币不足",
                    "金币数量不足，一刻值千金，充值5000金币只要"+"N.NN"+"元，千万不要错过机会！",
                    "itemid_currencypack_4",
                    5000,
                    "itemid_currency_goldcoin",
                    new PurchaseWithMarket("productid_currency_pack4", 400.0));
	public static final VirtualCurrencyPack coinPack18888 =
            new VirtualCurrencyPack("18888金币",
                    "立即充值18888金币只要"+"N.NN"+"元，千万不要错过机会！",
                    "itemid_currencypack_5",
                    18888,
                    "itemid_currency_goldcoin",
                    new PurchaseWithMarket("productid_currency_pack5", 800.0));
	/**
	 * The largest pack: 28888 coins for a price argument of 1000.0.
	 */
	public static final VirtualCurrencyPack coinPack28888 =
            new VirtualCurrencyPack("28888金币",
                    "立即充值28888金币只要"+"N.NN"+"元，千万不要错过机会！",
                    "itemid_currencypack_6",
                    28888,
                    "itemid_currency_goldcoin",
                    new PurchaseWithMarket("productid_currency_pack6", 1000.0));
	public static final VirtualCurrencyPack coinPackLow10000 =
            new VirtualCurrencyPack("金币不足",
                    "金币数量不足，一刻值千金，充值10000金币只要"+"N.NN"+"元，千万不要错过机会！",
                    "itemid_currencypack_7",
                    10000,
                    "itemid_currency_goldcoin",
                    new PurchaseWithMarket("productid_currency_pack7", 600.0));

    /** Google Market Items **/
	public static final NonConsumableItem registerItem =
            new NonConsumableItem("游戏注册",
                    "手起刀落，血肉横飞，时代交替，超越传说，新的梦想之路即将开启，前50位仅需"
                            + "N.NN" + "元！",
                    "itemid_good_register",
                    new PurchaseWithMarket(
                            new GoogleMarketItem(
                                    "productid_good_register",
                                    GoogleMarketItem.Managed.MANAGED,
                                    400.0))
            );

	/**
	 * Both registration items are MANAGED market items. They differ only in item id, product id
	 * and price argument, which is 400.0 versus 600.0.
	 */
	public static final NonConsumableItem registerItem2 =
            new NonConsumableItem("游戏注册",
                    "开启人生美妙神秘的旅程，不止是指尖上的畅快，朝着心中的方向一路奔跑吧，仅需"
                            + "N.NN" + "元尽享激情旅途！",
                    "itemid_good_register_2",
                    new PurchaseWithMarket(
                            new GoogleMarketItem(
                                    "productid_good_register_2",
                                    GoogleMarketItem.Managed.MANAGED,
                                    600.0))
            );
    /** Virtual Categories **/
	public static VirtualCategory generalCategory = null;

	/**
	 * Maps each item id string to its item and is filled once in the static block. It holds the
	 * goods, coin packs and non-consumables, but not the currency. This initializer runs before
	 * the static block because it appears earlier in the file.
	 */
	private static HashMap<String, PurchasableVirtualItem> itemsById = new HashMap<String, PurchasableVirtualItem>();

	/**
	 * Returns null for any id that the static block does not put in the map, such as the currency
	 * id.
	 */
	public static PurchasableVirtualItem getItemById(String itemId) {
		return itemsById.get(itemId);
	}
    /**
     * @see IStoreAssets#getVersion()
     */
    @Override
    public int getVersion() {
        return 6;
    }

    /**
     * @see IStoreAssets#getCurrencies()
     */
    @Override
    public VirtualCurrency[] getCurrencies() {
        return new VirtualCurrency[] { goldCoin };
    }

    /**
     * @see IStoreAssets#getGoods()
     */
    @Override
    public VirtualGood[] getGoods() {
        // Lists all eleven goods in an order that differs from the field order, including
        // reviveFirstGood and upgradeGood, which generalCategory leaves out.
        return new VirtualGood[] { reviveFirstGood, lifeAddGood, angerReduceGood, randomToolGood,
				magnetPackGood, killPackGood, sprintPackGood, upgradeGood, magnetGood, killGood, sprintGood };
    }

    /**
     * @see IStoreAssets#getCurrencyPacks()
     */
    @Override
    public VirtualCurrencyPack[] getCurrencyPacks() {
        return new VirtualCurrencyPack[] {
				coinPack2000, coinPack5000, coinPack10000,
                coinPackLow5000, coinPack18888, coinPack28888, coinPackLow10000};
    }

    /**
     * @see IStoreAssets#getCategories()
     */
    @Override
    public VirtualCategory[] getCategories() {
        // generalCategory is assigned in the static block, which runs before any instance exists,
        // so this array holds the built category.
        return new VirtualCategory[] { generalCategory };
    }

    /**
     * @see IStoreAssets#getNonConsumableItems()
     */
    @Override
    public NonConsumableItem[] getNonConsumableItems() {
        return new NonConsumableItem[] { registerItem, registerItem2 };
    }

	static {
		// Each key repeats the item id given to that item's constructor, so getItemById finds
		// items under the same ids the store uses for them.
		itemsById.put("itemid_good_revive_first", reviveFirstGood);
		itemsById.put("itemid_good_life_add",lifeAddGood);
		itemsById.put("itemid_good_anger_use_reduce", angerReduceGood);
		itemsById.put("itemid_good_magnet", magnetGood);
		itemsById.put("itemid_good_kill",killGood);
		itemsById.put("itemid_good_sprint", sprintGood);
		itemsById.put("itemid_goodpack_magnet", magnetPackGood);
		itemsById.put("itemid_goodpack_kill", killPackGood);
		itemsById.put("itemid_goodpack_sprint", sprintPackGood);
		itemsById.put("itemid_good_random_tool", randomToolGood);
		itemsById.put("itemid_good_upgrade", upgradeGood);
		
		itemsById.put("itemid_currencypack_1", coinPack2000);
		itemsById.put("itemid_currencypack_2", coinPack5000);
		itemsById.put("itemid_currencypack_3", coinPack10000);
		itemsById.put("itemid_currencypack_4", coinPackLow5000);
		itemsById.put("itemid_currencypack_5", coinPack18888);
		itemsById.put("itemid_currencypack_6", coinPack28888);
		itemsById.put("itemid_currencypack_7", coinPackLow10000);
		
		itemsById.put("itemid_good_register", registerItem);
		itemsById.put("itemid_good_register_2", registerItem2);
		
		
		// The category groups six goods by id: life add, anger reduce, magnet, kill, sprint and
		// random tool. Each id must match a good returned by getGoods.
		ArrayList<String> arrayList = new ArrayList<String>(
			Arrays.asList("itemid_good_life_add", "itemid_good_anger_use_reduce", "itemid_good_magnet",
					"itemid_good_kill", "itemid_good_sprint", "itemid_good_random_tool")
		);
		generalCategory = new VirtualCategory("General", arrayList);
	}
}
