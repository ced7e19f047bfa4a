/*
 * Holds an event together with an integer index, both fixed at construction.
 */
package org.zentara.metrics.listeners;

import org.zentara.metrics.Event;

class IndexedEvent {
    final Event event;
    final int index;

    public IndexedEvent(Event event, int index) {
        this.event = event;
        this.index = index;
    }
}
