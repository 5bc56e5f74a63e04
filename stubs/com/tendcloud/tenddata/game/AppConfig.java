package com.tendcloud.tenddata.game;

import android.content.Context;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Stand-in for TalkingData's internal AppConfig (not served): the application context set by init
 * and whether the stored account has been loaded.
 */
public final class AppConfig {
    public static Context context;
    public static final AtomicBoolean accountInitialized = new AtomicBoolean(false);
}
