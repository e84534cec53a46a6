/*
 * Stand-in for Google Play Billing (com.android.billingclient): the billing service is not rebuilt here;
 * this file holds only the members the app calls. See BillingClient for how the stand-in behaves.
 */
package com.android.billingclient.api;

public final class BillingResult {
    private final int responseCode;
    private final String debugMessage;

    BillingResult(int responseCode, String debugMessage) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getDebugMessage() {
        return debugMessage;
    }
}
