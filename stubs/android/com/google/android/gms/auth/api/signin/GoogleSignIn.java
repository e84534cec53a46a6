/*
 * Stand-in for Google Sign-In (Google Play services): the sign-in service is not rebuilt here; this
 * file holds only the members the app calls.
 *
 * How it behaves: the sign-in intent is a plain Intent with ACTION_SIGN_IN; the result intent that the
 * caller receives carries the id token as the extra EXTRA_ID_TOKEN. getSignedInAccountFromIntent gives
 * that account, or fails with ApiException 12501 (sign-in cancelled) when there is no token.
 */
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public final class GoogleSignIn {

    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";
    public static final String EXTRA_ID_TOKEN = "idToken";
    /** GoogleSignInStatusCodes.SIGN_IN_CANCELLED */
    static final int SIGN_IN_CANCELLED = 12501;

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient(options);
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String idToken = data == null ? null : data.getStringExtra(EXTRA_ID_TOKEN);
        if (idToken == null || idToken.isEmpty()) {
            return Task.forException(new ApiException(SIGN_IN_CANCELLED));
        }
        return Task.forResult(new GoogleSignInAccount(idToken));
    }
}
