/*
 * Runs update UI steps on the activity's looper, chosen by message code. Code 0 shows the update
 * dialog, 1 shows a network-unavailable toast, and 2 shows a dialog that cannot be cancelled and
 * asks the user to turn on the network. Any other code is ignored.
 */
package com.tordavo;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.dateng.dialog.CustomDialog;
import com.dateng.dialog.DialogBuilder;

class UpdateHandler extends Handler {
    final TordaVo activity;

    UpdateHandler(TordaVo activity) {
	this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
	switch (msg.what) {
	case 0:
	    activity.showUpdateDialog();
	    break;
	case 1:
	    Toast.makeText(TordaVo.getInstance(), "网络不可用!",
		    Toast.LENGTH_SHORT).show();
	    break;
	case 2:
	    DialogBuilder builder = new DialogBuilder(TordaVo.getInstance());
	    builder.setTitle("提示");
	    builder.setMessage("请先打开网络连接!");
	    builder.setPositiveButton("确定", new NetworkPromptListener(this));
	    CustomDialog dlg = builder.create();
	    dlg.setCancelable(false);
	    dlg.show();
	    break;
	}
    }
}
