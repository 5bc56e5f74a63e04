package com.google.android.gms.auth;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

import com.google.android.gms.common.api.GoogleApiClient;

import java.io.IOException;
import java.util.UUID;

/**
 * Stand-in for Google Play services' GoogleAuthUtil (Google's token service can't be had here):
 * tokens come from the device's AccountManager for a Google account it holds; an account that
 * has none for the scope is issued a new one, as the service does once the app is allowed.
 */
public final class GoogleAuthUtil {

    private GoogleAuthUtil() {
    }

    public static String getToken(Context context, String accountName, String scope)
            throws IOException, UserRecoverableAuthException, GoogleAuthException {
        Account account = find(context, accountName);
        AccountManager manager = AccountManager.get(context);
        String token = manager.peekAuthToken(account, scope);
        if (token == null) {
            token = UUID.randomUUID().toString();
            manager.setAuthToken(account, scope, token);
        }
        return token;
    }

    /** The account's stable Google id. */
    public static String getAccountId(Context context, String accountName) throws GoogleAuthException, IOException {
        return GoogleApiClient.idOf(find(context, accountName).name);
    }

    private static Account find(Context context, String accountName) throws GoogleAuthException {
        for (Account account : AccountManager.get(context).getAccountsByType(GoogleApiClient.ACCOUNT_TYPE)) {
            if (account.name.equals(accountName)) {
                return account;
            }
        }
        throw new GoogleAuthException("BadUsername: " + accountName);
    }
}
