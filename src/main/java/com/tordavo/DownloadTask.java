/*
 * Runnable that downloads the update package from the "downloadUrl" entry of the activity's
 * downloadInfo map, waits three seconds, passes the file to the installer and closes the progress
 * dialog. TordaVo.showUpdateProgress posts it.
 */
package com.tordavo;

import android.app.ProgressDialog;

import com.dateng.sdk.util.Logger;
import com.dateng.update.UpdateHelper;

import java.io.File;

class DownloadTask implements Runnable {
    final TordaVo activity;
    private final ProgressDialog progressDialog;

    DownloadTask(TordaVo activity, ProgressDialog pd) {
	this.activity = activity;
	this.progressDialog = pd;
    }

    @Override
    public void run() {
	File file;
	try {
	    file = UpdateHelper.downloadApk(activity,
		    (String) activity.downloadInfo.get("downloadUrl"),
		    progressDialog);

	    // 执行安装程序
	    Thread.sleep(3000);
	    Logger.e("lpp", "file path:" + file.getAbsolutePath());
	    UpdateHelper.installApk(TordaVo.getInstance(), file);
	    progressDialog.dismiss();
	} catch (Exception e) {
	    e.printStackTrace();
	    progressDialog.dismiss();
	}

    }
}
