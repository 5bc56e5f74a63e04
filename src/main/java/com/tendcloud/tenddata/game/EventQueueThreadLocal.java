/*
 * Gives each thread its own ConcurrentLinkedQueue of events, created on that thread's first get()
 * through initialValue.
 */
package com.tendcloud.tenddata.game;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * ThreadLocal queue of events, with necessary initialization.
 */
class EventQueueThreadLocal extends ThreadLocal {
    final EventBus owner;

    EventQueueThreadLocal(EventBus eventBus) {
        this.owner = eventBus;
    }

    @Override
    protected Object initialValue() {
        return createQueue();
    }

    protected ConcurrentLinkedQueue createQueue() {
        return new ConcurrentLinkedQueue();
    }

}
