/*
 * Tests how WallpaperSwitchJobService picks the next favourite, applies it and schedules itself,
 * running under Robolectric against the StubBackend search API. Each test starts with the
 * favourites added in favourites() and auto-switch turned on. pro() adds the purchase record that
 * a successful switch needs, since switchNext returns false without it.
 */
package com.cyvaro.wallpapers.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.WallpaperManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.widget.TextView;

import com.cyvaro.wallpapers.R;
import com.cyvaro.wallpapers.ThemeApp;
import com.cyvaro.wallpapers.activities.SettingsActivityV5;
import com.cyvaro.wallpapers.core.item.ItemPurchased;
import com.cyvaro.wallpapers.data.local.Wall;
import com.cyvaro.wallpapers.data.remote.RemoteRepository;
import com.cyvaro.wallpapers.stubs.StubBackend;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The automatic wallpaper switch: which favourite comes next, where it goes, and its scheduling. */
@RunWith(RobolectricTestRunner.class)
public class WallpaperSwitchJobServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Robolectric's shadow of this manager records which bitmap was set for each flag, and the
     * assertions read those bitmaps back.
     */
    private final WallpaperManager wallpapers = WallpaperManager.getInstance(RuntimeEnvironment.getApplication());

    @BeforeClass
    public static void startBackend() {
        // Runs once per class, before any @Before method, because favourites() queries the
        // backend's search API.
        StubBackend.start();
    }

    @Before
    public void favourites() {
        // Blue Dawn is added first, and favouritesComeInTurn expects it to come first.
        for (String title : new String[]{"Blue Dawn", "Night Sky"}) {
            // blockingGet waits for each search, so the favourites exist before any test runs. A
            // search can return several walls, so only the one whose name matches the title
            // exactly is added.
            for (Wall wall : RemoteRepository.getApiService().getSearch(title).blockingGet()) {
                if (wall.getName().equals(title)) ThemeApp.getDatabase().addFavorite(wall);
            }
        }
        // Auto-switch on is the baseline; the test for the off case turns it off itself.
        SettingsPrefs.setAutoSwitchEnabled(app, true);
    }

    private void pro() {
        // A purchased item with id "pro_version" is what these tests treat as pro; the token can
        // be any string.
        ThemeApp.getDatabase().AddtoPurchased(new ItemPurchased("pro_version", "token-test"));
    }

    @Test
    public void favouritesComeInTurn() {
        // There are two favourites, so the third call wraps back to the first: Blue Dawn, Night
        // Sky, Blue Dawn.
        assertEquals("Blue Dawn", WallpaperSwitchJobService.nextWall(app).getName());
        assertEquals("Night Sky", WallpaperSwitchJobService.nextWall(app).getName());
        assertEquals("Blue Dawn", WallpaperSwitchJobService.nextWall(app).getName());
    }

    @Test
    public void aRunSetsTheWallpaperOnTheChosenTargetAndCountsIt() {
        pro();
        // With target LOCK only the lock-screen bitmap is set, and the system bitmap stays null.
        SettingsPrefs.setSwitchTarget(app, SettingsPrefs.Target.LOCK);
        assertTrue(WallpaperSwitchJobService.switchNext(app));
        assertNotNull(shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_LOCK));
        assertNull(shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_SYSTEM));

        // BOTH also sets the system wallpaper. The counter reaches 2 after two successful runs,
        // one count per run whatever the target.
        SettingsPrefs.setSwitchTarget(app, SettingsPrefs.Target.BOTH);
        assertTrue(WallpaperSwitchJobService.switchNext(app));
        assertNotNull(shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_SYSTEM));
        assertEquals(2, SettingsPrefs.getInt(app, SettingsPrefs.TOTAL_SWITCHED_KEY, 0));

        // The settings screen shows the same counter, so it is built only after the two runs and
        // must show 2.
        SettingsActivityV5 settings = Robolectric.buildActivity(SettingsActivityV5.class).setup().get();
        assertEquals("Wallpapers switched: 2", ((TextView) settings.findViewById(R.id.swicountTex)).getText().toString());
    }

    @Test
    public void withoutProOrWhenTurnedOffNothingIsSetAndSwitchingEnds() {
        // Without pro, and then with pro but auto-switch off, switchNext returns false, no system
        // wallpaper is set and the counter stays at 0.
        assertFalse(WallpaperSwitchJobService.switchNext(app));
        pro();
        SettingsPrefs.setAutoSwitchEnabled(app, false);
        assertFalse(WallpaperSwitchJobService.switchNext(app));
        assertNull(shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_SYSTEM));
        assertEquals(0, SettingsPrefs.getInt(app, SettingsPrefs.TOTAL_SWITCHED_KEY, 0));
    }

    @Test
    public void wifiOnlyWaitsForAnUnmeteredNetwork() {
        SettingsPrefs.setWifiOnly(app, true);
        // schedule registers the job with JobScheduler under JOB_ID. With wifi-only on, the
        // pending job asks for an unmetered network.
        WallpaperSwitchJobService.schedule(app);
        JobInfo job = app.getSystemService(JobScheduler.class).getPendingJob(WallpaperSwitchJobService.JOB_ID);
        assertEquals(WallpaperSwitchJobService.class.getName(), job.getService().getClassName());
        assertEquals(JobInfo.NETWORK_TYPE_UNMETERED, job.getNetworkType());
    }
}
