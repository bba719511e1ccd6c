/*
 * Exposes BasePurchaseActivity's launchPurchase under the name purchase.
 */
package com.cyvaro.wallpapers.util.iab;

import purchase.BasePurchaseActivity;

/** The in-app billing base of the drawer home: the app's purchase flow under its older name. */
public abstract class BillingActivity extends BasePurchaseActivity {

    /** Starts the Play purchase of {@code sku}; a bought item lands in the purchases store. */
    public void purchase(String sku) {
        launchPurchase(sku);
    }
}
