// Stand-in for Play Billing (com.android.billingclient:billing) com.android.billingclient.api.BillingClient. There is
// no Play Store here, so nothing is ever paid: a purchase flow answers USER_CANCELED. The only way a purchase exists
// is a test's own call to BillingClient.recordPurchase(productId), which the connected clients hear of as a finished
// purchase. Purchases live as long as the application (a test's application starts with none).
package com.android.billingclient.api;

import android.app.Activity;
import android.app.ActivityThread;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class BillingClient {
    private static Object app;
    private static final Map<String, Purchase> purchases = new LinkedHashMap<>();
    private static final List<BillingClient> connected = new ArrayList<>();

    private final PurchasesUpdatedListener listener;
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /**
     * The context is ignored here; the library's client uses it to bind to the Play Store billing
     * service.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    private static void sync() {
        Object current = ActivityThread.currentApplication();
        if (current != app) {
            app = current;
            purchases.clear();
            connected.clear();
        }
    }

    /** Stand-in hook for tests: the user bought this in-app product; connected clients hear of it. */
    public static synchronized Purchase recordPurchase(String productId) {
        sync();
        Purchase purchase = new Purchase(productId, "token-" + UUID.randomUUID());
        purchases.put(productId, purchase);
        for (BillingClient client : new ArrayList<>(connected)) {
            post(() -> client.listener.onPurchasesUpdated(ok(), Collections.singletonList(purchase)));
        }
        return purchase;
    }

    public void startConnection(BillingClientStateListener stateListener) {
        synchronized (BillingClient.class) {
            sync();
            ready = true;
            if (!connected.contains(this)) connected.add(this);
        }
        // Setup always succeeds in this stub, and onBillingServiceDisconnected is never called. In
        // the library, setup can fail and a lost connection is reported.
        post(() -> stateListener.onBillingSetupFinished(ok()));
    }

    public void endConnection() {
        synchronized (BillingClient.class) {
            ready = false;
            connected.remove(this);
        }
    }

    public boolean isReady() {
        return ready;
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener responseListener) {
        if (!ready) {
            post(() -> responseListener.onProductDetailsResponse(disconnected(), new ArrayList<>()));
            return;
        }
        List<ProductDetails> details = new ArrayList<>();
        // Every requested product comes back with the id and type it was asked for, unlike the
        // library, which returns only products configured for the app.
        for (QueryProductDetailsParams.Product p : params.products) details.add(new ProductDetails(p.productId, p.productType));
        post(() -> responseListener.onProductDetailsResponse(ok(), details));
    }

    /** Owned products answer ITEM_ALREADY_OWNED; any other flow opens and the user leaves it unpaid. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) return disconnected();
        String productId = params.products.get(0).productDetails.getProductId();
        synchronized (BillingClient.class) {
            sync();
            if (purchases.containsKey(productId)) {
                return new BillingResult(BillingResponseCode.ITEM_ALREADY_OWNED, "Item is already owned.");
            }
        }
        post(() -> listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED, "User canceled."), null));
        return ok();
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener responseListener) {
        if (!ready) {
            post(() -> responseListener.onQueryPurchasesResponse(disconnected(), new ArrayList<>()));
            return;
        }
        List<Purchase> owned;
        synchronized (BillingClient.class) {
            sync();
            // Subscriptions are never owned in this stub; the library returns the user's active
            // subscriptions for SUBS.
            owned = ProductType.INAPP.equals(params.productType) ? new ArrayList<>(purchases.values()) : new ArrayList<>();
        }
        post(() -> responseListener.onQueryPurchasesResponse(ok(), owned));
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener responseListener) {
        Purchase found = null;
        synchronized (BillingClient.class) {
            sync();
            for (Purchase p : purchases.values()) if (p.getPurchaseToken().equals(params.purchaseToken)) found = p;
            if (found != null) found.acknowledged = true;
        }
        BillingResult result = !ready ? disconnected()
                : found != null ? ok() : new BillingResult(BillingResponseCode.ITEM_NOT_OWNED, "Item is not owned by the user.");
        post(() -> responseListener.onAcknowledgePurchaseResponse(result));
    }

    private static BillingResult ok() {
        return new BillingResult(BillingResponseCode.OK, "");
    }

    private static BillingResult disconnected() {
        return new BillingResult(BillingResponseCode.SERVICE_DISCONNECTED, "Client is not ready.");
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * A no-op here; the library's build() throws if this was not called.
         */
        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            if (listener == null) throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            return new BillingClient(listener);
        }
    }

    public static final class BillingResponseCode {
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int SERVICE_UNAVAILABLE = 2;
        public static final int BILLING_UNAVAILABLE = 3;
        public static final int ITEM_UNAVAILABLE = 4;
        public static final int DEVELOPER_ERROR = 5;
        public static final int ERROR = 6;
        public static final int ITEM_ALREADY_OWNED = 7;
        public static final int ITEM_NOT_OWNED = 8;
    }

    public static final class ProductType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";
    }
}
