/*
 * Negative button of the update dialog, which only closes the dialog and starts no download.
 */
package com.tordavo;

import android.content.DialogInterface;

class UpdateCancelListener implements DialogInterface.OnClickListener {
    final TordaVo activity;

    UpdateCancelListener(TordaVo activity) {
	this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int arg1) {
	dialog.dismiss();
    }

}
