/*
 * Builds a pingback's data string: fixed app and device fields in insertion order, then the
 * caller's extra params, passed to StatData.encode with no head.
 */
package com.taobao.munion.p4p.statistics.model;

import android.content.Context;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Build;

import com.taobao.munion.models.ParamKeys;
import com.taobao.munion.utils.UtdidHelper;

import java.io.UnsupportedEncodingException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Data of a pingback: the state, the app, the OS, its version, the device model, the utdid and
 * any extra params, URL-encoded.
 */
public class PingbackDataBuilder {

    private final Map<String, ?> params;

    private PingbackDataBuilder(Map<String, ?> params) {
        this.params = params;
    }

    /** @param params extra params added to the data, or null */
    public static PingbackDataBuilder create(Map<String, ?> params) {
        return new PingbackDataBuilder(params);
    }

    public String build(Context context, int state)
            throws NameNotFoundException, UnsupportedEncodingException {
        Map<String, Object> data = new LinkedHashMap<>();
        // state is put first, so the string starts with it. Example: state 1 gives state=1&...
        // before encoding.
        data.put("state", state);
        StatData.putApp(context, data);
        data.put(ParamKeys.OS, "Android");
        data.put(ParamKeys.OS_VERSION, Build.VERSION.RELEASE);
        data.put(ParamKeys.DEVICE_MODEL, Build.MODEL);
        data.put(ParamKeys.UTDID, UtdidHelper.getInstance().getUtdid());
        // An extra param whose key is already present replaces that value but keeps its earlier
        // position, since LinkedHashMap keeps insertion order when a key is put again.
        if (params != null) data.putAll(params);
        return StatData.encode(null, data);
    }
}
