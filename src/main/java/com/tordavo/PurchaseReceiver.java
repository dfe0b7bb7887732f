/*
 * Turns payment result broadcasts into store callbacks; TordaVo registers it for the
 * "android.intent.action.MY_RECEIVER" action. The "feeid" extra is mapped to a store item id
 * through ProductIds, and the "resp" extra decides whether a cancel or a successful purchase is
 * reported.
 */
package com.tordavo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dateng.sdk.util.Logger;
import com.dateng.update.ProductIds;
import com.soomla.store.purchaseTypes.PurchaseWithMarket;

class PurchaseReceiver extends BroadcastReceiver {
    final TordaVo activity;

    PurchaseReceiver(TordaVo activity) {
	this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
	Bundle bundle = intent.getExtras();
	String resultCode = bundle.getString("resp");
	String consumeId = ProductIds
		.getItemId(bundle.getString("feeid"));
	Logger.e("DTSDK", "resp: " + resultCode + "id: " + consumeId);
	// A resp of "-1" or "noNet" is reported as a cancel, and any other value is reported as
	// success. A broadcast without extras, or without a resp value, throws in the lines above.
	if (resultCode.equals("-1")) {
	    PurchaseWithMarket.onUserCancel(consumeId);
	} else if(resultCode.equals("noNet")){
	    PurchaseWithMarket.onUserCancel(consumeId);
	}else {
	    PurchaseWithMarket.onPurchaseOk(consumeId);
	}
    }

}
