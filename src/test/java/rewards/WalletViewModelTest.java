/*
 * Tests WalletViewModel's coin rules for a signed-in user. One claim is allowed per day, judged by
 * last_claim_timestamp on the server. A collection unlocks only when there are enough coins, and
 * nothing can be claimed while signed out. Results are checked on the server under users/<uid>
 * through WalletTestSupport.serverValue.
 */
package rewards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.firebase.database.FirebaseDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

/** The wallet's rules, against the Firebase Realtime Database stand-in. */
@RunWith(RobolectricTestRunner.class)
public class WalletViewModelTest {
    private String uid;
    private WalletViewModel wallet;

    @Before
    public void signedIn() throws Exception {
        uid = WalletTestSupport.signIn("tester@example.com");
        wallet = new WalletViewModel();
        // Idling lets the reads started by the new view model finish, so getCanClaim holds a value
        // before any test asks.
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Object serverValue(String path) {
        return WalletTestSupport.serverValue(uid, path);
    }

    @Test
    public void oneCoinPerDayOnTheServersClock() {
        assertEquals(Boolean.TRUE, wallet.getCanClaim().getValue());
        assertEquals(ClaimResult.SUCCESS, wallet.claimCoin());
        idle();
        // The server stores the balance as a whole number, read back as Long 1 after the first
        // claim.
        assertEquals(1L, serverValue("balance"));
        assertNotNull(serverValue("last_claim_timestamp"));
        assertEquals(Boolean.FALSE, wallet.getCanClaim().getValue());

        assertEquals(ClaimResult.ALREADY_CLAIMED, wallet.claimCoin());
        long delay = wallet.getNextClaimDelay();
        // The next claim is about 24 hours away, less the moments since the claim, which falls
        // inside this 23-to-25-hour band.
        assertTrue(delay > TimeUnit.HOURS.toMillis(23) && delay <= TimeUnit.HOURS.toMillis(25));

        // A day later: the last claim on the server is 25 hours old.
        FirebaseDatabase.getInstance().getReference("users/" + uid + "/last_claim_timestamp")
                .setValue(System.currentTimeMillis() - TimeUnit.HOURS.toMillis(25));
        // Idling delivers the back-dated timestamp to the view model, which allows a claim again
        // and takes the balance from 1 to 2.
        idle();
        assertEquals(Boolean.TRUE, wallet.getCanClaim().getValue());
        assertEquals(ClaimResult.SUCCESS, wallet.claimCoin());
        idle();
        assertEquals(2, wallet.getCoins());
    }

    @Test
    public void unlockingNeedsEnoughCoins() {
        boolean[] insufficient = new boolean[1];
        // No coin has been claimed in this test, so 7 coins is more than the balance:
        // onInsufficientBalance fires and no purchased_collections entry is written.
        wallet.unlockCollection("pack_amoled", 7, new UserWallet.SpendListener() {
            @Override
            public void onSpent(int newBalance) {}

            @Override
            public void onInsufficientBalance() {
                insufficient[0] = true;
            }

            @Override
            public void onError(Exception e) {}
        });
        idle();
        assertTrue(insufficient[0]);
        assertNull(serverValue("purchased_collections"));
    }

    @Test
    public void signedOutClaimsNothing() {
        com.google.firebase.auth.FirebaseAuth.getInstance().signOut();
        // After sign-out, canClaim stays null rather than false, and claimCoin reports
        // NOT_SIGNED_IN.
        wallet.refreshEligibility();
        assertEquals(ClaimResult.NOT_SIGNED_IN, wallet.claimCoin());
        assertNull(wallet.getCanClaim().getValue());
    }
}
