/*
 * Builds encoded event data from the events text alone.
 */
package com.taobao.munion.p4p.statistics.model;

import java.io.UnsupportedEncodingException;
import java.util.Collections;

/**
 * Data of a custom event: the events as given, URL-encoded.
 */
public class PageDataBuilder {

    private final String events;

    private PageDataBuilder(String events) {
        this.events = events;
    }

    public static PageDataBuilder create(String events) {
        return new PageDataBuilder(events);
    }

    public String build() throws UnsupportedEncodingException {
        // With an empty map, encode just URL-encodes the events text, and null events give an
        // empty string.
        return StatData.encode(events, Collections.emptyMap());
    }
}
