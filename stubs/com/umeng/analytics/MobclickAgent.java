// Stand-in for the analytics library's agent: it only logs that the process is being ended.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {
    public static void onKillProcess(Context context) {
        Log.i("MobclickAgent", "onKillProcess " + context.getPackageName());
    }
}
