/*
 * Handles a dialog button click by starting the system wireless settings screen through the
 * TordaVo activity instance, then dismissing the dialog.
 */
package com.tordavo;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

class NetworkPromptListener implements DialogInterface.OnClickListener {
    final UpdateHandler handler;

    NetworkPromptListener(UpdateHandler handler) {
	this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int arg1) {
	TordaVo.getInstance().startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
	dialog.dismiss();
    }

}
