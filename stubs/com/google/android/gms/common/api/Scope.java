package com.google.android.gms.common.api;

/**
 * Stand-in for Google Play services' Scope: one OAuth scope a GoogleApiClient asks for.
 */
public final class Scope {
    private final String scopeUri;

    public Scope(String scopeUri) {
        this.scopeUri = scopeUri;
    }

    public String getScopeUri() {
        return scopeUri;
    }
}
