/*
 * Holds one static table for the whole process that maps API error codes to messages; register
 * fills it and getErrorMessage reads it.
 */
package com.zenranex.official.sdk.http.util;

import java.util.Hashtable;

public class ApiErrorCodeTable {
    private static Hashtable<Integer, String> table = new Hashtable<>();

    public static void register(int errorCode, String errorMessage) {
        // A repeated code replaces the earlier message.
        table.put(errorCode, errorMessage);
    }

    public static String getErrorMessage(int errorCode) {
        return table.containsKey(errorCode) ? table.get(errorCode) : "unknown error";
    }
}
