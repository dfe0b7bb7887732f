/*
 * Positive button of the update dialog. With a network it starts the download progress through
 * TordaVo; without one it sends message 1 so that UpdateHandler shows a toast. The dialog closes
 * in both cases.
 */
package com.tordavo;

import android.content.DialogInterface;

import com.dateng.sdk.util.Logger;
import com.dateng.update.UpdateHelper;

class UpdateConfirmListener implements DialogInterface.OnClickListener {
	final TordaVo activity;

	UpdateConfirmListener(TordaVo activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int arg1) {
		Logger.i("lpp", "下载apk,更新");
		if (UpdateHelper.isNetworkAvailable(activity)) {
			activity.showUpdateProgress();
		} else {
			activity.handler.sendEmptyMessage(1);
		}
		dialog.dismiss();
	}

}
