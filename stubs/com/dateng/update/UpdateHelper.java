// Stand-in for the publisher SDK's update helper. The update server it asks is the stand-in server
// of stubs/server; its address is the setting tordavo.update.url.
package com.dateng.update;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import com.dateng.sdk.util.Logger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateHelper {
    public static String updateUrl = System.getProperty("tordavo.update.url", "http://localhost:8765/update.json");

    /** The fields of the update server's JSON object (versionName, downloadUrl), or null. */
    public static Map checkUpdate(Context context) {
        try {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            copy(open(updateUrl), body, null);
            JSONObject json = new JSONObject(body.toString("UTF-8"));
            Map info = new HashMap();
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                info.put(key, json.optString(key));
            }
            return info;
        } catch (IOException | JSONException e) {
            Logger.e("UpdateHelper", "update check failed", e);
            return null;
        }
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static File downloadApk(Context context, String url, ProgressDialog pd) throws IOException {
        HttpURLConnection connection = open(url);
        pd.setMax(connection.getContentLength());
        File file = new File(context.getFilesDir(), "update.apk");
        copy(connection, new FileOutputStream(file), pd);
        return file;
    }

    public static void installApk(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private static HttpURLConnection open(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(5000);
        if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
            throw new IOException(url + " answered " + connection.getResponseCode());
        }
        return connection;
    }

    private static void copy(HttpURLConnection connection, OutputStream out, ProgressDialog pd) throws IOException {
        byte[] buffer = new byte[8192];
        int total = 0;
        try (InputStream in = connection.getInputStream(); out) {
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
                total += n;
                if (pd != null) {
                    pd.setProgress(total);
                }
            }
        }
    }
}
