// Stand-in for the store library's bridge that passes store events to the game: it keeps the game view and logs each event.
package com.soomla.cocos2dx.store;

import android.util.Log;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class EventHandlerBridge {
    private static final EventHandlerBridge INSTANCE = new EventHandlerBridge();
    private Cocos2dxGLSurfaceView view;

    public static EventHandlerBridge getInstance() {
        return INSTANCE;
    }

    public void init(Cocos2dxGLSurfaceView view) {
        this.view = view;
    }

    public void onMarketPurchase(String itemId) {
        Log.i("EventHandlerBridge", "market purchase: " + itemId);
    }

    public void onMarketPurchaseCancelled(String itemId) {
        Log.i("EventHandlerBridge", "market purchase cancelled: " + itemId);
    }
}
