/*
 * String type tags for Facebook get-message requests covering the user, friends, taggable friends
 * and invitable friends.
 */
package com.zenranex.sdk.common;

public class LJGetMsgContans {
    public static final String FB_ME = "FB_Me";
    public static final String FB_MYFRIENDS = "FB_MyFriends";

    public static final String FB_TAGGABLE_FRIENDS = "taggable_friends";

    public static final String FB_INVITE_FREINDS = "invite_friends";


}
