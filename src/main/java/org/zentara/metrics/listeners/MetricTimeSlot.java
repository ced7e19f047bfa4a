/*
 * Collects events grouped by metric key, with one queue per key.
 */
package org.zentara.metrics.listeners;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.zentara.metrics.Event;
import org.zentara.metrics.MetricKey;

class MetricTimeSlot {
    /**
     * Both the map and its queues are concurrent, so threads can add events without extra locking.
     */
    Map<MetricKey, ConcurrentLinkedQueue<Event>> metricMap = new ConcurrentHashMap<>();
}
