package com.zenranex.official.sdk.listener;

/**
 * Empty adapter, so callers override only the callbacks they need.
 */
public class InitResultCallback implements InitListener {
    /**
     * 初始化回调
     *
     * @param isInit
     */
    @Override
    public void zenranexInitResult(Boolean isInit) {

    }

    /**
     * google初始化回调
     *
     * @param isInit
     */
    @Override
    public void googleInitResult(Boolean isInit) {

    }

    /**
     * facebook初始化回调
     *
     * @param isInit
     */
    @Override
    public void fbInitResult(Boolean isInit) {

    }

    /**
     * twitter初始化回调
     *
     * @param isInit
     */
    @Override
    public void twitterInitResult(Boolean isInit) {

    }
}
