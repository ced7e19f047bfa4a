/*
 * Identifies a metric by name and tag array; equality and hashing compare the tag contents, so
 * keys built from equal arrays share one hash-map entry.
 */
package org.zentara.metrics;

import java.util.Arrays;

public class MetricKey {
    public final String name;
    public final String[] tags;

    MetricKey(String name, String[] tags) {
        this.name = name;
        this.tags = tags;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof MetricKey && name.equals(((MetricKey) o).name) && Arrays.equals(tags, ((MetricKey) o).tags);
    }

    @Override
    public int hashCode() {
        return 31 * name.hashCode() + Arrays.hashCode(tags);
    }
}
