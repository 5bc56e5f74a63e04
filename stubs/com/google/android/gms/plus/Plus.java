package com.google.android.gms.plus;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.plus.model.people.Person;

/**
 * Stand-in for Google Play services' Plus API: the current person is the client's signed-in
 * device account.
 */
public final class Plus {
    public static final Api API = new Api("Plus.API");
    public static final Scope SCOPE_PLUS_LOGIN = new Scope("https://www.googleapis.com/auth/plus.login");
    public static final People PeopleApi = new People();
    public static final Account AccountApi = new Account();

    private Plus() {
    }

    public static final class People {
        /** Null unless the client is connected. */
        public Person getCurrentPerson(GoogleApiClient client) {
            android.accounts.Account account = client.getAccount();
            return account == null ? null : new Person(GoogleApiClient.idOf(account.name), account.name);
        }
    }

    public static final class Account {
        public void clearDefaultAccount(GoogleApiClient client) {
            // Only disconnects; the real call also clears the remembered default account.
            client.disconnect();
        }
    }
}
