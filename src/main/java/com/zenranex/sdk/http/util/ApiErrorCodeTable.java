package com.zenranex.sdk.http.util;

import java.util.Hashtable;

/**
 * Shared static registry of error texts. Hashtable serializes each single put and get.
 */
public class ApiErrorCodeTable {
    private static Hashtable<Integer, String> table = new Hashtable<Integer, String>();

    /**
     * Register an error
     * 
     * @param errorCode error code
     * @param errorMessage error message
     */
    public static void register(int errorCode, String errorMessage) {
        // Registering a code again replaces its earlier message.
        table.put(errorCode, errorMessage);
    }

    /**
     * Get the error message by specify the error code
     * 
     * @param errorCode error code
     * @return error message
     */
    public static String getErrorMessage(int errorCode) {
        // Unregistered codes yield "unknown error" rather than null.
        return table.containsKey(errorCode) ? table.get(errorCode) : "unknown error";
    }
}
