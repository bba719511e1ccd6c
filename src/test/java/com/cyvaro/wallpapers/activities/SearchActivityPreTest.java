/*
 * Robolectric tests drive the search screen through a search intent against the stub backend,
 * which is started once for the class and reset before every test. search() builds the activity
 * and blocks until the search has settled. item() finds a result row by wall name and makes sure
 * its view is bound. Each test then taps or reads that row and checks the started intent, the
 * latest dialog or toast, the saved preferences or the local database.
 */
package com.cyvaro.wallpapers.activities;

import static android.os.Looper.getMainLooper;
import static com.cyvaro.wallpapers.TestLoop.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvaro.wallpapers.R;
import com.cyvaro.wallpapers.ThemeApp;
import com.cyvaro.wallpapers.adapters.WallAdapter;
import com.cyvaro.wallpapers.core.item.ItemPurchased;
import com.cyvaro.wallpapers.data.local.Wall;
import com.cyvaro.wallpapers.detail.WallpaperDetailActivity;
import com.cyvaro.wallpapers.stubs.StubBackend;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The search screen, started by the search intent with a "query" extra, against the stub backend. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityPreTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startBackend() {
        // Started once for the whole class, so every test shares the running backend.
        StubBackend.start();
    }

    @Before
    public void resetBackend() {
        // Reset before each test so a test sees the backend as reset, not as the previous test
        // left it.
        StubBackend.reset();
    }

    /** Starts the screen with the query and waits until the spinner is gone. */
    private SearchActivityPre search(String query) {
        // The screen reads its query from the ACTION_SEARCH intent's "query" extra, so the test
        // builds that intent.
        Intent intent = new Intent(app, SearchActivityPre.class).setAction(Intent.ACTION_SEARCH).putExtra("query", query);
        // setup() takes the activity through create, start and resume and makes it visible before
        // any assertion.
        SearchActivityPre activity = Robolectric.buildActivity(SearchActivityPre.class, intent).setup().get();
        // A non-null searchView means the search UI is built, and a GONE spinner means the search
        // has ended, whether with results, no match or a failure, so every caller can assert right
        // away.
        await(() -> activity.searchView != null && activity.mProgress.getVisibility() == View.GONE);
        return activity;
    }

    /**
     * Scans adapter positions in order and uses the first wall whose name matches exactly; an
     * AssertionError naming the wall fails the test when none matches.
     */
    private static View item(SearchActivityPre activity, String name) {
        for (int i = 0; i < activity.adapter.getItemCount(); i++) {
            if (activity.adapter.getWall(i).getName().equals(name)) {
                // RecyclerView binds holders only for visible positions, so the row is scrolled in
                // and then awaited before its view is read.
                activity.mRecyclerView.scrollToPosition(i);
                // A final copy is needed because the lambda cannot capture the changing loop
                // index.
                final int position = i;
                await(() -> activity.mRecyclerView.findViewHolderForAdapterPosition(position) != null);
                return activity.mRecyclerView.findViewHolderForAdapterPosition(i).itemView;
            }
        }
        throw new AssertionError("no result " + name);
    }

    @Test
    public void queryShowsMatchesAndTapOpensDetail() {
        SearchActivityPre activity = search("nature");
        assertEquals("nature", activity.searchView.getQuery().toString());
        assertEquals(View.VISIBLE, activity.mRecyclerView.getVisibility());
        assertEquals(3, activity.adapter.getItemCount());

        item(activity, "Forest Mist").performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(WallpaperDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The tapped Wall reaches the detail screen as a serializable extra, so its name is
        // compared after the cast.
        assertEquals("Forest Mist", ((Wall) detail.getSerializableExtra("wallpaper_activity_data")).getName());
    }

    @Test
    public void heartFavouritesFromTheGrid() {
        SearchActivityPre activity = search("ocean");
        View heart = item(activity, "Ocean Deep").findViewById(R.id.wall_fav);
        heart.performClick();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(app.getString(R.string.added_to_favorites), ShadowToast.getTextOfLatestToast());
        // Reads adapter position 0, so this relies on "Ocean Deep" being the first result for
        // "ocean".
        assertTrue(ThemeApp.getDatabase().isFavorite(activity.adapter.getWall(0).getWallId()));
    }

    @Test
    public void premiumWallGoesThroughUpgradeDialog() {
        SearchActivityPre activity = search("trinity");
        item(activity, "Trinity One").performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        // A premium wall without a purchase shows the upgrade dialog instead of starting the
        // detail screen.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        dialog.findViewById(R.id.button_accept).performClick();
        // Accepting only records a purchase request with its SKU in the prefs and finishes the
        // screen.
        assertTrue(activity.getPrefs().isPurchaseRequested());
        assertEquals("pro_version", activity.getPrefs().getRequestedSku());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void boughtPackOpensPremiumWall() {
        // The purchase is stored before the search runs, so the premium check finds it when the
        // wall is tapped.
        ThemeApp.getDatabase().addPurchase(new ItemPurchased("pack_amoled", "test-token"));
        SearchActivityPre activity = search("amoled");
        item(activity, "Amoled Neon").performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(WallpaperDetailActivity.class.getName(), detail.getComponent().getClassName());
    }

    @Test
    public void noMatchShowsQueryInEmptyText() {
        SearchActivityPre activity = search("zebra");
        assertEquals(View.VISIBLE, activity.mEmpty.getVisibility());
        assertEquals(View.GONE, activity.mRecyclerView.getVisibility());
        assertEquals(app.getString(R.string.search_no_results, "zebra"), ((TextView) activity.mSearchText).getText().toString());
    }

    @Test
    public void failedSearchShowsEmptyView() {
        // Pointing the backend property at a local port with no server makes the request fail,
        // which must still end on the empty view.
        System.setProperty(StubBackend.PROPERTY, "http://127.0.0.1:1");
        try {
            SearchActivityPre activity = search("blue");
            assertEquals(View.VISIBLE, activity.mEmpty.getVisibility());
            assertEquals(0, activity.adapter.getItemCount());
        } finally {
            // Restored in finally so later tests reach the stub backend even when an assertion
            // above fails.
            System.setProperty(StubBackend.PROPERTY, StubBackend.url());
        }
    }
}
