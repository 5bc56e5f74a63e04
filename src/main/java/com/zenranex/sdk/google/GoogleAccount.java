package com.zenranex.sdk.google;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerFuture;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.auth.GooglePlayServicesAvailabilityException;
import com.google.android.gms.auth.UserRecoverableAuthException;
import com.google.android.gms.common.AccountPicker;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.zenranex.official.sdk.config.LoginOrBindType;
import com.zenranex.sdk.utils.JoySdkLogger;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Signs in through an account on the device. The picker yields an email, the GET_ACCOUNTS
 * permission is checked, the matching Account is looked up, and a token for it is fetched in the
 * background. The account name then goes to third-party verification. Failures are reported as
 * GOOGLE errors through GoogleApi.
 */
public class GoogleAccount {

    Account mCurAccount;
    Activity act;

    private String mEmail; // Received from newChooseAccountIntent()

    private static final int MY_PERMISSIONS_REQUEST_GET_ACCOUNTS = 1;
    private static final String SCOPE = "oauth2:https://www.googleapis.com/auth/userinfo.profile";
    private static final String TAG = "GoogleAccount";

    // Codes for our UI-related activities
    static final int REQUEST_CODE_PICK_ACCOUNT = 1000;
    static final int REQUEST_CODE_RECOVER_FROM_AUTH_ERROR = 1001;
    static final int REQUEST_CODE_RECOVER_FROM_PLAY_SERVICES_ERROR = 1002;

    public GoogleAccount(Activity act) {
        this.act = act;
    }

    /**
     * Invokes the account picker if Google Play Services is available,
     * otherwise shows the recovery dialog or reports the error.
     */
    public void login() {
        int statusCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(act);
        if (statusCode == ConnectionResult.SUCCESS) {
            pickUserAccount();
        } else if (GooglePlayServicesUtil.isUserRecoverableError(statusCode)) {
            // Request code 0 matches none of the codes handled in onActivityResult, so closing
            // this dialog does not resume the login; the user has to start it again.
            Dialog dialog =
                    GooglePlayServicesUtil.getErrorDialog(statusCode, act, 0);
            dialog.show();
        } else {
            show("Unrecoverable Play Services error");
        }
    }

    private void getUsername() {
        if (mEmail == null) {
            pickUserAccount();
        } else {
            if (isDeviceOnline()) {
                getTask(act, mEmail, SCOPE);
            } else {
                show("No network connection available");
            }
        }
    }

    /**
     * Starts an activity in Google Play Services so the user can pick an account
     */
    private void pickUserAccount() {
        String[] accountTypes = new String[]{"com.google"};
        // With alwaysPromptForAccount false, the picker may return the only matching account
        // without showing a list.
        Intent intent = AccountPicker.newChooseAccountIntent(null, null, accountTypes,
                false, null, null, null, null);
        act.startActivityForResult(intent, REQUEST_CODE_PICK_ACCOUNT);
    }

