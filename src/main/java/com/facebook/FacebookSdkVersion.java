/*
 * Holds the SDK version string as a single compile-time constant.
 */
package com.facebook;

final class FacebookSdkVersion {
    public static final String BUILD = "4.6.0";
}
