/*
 * Lets a plugin report whether it supports a method given by name.
 */
package com.zenranex.official.sdk.listener;

public interface IPlugin {

    boolean isSupportMethod(String methodName);
}
