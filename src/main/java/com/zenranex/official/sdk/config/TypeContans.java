package com.zenranex.official.sdk.config;

public class TypeContans {

    //初始化
    public static final String INIT_ZENRANEX_TYPE="zenranex";
    /**
     * These values are fully qualified class names, while INIT_ZENRANEX_TYPE and PAY_GOOGLE_TYPE
     * are plain tags.
     */
    public static final String INIT_FACEBOOK_TYPE="com.zenranex.sdk.facebook.Facebook";
    public static final String INIT_GOOGLE_SERVICE_TYPE="com.zenranex.sdk.google.Google";
    public static final String INIT_TWITTER_TYPE="com.zenranex.sdk.twitter.LJTwitter";

    //支付方式
    public static final String PAY_MYCARD_TYPE="com.zenranex.sdk.mycard.LJMyCardPay";
    public static final String PAY_GOOGLE_TYPE="google_pay";



}
