/*
 * Application-level hooks that a proxy implementation receives on base-context attachment, on
 * creation and on configuration change.
 */
package com.zenranex.sdk.abstraction;

import android.content.Context;
import android.content.res.Configuration;

public interface IApplication {
    void onProxyAttachBaseContext(Context base);

    void onProxyCreate();

    void onProxyConfigurationChanged(Configuration newConfig);
}
