package com.zenranex.sdk.common;

/**
 * The game's extra user data handed to {@code LJUserAPI.submitExtraData}; no plugin here reads it.
 */
public class UserExtraData {
}
