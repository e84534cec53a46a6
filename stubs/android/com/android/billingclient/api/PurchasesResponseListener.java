/*
 * Stand-in for Google Play Billing (com.android.billingclient): the billing service is not rebuilt here;
 * this file holds only the members the app calls. See BillingClient for how the stand-in behaves.
 */
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesResponseListener {
    void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases);
}
