/*
 * Holds string tags naming share, invite, friend-list and user-info actions, plus NONE as an int
 * default of zero for sharing.
 */
package com.zenranex.official.sdk.config;

public class LJShareType {
    /*share link type*/
    public final static String FB_SHARE_LINK = "FB_Share_Link";
    public final static String TWITTER_SHARE_LINK = "Twitter_Share_Photo";
    public final static String GOOGLE_PLUS_SHARE_LINK = "GooglePlus_share_Link";

    /*share photo type*/
    public final static String FB_SHARE_PHOTO = "FB_Share_Photo";
    public final static String GOOGLE_PLUS_SHARE_PHOTO = "GooglePlus_share_photo";

    /*share game*/
    public final static String FB_SHARE_GAME = "FB_Share_Game";
    
    /*Get user information */
    public final static String FB_ME = "FB_Me";
    public final static String FB_MYFRIENDS = "FB_MyFriends";
    
    /**
     * FB_INVITE is an action tag, while the two values after it are lowercase names without the
     * platform prefix the other tags carry.
     */
    public final static String FB_INVITE = "FB_Invite";
    public final static String FB_TAGGABLE_FRIENDS = "taggable_friends";
    public final static String FB_INVITE_FREINDS = "invite_friends";
    
    //share default
    public final static int NONE = 0;
    
}
