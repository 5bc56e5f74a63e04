package com.tendcloud.tenddata.game;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Stand-in for TalkingData's internal CommonUtils (not served): the helpers the facade calls.
 */
public final class CommonUtils {
    public static boolean isEmpty(String value) {
        return value == null || value.trim().length() == 0;
    }

    public static boolean hasPermission(Context context, String permission) {
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
