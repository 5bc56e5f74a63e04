/*
 * Drives a Google account sign-in from a host Activity using Google Play services. login stores
 * the login-or-bind type on the GoogleApi singleton and checks that Play services is available. It
 * then either opens the account picker or, once an email is known, runs a GetNameInForeground task
 * for the profile scope. The host Activity must pass its onActivityResult calls here, because the
 * picker and both recovery screens report back through it. After a pick, the email is kept in
 * mEmail, saved, and the flow resumes. Each failure goes through show, which hands the message to
 * GoogleApi with the stored login-or-bind type.
 */
package com.zenranex.sdk.google.auth;

import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.google.android.gms.auth.GooglePlayServicesAvailabilityException;
import com.google.android.gms.auth.UserRecoverableAuthException;
import com.google.android.gms.common.AccountPicker;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.zenranex.sdk.utils.JoySdkLogger;
import com.zenranex.official.sdk.utils.SPUtils;
import com.zenranex.sdk.google.GoogleApi;

public class GoogleAuth {

    private static final String TAG = "GoogleAuth";

    /**
     * Launches every dialog and intent. Its onActivityResult receives the results for the request
     * codes below.
     */
    Activity act;

    /**
     * Separates the picker result from the two recovery results in onActivityResult. Codes 1001
     * and 1002 take the same branch there.
     */
    static final int REQUEST_CODE_PICK_ACCOUNT = 1000;

    static final int REQUEST_CODE_RECOVER_FROM_AUTH_ERROR = 1001;

    static final int REQUEST_CODE_RECOVER_FROM_PLAY_SERVICES_ERROR = 1002;

    /**
     * Null until an account is picked. While it is null, getUsername opens the picker instead of
     * fetching the name.
     */
    private String mEmail;

    private static final String SCOPE = "oauth2:https://www.googleapis.com/auth/userinfo.profile";

    public static String TYPE_KEY = "type_key";

    public static final String SP_EMAIL = "sp_email";

    public static final String EXTRA_ACCOUNTNAME = "extra_accountname";

    public GoogleAuth(Activity act){
        this.act = act;
    }

    /**
     * The type is stored first so that show, reached on any failure path, reports against this
     * same type.
     */
    public void login(int mLoginOrBindType){
        GoogleApi.getInstance().setLoginOrBindType(mLoginOrBindType);
        // Before making a request to the Google Servers, make sure that
        // Google Play services is installed and available.
        int statusCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(act);
        if(statusCode == ConnectionResult.SUCCESS){
            JoySdkLogger.d("login getUsername()");
            getUsername();
        }else if(GooglePlayServicesUtil.isUserRecoverableError(statusCode)){
            // This dialog uses request code 0, which matches none of the codes onActivityResult
            // handles.
            Dialog d = GooglePlayServicesUtil.getErrorDialog(statusCode, act,
                    0);
            d.show();
        }else{
            show("Unrecoverable Play Services error");
        }
    }

    public void logout(){}

    /**
     * Runs in two passes. The first call, with no email, opens the picker. onActivityResult then
     * calls this again with mEmail set, which takes the fetch branch.
     */
    private void getUsername() {
        if (mEmail == null) {
            pickUserAccount();
        } else {
            if (isDeviceOnline()) {
                getTask(act, mEmail, SCOPE).execute();
            } else {
                show("No network connection available");
            }
        }
    }

    private void pickUserAccount() {
        JoySdkLogger.d("pickUserAccount");
        // Only Google accounts are offered. Passing false for always-prompt lets the picker pick
        // on its own when only one candidate account exists.
        String[] accountTypes = new String[]{"com.google"};
        Intent intent = AccountPicker.newChooseAccountIntent(null, null,
                accountTypes, false, null, null, null, null);
        act.startActivityForResult(intent, REQUEST_CODE_PICK_ACCOUNT);
    }

    private boolean isDeviceOnline() {
        ConnectivityManager connMgr =
                (ConnectivityManager) act.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        // A null NetworkInfo means there is no active network, which counts as offline.
        return (networkInfo != null && networkInfo.isConnected());
    }

    public void show(String message) {
        GoogleApi.getInstance().loginToError(GoogleApi.getInstance().getLoginOrBindType(),message);
    }

    /**
     * Builds a new task on each call, so the retry in handleAuthorizeResult runs its own instance.
     */
    private AbstractGetNameTask getTask(
            Activity activity, String email, String scope) {
        JoySdkLogger.d("getTask");
        return new GetNameInForeground(activity, email, scope);
    }

    /**
     * The host Activity must forward its results here. Request codes other than the three above
     * are ignored.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        if (requestCode == REQUEST_CODE_PICK_ACCOUNT) {
            JoySdkLogger.d("onActivityResult REQUEST_CODE_PICK_ACCOUNT");
            if (resultCode == Activity.RESULT_OK) {
                // On RESULT_OK the account name comes from the result Intent. Result codes other
                // than OK and CANCELED produce no reaction.
                mEmail = data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
                SPUtils.saveUserString(act, SP_EMAIL, mEmail);
                getUsername();
            } else if (resultCode == Activity.RESULT_CANCELED) {
                show("You must pick an account");
            }
        } else if (requestCode == REQUEST_CODE_RECOVER_FROM_AUTH_ERROR ||
                requestCode == REQUEST_CODE_RECOVER_FROM_PLAY_SERVICES_ERROR) {
            JoySdkLogger.d("onActivityResult ERROR");
            handleAuthorizeResult(resultCode, data);
        }
    }

    /**
     * A null Intent is reported as an unknown error even when resultCode is RESULT_OK. The retry
     * therefore only runs when data is present.
     */
    private void handleAuthorizeResult(int resultCode, Intent data) {
        if (data == null) {
            show("Unknown error, click the button again");
            return;
        }
        if (resultCode == Activity.RESULT_OK) {
            Log.i(TAG, "Retrying");
            // Retries with the mEmail that the picker already set.
            getTask(act, mEmail, SCOPE).execute();
            return;
        }
        if (resultCode == Activity.RESULT_CANCELED) {
            show("User rejected authorization.");
            return;
        }
        show("Unknown error, click the button again");
    }

    /**
     * Can be called from a worker thread, since the UI work is posted with runOnUiThread.
     * Exception types other than the two checked below get no reaction.
     */
    public void handleException(final Exception e) {
        // Ensure that the following code executes on the UI thread.
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (e instanceof GooglePlayServicesAvailabilityException) {
                    // The Google Play services APK is old, disabled, or not present.
                    // Show a dialog created by Google Play services that allows
                    // the user to update the APK
                    int statusCode = ((GooglePlayServicesAvailabilityException)e)
                            .getConnectionStatusCode();
                    Dialog dialog = GooglePlayServicesUtil.getErrorDialog(statusCode,
                            act,
                            REQUEST_CODE_RECOVER_FROM_PLAY_SERVICES_ERROR);
                    dialog.show();
                } else if (e instanceof UserRecoverableAuthException) {
                    // Unable to authenticate, such as when the user has not yet granted
                    // the app access to the account, but the user can fix this.
                    // Forward the user to an activity in Google Play services.
                    Intent intent = ((UserRecoverableAuthException)e).getIntent();
                    // Both recovery kinds use the Play-services code here. onActivityResult sends
                    // either code to handleAuthorizeResult, so both end the same way.
                    act.startActivityForResult(intent,
                            REQUEST_CODE_RECOVER_FROM_PLAY_SERVICES_ERROR);
                }
            }
        });
    }

}
