/*
 * A lazily created singleton initializes the Facebook SDK, creates one CallbackManager and
 * registers it with ZenranexFacebookShare. Login, bind and unbind all start the same
 * read-permission login and differ only in the pending action recorded first. The host must
 * forward onActivityResult so dialog results reach the CallbackManager, and call onResume to log
 * app activation. The share and invite methods unpack string-keyed maps and pass the values on.
 */
package com.zenranex.sdk.facebook;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;

import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.zenranex.official.sdk.listener.IFacebookListener;
import com.zenranex.sdk.utils.JoySdkLogger;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Facebook login, share and friend requests, passed on to ZenranexFacebookShare.
 */
public class Facebook implements IFacebookListener {

    /**
     * Activity from the first getInstance call, used for SDK initialization and for starting
     * logins.
     */
    Activity context;
    /**
     * Created in init and shared with ZenranexFacebookShare.
     */
    CallbackManager mCallbackManager;
    static Facebook instance;
    /**
     * The Activity argument matters only on the first call; later calls return the instance bound
     * to that first Activity, whatever they pass.
     */
    public static Facebook getInstance(Activity context){
        if(instance == null){
            instance = new Facebook(context);
        }
        return instance;
    }

    /**
     * Public, so constructing directly bypasses the singleton and runs init again with a new
     * CallbackManager.
     */
    public Facebook(Activity context) {
        this.context = context;
        init();
    }

    public CallbackManager getCallbackManager() {

        return mCallbackManager;

    }

    @Override
    public boolean isSupportMethod(String methodName) {

        return false;
    }

