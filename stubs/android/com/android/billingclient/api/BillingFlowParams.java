/*
 * Stand-in for Google Play Billing (com.android.billingclient): the billing service is not rebuilt here;
 * this file holds only the members the app calls. See BillingClient for how the stand-in behaves.
 */
package com.android.billingclient.api;

import java.util.List;

public final class BillingFlowParams {
    /** the product bought by this flow */
    final String productId;

    private BillingFlowParams(String productId) {
        this.productId = productId;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private String productId;

        public Builder setProductDetailsParamsList(List<ProductDetailsParams> productDetailsParamsList) {
            // Keeps only the first product's id; the library keeps the whole list.
            this.productId = productDetailsParamsList.get(0).productDetails.getProductId();
            return this;
        }

        public Builder setSkuDetails(SkuDetails skuDetails) {
            this.productId = skuDetails.getSku();
            return this;
        }

        public BillingFlowParams build() {
            return new BillingFlowParams(productId);
        }
    }

    public static final class ProductDetailsParams {
        final ProductDetails productDetails;

        private ProductDetailsParams(ProductDetails productDetails) {
            this.productDetails = productDetails;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder {
            private ProductDetails productDetails;

            public Builder setProductDetails(ProductDetails productDetails) {
                this.productDetails = productDetails;
                return this;
            }

            public ProductDetailsParams build() {
                return new ProductDetailsParams(productDetails);
            }
        }
    }
}
