/*
 * String identifiers for login types: Facebook, token, four Google variants, Twitter and quick
 * login. Comparisons go by these string values, so changing one changes what it matches.
 */
package com.zenranex.sdk.common;

public class LJLoginContans {

    public static final String FACEBOOK = "facebook";

    public static final String Token = "token";

    public static final String GOOGLEAUTH = "google_auth";
    public static final String GOOGLEGAME = "google_game";

    public static final String GOOGLEACCOUNT = "google_account";

    public static final String GOOGLEPLUS = "google_plus";

    public static final String TWITTER = "twitter";
    public static final String QUICK = "quick";
}
