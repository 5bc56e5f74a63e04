package com.google.android.gms.common.api;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.AccountPicker;
import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Google Play services' GoogleApiClient (the sign-in service can't be had here). It
 * signs in the Google account ("com.google") that the device's AccountManager holds: connecting
 * succeeds with that account, and with none on the device it fails with SIGN_IN_REQUIRED, whose
 * resolution is the account chooser. Callbacks come on the main thread, as from the services.
 */
public class GoogleApiClient {

    public static final String ACCOUNT_TYPE = "com.google";

    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public static final class Builder {
        private final Context context;
        private final List<ConnectionCallbacks> callbacks = new ArrayList<ConnectionCallbacks>();
        private final List<OnConnectionFailedListener> failedListeners = new ArrayList<OnConnectionFailedListener>();
        private final List<Api> apis = new ArrayList<Api>();
        private final List<Scope> scopes = new ArrayList<Scope>();

        public Builder(Context context) {
            this.context = context;
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks listener) {
            callbacks.add(listener);
            return this;
        }

        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            failedListeners.add(listener);
            return this;
        }

        public Builder addApi(Api api) {
            apis.add(api);
            return this;
        }

        public Builder addScope(Scope scope) {
            scopes.add(scope);
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(this);
        }
    }

    private static final int DISCONNECTED = 0, CONNECTING = 1, CONNECTED = 2;

    private final Builder builder;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int state = DISCONNECTED;
    private Account account;

    private GoogleApiClient(Builder builder) {
        this.builder = builder;
    }

    public Context getContext() {
        return builder.context;
    }

    /** The signed-in account while connected, else null. */
    public Account getAccount() {
        return state == CONNECTED ? account : null;
    }

    public boolean isConnected() {
        return state == CONNECTED;
    }

    public boolean isConnecting() {
        return state == CONNECTING;
    }

    public void connect() {
        if (state != DISCONNECTED) {
            return;
        }
        state = CONNECTING;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (state != CONNECTING) {
                    return;
                }
                Account[] accounts = AccountManager.get(builder.context).getAccountsByType(ACCOUNT_TYPE);
                if (accounts.length == 0) {
                    state = DISCONNECTED;
                    ConnectionResult result = new ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED,
                            AccountPicker.newChooseAccountIntent(null, null, new String[]{ACCOUNT_TYPE},
                                    true, null, null, null, null),
                            "SIGN_IN_REQUIRED: no Google account on the device");
                    for (OnConnectionFailedListener listener : builder.failedListeners) {
                        listener.onConnectionFailed(result);
                    }
                    return;
                }
                // Takes the first device account without asking, where the real client signs in
                // the one the user chose.
                account = accounts[0];
                state = CONNECTED;
                for (ConnectionCallbacks callback : builder.callbacks) {
                    callback.onConnected(null);
                }
            }
        });
    }

    public void disconnect() {
        state = DISCONNECTED;
        account = null;
    }

    public void reconnect() {
        disconnect();
        connect();
    }

    public void clearDefaultAccountAndReconnect() {
        // Keeps choosing the first device account, while the real call forgets the default so the
        // user is asked again.
        reconnect();
    }

    /**
     * The account's stable numeric id, derived from its name, as Google's user ids are numbers
     * that stay the same for one account.
     */
    public static String idOf(String accountName) {
        try {
            byte[] digest = java.security.MessageDigest.getInstance("SHA-256")
                    .digest(("google:" + accountName).getBytes("UTF-8"));
            String digits = new java.math.BigInteger(1, digest).toString();
            return "1" + digits.substring(0, 20);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
