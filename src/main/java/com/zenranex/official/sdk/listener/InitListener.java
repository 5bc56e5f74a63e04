package com.zenranex.official.sdk.listener;

/**
 * One callback for each platform's init result.
 */
public interface InitListener {
    /**
     * 初始化回调
     *
     * @param isInit
     */
    void zenranexInitResult(Boolean isInit);


    /**
     * google初始化回调
     *
     * @param isInit
     */
    void googleInitResult(Boolean isInit);

    /**
     * facebook初始化回调
     *
     * @param isInit
     */
    void fbInitResult(Boolean isInit);

    /**
     * twitter初始化回调
     *
     * @param isInit
     */

    void twitterInitResult(Boolean isInit);


}
