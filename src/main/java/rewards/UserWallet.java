/*
 * Mirrors one user's reward wallet stored in Firebase Realtime Database under users/userId:
 * balance, purchased collections, last claim time and last known time. The constructor attaches
 * persistent listeners that copy each node into fields and LiveData, so readers get cached values
 * that follow server changes. Balance changes run as transactions so concurrent writes are not
 * lost, while collections and timestamps are written directly. A listener on the server time
 * offset anchors an estimate of server time to the elapsed-realtime clock, which recordClaim uses
 * to show a claim time before the server's own timestamp arrives.
 */
package rewards;

import android.os.SystemClock;

import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.MutableData;
import com.google.firebase.database.ServerValue;
import com.google.firebase.database.Transaction;
import com.google.firebase.database.ValueEventListener;

import java.util.HashSet;
import java.util.Set;

public class UserWallet {
    private final DatabaseReference userRef;
    private final DatabaseReference balanceRef;
    private final DatabaseReference collectionsRef;
    private final DatabaseReference claimTimeRef;
    private final DatabaseReference knownTimeRef;
    private final MutableLiveData<Integer> balance = new MutableLiveData<>();
    private final MutableLiveData<Set<String>> purchasedCollections = new MutableLiveData<>(new HashSet<>());
    private final MutableLiveData<Long> claimTimestamp = new MutableLiveData<>();
    /**
     * 0 before the first read and after reset, -1 once the persistent listener finds no stored
     * claim, otherwise the stored claim time.
     */
    private long lastClaimTime = 0;
    private long lastKnownTime = 0;
    private long serverTimeOffset = 0;
    /**
     * Captured together with syncElapsedTime as one anchor pair; estimateServerTime adds the
     * elapsed time since that anchor.
     */
    private long syncServerTime;
    private long syncElapsedTime;
    /**
     * False until the first non-null offset arrives; estimateServerTime returns -1 until then.
     */
    private boolean synced = false;

    private TimeOffsetListener offsetListener;

    public interface SpendListener {
        void onSpent(int newBalance);
        void onInsufficientBalance();
        void onError(Exception e);
    }

    public interface ClaimListener {
        void onSuccess(@Nullable Long serverTime);
        void onError(Exception e);
    }

    public interface TimeOffsetListener {
        void onOffset(long offset);
    }

