/*
 * Optional hooks for three billing steps: product details found, purchase consumed, and purchases
 * updated. Each has an empty default body, so implementers override only what they need.
 */
package uisk;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;

import java.util.List;

public interface PaymentCallback {
    default void onProductDetailsSus (List<ProductDetails> productDetailsList){
        //商品信息查询成功时成功的回调
    }

    default void onConsumeSus(String purchaseToken){
    }

    default void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases){
        //购买状态更新的回调
    }
}
