/*
 * Wraps the Google sign-in, account, Games, Plus and Play billing helpers behind the platform's
 * IGoogleListener calls, all built from one Activity. Each login or bind call starts a helper's
 * flow, then records in the GoogleApi singleton whether the eventual result is a login, bind or
 * unbind. Activity results go only to the helper matching the platform's current plugin action.
 * Payment and share calls pass straight to GooglePay and GooglePlus.
 */
package com.zenranex.sdk.google;

import android.app.Activity;
import android.content.Intent;

import com.zenranex.official.sdk.Locojoyplatform;
import com.zenranex.official.sdk.config.LoginOrBindType;
import com.zenranex.official.sdk.listener.IGoogleListener;
import com.zenranex.official.sdk.listener.PayQuerySkuDetailsFinishedListener;
import com.zenranex.official.sdk.module.LJZenranexPlugin;
import com.zenranex.sdk.utils.JoySdkLogger;
import com.zenranex.sdk.google.auth.GoogleAuth;
import com.zenranex.sdk.google.googleplay.GooglePay;

import java.util.ArrayList;
import java.util.HashMap;

public class Google implements IGoogleListener {
    /**
     * Activity given to every helper, to the Plus share calls and to the account check in
     * googleAccountLogin.
     */
    Activity context;
    GoogleAuth mGoogleAuth;
    GooglePlus mGooglePlus;
    GoogleGame mGoogleGame;
    GoogleAccount mGoogleAccount;
    GooglePay mGooglePay;

    public Google(Activity act) {
        this.context = act;
        init();
    }

    /**
     * Replaces all five helpers with new ones bound to context; calling it again drops any state
     * the old ones held, such as the email GoogleAccount remembers.
     */
    public void init() {
        JoySdkLogger.d("init Google....");
        mGoogleAuth = new GoogleAuth(context);
        mGooglePlus = new GooglePlus(context);
        mGoogleGame = new GoogleGame(context);
        mGoogleAccount = new GoogleAccount(context);
        mGooglePay = new GooglePay(context);
    }

    public void googleAuthLogin() {
        System.out.println("googleAuthLogin()-----------");
        if (null != mGoogleAuth) {
            mGoogleAuth.login(LoginOrBindType.GOOGLEAUTH);
            // The action is recorded after login() returns, so GoogleApi treats the result as a
            // login only when it is reported after this line, for example from an activity result.
            GoogleApi.getInstance().setAction(GoogleApi.Action.LOGIN);
        }
    }

    public void googleAccountLogin() {
        // With an account on the device the GoogleAccount flow runs (account picker, then an
        // AccountManager token); otherwise GoogleAuth is started with LoginOrBindType.GOOGLE
        // rather than GOOGLEAUTH, the same type GoogleAccount reports under.
        if (LJGoogleUtils.hasGoogleAccount(context)) {
            if (null != mGoogleAccount) {
                mGoogleAccount.login();
            }
        } else {
            if (null != mGoogleAuth) {
                // The chooser's result must come back to GoogleAuth, which started it.
                Locojoyplatform.getInstance().setPluginAction(Locojoyplatform.PluginAction.GOOGLEAUTH);
                mGoogleAuth.login(LoginOrBindType.GOOGLE);
            }
        }

        GoogleApi.getInstance().setAction(GoogleApi.Action.LOGIN);
    }

    public void googleAccountBind() {
        if (null != mGoogleAuth) {
            // Routes the coming activity result to GoogleAuth, as in googleAccountLogin.
            Locojoyplatform.getInstance().setPluginAction(Locojoyplatform.PluginAction.GOOGLEAUTH);
            mGoogleAuth.login(LoginOrBindType.GOOGLE);
        }
        GoogleApi.getInstance().setAction(GoogleApi.Action.BIND);
    }

    public void googleAuthBind() {
        if (null != mGoogleAuth) {
            mGoogleAuth.login(LoginOrBindType.GOOGLEAUTH);
        }

        GoogleApi.getInstance().setAction(GoogleApi.Action.BIND);
    }


    public void googlePlusLogin() {
        if (null != mGooglePlus) {
            mGooglePlus.login();
        }
        GoogleApi.getInstance().setAction(GoogleApi.Action.LOGIN);
    }

