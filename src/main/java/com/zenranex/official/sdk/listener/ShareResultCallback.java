package com.zenranex.official.sdk.listener;

import org.json.JSONObject;

/**
 * Receives share results and follow-up information queries.
 */
public interface ShareResultCallback {

    /**
     * @param isShare
     *输送是否分享成功
     */
    void onShareResult(Boolean isShare , String userid  , Object result);

    /**
     * 追呼操作分享某种resultCode
     * @param resultCode
     * resultCode与分享回调中的resultCode一样
     * @param jsonObject
     *返回格式为json如此格式为
     *{
     *     "res":"用户ID"
     *}
     */
    void onInfoResult(Boolean isSuccess,String resultCode , JSONObject jsonObject);
}
