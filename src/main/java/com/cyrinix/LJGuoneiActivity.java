package com.cyrinix;

/**
 * The game's activity for the domestic (Guonei) SDK builds, which a local notification opens for
 * sdk types 2 and 3; it is the Unity activity as it stands.
 */
public class LJGuoneiActivity extends MainActivity {
}