    /**
     * Runs the same Plus login as googlePlusLogin; only the recorded BIND action makes GoogleApi
     * call bindThird with the current platform user ID instead of loginThird.
     */
    public void googlePlusBind() {

        if (null != mGooglePlus) {
            mGooglePlus.login();
        }

        GoogleApi.getInstance().setAction(GoogleApi.Action.BIND);
    }

    public void googleGameLogin() {
        if (null != mGoogleGame) {
            mGoogleGame.login();
        }

        GoogleApi.getInstance().setAction(GoogleApi.Action.LOGIN);
    }

    public void googleGameBind() {
        if (null != mGoogleGame) {
            mGoogleGame.login();
        }

        GoogleApi.getInstance().setAction(GoogleApi.Action.BIND);
    }

    public void googlePay(HashMap<String, Object> object) {
        if (null != mGooglePay) {
            mGooglePay.pay(object);
        }
    }

    @Override
    public void googlePlusSharePhoto(HashMap<String, Object> object) {
        if (null != mGooglePlus) {
            mGooglePlus.shareGooglePlusPhoto(context, object);
        }
    }

    @Override
    public void googlePlusShareLink(HashMap<String, Object> object) {
        if (null != mGooglePlus) {
            mGooglePlus.shareGooglePlusLink(context, object);
        }
    }

    @Override
    public void unBind() {
        // Unbinding starts the same Plus login; the UNBIND action makes GoogleApi send the next
        // reported user ID to unBindThird, and a failure to onBindResult.
        System.out.println("mGooglePlus ------------------------------------- unBind()");
        if (null != mGooglePlus) {
            mGooglePlus.login();
        }

        GoogleApi.getInstance().setAction(GoogleApi.Action.UNBIND);
    }

    @Override
    public void querySkuDetailsAsync(String proid, PayQuerySkuDetailsFinishedListener mListener) {
        if (null != mGooglePay) {
            mGooglePay.querySkuDetailsAsync(proid, mListener);
        }
    }

    @Override
    public void queryMissingOrder(ArrayList<String> skus, LJZenranexPlugin.PayResultCallback callback) {
        if (null != mGooglePay) {
            mGooglePay.queryMissingOrder(skus, callback);
        }
    }

    @Override
    public void querySkus(ArrayList<String> skus, PayQuerySkuDetailsFinishedListener mListener) {
        if (null != mGooglePay) {
            mGooglePay.querySkus(skus, mListener);
        }

    }

    /**
     * Only the four login helpers are reset; GooglePay is left as it is. For GoogleAccount this
     * clears the remembered email.
     */
    @Override
    public void logout() {
        if (null != mGoogleAuth) {
            mGoogleAuth.logout();
        }

        if (null != mGooglePlus) {
            mGooglePlus.logout();
        }

        if (null != mGoogleGame) {
            mGoogleGame.logout();
        }

        if (null != mGoogleAccount) {
            mGoogleAccount.logout();
        }
    }

    @Override
    public void onActivityResult(Locojoyplatform.PluginAction mPluginAction, int requestCode, int resultCode, Intent data) {
        JoySdkLogger.d("google 结果回调");
        // At most one branch matches, since each compares the same mPluginAction with a different
        // constant; a null action or one naming none of these five helpers is ignored, and the
        // codes are passed on unchanged.
        if (null != mGoogleAuth && mPluginAction == Locojoyplatform.PluginAction.GOOGLEAUTH) {
            mGoogleAuth.onActivityResult(requestCode, resultCode, data);
        }

        if (null != mGooglePlus && mPluginAction == Locojoyplatform.PluginAction.GOOGLEPLUS) {
            mGooglePlus.onActivityResult(requestCode, resultCode, data);
        }

        if (null != mGoogleGame && mPluginAction == Locojoyplatform.PluginAction.GOOGLEGAME) {
            mGoogleGame.onActivityResult(requestCode, resultCode, data);
        }

        if (null != mGoogleAccount && mPluginAction == Locojoyplatform.PluginAction.GOOGLEACCOUNT) {
            mGoogleAccount.onActivityResult(requestCode, resultCode, data);
        }

        if (null != mGooglePay && mPluginAction == Locojoyplatform.PluginAction.GOOGLEPAY) {
            mGooglePay.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public Object getGoogleGameApiClient() {
        // No null check here: the constructor's init() always assigns mGoogleGame.
        return mGoogleGame.getGoogleGameApiClient();
    }
}
