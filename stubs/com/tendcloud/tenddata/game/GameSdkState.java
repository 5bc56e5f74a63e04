package com.tendcloud.tenddata.game;

/**
 * Stand-in for TalkingData's internal GameSdkState (not served): whether init has run.
 */
public final class GameSdkState {
    public static volatile boolean initialized = false;
}
