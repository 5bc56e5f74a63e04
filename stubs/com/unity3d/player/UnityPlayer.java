package com.unity3d.player;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Unity engine's player (the engine is not rebuilt here): it prints each message
 * that the Android side sends to the game and keeps it, so that the start example and the tests
 * can read what reached Unity.
 */
public class UnityPlayer {

    public static Activity currentActivity;

    /** Every message sent so far, as "object|method|message". */
    public static final List<String> messages = new ArrayList<String>();

    public static void UnitySendMessage(String object, String method, String message) {
        String line = object + "|" + method + "|" + message;
        synchronized (messages) {
            messages.add(line);
        }
        System.out.println("UnitySendMessage " + line);
    }
}
