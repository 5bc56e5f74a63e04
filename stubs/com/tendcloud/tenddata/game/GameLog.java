package com.tendcloud.tenddata.game;

import android.util.Log;

/**
 * Stand-in for TalkingData's internal GameLog (not served): messages for the developer and
 * internal ones, to the Android log under "TDGA".
 */
public final class GameLog {
    private static final String TAG = "TDGA";
    static boolean verbose = true;

    public static void iForDeveloper(String msg) {
        if (verbose) {
            Log.i(TAG, msg);
        }
    }

    public static void eForDeveloper(String msg) {
        Log.e(TAG, msg);
    }

    public static void dForInternal(String... parts) {
        if (verbose) {
            StringBuilder sb = new StringBuilder();
            for (String part : parts) {
                sb.append(part);
            }
            Log.d(TAG, sb.toString());
        }
    }

    public static void eForInternal(String msg) {
        Log.e(TAG, msg);
    }
}
