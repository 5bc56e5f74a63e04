package com.zenranex.sdk.twitter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.twitter.sdk.android.tweetcomposer.TweetComposer;
import com.zenranex.official.sdk.Locojoyplatform;
import com.zenranex.official.sdk.config.LJShareType;
import com.zenranex.official.sdk.config.LoginOrBindType;
import com.zenranex.official.sdk.listener.ITwitterListener;
import com.zenranex.sdk.utils.JoySdkLogger;

import java.io.File;
import java.util.HashMap;

/**
 * Twitter component loaded by its class name (TypeContans.INIT_TWITTER_TYPE): shares a text and a
 * photo through Twitter's compose screen, whose activity result reports the share.
 */
public class LJTwitter implements ITwitterListener {

    private static final int REQUEST_CODE_TWEET = 30100;

    Activity context;

    public LJTwitter(Activity context) {
        this.context = context;
        init();
    }

    @Override
    public void init() {
        JoySdkLogger.d("init twitter....");
    }

    /**
     * The SDK signs in with Facebook and Google only; a Twitter sign-in is answered as a failure.
     */
    @Override
    public void login() {
        Locojoyplatform.getInstance().onLoginResult(false, LoginOrBindType.TWITTER, "twitter login is not supported");
    }

    @Override
    public void logout() {
    }

    @Override
    public void bind() {
        Locojoyplatform.getInstance().onBindResult(false, LoginOrBindType.TWITTER, "twitter bind is not supported");
    }

    /**
     * "desc" is the tweet's text, "imageUri" the file path of the photo (as for Google+ photos).
     */
    @Override
    public void shared(HashMap<String, Object> object) {
        String text = object == null ? null : (String) object.get("desc");
        String imagePath = object == null ? null : (String) object.get("imageUri");
        if (text == null && imagePath == null) {
            Locojoyplatform.getInstance().onShareResult(false, LJShareType.TWITTER_SHARE_LINK,
                    "Please check whether the parameter is passed");
            return;
        }
        TweetComposer.Builder builder = new TweetComposer.Builder(context).text(text);
        if (imagePath != null) {
            builder.image(Uri.fromFile(new File(imagePath)));
        }
        context.startActivityForResult(builder.createIntent(), REQUEST_CODE_TWEET);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_TWEET) {
            Locojoyplatform.getInstance().onShareResult(resultCode == Activity.RESULT_OK,
                    LJShareType.TWITTER_SHARE_LINK, resultCode == Activity.RESULT_OK ? "success" : "cancel");
        }
    }
}
