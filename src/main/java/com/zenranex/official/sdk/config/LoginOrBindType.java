/*
 * Int codes for login and bind kinds; several share a value, such as 10 for GOOGLEAUTH,
 * GOOGLEGAMES and GOOGLEPLUS, so comparisons cannot tell those apart.
 */
package com.zenranex.official.sdk.config;

public class LoginOrBindType {
	
	public final static int EXPRESS = 99;
    public final static int NONE = 0;
    public final static int FACEBOOK = 6;
    public final static int GOOGLE = 7;
    public final static int GOOGLEAUTH = 10;
    public final static int TOKEN = 9;
    public final static int GOOGLEGAMES = 10;
    public final static int GOOGLEPLUS = 10;
    public final static int UNBIND = 11;
    public final static int TWITTER = 9;

}
