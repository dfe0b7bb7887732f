/*
 * A plain mutable holder pairing an event type code with optional data, which may be null.
 */
package com.taobao.munion.p4p.statistics.model;

/**
 * An event for {@code StatisticsReporter.onStatisticsEvent}: its type and optional data.
 */
public class StatEvent {

    public int type;
    public Object data;

    public StatEvent(int type, Object data) {
        this.type = type;
        this.data = data;
    }
}
