// Stand-in for the publisher SDK's billing service: a plain stand-in that keeps the activity and says it started.
// It never reports a payment; the payment result reaches the app only as a broadcast.
package com.dateng.sdk.service;

import android.app.Activity;

import com.dateng.sdk.util.Logger;

public class DTService {
    private static final DTService INSTANCE = new DTService();
    private Activity activity;

    public static DTService getInstance() {
        return INSTANCE;
    }

    public boolean start(Activity activity) {
        this.activity = activity;
        Logger.i("DTService", "started");
        return true;
    }
}
