/*
 * Builds the encoded data of a track event: the events text first, then package name, version name
 * and utdid as key=value pairs, all URL-encoded as one string by StatData.
 */
package com.taobao.munion.p4p.statistics.model;

import android.content.Context;
import android.content.pm.PackageManager.NameNotFoundException;

import com.taobao.munion.models.ParamKeys;
import com.taobao.munion.utils.UtdidHelper;

import java.io.UnsupportedEncodingException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Data of a track event: the events, then the app and the utdid, URL-encoded.
 */
public class EventDataBuilder {

    private final Context context;
    private final String events;

    private EventDataBuilder(Context context, String events) {
        this.context = context;
        this.events = events;
    }

    public static EventDataBuilder create(Context context, String events) {
        return new EventDataBuilder(context, events);
    }

    public String build() throws NameNotFoundException, UnsupportedEncodingException {
        // LinkedHashMap keeps the order package name, version name, utdid in the output.
        Map<String, Object> data = new LinkedHashMap<>();
        // Throws NameNotFoundException when this app's package info cannot be read.
        StatData.putApp(context, data);
        data.put(ParamKeys.UTDID, UtdidHelper.getInstance().getUtdid());
        return StatData.encode(events, data);
    }
}
