/*
 * Stand-in for Google Sign-In (Google Play services): the sign-in service is not rebuilt here; this
 * file holds only the members the app calls. See GoogleSignIn for how the stand-in behaves.
 */
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

public final class GoogleSignInClient {
    private final GoogleSignInOptions options;

    GoogleSignInClient(GoogleSignInOptions options) {
        this.options = options;
    }

    /** The plain sign-in intent, naming the server client id that the id token is asked for. */
    public Intent getSignInIntent() {
        return new Intent(GoogleSignIn.ACTION_SIGN_IN).putExtra("serverClientId", options.serverClientId);
    }
}
