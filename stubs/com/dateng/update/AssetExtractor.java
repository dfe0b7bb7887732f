// Stand-in for the publisher SDK's asset extractor: copies the native library shipped in the assets folder soPath into the
// app's files. The shipped libcocos2dx.so is an empty placeholder.
package com.dateng.update;

import android.content.Context;

import com.dateng.sdk.util.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class AssetExtractor {
    public static String soPath = "so";
    private static final AssetExtractor INSTANCE = new AssetExtractor();

    public static AssetExtractor getInstance() {
        return INSTANCE;
    }

    public String[] listAssetFiles(Context context) {
        try {
            return context.getAssets().list(soPath);
        } catch (IOException e) {
            Logger.e("AssetExtractor", "cannot list " + soPath, e);
            return new String[0];
        }
    }

    public void copyAssets(Context context, String[] files, String folder) {
        byte[] buffer = new byte[8192];
        for (String name : files) {
            try (InputStream in = context.getAssets().open(folder + "/" + name);
                 OutputStream out = new FileOutputStream(new File(context.getFilesDir(), name))) {
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            } catch (IOException e) {
                Logger.e("AssetExtractor", "cannot copy " + name, e);
            }
        }
    }

    public boolean isSoExists(Context context) {
        return new File(context.getFilesDir(), "libcocos2dx.so").exists();
    }
}