    public void onResume() {
        try {
            // Logs an app activation event for the configured app id; an exception is printed and
            // swallowed so it does not propagate out of onResume.
            AppEventsLogger.activateApp(context,
                    FacebookSdk.getApplicationId());
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void init() {
        // Order matters: the CallbackManager must be created before it is handed to
        // ZenranexFacebookShare, and loginCallback is called only after that hand-off.
        FacebookSdk.sdkInitialize(context.getApplicationContext(),new FacebookSdk.InitializeCallback() {
            @Override
            public void onInitialized() {
                JoySdkLogger.d("init facebook....");

            }
        });
        mCallbackManager = CallbackManager.Factory.create();
        ZenranexFacebookShare.getInstance().init(context,mCallbackManager);
        ZenranexFacebookShare.getInstance().loginCallback();
    }

    @Override
    public void login() {
        Log.d("JoySdk","facebook\u6d63\u8de8\u6564\u93c9\u51ae\u6aba{public_profile, user_friends}\u6769\u6d9c\ue511\u9427\u8bf2\u7d8d...");

        // LOGIN is recorded before the shared permission request starts; this recorded action is
        // the only difference from bind and unbind.
        ZenranexFacebookShare.getInstance().setPendingAction(ZenranexFacebookShare.Action.LOGIN);
        LoginManager.getInstance().logInWithReadPermissions(context, Arrays.asList("public_profile", "user_friends"));
    }

    @Override
    public void bind() {
        Log.d("JoySdk","facebook\u6d63\u8de8\u6564\u93c9\u51ae\u6aba{public_profile, user_friends}\u6769\u6d9c\ue511\u7f01\u621d\u757e...");

        ZenranexFacebookShare.getInstance().setPendingAction(ZenranexFacebookShare.Action.BIND);
        LoginManager.getInstance().logInWithReadPermissions(context, Arrays.asList("public_profile", "user_friends"));
    }

    @Override
    public void unBind() {
        Log.d("JoySdk","facebook\u6d63\u8de8\u6564\u93c9\u51ae\u6aba{public_profile, user_friends}\u6769\u6d9c\ue511\u7f01\u621d\u757e...");

        ZenranexFacebookShare.getInstance().setPendingAction(ZenranexFacebookShare.Action.UNBIND);
        LoginManager.getInstance().logInWithReadPermissions(context, Arrays.asList("public_profile", "user_friends"));
    }

    @Override
    public void logout() {
        // Clears only the Facebook SDK session; no ZenranexFacebookShare state is changed here.
        LoginManager.getInstance().logOut();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        JoySdkLogger.d("facebook \u9365\u70b6\u769f");
        // Login and dialog results arrive through the host activity, so without this forwarding
        // the callbacks registered on the manager never fire.
        getCallbackManager().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void shareFacebookLink(HashMap<String, Object> object) {
        // A null map only logs and returns; a missing key passes on as null.
        if(object == null){
            JoySdkLogger.d("shareFacebookLink object is null");
            return;
        }
        // The title value is passed as the quote; a value of the wrong type throws
        // ClassCastException here.
        String url = (String)object.get("url");
        String quote = (String)object.get("title");
        String description = (String)object.get("contentDescription");
        String imageurl = (String)object.get("imageUrl");
        List<String> friends = (List<String>)object.get("peopleIds");
        ZenranexFacebookShare.getInstance().shareLink(url,quote,description,imageurl,friends);
    }

    @Override
    public void shareFacebookPhoto(HashMap<String, Object> object) {
        if(object == null){
            JoySdkLogger.d("shareFacebookPhoto object is null");
            return;
        }
        List<Bitmap> bitmaps = (List<Bitmap>)object.get("bitmaps");
        List<String> images = (List<String>)object.get("images");
        List<String> contents = (List<String>)object.get("captions");
        String contentUrl = (String)object.get("contentUrl");
        Uri contentUri = null;
        // Null, the literal text "null" and an empty string all mean no content URL, so contentUri
        // stays null.
        if(contentUrl == null||"null".equals(contentUrl)||"".equals(contentUrl)){
            contentUri = null;
        }else{
            contentUri = Uri.parse(contentUrl);
        }
        List<String> friends = (List<String>)object.get("peopleIds");
        // image URLs take precedence over bitmaps
        if(images!=null&&images.size()!=0&&!"".equals(images)){
            JoySdkLogger.d("uri:");
            ZenranexFacebookShare.getInstance().shareImageUrlPhoto(images,contents,friends,contentUri);

        }else if(bitmaps!=null&&bitmaps.size()!=0){
            JoySdkLogger.d("bitmap");
            ZenranexFacebookShare.getInstance().shareBitmapPhoto(bitmaps,contents,friends,contentUri);
        }else{
            JoySdkLogger.d("shareFacebookPhoto images or bitmap is null");
        }




    }

    @Override
    public void inviteFriend(HashMap<String, Object> object) {
        if(object == null){
            JoySdkLogger.d("inviteFriend object is null");
            return;
        }
        // Keys are applinkUrl, with a lowercase l, and previewImageUrl; either may pass on as
        // null.
        String appLinkUrl = (String)object.get("applinkUrl");
        String preImageUrl = (String)object.get("previewImageUrl");
        ZenranexFacebookShare.getInstance().inviteFriends(appLinkUrl,preImageUrl);

    }

    @Override
    public void getFriends(String limit) {
        // The limit string is passed on unparsed.
        ZenranexFacebookShare.getInstance().getMyAppFriendsInfo(limit);
    }

    @Override
    public void getTaggableFriends() {
        ZenranexFacebookShare.getInstance().getTaggableFriends();
    }

    @Override
    public void getMyInfo() {
        ZenranexFacebookShare.getInstance().getMyInfo();
    }

    @Override
    public void getMyInviteFriends(String limit) {
        ZenranexFacebookShare.getInstance().getInvitFriends(limit);
    }

    @Override
    public void shareFacebookGame(HashMap<String, Object> object) {
        if(object == null){
            JoySdkLogger.d("shareFacebookGame object is null");
            return;
        }
        // Keys are title, message, to and ObjectId, with a capital O; a missing key passes null.
        String title = (String)object.get("title");
        String message = (String)object.get("message");
        String to = (String)object.get("to");
        String objectId = (String)object.get("ObjectId");
        ZenranexFacebookShare.getInstance().shareGame(title,message,to,objectId);
    }


}
