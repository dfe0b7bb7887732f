/*
 * Helpers that the data builders share: filling the app fields, and encoding a head plus key=value
 * pairs into one URL-encoded value.
 */
package com.taobao.munion.p4p.statistics.model;

import android.content.Context;
import android.content.pm.PackageManager.NameNotFoundException;

import com.taobao.munion.models.ParamKeys;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Shared by the data builders: app fields, and the encoding of the value after {@code gokey=}.
 */
final class StatData {

    private StatData() {
    }

    /** Puts the app's package name and version name. */
    static void putApp(Context context, Map<String, Object> data) throws NameNotFoundException {
        String packageName = context.getPackageName();
        data.put(ParamKeys.APP_NAME, packageName);
        data.put(ParamKeys.APP_VERSION,
                context.getPackageManager().getPackageInfo(packageName, 0).versionName);
    }

    /** Joins head (if any) and the key=value pairs with '&', then URL-encodes the whole (UTF-8). */
    static String encode(String head, Map<String, ?> data) throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder(head == null ? "" : head);
        for (Map.Entry<String, ?> e : data.entrySet()) {
            // The separator is added only when something precedes, so no leading '&' appears when
            // head is null or empty.
            if (sb.length() > 0) sb.append('&');
            sb.append(e.getKey()).append('=').append(e.getValue());
        }
        // Encoding the whole string also escapes its '=' and '&' separators, so the result is one
        // opaque value. Example: a=b&c=d becomes a%3Db%26c%3Dd.
        return URLEncoder.encode(sb.toString(), "UTF-8");
    }
}
