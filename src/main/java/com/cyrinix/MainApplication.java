package com.cyrinix;

import android.app.Application;

/**
 * The game's application class, which the SDK's {@code LJApplication} extends.
 */
public class MainApplication extends Application {
}
