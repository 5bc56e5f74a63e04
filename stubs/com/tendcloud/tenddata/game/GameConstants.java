package com.tendcloud.tenddata.game;

/**
 * Stand-in for TalkingData's internal GameConstants (not served): the service a facade call is
 * meant for, with its endpoint settings. {@link #SERVICE} is the one service, a {@link HostConfig}.
 */
public abstract class GameConstants {
    public static final GameConstants SERVICE = new HostConfig("SERVICE", 0);

    private final String name;
    private final int index;

    GameConstants(String name, int index) {
        this.name = name;
        this.index = index;
    }

    public abstract String getHost();

    public abstract String getBaseUrl();

    public abstract String getApiPath();

    public abstract String getDataFormat();

    public String name() {
        return name;
    }

    public int ordinal() {
        return index;
    }
}
