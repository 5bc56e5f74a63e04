/*
 * Fixed endpoint settings: a constant host and HTTPS base address, JSON as the data format, and an
 * API path read from SdkConfig on each call.
 */
package com.tendcloud.tenddata.game;

final class HostConfig extends GameConstants {


    HostConfig(String s, int i) {
        super(s, i);
    }

    @Override
    public String getHost() {
        return "stats.example";
    }

    @Override
    public String getBaseUrl() {
        return "https://stats.example";
    }

    @Override
    public String getApiPath() {
        return SdkConfig.apiPath;
    }

    @Override
    public String getDataFormat() {
        return "JSON";
    }
}
