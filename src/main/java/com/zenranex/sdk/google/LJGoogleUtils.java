package com.zenranex.sdk.google;

import android.accounts.AccountManager;
import android.app.Activity;

import com.zenranex.sdk.utils.JoySdkLogger;

/**
 * Checks for the Google component.
 */
public class LJGoogleUtils {

    /**
     * True when the device's AccountManager holds a Google account, so that the account login
     * can read it there (GoogleAccount); otherwise the login goes through GoogleAuth.
     */
    public static boolean hasGoogleAccount(Activity activity) {
        try {
            return AccountManager.get(activity).getAccountsByType("com.google").length > 0;
        } catch (Exception e) {
            JoySdkLogger.d("Google account check failed: " + e.getLocalizedMessage());
            return false;
        }
    }
}
