/*
 * Holds the dotted prefix, host and datacenter that label pushed metrics, plus the listeners that
 * each Timer from percentileTimer notifies when stopped. A registry is made only through Builder.
 */
package org.zentara.metrics;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

public class MetricRegistry {
    public final String prefix;
    public final String host;
    public final String datacenter;
    /**
     * Copy-on-write, so Timer.stop can iterate while listeners are added from other threads.
     */
    final List<Consumer<Event>> listeners = new CopyOnWriteArrayList<>();

    private MetricRegistry(String prefix, String host, String datacenter) {
        this.prefix = prefix;
        this.host = host;
        this.datacenter = datacenter;
    }

    public void addEventListener(Consumer<Event> listener) {
        listeners.add(listener);
    }

    public Timer percentileTimer(String name, String[] tags) {
        return new Timer(this, new MetricKey(name, tags));
    }

    public static class Builder {
        private final MetricRegistry registry;

        public Builder(String org, String app, String component, String host, String datacenter) {
            // For example org "zentara", app "metrics" and component "test" give the prefix
            // "zentara.metrics.test"; build returns this same instance on every call.
            registry = new MetricRegistry(org + "." + app + "." + component, host, datacenter);
        }

        public MetricRegistry build() {
            return registry;
        }
    }
}
