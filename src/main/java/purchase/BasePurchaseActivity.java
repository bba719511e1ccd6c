/*
 * Connects to Play Billing in onCreate, reads the owned in-app products into the local store, and
 * turns purchase results into screen callbacks. Every billing answer reaches the subclass through
 * post. post queues the answer on the main thread and drops it once the activity is destroyed.
 * Both the startup query and the purchase listener go through recordPurchases, which stores each
 * PURCHASED product and acknowledges it when needed. The Pro state is sampled before recording, so
 * a change to Pro can be detected afterwards. Subclasses override the empty callbacks at the end.
 */
package purchase;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;
import androidx.lifecycle.ViewModelProvider;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.cyvaro.wallpapers.ThemeApp;
import com.cyvaro.wallpapers.core.item.ItemPurchased;
import com.cyvaro.wallpapers.data.DatabaseObserver;
import com.google.android.gms.analytics.Tracker;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import rewards.UserWallet;
import rewards.WalletViewModel;
import theme.ThemedActivity;
import util.PreferenceStore;

/**
 * The purchase base of the home and settings screens: the app's in-app products over Play Billing, the upgrade and
 * unlock dialogs, and the callbacks the screens override when the purchase state changes. A bought product is kept
 * in the local store (ThemeApp.getDatabase()), which the Pro and pack checks read.
 */
public abstract class BasePurchaseActivity extends ThemedActivity implements PurchasesUpdatedListener {

    /**
     * These product ids are sent to Play Billing and are also the keys recorded in, and checked
     * against, the local store.
     */
    public static final String PRO_VERSION_SKU = "pro_version";
    public static final String PACK_TRINITY_SKU = "pack_trinity";
    public static final String PACK_AMOLED_SKU = "pack_amoled";
    /** The wallpaper collections sold on their own (also unlockable with reward coins). */
    public static final List<String> COLLECTION_SKUS =
            Collections.unmodifiableList(Arrays.asList(PACK_TRINITY_SKU, PACK_AMOLED_SKU));

