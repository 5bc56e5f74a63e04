package com.zenranex.official.sdk.listener;

import android.content.Intent;

/**
 * Receives activity results forwarded from the host Activity.
 */
public interface IActivityResult {

    /**
     * onActivityResult监听
     * @param requestCode
     * @param resultCode
     * @param data
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);

}
