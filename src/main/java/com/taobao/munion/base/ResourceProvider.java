/*
 * Opens files from the app's assets by name; the caller owns and must close the returned stream.
 */
package com.taobao.munion.base;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

/**
 * Opens the SDK's resources from the app's assets.
 */
public class ResourceProvider {

    public InputStream open(Context context, String name) throws IOException {
        return context.getAssets().open(name);
    }
}
