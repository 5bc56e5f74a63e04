/*
 * Lifecycle callbacks matching an Android Activity's, plus activity-result, new-intent and
 * window-focus events, that a host activity can forward to an implementation.
 */
package com.zenranex.sdk.abstraction;

import android.content.Intent;

public interface IActivity {
    void onCreate();

    void onStart();

    void onRestart();

    void onResume();

    void onPause();

    void onStop();

    void onBackPressed();

    void onDestroy();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onNewIntent(Intent intent);

    void onWindowFocusChanged(boolean hasFocus);

}
