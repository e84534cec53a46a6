/*
 * Stand-in for Google Sign-In (Google Play services): the sign-in service is not rebuilt here; this
 * file holds only the members the app calls. See GoogleSignIn for how the stand-in behaves.
 */
package com.google.android.gms.common.api;

public class ApiException extends Exception {
    private final int statusCode;

    /**
     * Play services takes a Status here.
     */
    public ApiException(int statusCode) {
        super(statusCode + ": ");
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
