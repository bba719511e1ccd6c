// Stand-in for Play Billing com.android.billingclient.api.ProductDetails. There is no Play catalogue here: a product
// is known by its id and type only.
package com.android.billingclient.api;

public final class ProductDetails {
    private final String productId;
    private final String productType;

    ProductDetails(String productId, String productType) {
        this.productId = productId;
        this.productType = productType;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductType() {
        return productType;
    }
}
