/*
 * Base for plugins that report which named methods they implement.
 */
package com.zenranex.sdk.abstraction;

public interface IPlugin {
    boolean isSupportMethod(String methodName);
}