    public UserWallet(String userId) {
        userRef = FirebaseDatabase.getInstance().getReference("users").child(userId);
        balanceRef = userRef.child("balance");
        collectionsRef = userRef.child("purchased_collections");
        claimTimeRef = userRef.child("last_claim_timestamp");
        knownTimeRef = userRef.child("last_known_timestamp");
        claimTimeRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                Long time = snapshot.getValue(Long.class);
                if (time == null) {
                    lastClaimTime = -1;
                    // A missing timestamp is published as -1, so observers can tell "never
                    // claimed" from an unloaded value.
                    claimTimestamp.postValue(-1L);
                }
                else {
                    lastClaimTime = time;
                    claimTimestamp.postValue(time);
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {

            }
        });
        knownTimeRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                Long time = snapshot.getValue(Long.class);
                // A missing value leaves the previous time in place.
                if (time != null) lastKnownTime = time;
            }

            @Override
            public void onCancelled(DatabaseError error) {}
        });

        balanceRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                Integer value = snapshot.getValue(Integer.class);
                // A missing balance reads as 0; setValue needs the main thread, where Firebase
                // delivers these callbacks.
                if (value == null) value = 0;
                balance.setValue(value);
            }

            @Override
            public void onCancelled(DatabaseError error) {

            }
        });

        collectionsRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                // Only child keys count; their values are ignored, and an absent node yields an
                // empty set.
                Set<String> keys = new HashSet<>();
                for (DataSnapshot child: snapshot.getChildren()) {
                    String key = child.getKey();
                    if (key != null) keys.add(key);
                }
                purchasedCollections.postValue(keys);
            }

            @Override
            public void onCancelled(DatabaseError error) {

            }
        });

        // Gives getBalance and observers a value before the first server read, since the listeners
        // above fire later.
        balance.setValue(0);
        observeServerOffset();
    }

    private void observeServerOffset() {
        // The offset is the estimated gap between the server clock and the local clock; for
        // example, currentTimeMillis 1,000,000 with offset 500 anchors syncServerTime at
        // 1,000,500.
        FirebaseDatabase.getInstance().getReference(".info/serverTimeOffset").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                Long offset = snapshot.getValue(Long.class);
                if (offset != null) {
                    syncServerTime = System.currentTimeMillis() + offset;
                    // elapsedRealtime keeps counting regardless of changes to the device's wall
                    // clock, so later estimates ignore such changes.
                    syncElapsedTime = SystemClock.elapsedRealtime();
                    serverTimeOffset = offset;
                    synced = true;
                    // Only a listener set before the offset arrives is told; setting one later
                    // does not replay the last offset.
                    if (offsetListener != null) offsetListener.onOffset(offset);
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {

            }
        });
    }

    public void setLastKnownTimestamp(long time) {
        knownTimeRef.setValue(time);
    }

    public void setOffsetListener(TimeOffsetListener listener) {
        this.offsetListener = listener;
    }

    public void addBalance(final int amount) {
        // The transaction reruns doTransaction on the latest server value if another write
        // intervenes; the outcome is ignored.
        balanceRef.runTransaction(new Transaction.Handler() {
            @Override
            public Transaction.Result doTransaction(MutableData mutableData) {
                Integer current = mutableData.getValue(Integer.class);
                if (current == null) mutableData.setValue(amount);
                else mutableData.setValue(current + amount);

                return Transaction.success(mutableData);
            }

            @Override
            public void onComplete(DatabaseError error, boolean committed, DataSnapshot currentData) {}
        });
    }

    /**
     * Clears only the local claim fields and the collections LiveData; the balance, claim LiveData
     * and server data stay, and listeners may refill the fields on the next change.
     */
    public void reset() {
        lastClaimTime = 0;
        lastKnownTime = 0;
        purchasedCollections.postValue(new HashSet<>());
    }

    public void spend(final int amount, final SpendListener listener) {
        balanceRef.runTransaction(new Transaction.Handler() {
            @Override
            public Transaction.Result doTransaction(MutableData mutableData) {
                Integer current = mutableData.getValue(Integer.class);
                if (current == null) current = 0;

                // Aborting leaves the balance untouched and makes onComplete see committed false;
                // for example, balance 30 with amount 50 aborts, while balance 80 becomes 30.
                if (current < amount) return Transaction.abort();

                int result = current - amount;
                if (result < 0) result = 0;
                mutableData.setValue(result);

                return Transaction.success(mutableData);
            }

            @Override
            public void onComplete(DatabaseError error, boolean committed, DataSnapshot currentData) {
                // Errors are checked first, so only a clean abort is reported as insufficient
                // balance.
                if (error != null) {
                    listener.onError(error.toException());
                } else if (!committed) {
                    listener.onInsufficientBalance();
                } else {
                    // currentData holds the committed value, which is the new balance after the
                    // spend.
                    Integer result = currentData != null ? currentData.getValue(Integer.class) : null;
                    if (result == null) result = 0;
                    listener.onSpent(result);
                }
            }
        });
    }

    /**
     * A one-shot read: a missing timestamp leaves the fields unchanged and passes null to
     * onSuccess, unlike the persistent listener, which stores -1.
     */
    public void loadLastClaim(final ClaimListener listener) {
        claimTimeRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                Long time = snapshot.getValue(Long.class);
                if (time != null) {
                    lastClaimTime = time;
                    claimTimestamp.postValue(time);
                }
                listener.onSuccess(time);
            }

            @Override
            public void onCancelled(DatabaseError error) {
                listener.onError(error.toException());
            }
        });
    }

    public int getBalance() {
        if (balance.getValue() != null) return balance.getValue();
        else return 0;
    }

    public LiveData<Integer> getBalanceLiveData() {
        return balance;
    }

    public long getLastClaimTime() {
        return lastClaimTime;
    }

    public LiveData<Long> getClaimLiveData() {
        return claimTimestamp;
    }

    public long getLastKnownTime() {
        return lastKnownTime;
    }

    public LiveData<Set<String>> getCollectionsLiveData() {
        return purchasedCollections;
    }

    /**
     * For example, an anchor of 1,000,500 with 2,000 ms elapsed since it gives 1,002,500.
     */
    public long estimateServerTime() {
        if (!synced) return -1;

        long elapsed = SystemClock.elapsedRealtime() - syncElapsedTime;
        return syncServerTime + elapsed;
    }

    public void addCollection(String collection) {
        // Writes true under the collection's key, which the collections listener then adds to the
        // set; repeated calls leave the single key.
        collectionsRef.child(collection).setValue(true);
    }

    /**
     * The local estimate shows at once, then ServerValue.TIMESTAMP is replaced by the server with
     * its own time and the persistent claim listener overwrites the estimate; without a sync only
     * the server write happens.
     */
    public void recordClaim() {
        long estimated = estimateServerTime();
        if (estimated != -1) {
            lastClaimTime = estimated;
            claimTimestamp.postValue(estimated);
        }
        claimTimeRef.setValue(ServerValue.TIMESTAMP);
    }
}
