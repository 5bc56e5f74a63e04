package com.tendcloud.tenddata.game;

/**
 * ThreadLocal boolean flag to prevent recursive dispatch, initialized to false.
 */
class DispatchingFlagThreadLocal extends ThreadLocal {
    /**
     * Each thread's dispatching flag starts false so its first post drains the queue.
     */
    final EventBus owner;

    DispatchingFlagThreadLocal(EventBus eventBus) {
        this.owner = eventBus;
    }

    @Override
    protected Object initialValue() {
        return createFlag();
    }

    protected Boolean createFlag() {
        return Boolean.valueOf(false);
    }
}
