/*
 * Drives the Streaks page under Robolectric. Each test resets the backend, signs in, opens
 * MainActivity with the open_streaks_frag extra and acts on the page's views while advancing the
 * main looper by hand. Server state lives under users/uid/ in the Firebase database, so balance
 * and claim times are seeded before the page opens and read back after a claim. Reminder work is
 * found by its unique name, and dialogs, toasts and notifications are read through Robolectric
 * shadows.
 */
package app.rewards;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.cyvaro.wallpapers.R;
import com.cyvaro.wallpapers.ThemeApp;
import com.cyvaro.wallpapers.activities.MainActivity;
import com.cyvaro.wallpapers.core.item.ItemPurchased;
import com.cyvaro.wallpapers.fragment.PremiumWallFrag;
import com.cyvaro.wallpapers.streaks.ReminderWorker;
import com.cyvaro.wallpapers.stubs.StubBackend;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.ump.UserMessagingPlatform;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.robinhood.ticker.TickerView;

import nl.dionsegijn.konfetti.xml.KonfettiView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rewards.WalletTestSupport;

/** The Streaks page's jobs, from the home screen to their results in the wallet (Firebase Realtime Database stand-in). */
@RunWith(RobolectricTestRunner.class)
public class DailyRewardFragmentTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set in signedIn and used to build every server path; activity is set by openStreaks for
     * tests that reach the toolbar or fragment manager.
     */
    private String uid;
    private MainActivity activity;

    @BeforeClass
    public static void startBackend() {
        StubBackend.start();
    }

    @Before
    public void signedIn() throws Exception {
        // Resets the backend, then sets up WorkManager, then signs in, so each test starts from a
        // fresh account.
        StubBackend.reset();
        WalletTestSupport.initWorkManager();
        uid = WalletTestSupport.signIn("tester@example.com");
    }

    private static void idle() {
        // Runs everything due now without moving the clock; idleFor also advances the clock so
        // delayed posts run.
        shadowOf(getMainLooper()).idle();
    }

    private static void idleFor(long millis) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private DailyRewardFragment openStreaks() {
        activity = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class).putExtra("open_streaks_frag", true)).setup().get();
        // The 300 ms advance lets the page attach; if no DailyRewardFragment is found, the test
        // fails with an AssertionError here rather than a null later.
        idleFor(300);
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof DailyRewardFragment) return (DailyRewardFragment) f;
        }
        throw new AssertionError("no Streaks page");
    }

    private void server(String path, Object value) {
        // Writes without waiting for completion; the page sees the value through the database.
        FirebaseDatabase.getInstance().getReference("users/" + uid + "/" + path).setValue(value);
    }

    private Object server(String path) {
        // Reads through WalletTestSupport.serverValue; it gives null when absent, and the
        // assertions compare numbers as Long, such as 1L.
        return WalletTestSupport.serverValue(uid, path);
    }

    /** Consent was gathered on an earlier run, so the page can load its rewarded ad. */
    private void consentGathered() {
        // Passes null for the activity and parameters with empty callbacks; idling lets the update
        // settle before the page opens.
        UserMessagingPlatform.getConsentInformation(app).requestConsentInfoUpdate(null, null, () -> {}, e -> {});
        idle();
    }

    private View view(Fragment page, int id) {
        return page.requireView().findViewById(id);
    }

    private String text(Fragment page, int id) {
        return ((TextView) view(page, id)).getText().toString();
    }

    private static AlertDialog alertDialog() {
        // Walks from the newest shown dialog back, so the latest AlertDialog wins and other dialog
        // types are skipped.
        List<android.app.Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i) instanceof AlertDialog) return (AlertDialog) shown.get(i);
        }
        throw new AssertionError("no dialog");
    }

    @Test
    public void theTickerShowsTheCoinBalance() {
        server("balance", 5);
        DailyRewardFragment page = openStreaks();
        assertEquals("5", ((TickerView) view(page, R.id.coinTicker)).getText());
    }

    @Test
    public void proClaimsACoinDirectlyThenWaitsADay() {
        // A stored pro_version purchase turns the button into a direct claim without an ad.
        ThemeApp.getDatabase().AddtoPurchased(new ItemPurchased("pro_version", "token"));
        DailyRewardFragment page = openStreaks();
        assertEquals("Claim 1 Coin", text(page, R.id.rewardClaimButton));
        view(page, R.id.rewardClaimButton).performClick();
        idle();
        assertTrue(ShadowToast.showedToast("Yay, you earned a free coin for being Pro!\u26a1"));
        assertEquals(1L, server("balance"));
        // Exactly one confetti system is active after the claim.
        assertEquals(1, ((KonfettiView) view(page, R.id.confetti_view)).getActiveSystems().size());
        assertEquals(View.GONE, view(page, R.id.rewardClaimButton).getVisibility());
        idleFor(1000);
        // One second after the claim the cooldown reads 23:59:5x, so the day-long wait starts at
        // the claim; the regex allows for the exact second.
        assertTrue(text(page, R.id.rewardCooldownButton).matches("Next coin in 23:59:5\\d"));
    }

    @Test
    public void othersClaimAfterTheRewardedAd() {
        consentGathered();
        DailyRewardFragment page = openStreaks();
        // Without pro the claim goes through the rewarded ad, which loads only because consent was
        // gathered first.
        assertEquals("Watch Ad & Claim 1 Coin", text(page, R.id.rewardClaimButton));
        view(page, R.id.rewardClaimButton).performClick();
        idle();
        assertEquals("Congrats! You earned a coin!", ShadowToast.getTextOfLatestToast());
        assertEquals(1L, server("balance"));
    }

    @Test
    public void aFailedClaimShowsNoSuccess() {
        consentGathered();
        DailyRewardFragment page = openStreaks();
        // Another device claims today's coin while the ad plays.
        server("last_claim_timestamp", System.currentTimeMillis());
        // The timestamp is written before the click, so the claim finds today's coin already
        // taken: no success toast, and balance stays absent.
        view(page, R.id.rewardClaimButton).performClick();
        idle();
        assertFalse(ShadowToast.showedToast("Congrats! You earned a coin!"));
        assertNull(server("balance"));
    }

    @Test
    public void closingTheAdBeforeItsRewardLetsTheUserTryAgain() {
        consentGathered();
        DailyRewardFragment page = openStreaks();
        // Makes the ad close before granting its reward; nothing is written and the button stays
        // enabled for another try.
        RewardedAd.setStubClosedBeforeReward(true);
        view(page, R.id.rewardClaimButton).performClick();
        idle();
        assertNull(server("balance"));
        assertTrue(view(page, R.id.rewardClaimButton).isEnabled());
    }

    @Test
    public void aTamperedClockIsReportedAndClaimsNothing() {
        // The server finds this device's clock two days ahead.
        FirebaseDatabase.getInstance().getReference(".info/serverTimeOffset").setValue(-TimeUnit.DAYS.toMillis(2));
        // On open, the page must show the tampering dialog, hide the claim button and show Coin
        // Claimed!, leaving no way to claim.
        DailyRewardFragment page = openStreaks();
        AlertDialog dialog = alertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Time tampering detected",
                ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        assertEquals(View.GONE, view(page, R.id.rewardClaimButton).getVisibility());
        assertEquals("Coin Claimed!", text(page, R.id.rewardCooldownButton));
    }

    @Test
    public void aCollectionUnlocksForCoinsAndOpensItsWallpapers() {
        server("balance", 10);
        DailyRewardFragment page = openStreaks();
        RecyclerView grid = (RecyclerView) view(page, R.id.recycler_col);
        assertEquals(3, grid.getAdapter().getItemCount());
        grid.findViewHolderForAdapterPosition(1).itemView.performClick(); // AMOLED, 7 coins
        idle();
        AlertDialog dialog = alertDialog();
        // The neutral button confirms the unlock; with 10 coins the 7-coin pack leaves 3, and the
        // purchase is stored on the server and in the local database.
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        idle();
        assertEquals(true, server("purchased_collections/pack_amoled"));
        assertEquals(3L, server("balance"));
        assertTrue(ThemeApp.getDatabase().getPurchased("pack_amoled"));

        // Tapping an owned collection again opens PremiumWallFrag, tagged unlocked_wall, with the
        // pack's SKU instead of asking again.
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        idleFor(200);
        PremiumWallFrag pack = (PremiumWallFrag) activity.getSupportFragmentManager().findFragmentByTag("unlocked_wall");
        assertEquals("pack_amoled", pack.requireArguments().getString("category_sku"));
    }

    @Test
    public void theReminderIsScheduledForTheNextCoinAndCancelled() throws Exception {
        // A claim one hour ago puts the next coin about 23 hours away; as seconds pass, 23h:00m
        // becomes 22h:59m, so the regex accepts 22 or 23.
        server("last_claim_timestamp", System.currentTimeMillis() - TimeUnit.HOURS.toMillis(1));
        openStreaks();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // The first tap turns the reminder on, stores daily_reminder_enabled and enqueues the
        // unique work; the second tap turns it off and cancels that work.
        toolbar.getMenu().performIdentifierAction(R.id.action_reminder, 0);
        idle();
        assertTrue(app.getSharedPreferences("prefs", Context.MODE_PRIVATE).getBoolean("daily_reminder_enabled", false));
        assertTrue(toolbar.getMenu().findItem(R.id.action_reminder).getTitle().toString().matches("Reminder in 2[23]h:\\d\\dm:\\d\\ds"));
        assertEquals(WorkInfo.State.ENQUEUED, reminder().getState());

        toolbar.getMenu().performIdentifierAction(R.id.action_reminder, 0);
        idle();
        assertEquals(WorkInfo.State.CANCELLED, reminder().getState());
        assertEquals("Daily reminder disabled", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theReminderWorkPostsTheDailyCoinNotification() throws Exception {
        // Enqueues ReminderWorker under the unique name the page uses; idling lets it run to
        // SUCCEEDED.
        WorkManager.getInstance(app).enqueueUniqueWork("NextDailyRewardReminderWork", ExistingWorkPolicy.REPLACE,
                OneTimeWorkRequest.from(ReminderWorker.class));
        idle();
        assertEquals(WorkInfo.State.SUCCEEDED, reminder().getState());
        // Takes the first notification, so it must be the only one posted.
        Notification posted = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        assertEquals("Your daily coin is ready", posted.extras.getString(Notification.EXTRA_TITLE));
    }

    private WorkInfo reminder() throws Exception {
        // get() blocks on the future; if nothing was enqueued under the name, get(0) throws and
        // the test fails.
        return WorkManager.getInstance(app).getWorkInfosForUniqueWork("NextDailyRewardReminderWork").get().get(0);
    }

    @Test
    public void theStreaksNoteShowsOnlyOnce() {
        openStreaks();
        // The note is a BottomSheetFragment shown on the first visit; after it is dismissed and
        // the user leaves and returns, none may be attached.
        BottomSheetFragment first = (BottomSheetFragment) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof BottomSheetFragment).findFirst().orElseThrow();
        first.dismiss();
        activity.findViewById(R.id.action_main_home).performClick();
        activity.findViewById(R.id.action_main_streaks).performClick();
        idle();
        assertFalse(activity.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof BottomSheetFragment));
    }
}
