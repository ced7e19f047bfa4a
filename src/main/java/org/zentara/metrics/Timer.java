package org.zentara.metrics;

/**
 * Starts when made; stop() hands the elapsed milliseconds to the registry's listeners.
 */
public class Timer {
    private final MetricRegistry registry;
    private final MetricKey key;
    private final long start = System.nanoTime();

    Timer(MetricRegistry registry, MetricKey key) {
        this.registry = registry;
        this.key = key;
    }

    public void stop() {
        Event event = new Event(key, (System.nanoTime() - start) / 1000000);
        registry.listeners.forEach(listener -> listener.accept(event));
    }
}
