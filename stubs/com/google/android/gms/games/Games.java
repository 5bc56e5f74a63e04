package com.google.android.gms.games;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;

/**
 * Stand-in for Google Play services' Games API: the current player is the client's signed-in
 * device account.
 */
public final class Games {
    public static final Api API = new Api("Games.API");
    public static final Scope SCOPE_GAMES = new Scope("https://www.googleapis.com/auth/games");
    public static final Players Players = new Players();

    private Games() {
    }

    public static void signOut(GoogleApiClient client) {
        // Returns nothing, unlike the real call, which returns a PendingResult.
        client.disconnect();
    }

    public static final class Players {
        /** Null unless the client is connected. */
        public Player getCurrentPlayer(GoogleApiClient client) {
            android.accounts.Account account = client.getAccount();
            return account == null ? null : new Player("g" + GoogleApiClient.idOf("games:" + account.name), account.name);
        }
    }
}
