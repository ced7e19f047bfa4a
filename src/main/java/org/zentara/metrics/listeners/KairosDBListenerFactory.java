/*
 * Turns timer events into KairosDB pushes once a second. The returned listener files each event
 * under its key in the current slot. A daemon timer swaps in an empty slot each second and pushes
 * the old one, so the listener and the timer share only the atomic slot reference. Each key yields
 * p50, p90 and p99 metrics tagged with host, datacenter and the key's tag pairs.
 */
package org.zentara.metrics.listeners;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import org.kairosdb.client.HttpClient;
import org.kairosdb.client.builder.Metric;
import org.kairosdb.client.builder.MetricBuilder;
import org.zentara.metrics.Event;
import org.zentara.metrics.MetricRegistry;

/**
 * Gathers events in one-second slots and pushes each slot's percentiles to KairosDB.
 */
public class KairosDBListenerFactory {
    public static Consumer<Event> buildListener(String url, MetricRegistry mr) {
        AtomicReference<MetricTimeSlot> current = new AtomicReference<>(new MetricTimeSlot());
        new Timer(true).scheduleAtFixedRate(new TimerTask() {
            public void run() {
                // getAndSet sends later events to the fresh slot, and the old slot is not reused,
                // even when its push fails.
                push(url, mr, current.getAndSet(new MetricTimeSlot()));
            }
        }, 1000, 1000);
        return event -> current.get().metricMap.computeIfAbsent(event.key, key -> new ConcurrentLinkedQueue<>()).add(event);
    }

    static void push(String url, MetricRegistry mr, MetricTimeSlot slot) {
        try {
            long now = System.currentTimeMillis();
            MetricBuilder builder = MetricBuilder.getInstance();
            slot.metricMap.forEach((key, queue) -> {
                List<Event> events = new ArrayList<>(queue);
                events.sort((x, y) -> Long.compare(x.value, y.value));
                for (int percentile : new int[] {50, 90, 99}) {
                    // Nearest rank with integer division: five sorted events at p90 give
                    // (5-1)*90/100 = 3, the fourth smallest.
                    IndexedEvent indexed = new IndexedEvent(events.get((events.size() - 1) * percentile / 100), percentile);
                    Metric metric = builder.addMetric(mr.prefix + "." + key.name + ".p" + indexed.index)
                            .addDataPoint(now, indexed.event.value).addTag("host", mr.host).addTag("datacenter", mr.datacenter);
                    // Tags are read as name/value pairs, so the array alternates names and values.
                    for (int i = 0; i < key.tags.length; i += 2) {
                        metric.addTag(key.tags[i], key.tags[i + 1]);
                    }
                }
            });
            HttpClient client = new HttpClient(url);
            try {
                client.pushMetrics(builder);
            } finally {
                // A new client is made for each push and shut down even if pushMetrics throws.
                client.shutdown();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
