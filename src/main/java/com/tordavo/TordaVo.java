/*
 * Main game activity, built on Cocos2dxActivity. Loading the class first loads the native cocos2dx
 * library from the app's files directory. onCreate then stores the activity in the static instance
 * that the helper classes use, starts JniHelp and DTService, registers PurchaseReceiver and starts
 * UpdateChecker on a background thread. The update flow runs through handler: showUpdateDialog
 * asks the user, UpdateConfirmListener calls showUpdateProgress, and a DownloadTask posted on the
 * handler downloads and installs the package. onCreateView also gives ConfigStore its context,
 * which must happen before any setting is read.
 */
package com.tordavo;

import android.app.ProgressDialog;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.Toast;

import com.dateng.dialog.CustomDialog;
import com.dateng.dialog.DialogBuilder;
import com.dateng.sdk.service.DTService;
import com.dateng.sdk.util.Logger;
import com.dateng.update.AssetExtractor;
import com.jr.jni.JniHelp;
import com.soomla.cocos2dx.store.EventHandlerBridge;
import com.taobao.munion.view.interstitial.MunionInterstitialView;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class TordaVo extends Cocos2dxActivity {
	/**
	 * Set in onCreate and read by the update classes and DownloadTask; getInstance returns null
	 * until onCreate has run.
	 */
	static TordaVo instance;
	private static boolean serviceStarted = false;

	private long lastBackPressTime;

	private PurchaseReceiver receiver;
	private MunionInterstitialView interstitialView;
	Map downloadInfo = null;
	/**
	 * Created while the activity is constructed, so it is bound to that thread's looper, and its
	 * messages and posted tasks run there.
	 */
	Handler handler = new UpdateHandler(this);

	private String currentLevel = "level-1";

	static {
		// Runs when the class first loads, which needs the static context that
		// TordaVoApplication's constructor has already set. When the library file is missing, this
		// block only waits two seconds and logs before it tries the load anyway.
		if (AssetExtractor.getInstance().isSoExists(TordaVoApplication.getContext())) {
			Logger.e("TordaVo", "so file exists");
		} else {
			try {
				Thread.sleep(2000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			Logger.e("TordaVo", "so file no exists");
		}

		try {
			System.load(TordaVoApplication.getContext().getFilesDir().getAbsolutePath() + "/libcocos2dx.so");
		} catch(Exception | UnsatisfiedLinkError e) {
			Logger.e("TordaVo","load lis fail");
		}
	}

	public static boolean isServiceStarted() {
		return serviceStarted;
	}

	public static TordaVo getInstance() {
		return instance;
	}

	protected void showUpdateProgress() {
		final ProgressDialog pd = new ProgressDialog(instance);
		pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		pd.setMessage("正在下载更新");
		pd.show();

		// DownloadTask starts one second later on the handler's looper, after the dialog is shown,
		// and dismisses pd itself.
		handler.postDelayed(new DownloadTask(this, pd), 1000);
	}

	protected void showUpdateDialog() {
		DialogBuilder builder = new DialogBuilder(TordaVo.getInstance());
		builder.setTitle("版本升级");
		builder.setMessage("有新的版本可以升级!");
		builder.setPositiveButton("确定", new UpdateConfirmListener(this));
		builder.setNegativeButton("取消", new UpdateCancelListener(this));
		CustomDialog dlg = builder.create();
		dlg.setCancelable(false);
		dlg.show();
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
        		WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		instance = this;
		JniHelp.init(this);
    	// Keeps the start result so that isServiceStarted can report it.
    	serviceStarted = DTService.getInstance().start(this);
		receiver = new PurchaseReceiver(this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("android.intent.action.MY_RECEIVER");
		// Paired with unregisterReceiver in onDestroy.
		registerReceiver(receiver, intentFilter);
    	new Thread(new UpdateChecker(this)).start();
    }

    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
    	Cocos2dxGLSurfaceView view = new Cocos2dxGLSurfaceView(this);
    	// RGB565, 16-bit depth and 8-bit stencil buffer
    	view.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
		ConfigStore.getInstance().setContext(getContext());
		EventHandlerBridge.getInstance().init(view);
    	return view;
    }

    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	unregisterReceiver(receiver);
    	Logger.e("xxxx","unregister");
    }

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			// Two back presses within 1000 ms exit the app. A press at 5000 ms shows the toast and
			// stores 5000; a second press at 5600 gives 600, which is not over 1000, so the
			// process is killed. lastBackPressTime starts at 0, so the first press always shows
			// the toast.
			if (System.currentTimeMillis() - lastBackPressTime > 1000) {
				lastBackPressTime = System.currentTimeMillis();
				Toast.makeText(this, "再按一次退出程序",Toast.LENGTH_SHORT).show();
				if (interstitialView != null) {
					interstitialView.close();
				}
			}
			else {
				// The analytics agent is told about the exit before the process is killed.
				MobclickAgent.onKillProcess(TordaVo.getInstance());
				android.os.Process.killProcess(android.os.Process.myPid());
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		if(interstitialView!=null){
			interstitialView.close();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if(interstitialView!=null){
			interstitialView.show();
		}
	}
}