    protected Tracker tracker;
    /**
     * Lives from onCreate to onDestroy; every billing method here assumes onCreate has already
     * run.
     */
    private BillingClient billingClient;
    /** Billing answers are handed to the screen later on the main thread, never inside onCreate. */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tracker = ThemeApp.getInstance().getTracker();
        // Pending purchases are enabled, so a purchase can arrive in a PENDING state.
        // recordPurchases skips such a purchase until it is PURCHASED.
        billingClient = BillingClient.newBuilder(this).setListener(this).enablePendingPurchases().build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult result) {
                if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    // On a good connection, queryPurchases delivers onBillingReady after the
                    // stored purchases are read. On failure it is posted directly, so the screen
                    // still hears it.
                    queryPurchases(true);
                } else {
                    post(BasePurchaseActivity.this::onBillingReady);
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears callbacks already queued. Any callback posted later is dropped by the isDestroyed
        // check in post.
        mainHandler.removeCallbacksAndMessages(null);
        billingClient.endConnection();
    }

    public PreferenceStore getPrefs() {
        return getSettings();
    }

    /** Starts the Play purchase of one product; the answer comes to onPurchasesUpdated. */
    public void launchPurchase(String sku) {
        QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder()
                .setProductList(Collections.singletonList(QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(sku)
                        .setProductType(BillingClient.ProductType.INAPP)
                        .build()))
                .build();
        // Both outcomes are posted, so the toast and the billing flow run on the main thread while
        // the activity is alive. Only the first returned product is used.
        billingClient.queryProductDetailsAsync(params, (result, details) -> {
            // An OK answer with an empty list is treated like an error.
            if (result.getResponseCode() != BillingClient.BillingResponseCode.OK || details.isEmpty()) {
                post(() -> Toast.makeText(this, "This item is not available right now.", Toast.LENGTH_SHORT).show());
                return;
            }
            ProductDetails product = details.get(0);
            post(() -> billingClient.launchBillingFlow(this, BillingFlowParams.newBuilder()
                    .setProductDetailsParamsList(Collections.singletonList(
                            BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(product).build()))
                    .build()));
        });
    }

    public void launchPurchaseForSku(String sku) {
        launchPurchase(sku);
    }

    /** Reads the purchases Play holds for this account into the local store (also "restore purchases"). */
    public void queryPurchases() {
        queryPurchases(false);
    }

    /** At start (billingReady) the screen hears onBillingReady; later only the Pro state callbacks. */
    private void queryPurchases(boolean billingReady) {
        billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.ProductType.INAPP).build(), (result, purchases) -> {
            // Sampled before recording, so the later comparison shows whether this query is what
            // made the user Pro.
            boolean wasPro = DatabaseObserver.isPro();
            if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                recordPurchases(purchases);
                // Set only when Play answered OK. A failed query leaves the flag as it was but
                // still triggers the callbacks below.
                getSettings().setPurchasesRestored(true);
            }
            post(() -> {
                // Runs on every outcome of the startup query, so onBillingReady arrives even when
                // reading the purchases fails.
                if (billingReady) onBillingReady();
                onProStatusChanged();
                if (!wasPro && DatabaseObserver.isPro()) onProPurchased();
            });
        });
    }

    @Override
    public void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
        // An OK answer with a null list carries nothing to record. Cancellations and other errors
        // get no callback at all.
        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            boolean wasPro = DatabaseObserver.isPro();
            recordPurchases(purchases);
            post(() -> {
                onPurchaseStateChanged();
                onProStatusChanged();
                if (!wasPro && DatabaseObserver.isPro()) onProPurchased();
            });
        } else if (result.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            // Play reports the product as already owned, so the owned purchases are read again to
            // update the local store. This path reports through the query's callbacks, not through
            // onPurchaseStateChanged.
            queryPurchases();
        }
    }

    private void recordPurchases(List<Purchase> purchases) {
        for (Purchase purchase : purchases) {
            // Pending and other non-PURCHASED states are skipped, so nothing is stored or
            // acknowledged for them.
            if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) continue;
            // One purchase can cover several products; each is stored with the shared purchase
            // token.
            for (String sku : purchase.getProducts()) {
                ThemeApp.getDatabase().AddtoPurchased(new ItemPurchased(sku, purchase.getPurchaseToken()));
            }
            // The acknowledge answer is ignored. Every later query runs this loop again, so a
            // purchase still unacknowledged is retried then.
            if (!purchase.isAcknowledged()) {
                billingClient.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken()).build(), ack -> { });
            }
        }
    }

    private void post(Runnable callback) {
        mainHandler.post(() -> {
            // The isDestroyed check stops a late billing answer from touching a finished screen.
            if (!isDestroyed()) callback.run();
        });
    }

    /** Offers Pro: the upgrade dialog, whose button starts the purchase. */
    public void showUpgradeDialog() {
        new MaterialAlertDialogBuilder(this)
                .setTitle("Upgrade to Pro")
                .setMessage("• No ads\n• Every premium wallpaper\n• Automatic wallpaper switching\n• Free future upgrades")
                .setPositiveButton("Upgrade", (dialog, which) -> launchPurchase(PRO_VERSION_SKU))
                .setNegativeButton("Not now", (dialog, which) -> dialog.dismiss())
                .show();
    }

    /** Offers a locked collection: buy it, or unlock it with the given number of reward coins on its page. */
    public void showUnlockCollectionDialog(String sku, int coinCost) {
        // An owned collection gets a toast instead of the dialog.
        if (ThemeApp.getDatabase().getPurchased(sku)) {
            Toast.makeText(this, "You already own this collection.", Toast.LENGTH_SHORT).show();
            return;
        }
        new MaterialAlertDialogBuilder(this)
                .setTitle("Unlock this collection")
                .setMessage("Buy it now, or collect " + coinCost + " coins from your daily rewards to unlock it.")
                .setPositiveButton("Buy", (dialog, which) -> launchPurchase(sku))
                .setNeutralButton("Unlock for " + coinCost + " coins", (dialog, which) -> unlockWithCoins(sku, coinCost))
                .setNegativeButton("Cancel", (dialog, which) -> dialog.dismiss())
                .show();
    }

    /** Spends the reward coins of the signed-in user's wallet on the collection (the Streaks page then lists it unlocked). */
    private void unlockWithCoins(String sku, int coinCost) {
        // ViewModelProvider(this) returns the activity-scoped WalletViewModel, creating it on
        // first use, so repeated unlocks share one wallet.
        new ViewModelProvider(this).get(WalletViewModel.class).unlockCollection(sku, coinCost, new UserWallet.SpendListener() {
            @Override
            public void onSpent(int newBalance) {
                Toast.makeText(BasePurchaseActivity.this, "Collection unlocked!", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onInsufficientBalance() {
                Toast.makeText(BasePurchaseActivity.this, "Not enough coins yet.", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(Exception e) {
                // Every spend error, including not being signed in, shows the sign-in message.
                Toast.makeText(BasePurchaseActivity.this, "Sign in to use your coins.", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** The signed-in account changed: its purchases are read again and the home screen reloads the profile. */
    public void onAccountChanged() {
        // The flag is stored first, and it does not depend on whether the purchase query succeeds.
        getSettings().setProfileChanged(true);
        queryPurchases();
    }

    /** Billing is connected and the stored purchases are read. */
    public void onBillingReady() {
    }

    /** Some purchase was recorded or restored. */
    public void onPurchaseStateChanged() {
    }

    /** Pro was bought just now. */
    public void onProPurchased() {
    }

    /** The Pro state may have changed; screens showing it redraw. */
    public void onProStatusChanged() {
    }

    /** "Restore purchases" began. */
    public void onRestoreStarted() {
    }
}
