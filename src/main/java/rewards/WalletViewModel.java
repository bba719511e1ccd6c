/*
 * Keeps the rewards page's state in LiveData that mirrors the current user's UserWallet, and
 * decides whether a daily coin can be claimed. refreshEligibility runs at construction and
 * whenever the screen asks. It swaps the wallet when the signed-in user changes and rewires the
 * balance, collection, claim-time and clock-offset sources. Changes to the last claim or the
 * server offset flow into recomputeClaimState, which turns getNextClaimDelay into canClaim.
 */
package rewards;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;

import com.cyvaro.wallpapers.data.DatabaseObserver;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import java.util.HashSet;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * The signed-in user's wallet for the rewards page: coins and unlocked collections from {@link UserWallet}, and the
 * daily claim, one coin per 24 hours measured on the server's clock. A device clock that disagrees with the server
 * (or that went back behind a time already seen) is time tampering: no claim, and {@link #getNextClaimDelay()}
 * answers Long.MAX_VALUE.
 */
public class WalletViewModel extends ViewModel {

    /**
     * Example: a last claim at server time T allows the next claim at T plus 86,400,000 ms.
     */
    static final long CLAIM_INTERVAL = TimeUnit.HOURS.toMillis(24);
    /**
     * Five minutes of allowed drift, both between device and server and behind the latest time
     * already seen.
     */
    static final long CLOCK_TOLERANCE = TimeUnit.MINUTES.toMillis(5);

    private final FirebaseAuth auth = FirebaseAuth.getInstance();
    private String userId;
    private UserWallet wallet;
    /**
     * The last tampering verdict, kept so that revalidateTime shows its dialog only on a change
     * from untampered to tampered.
     */
    private boolean tampered;

    private final MediatorLiveData<Integer> coins = new MediatorLiveData<>();
    private final MediatorLiveData<Set<String>> purchasedSkus = new MediatorLiveData<>();
    private final MutableLiveData<Boolean> canClaim = new MutableLiveData<>();
    private final MutableLiveData<DialogInfo> dialogInfo = new MutableLiveData<>();
    private final MutableLiveData<Boolean> proFlag = new MutableLiveData<>();
    private final MutableLiveData<Boolean> proUpdates = new MutableLiveData<>();
    /**
     * Kept in a field so the same instance can be removed on a user change and in onCleared. It is
     * registered with observeForever, which has no lifecycle to end it.
     */
    private final Observer<Long> claimObserver = time -> recomputeClaimState();

    public WalletViewModel() {
        refreshEligibility();
    }

    public LiveData<Integer> getCoinsLiveData() {
        return coins;
    }

    public LiveData<Set<String>> getPurchasedSkus() {
        return purchasedSkus;
    }

    /** null while the last claim is loading or nobody is signed in. */
    public LiveData<Boolean> getCanClaim() {
        return canClaim;
    }

    public LiveData<DialogInfo> getDialogInfo() {
        return dialogInfo;
    }

    public LiveData<Boolean> getProFlag() {
        return proFlag;
    }

    /** Set to true when the user becomes Pro while this model lives. */
    public LiveData<Boolean> getProUpdates() {
        return proUpdates;
    }

    public int getCoins() {
        return wallet == null ? 0 : wallet.getBalance();
    }

    public void clearDialog() {
        dialogInfo.setValue(null);
    }

    /** Follows the signed-in user (a new wallet for a new user) and the Pro state. */
    public void refreshEligibility() {
        FirebaseUser user = auth.getCurrentUser();
        String id = user == null ? null : user.getUid();
        // The second test forces a first setup when nobody is signed in, because userId starts
        // null and would otherwise already match.
        if (!Objects.equals(id, userId) || (id == null && coins.getValue() == null)) {
            // Detaches every source and listener of the old wallet, so its updates cannot reach
            // this model after the switch.
            if (wallet != null) {
                coins.removeSource(wallet.getBalanceLiveData());
                purchasedSkus.removeSource(wallet.getCollectionsLiveData());
                wallet.getClaimLiveData().removeObserver(claimObserver);
                wallet.setOffsetListener(null);
            }
            userId = id;
            tampered = false;
            wallet = id == null ? null : new UserWallet(id);
            if (wallet == null) {
                coins.setValue(0);
                purchasedSkus.setValue(new HashSet<>());
            } else {
                coins.addSource(wallet.getBalanceLiveData(), coins::setValue);
                purchasedSkus.addSource(wallet.getCollectionsLiveData(), purchasedSkus::setValue);
                wallet.getClaimLiveData().observeForever(claimObserver);
                wallet.setOffsetListener(offset -> revalidateTime());
            }
        }
        boolean pro = DatabaseObserver.isPro();
        // proUpdates fires only on an observed change from false to true. It does not fire on the
        // first reading, when proFlag is still null.
        if (pro && Boolean.FALSE.equals(proFlag.getValue())) proUpdates.setValue(true);
        proFlag.setValue(pro);
        recomputeClaimState();
    }

    /** Reloads the last claim time from the server. */
    public void refreshReminderTime() {
        if (wallet == null) return;
        wallet.loadLastClaim(new UserWallet.ClaimListener() {
            @Override
            public void onSuccess(Long serverTime) {
                recomputeClaimState();
            }

            @Override
            public void onError(Exception e) {
                // A failed load makes the claim state unknown rather than claimable.
                canClaim.setValue(null);
            }
        });
    }

    /** Checks the device clock against the server's; a new mismatch is reported once as a dialog. */
    public void revalidateTime() {
        if (wallet == null) return;
        boolean wasTampered = tampered;
        tampered = isTimeTampered();
        if (tampered && !wasTampered) {
            dialogInfo.setValue(new DialogInfo("Time tampering detected",
                    "Your device's date and time don't match the server's. Set them to automatic to claim coins."));
        } else if (!tampered) {
            // An untampered check advances the highest time seen, which lets a clock set back
            // later be caught. The max keeps that time from moving backward.
            wallet.setLastKnownTimestamp(Math.max(wallet.getLastKnownTime(), now()));
        }
        recomputeClaimState();
    }

    public void recomputeClaimState() {
        // The claim LiveData holds null until the last claim is loaded, so the state stays unknown
        // rather than claimable.
        if (wallet == null || wallet.getClaimLiveData().getValue() == null) {
            canClaim.setValue(null);
            return;
        }
        canClaim.setValue(getNextClaimDelay() == 0);
    }

    /** Milliseconds until the next coin can be claimed: 0 now, Long.MAX_VALUE when the clock was tampered with. */
    public long getNextClaimDelay() {
        if (wallet == null) return 0;
        if (isTimeTampered()) return Long.MAX_VALUE;
        long last = wallet.getLastClaimTime();
        // A last claim of zero or below counts as none, so the first coin is free at once.
        if (last <= 0) return 0;
        // Example: a last claim at 1,000 and now at 86,000,000 give 86,401,000 minus 86,000,000, a
        // 401,000 ms wait. Once the interval has passed, the max returns 0.
        return Math.max(0, last + CLAIM_INTERVAL - now());
    }

    public ClaimResult claimCoin() {
        if (auth.getCurrentUser() == null || wallet == null) return ClaimResult.NOT_SIGNED_IN;
        // Refuses to claim while the last claim time is still loading.
        if (wallet.getClaimLiveData().getValue() == null) return ClaimResult.PENDING;
        long delay = getNextClaimDelay();
        if (delay == Long.MAX_VALUE) return ClaimResult.ERROR;
        if (delay > 0) return ClaimResult.ALREADY_CLAIMED;
        // canClaim is set to false at once, so the page updates without waiting for the claim
        // LiveData to report the new claim.
        wallet.addBalance(1);
        wallet.recordClaim();
        canClaim.setValue(false);
        return ClaimResult.SUCCESS;
    }

    /** Spends {@code cost} coins on the collection {@code sku} and records it as unlocked. */
    public void unlockCollection(String sku, int cost, UserWallet.SpendListener listener) {
        if (wallet == null) {
            listener.onError(new IllegalStateException("Not signed in"));
            return;
        }
        // Captured so the callback updates the wallet that was charged, even if the user changes
        // before it answers.
        UserWallet current = wallet;
        current.spend(cost, new UserWallet.SpendListener() {
            @Override
            public void onSpent(int newBalance) {
                // The collection is added only after the spend succeeds; on insufficient balance
                // or an error nothing is unlocked.
                current.addCollection(sku);
                listener.onSpent(newBalance);
            }

            @Override
            public void onInsufficientBalance() {
                listener.onInsufficientBalance();
            }

            @Override
            public void onError(Exception e) {
                listener.onError(e);
            }
        });
    }

    private boolean isTimeTampered() {
        long device = System.currentTimeMillis();
        long server = wallet.estimateServerTime();
        // -1 means there is no server estimate yet, so only the set-back check below applies.
        if (server != -1 && Math.abs(device - server) > CLOCK_TOLERANCE) return true;
        // Example: with the 5-minute tolerance, a device clock 10 minutes behind the last known
        // time counts as tampered.
        return wallet.getLastKnownTime() - device > CLOCK_TOLERANCE;
    }

    private long now() {
        long server = wallet.estimateServerTime();
        return server == -1 ? System.currentTimeMillis() : server;
    }

    @Override
    protected void onCleared() {
        // Removes the forever observer, which would otherwise keep the wallet's claim LiveData
        // pointing at this cleared model.
        if (wallet != null) wallet.getClaimLiveData().removeObserver(claimObserver);
    }
}
