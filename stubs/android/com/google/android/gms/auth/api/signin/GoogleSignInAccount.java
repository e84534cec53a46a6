/*
 * Stand-in for Google Sign-In (Google Play services): the sign-in service is not rebuilt here; this
 * file holds only the members the app calls. See GoogleSignIn for how the stand-in behaves.
 */
package com.google.android.gms.auth.api.signin;

public final class GoogleSignInAccount {
    private final String idToken;

    GoogleSignInAccount(String idToken) {
        this.idToken = idToken;
    }

    public String getIdToken() {
        return idToken;
    }
}