    private boolean isDeviceOnline() {
        ConnectivityManager connMgr =
                (ConnectivityManager) act.getSystemService(Activity.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        return (networkInfo != null && networkInfo.isConnected());
    }

    /**
     * Reports the message as an account login error
     */
    public void show(String message) {
        GoogleApi.getInstance().loginToError(LoginOrBindType.GOOGLE,message);
    }

    /**
     * Checks the accounts permission and continues with the given account.
     */
    public void getTask(Activity activity, String email, String scope) {
        checkPermission(email);
    }

    /**
     * Handles the results of the account picker and of the recovery activities.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        JoySdkLogger.d("Auccount login");
        // Results with any other request code are ignored.
        if (requestCode == REQUEST_CODE_PICK_ACCOUNT) {
            // This path indicates the account selection activity finished.
            if (resultCode == Activity.RESULT_OK) {
                // The name of the selected account, a Google email address.
                mEmail = data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
                JoySdkLogger.d("谷歌账号mEmail:"+mEmail);
                if (mEmail == null) {
                    pickUserAccount();
                } else {
                    if (isDeviceOnline()) {
                        getTask(act, mEmail, SCOPE);
                    } else {
                        show("No network connection available");
                    }
                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                show("You must pick an account");
            }
        } else if (requestCode == REQUEST_CODE_RECOVER_FROM_AUTH_ERROR ||
                requestCode == REQUEST_CODE_RECOVER_FROM_PLAY_SERVICES_ERROR) {
            // Recovering from an authentication or Play Services error.
            handleAuthorizeResult(resultCode, data);
        }
    }


    /**
     * Responsible for handling the result of a recovery activity,
     * upon being given access or being denied access.
     *
     * @param resultCode Whether or not the user gave access
     * @param data       The result Intent of the recovery activity.
     */
    private void handleAuthorizeResult(int resultCode, Intent data) {
        // This is checked before the result code, so a cancel that brings no result intent is
        // reported as the generic error, not as a rejection.
        if (data == null) {
            show("Unknown error, click the button again");
            return;
        }
        if (resultCode == Activity.RESULT_OK) {
            Log.i(TAG, "Retrying");

            // Retries with the email kept from the picker; a logout in between leaves it null.
            getTask(act, mEmail, SCOPE);
            return;
        }
        if (resultCode == Activity.RESULT_CANCELED) {
            show("User rejected authorization.");
            return;
        }
        show("Unknown error, click the button again");
    }

    /**
     * Handles Google Play Services related exceptions by starting the matching recovery UI.
     */
    public void handleException(final Exception e) {
        // The call may come from a background thread, so the UI work runs on the UI thread.
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (e instanceof GooglePlayServicesAvailabilityException) {
                    // The Google Play services APK is old, disabled, or not present.
                    // Attempt to recover by showing a user-recoverable dialog on the activity
                    // with the requested code so Android can handle the error once the dialog is closed.
                    int statusCode = ((GooglePlayServicesAvailabilityException) e)
                            .getConnectionStatusCode();
                    Dialog dialog = GooglePlayServicesUtil.getErrorDialog(statusCode,
                            act, REQUEST_CODE_RECOVER_FROM_PLAY_SERVICES_ERROR);
                    dialog.show();
                } else if (e instanceof UserRecoverableAuthException) {
                    // Start the error activity with the requested code so Android can handle the error once
                    // the dialog is closed.
                    Intent intent = ((UserRecoverableAuthException) e).getIntent();
                    // Both recovery codes lead to handleAuthorizeResult, so either one resumes the
                    // login the same way.
                    act.startActivityForResult(intent,
                            REQUEST_CODE_RECOVER_FROM_PLAY_SERVICES_ERROR);
                }
            }
        });
    }

    public interface HttpRequestResultListener {
        void onGoogleAuthResult(Object object);
    }

    /**
     * The listener runs from onPostExecute on the UI thread. A null or empty result, which is what
     * any failure in GoogleUserInfo produces, becomes a login error. A result without an
     * authAccount key throws JSONException and is reported the same way.
     */
    public void authAccount() {
        try {
            GoogleUserInfo mGoogleUserInfo;
            mGoogleUserInfo = new GoogleUserInfo(new HttpRequestResultListener() {
                @Override
                public void onGoogleAuthResult(Object object) {
                    JoySdkLogger.d("isBoolen2:" + object);
                    try {
                        if ("".equals(object) || null == object) {
                            GoogleApi.getInstance().loginToError(LoginOrBindType.GOOGLE,"google auth account result is null");
                        } else {
                            JSONObject json = new JSONObject(object.toString());
                            String authAccount = json.getString("authAccount");
                            if (object != null && authAccount != null && !"".equals(authAccount)) {
                                GoogleApi.getInstance().loginToZenranexThirdVerify(LoginOrBindType.GOOGLE, authAccount);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        GoogleApi.getInstance().loginToError(LoginOrBindType.GOOGLE,e.getLocalizedMessage());
                    }
                }
            });

            // getAuthToken returns a future at once; the blocking wait on it happens in
            // doInBackground, off the UI thread.
            mGoogleUserInfo.execute(sendAccountManagerFuture());
        } catch (Exception e) {
            e.printStackTrace();
            GoogleApi.getInstance().loginToError(LoginOrBindType.GOOGLE,e.getLocalizedMessage());
        }
    }

    /**
     * onPostExecute runs on the UI thread, so the listener can report to the platform directly.
     */
    abstract class BaseRequestTask extends AsyncTask<Object, Integer, Object> {

        protected HttpRequestResultListener mInterface;

        public BaseRequestTask(HttpRequestResultListener listener) {
            mInterface = listener;
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            if (mInterface != null) {
                mInterface.onGoogleAuthResult(result);
            }
        }
    }

    class GoogleUserInfo extends BaseRequestTask {

        public GoogleUserInfo(HttpRequestResultListener listener) {
            super(listener);
        }

        @Override
        protected Object doInBackground(Object... params) {
            try {
                AccountManagerFuture<Bundle> mFuture = (AccountManagerFuture<Bundle>) params[0];
                JSONObject object = new JSONObject();
                // Waits up to 30 seconds for the bundle. Once it has arrived, the next two calls
                // return the same bundle without waiting again. A timeout or a cancel throws
                // OperationCanceledException and ends in null.
                object.put("authAccount", mFuture.getResult(30, TimeUnit.SECONDS).getString("authAccount"));
                object.put("authtoken", mFuture.getResult(30, TimeUnit.SECONDS).getString("authtoken"));
                object.put("accountType", mFuture.getResult(30, TimeUnit.SECONDS).getString("accountType"));
                return object;
            } catch (OperationCanceledException e) {
                e.printStackTrace();
            } catch (AuthenticatorException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The listener turns this null into a login error.
            return null;
        }


    }

    private AccountManagerFuture<Bundle> sendAccountManagerFuture() {
        // Passing the activity lets AccountManager start any consent screen itself instead of
        // returning an intent inside the bundle.
        return AccountManager.get(act).getAuthToken(mCurAccount,
                "oauth2:https://www.googleapis.com/auth/userinfo.email", null, act, null, null);
    }

    private void getNameByAccount(String emailName) {
        AccountManager accMgr = AccountManager.get(act);
        Account[] mAccounts = accMgr.getAccountsByType("com.google");
        // With no Google account on the device nothing can match, so the lookup stops with an
        // error.
        if (mAccounts.length == 0) {
            Log.d("JoySdk", "设备没有登录Google账号");
            show("No Google account on the device");
            return;
        }
        Account account = null;
        for (Account deviceAccount : mAccounts) {
            // Names are compared exactly, case included.
            if (deviceAccount.name.equals(emailName)) {
                account = deviceAccount;
                this.mCurAccount = account;
                authAccount();
            }
        }
        if (account == null) {
            show("No Google account named " + emailName + " on the device");
        }
    }


    public void checkPermission(final String email) {

        // checkSelfPermission, shouldShowRequestPermissionRationale and requestPermissions exist
        // on Activity only from API level 23.
        if (act.checkSelfPermission(
                Manifest.permission.GET_ACCOUNTS) != PackageManager.PERMISSION_GRANTED) {

            if (act.shouldShowRequestPermissionRationale(
                    Manifest.permission.GET_ACCOUNTS)) {
                // No rationale is shown: the permission is requested again.
                act.requestPermissions(
                        new String[]{Manifest.permission.GET_ACCOUNTS},
                        MY_PERMISSIONS_REQUEST_GET_ACCOUNTS);
            } else {

                // No explanation needed, we can request the permission.
                JoySdkLogger.d("申请权限");
                act.requestPermissions(
                        new String[]{Manifest.permission.GET_ACCOUNTS},
                        MY_PERMISSIONS_REQUEST_GET_ACCOUNTS);
            }
            // The answer to the request comes back to no one: this login ends, the next one
            // finds the permission.
            show("No permission to read the device's accounts, login again");
        } else {
            //已经有权限
            JoySdkLogger.d("已申请权限");
            // The permission is already granted, so the login goes on to the account lookup for
            // the picked email.
            getNameByAccount(email);
        }


    }

    /**
     * Only the email is cleared; mCurAccount keeps the last account that was looked up.
     */
    public void logout() {
        mEmail = null;
    }
}
