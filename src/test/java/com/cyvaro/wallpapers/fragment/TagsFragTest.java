/*
 * Shows the tags page inside the home screen against the stub backend. Before each test a new
 * TagsFrag is committed into a fresh home activity, and setup waits until its tag buttons are
 * visible. Tests tap a tag or the black colour button, wait for the grid to fill, and compare it
 * with what the backend returns. item scrolls the RecyclerView until the named wall has a bound
 * view holder. The last test drives the home activity's lifecycle by hand, so a favourite set on
 * the detail screen flows back into the grid.
 */
package com.cyvaro.wallpapers.fragment;

import com.cyvaro.wallpapers.TestLoop;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.cyvaro.wallpapers.R;
import com.cyvaro.wallpapers.activities.MainActivity;
import com.cyvaro.wallpapers.data.local.Wall;
import com.cyvaro.wallpapers.data.remote.RemoteRepository;
import com.cyvaro.wallpapers.detail.WallpaperDetailActivity;
import com.cyvaro.wallpapers.stubs.StubBackend;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** The tags page, shown inside the home screen, against the stub backend. */
@RunWith(RobolectricTestRunner.class)
public class TagsFragTest {

    /**
     * The controller, not just the activity, is kept so later tests can pause, stop and restart
     * the home screen.
     */
    private ActivityController<MainActivity> home;
    private TagsFrag frag;

    @BeforeClass
    public static void startBackend() {
        StubBackend.start();
    }

    @Before
    public void showTags() {
        StubBackend.reset();
        home = Robolectric.buildActivity(MainActivity.class).setup();
        frag = new TagsFrag();
        home.get().commitFragment(frag, "tags", false, false, "Tags");
        // mLayoutButtons is null until the fragment's view exists, hence the null check before
        // reading its visibility.
        await(() -> frag.mLayoutButtons != null && frag.mLayoutButtons.getVisibility() == View.VISIBLE);
    }

    private static void await(BooleanSupplier condition) {
        TestLoop.await(Duration.ofMillis(100), condition);
    }

    /** Taps the black colour button and waits for its walls. */
    private void openBlack() {
        frag.getView().findViewById(R.id.button_title_black).performClick();
        // Both conditions are needed: the grid can become visible before the adapter has any
        // walls.
        await(() -> frag.mRecyclerView.getVisibility() == View.VISIBLE && frag.wallAdapter.getItemCount() > 0);
    }

    private View item(String name) {
        for (int i = 0; i < frag.wallAdapter.getItemCount(); i++) {
            if (frag.wallAdapter.getWall(i).getName().equals(name)) {
                // A final copy of the index is needed for the lambda, since the loop variable
                // changes.
                final int position = i;
                frag.mRecyclerView.scrollToPosition(i);
                // RecyclerView binds only positions on screen, so the holder exists only after the
                // scroll has been laid out.
                await(() -> frag.mRecyclerView.findViewHolderForAdapterPosition(position) != null);
                return frag.mRecyclerView.findViewHolderForAdapterPosition(i).itemView;
            }
        }
        throw new AssertionError("no wall " + name);
    }

    @Test
    public void tagLoadsItsWallsAndBackShowsTags() {
        Button first = frag.getView().findViewById(R.id.button_title0);
        String tag = first.getText().toString();
        assertFalse(tag.isEmpty());
        first.performClick();
        await(() -> frag.mRecyclerView.getVisibility() == View.VISIBLE && frag.wallAdapter.getItemCount() > 0);
        // The grid holds exactly as many walls as the backend returns for that tag.
        assertEquals(RemoteRepository.getApiService().getTags(tag).blockingGet().size(), frag.wallAdapter.getItemCount());

        // Going back hides the grid and shows the tag buttons again.
        frag.returnToTags();
        await(() -> frag.mLayoutButtons.getVisibility() == View.VISIBLE && frag.mRecyclerView.getVisibility() == View.GONE);
    }

    @Test
    public void premiumWallGoesThroughProDialogAndFreeWallOpensDetail() {
        openBlack();
        // The stub backend holds four black walls.
        assertEquals(4, frag.wallAdapter.getItemCount());
        item("Pro Carbon").performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog.findViewById(R.id.button_accept));
        // A premium wall opens only the pro dialog and starts no activity.
        assertNull(shadowOf(home.get()).getNextStartedActivity());
        dialog.dismiss();

        item("Night Sky").performClick();
        Intent detail = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(WallpaperDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The wall travels as a serializable extra under the same key the detail screen reads.
        assertEquals("Night Sky", ((Wall) detail.getSerializableExtra("wallpaper_activity_data")).getName());
    }

    @Test
    public void favouriteOnDetailScreenRefreshesTheGrid() {
        openBlack();
        item("Night Sky").performClick();
        Intent intent = shadowOf(home.get()).getNextStartedActivity();
        // Pausing and stopping the home screen mirrors leaving it for the detail screen.
        home.pause().stop();

        ActivityController<WallpaperDetailActivity> detail = Robolectric.buildActivity(WallpaperDetailActivity.class, intent).setup();
        detail.get().findViewById(R.id.btn_fav).performClick();
        shadowOf(getMainLooper()).idle();
        detail.pause().stop().destroy();

        // Restarting and resuming home triggers the refresh, so the selected position points at
        // the favourited wall, and the like-changed flag is cleared again.
        home.restart().resume();
        shadowOf(getMainLooper()).idle();
        int position = frag.getAppState().getSelectedPosition();
        assertEquals("Night Sky", frag.wallAdapter.getWall(position).getName());
        assertTrue(frag.wallAdapter.getWall(position).isFav());
        assertFalse(frag.getAppState().isLikeChanged());
    }
}
