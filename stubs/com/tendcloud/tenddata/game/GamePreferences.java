package com.tendcloud.tenddata.game;

import android.content.Context;

/**
 * Stand-in for TalkingData's internal GamePreferences (not served): strings kept in a named
 * preferences file.
 */
public final class GamePreferences {
    public static String getString(Context context, String file, String key, String defValue) {
        if (context == null) {
            return defValue;
        }
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, defValue);
    }

    public static void setString(Context context, String file, String key, String value) {
        if (context != null) {
            context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putString(key, value).commit();
        }
    }
}
