/*
 * Stand-in for Google Play Billing (com.android.billingclient): the billing service is not rebuilt here;
 * this file holds only the members the app calls. See BillingClient for how the stand-in behaves.
 */
package com.android.billingclient.api;

public final class SkuDetails {
    private final String sku;
    private final String type;

    SkuDetails(String sku, String type) {
        this.sku = sku;
        this.type = type;
    }

    public String getSku() {
        return sku;
    }

    @Override
    public String toString() {
        return "SkuDetails: {\"productId\":\"" + sku + "\",\"type\":\"" + type + "\"}";
    }
}
