/*
 * Application that publishes itself as a static Context, set in the constructor so that TordaVo's
 * static loader can use it before any activity exists. onCreate installs the crash handler. When
 * the native library is not yet present, it copies the asset files into AssetExtractor.soPath and
 * logs how long that took; a begin of 1000 and an end of 1350 log 350.
 */
package com.tordavo;

import android.app.Application;
import android.content.Context;

import com.dateng.sdk.util.Logger;
import com.dateng.update.AssetExtractor;
import com.dateng.update.CrashHandler;

public class TordaVoApplication extends Application {
	private static Context context = null;
	private static TordaVoApplication instance;
	public  TordaVoApplication() {
		context  = this;
		instance  = this;
	}
	public static Context getContext() {
		return context;
	}
	@Override
	public void onCreate() {
		super.onCreate();
		CrashHandler.getInstance().init(context);
		
		if (! AssetExtractor.getInstance().isSoExists(context)) {
			// 解压so文件
			long begin = System.currentTimeMillis();
			AssetExtractor.getInstance().copyAssets(context, AssetExtractor.getInstance().listAssetFiles(context), AssetExtractor.soPath);
			long end = System.currentTimeMillis();
			long elapsed = end - begin;
			Logger.i("TordaVoApplication", "begin: " + begin + " end: " + end + "loose time: " + elapsed);
		}	
		
	}
}
