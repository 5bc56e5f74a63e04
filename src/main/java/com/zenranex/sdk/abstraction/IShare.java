/*
 * Share plugin contract: share content or fetch messages, each described by a key-value map.
 */
package com.zenranex.sdk.abstraction;

import java.util.HashMap;

public interface IShare extends IPlugin {
    int PLUGIN_TYPE = 4;

    void share(HashMap<String, Object> info);
    void getMsg(HashMap<String, Object> info);
}
