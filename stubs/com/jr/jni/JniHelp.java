// Stand-in for the game's native bridge: it only keeps the activity that the native code would call back.
package com.jr.jni;

import android.app.Activity;

public class JniHelp {
    static Activity activity;

    public static void init(Activity activity) {
        JniHelp.activity = activity;
    }
}
