package org.zentara.metrics;

/**
 * One timing: its metric key and the elapsed milliseconds.
 */
public class Event {
    public final MetricKey key;
    public final long value;

    Event(MetricKey key, long value) {
        this.key = key;
        this.value = value;
    }
}
