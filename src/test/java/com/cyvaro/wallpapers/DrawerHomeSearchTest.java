/*
 * Runs SearchActivity against StubBackend with the query passed as SearchManager.QUERY, waiting
 * with TestLoop.await until loading ends. result maps a wallpaper title to its row on screen,
 * skipping ad rows the adapter mixes in, and scrolls so that row's view exists before it is
 * tapped. Tests cover matching, empty and failing searches, back on an old SDK, and premium
 * results that depend on owning their pack.
 */
package com.cyvaro.wallpapers;

import static android.os.Looper.getMainLooper;
import static com.cyvaro.wallpapers.TestLoop.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.SearchManager;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.cyvaro.wallpapers.core.item.ItemPurchased;
import com.cyvaro.wallpapers.core.item.ItemWall;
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
import org.robolectric.util.ReflectionHelpers;

import util.PreferenceStore;

/** The drawer home's search (com.cyvaro.wallpapers.SearchActivity) against the stub backend. */
@RunWith(RobolectricTestRunner.class)
public class DrawerHomeSearchTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startBackend() {
        StubBackend.start();
    }

    @Before
    public void resetBackend() {
        StubBackend.reset();
    }

    private SearchActivity search(String query) {
        Intent intent = new Intent(app, SearchActivity.class).putExtra(SearchManager.QUERY, query);
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        // The progress bar hides when the search finishes, whether it found results, found none or
        // failed.
        await(() -> activity.progressBar.getVisibility() == View.GONE);
        return activity;
    }

    private static View result(SearchActivity activity, String title) {
        // Waits until the adapter holds at least one row per wallpaper; ad rows can only make the
        // count larger.
        await(() -> activity.wallpapers != null
                && activity.resultsList.getAdapter().getItemCount() >= activity.wallpapers.size());
        for (int i = 0; i < activity.wallpapers.size(); i++) {
            if (activity.wallpapers.get(i).getImageTitle().equals(title)) {
                int position = i;
                for (int p = 0; p < activity.resultsList.getAdapter().getItemCount(); p++) {
                    // A row counts only if it isn't an ad and maps back to the wallpaper's index;
                    // if row 0 were an ad, wallpaper 0 would be found at row 1.
                    if (!activity.adRecyclerAdapter.isAd(p) && activity.adRecyclerAdapter.getOriginalPosition(p) == position) {
                        int row = p;
                        // Only rows near the screen get bound, so it scrolls first and waits;
                        // without this, findViewHolderForAdapterPosition returns null.
                        activity.resultsList.scrollToPosition(row);
                        await(() -> activity.resultsList.findViewHolderForAdapterPosition(row) != null);
                        return activity.resultsList.findViewHolderForAdapterPosition(row).itemView;
                    }
                }
            }
        }
        // Reached when no result has the title or its row can't be found.
        throw new AssertionError("no result " + title);
    }

    @Test
    public void queryShowsTheResultsAndATapOpensTheWall() {
        SearchActivity activity = search("nature");
        assertEquals(3, activity.wallpapers.size());
        assertEquals(View.VISIBLE, activity.resultsList.getVisibility());
        result(activity, "Forest Mist").performClick();
        // The tap starts WallpaperDetailActivity carrying the tapped ItemWall as a Serializable
        // extra.
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(WallpaperDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("Forest Mist", ((ItemWall) detail.getSerializableExtra("wallpaper_activity_data")).getImageTitle());
    }

    @Test
    public void resultsShowTheirThumbnails() {
        ImageView thumb = result(search("nature"), "Forest Mist").findViewById(R.id.wall_image);
        // The test passes once the image loader has set a drawable on the thumbnail.
        await(() -> thumb.getDrawable() != null);
    }

    @Test
    public void queryWithoutMatchesSaysSo() {
        SearchActivity activity = search("zzzz");
        assertEquals(View.VISIBLE, activity.noSearchLayout.getVisibility());
        // The message puts the query between curly quotes.
        assertEquals("No wallpapers found for \u201Czzzz\u201D", activity.noResultsText.getText().toString());
        assertEquals(View.GONE, activity.resultsList.getVisibility());
    }

    @Test
    public void serverErrorSaysNothingWasFound() {
        // A 500 from the backend shows the same no-results layout as an empty search.
        StubBackend.failWith(500);
        SearchActivity activity = search("nature");
        assertEquals(View.VISIBLE, activity.noSearchLayout.getVisibility());
        assertEquals(View.GONE, activity.resultsList.getVisibility());
    }

    @Test
    public void backBeforeLollipopFinishes() {
        SearchActivity activity = search("nature");
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is forced to 19 only around onBackPressed and restored in finally, so later code
        // sees the real level even if the call throws.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 19);
        try {
            activity.onBackPressed();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        assertTrue(activity.isFinishing());
    }

    @Test
    public void premiumResultAsksToUnlockUntilThePackIsOwned() {
        SearchActivity activity = search("trinity");
        result(activity, "Trinity One").performClick();
        // A premium result opens an unlock dialog instead of the detail screen; tapping unlock
        // stores a purchase request and finishes the activity.
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        dialog.getCustomView().findViewById(R.id.btn_unlock).performClick();
        PreferenceStore prefs = new PreferenceStore(app);
        assertTrue(prefs.isPurchaseRequested());
        assertTrue(activity.isFinishing());

        // Once pack_trinity is in purchasesDb, a new search opens the detail screen directly,
        // after idling runs the posted start.
        ThemeApp.purchasesDb.addPurchase(new ItemPurchased("pack_trinity", "token"));
        SearchActivity owner = search("trinity");
        result(owner, "Trinity One").performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(WallpaperDetailActivity.class.getName(), shadowOf(owner).getNextStartedActivity().getComponent().getClassName());
    }
}
