package com.tendcloud.tenddata.game;

/**
 * Stand-in for TalkingData's internal SdkConfig (not served): the API path HostConfig reads.
 */
public final class SdkConfig {
    public static String apiPath = "/g/d";
}
