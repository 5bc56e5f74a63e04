package com.zenranex.sdk.google.auth;

import android.app.Activity;
import android.os.AsyncTask;

import com.google.android.gms.auth.GoogleAuthUtil;
import com.zenranex.sdk.google.GoogleApi;
import com.zenranex.sdk.utils.JoySdkLogger;

/**
 * Gets a token for the chosen account and scope in the background, then hands the account's
 * Google id to GoogleApi for the platform login or bind of the stored type; a failure goes to
 * GoogleApi.loginToError.
 */
public abstract class AbstractGetNameTask extends AsyncTask<Void, Void, String> {

    protected Activity mActivity;

    protected String mScope;

    protected String mEmail;

    protected String mError;

    AbstractGetNameTask(Activity activity, String email, String scope) {
        this.mActivity = activity;
        this.mScope = scope;
        this.mEmail = email;
    }

    @Override
    protected String doInBackground(Void... params) {
        try {
            String token = fetchToken();
            if (token == null) {
                return null;
            }
            return GoogleAuthUtil.getAccountId(mActivity, mEmail);
        } catch (Exception e) {
            onError("Following Error occured, please try again. " + e.getMessage(), e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(String id) {
        int type = GoogleApi.getInstance().getLoginOrBindType();
        if (id != null) {
            GoogleApi.getInstance().loginToZenranexThirdVerify(type, id);
        } else {
            GoogleApi.getInstance().loginToError(type, mError == null ? "google auth token is null" : mError);
        }
    }

    protected void onError(String msg, Exception e) {
        if (e != null) {
            JoySdkLogger.e("Exception: " + e);
        }
        mError = msg;
    }

    /**
     * Gets an authentication token from Google, or null after onError.
     */
    protected abstract String fetchToken() throws java.io.IOException;
}
