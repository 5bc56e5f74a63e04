package com.tendcloud.tenddata.game;

/**
 * Wraps an event that was posted, but which had no subscribers and thus could not be delivered.
 *
 * @see EventBus#post(Object)
 */
final class DeadEventWrapper {
    public final Object source;
    public final Object event;

    /**
     * Constructs a new DeadEventWrapper.
     * @param src the source bus for the unwrapped event.
     * @param evt the unwrapped, dead event instance.
     */
    public DeadEventWrapper(Object src, Object evt) {
        this.source = src;
        this.event = evt;
    }
}
