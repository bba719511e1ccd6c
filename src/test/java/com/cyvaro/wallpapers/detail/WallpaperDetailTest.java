/*
 * Tests the tablet wallpaper detail screen, which is opened with a wall placed in the
 * "wallpaper_activity_data" extra. Walls are fetched from the stub backend by exact title, and
 * missingImage rewrites a wall's image through Gson so that any download of it fails. Results are
 * read through Robolectric shadows: the WallpaperManager's bitmaps, intents started for a result,
 * requested permissions, the latest dialog, and MediaStore rows queried under DCIM/Wallpapers,
 * whose first bytes are compared with PNG. The cases cover apply, the long-press chooser, save,
 * the paid-category gate, dialog colours in each theme, the favourite toggle and recovery after a
 * denied permission.
 */
package com.cyvaro.wallpapers.detail;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.os.Looper.getMainLooper;
import static com.cyvaro.wallpapers.TestLoop.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ContentUris;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.cyvaro.wallpapers.R;
import com.cyvaro.wallpapers.ThemeApp;
import com.cyvaro.wallpapers.core.item.ItemPurchased;
import com.cyvaro.wallpapers.data.local.Wall;
import com.cyvaro.wallpapers.data.remote.RemoteRepository;
import com.cyvaro.wallpapers.stubs.StubBackend;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.InputStream;
import java.time.Duration;

import util.PreferenceStore;

/** The wallpaper detail screen, started by intent with a wall from the stub backend. */
@RunWith(RobolectricTestRunner.class)
public class WallpaperDetailTest {

    /**
     * The four leading bytes each saved or shared image is expected to start with, compared
     * against what head reads.
     */
    private static final byte[] PNG = {(byte) 0x89, 'P', 'N', 'G'};
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startBackend() {
        StubBackend.start();
    }

    @Before
    public void resetBackend() {
        // Resetting per test restores the stub's counters, so each test that downloads "Blue Dawn"
        // sees its count go from 41 to 42.
        StubBackend.reset();
    }

    private static Wall wall(String title) {
        // A search can return several walls, so only an exact name match is returned; none at all
        // fails the test.
        for (Wall wall : RemoteRepository.getApiService().getSearch(title).blockingGet()) {
            if (wall.getName().equals(title)) return wall;
        }
        throw new AssertionError("no wall " + title);
    }

    /** The wall with an image the backend does not have, so saving it fails. */
    private static Wall missingImage(String title) {
        Gson gson = new Gson();
        // The wall is round-tripped through a JSON tree. The override only takes effect if
        // "wallpaper_image" is the key Gson writes for the image field, since Gson ignores unknown
        // keys when parsing.
        JsonObject json = gson.toJsonTree(wall(title)).getAsJsonObject();
        json.addProperty("wallpaper_image", "missing.png");
        return gson.fromJson(json, Wall.class);
    }

    private <T extends Activity> T open(Class<T> screen, Wall wall) {
        // This is the same extra key the tags page puts its wall under when it opens a detail
        // screen.
        Intent intent = new Intent(app, screen).putExtra("wallpaper_activity_data", wall);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        // The cast fails with ClassCastException if the id belongs to a view that is not a
        // TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The snackbar (or other view) showing this text, if any. */
    private static View find(View view, String text) {
        // Matches any TextView with exactly this text, not just snackbars, and returns the first
        // hit depth-first, or null when there is none.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The first bytes of a MediaStore item. */
    private byte[] head(Uri uri) throws IOException {
        try (InputStream in = app.getContentResolver().openInputStream(uri)) {
            byte[] bytes = new byte[4];
            // Requiring exactly four bytes makes a short or empty stream fail here rather than
            // compare a partly filled array.
            assertEquals(4, in.read(bytes));
            return bytes;
        }
    }

    /** The MediaStore image saved under DCIM/Wallpapers with this name, if any. */
    private Uri gallery(String name) {
        Uri images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // The display name must match exactly, while the relative path only has to start with
        // DCIM/Wallpapers. The first row's _ID is appended to the images content URI, and a null
        // cursor or no row gives null.
        try (Cursor c = app.getContentResolver().query(images, new String[]{MediaStore.Images.Media._ID},
                MediaStore.Images.Media.DISPLAY_NAME + "=? AND " + MediaStore.Images.Media.RELATIVE_PATH + " LIKE ?",
                new String[]{name, "DCIM/Wallpapers%"}, null)) {
            return c != null && c.moveToFirst() ? ContentUris.withAppendedId(images, c.getLong(0)) : null;
        }
    }

    @Test
    public void showsTheWall() {
        WallpaperDetailTabletActivity screen = open(WallpaperDetailTabletActivity.class, wall("Blue Dawn"));

        assertEquals("Blue Dawn", text(screen, R.id.tv_title));
        assertEquals("Cyvaro", text(screen, R.id.tv_author));
        assertEquals("1080 x 1920", text(screen, R.id.tv_resolution));
        assertEquals("Downloads: 41", text(screen, R.id.tv_downloads));
        // The stub's file size shown with two decimals in megabytes.
        assertEquals("Size: 0.99 MB", text(screen, R.id.tv_size));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_exclusive).getVisibility());
        // The screen view is checked among the tracker's sent hits, by a hit whose "&cd" field is
        // "WallDetail".
        assertTrue(ThemeApp.getInstance().getTracker().getSentHits().stream().anyMatch(h -> "WallDetail".equals(h.get("&cd"))));
    }

    @Test
    public void applySetsTheWallpaper() {
        WallpaperDetailTabletActivity screen = open(WallpaperDetailTabletActivity.class, wall("Blue Dawn"));

        screen.findViewById(R.id.btn_apply).performClick();

        WallpaperManager manager = WallpaperManager.getInstance(app);
        // Applying sets both the system and the lock wallpaper, and counts a download.
        await(() -> shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM) != null);
        assertNotNull(shadowOf(manager).getBitmap(WallpaperManager.FLAG_LOCK));
        await(() -> text(screen, R.id.tv_downloads).equals("Downloads: 42"));
        assertEquals("Applied", text(screen, R.id.text_btn_apply));
    }

    @Test
    public void failedApplyBringsTheButtonsBack() {
        WallpaperDetailTabletActivity screen = open(WallpaperDetailTabletActivity.class, missingImage("Golden Hour"));

        screen.findViewById(R.id.btn_apply).performClick();

        // The save button becoming enabled again marks the end of the failed apply.
        await(() -> screen.findViewById(R.id.btn_save).isEnabled());
        assertEquals(app.getString(R.string.wall_apply_error), text(screen, R.id.text_btn_apply));
    }

    @Test
    public void longPressSetsWithAnotherApp() throws IOException {
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE);
        WallpaperDetailTabletActivity screen = open(WallpaperDetailTabletActivity.class, wall("Blue Dawn"));

        screen.findViewById(R.id.btn_apply).performLongClick();

        ShadowActivity shadow = shadowOf(screen);
        // peek does not consume the recorded intent, so the get below still returns it.
        await(() -> shadow.peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult chooser = shadow.getNextStartedActivityForResult();
        assertEquals(4, chooser.requestCode);
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        // The chooser wraps an ATTACH_DATA intent whose data URI must be readable through the
        // content resolver.
        Intent attach = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertEquals("image/*", attach.getType());
        assertArrayEquals(PNG, head(attach.getData()));
    }

    @Test
    public void saveWritesTheImageToTheGallery() throws IOException {
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE);
        WallpaperDetailTabletActivity screen = open(WallpaperDetailTabletActivity.class, wall("Blue Dawn"));

        screen.findViewById(R.id.btn_save).performClick();

        // The button reads "Saved" once the file is written, and the download is counted as in
        // apply.
        await(() -> text(screen, R.id.text_btn_save).equals("Saved"));
        assertArrayEquals(PNG, head(gallery("Blue Dawn.png")));
        await(() -> text(screen, R.id.tv_downloads).equals("Downloads: 42"));
    }

    @Test
    public void lockedCategoriesNeedAPurchaseToSave() {
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE);
        // Saving this wall's category is gated: the tap shows a MaterialDialog and writes nothing.
        WallpaperDetailTabletActivity screen = open(WallpaperDetailTabletActivity.class, wall("Pro Carbon"));

        screen.findViewById(R.id.btn_save).performClick();
        // Idling the main looper lets the dialog show before it is read.
        shadowOf(getMainLooper()).idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof MaterialDialog && dialog.isShowing());
        assertNull(gallery("Pro Carbon.png"));
        // This button records a purchase request for "pro_version" in the screen's preferences and
        // finishes the screen.
        dialog.findViewById(R.id.btn_dialog_other).performClick();
        assertTrue(screen.getPrefs().isPurchaseRequested());
        assertEquals("pro_version", screen.getPrefs().getRequestedSku());
        assertTrue(screen.isFinishing());

        // With the purchase stored locally, a new screen for the same wall saves normally.
        ThemeApp.getDatabase().AddtoPurchased(new ItemPurchased("pro_version", "token"));
        WallpaperDetailTabletActivity pro = open(WallpaperDetailTabletActivity.class, wall("Pro Carbon"));
        pro.findViewById(R.id.btn_save).performClick();
        await(() -> text(pro, R.id.text_btn_save).equals("Saved"));
        assertNotNull(gallery("Pro Carbon.png"));
    }

    @Test
    public void theOptionsDialogHeaderTakesTheAccent() {
        WallpaperDetailTabletActivity screen = open(WallpaperDetailTabletActivity.class, wall("Pro Carbon"));

        screen.findViewById(R.id.btn_save).performClick();
        shadowOf(getMainLooper()).idle();

        View header = ShadowDialog.getLatestDialog().findViewById(R.id.bg_material_top);
        // The cast assumes the header's background is a ColorDrawable; its colour must equal the
        // default accent.
        assertEquals(app.getColor(R.color.accent_default), ((ColorDrawable) header.getBackground()).getColor());
    }

    @Test
    public void failedSaveShowsTheError() {
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE);
        WallpaperDetailTabletActivity screen = open(WallpaperDetailTabletActivity.class, missingImage("Golden Hour"));

        screen.findViewById(R.id.btn_save).performClick();

        await(() -> text(screen, R.id.text_btn_save).equals(app.getString(R.string.btn_save_failed)));
        // A failed save shows a dialog, no "saved" snackbar, and leaves nothing in the gallery.
        assertTrue(ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        assertNull(find(screen.getWindow().getDecorView(), app.getString(R.string.snackbar_saved)));
        assertNull(gallery("Golden Hour.png"));
    }

    @Test
    public void theFailureDialogReadsInEveryTheme() {
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE);
        // Theme ids 1 through 4 are written to preferences before each screen is built, so each
        // screen is created in that theme.
        for (int theme = 1; theme <= 4; theme++) {
            new PreferenceStore(app).setThemeId(theme);
            WallpaperDetailTabletActivity screen = open(WallpaperDetailTabletActivity.class, missingImage("Golden Hour"));
            screen.findViewById(R.id.btn_save).performClick();
            await(() -> text(screen, R.id.text_btn_save).equals(app.getString(R.string.btn_save_failed)));
            MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
            // The dialog window's background is read as a GradientDrawable, using the default
            // colour of its colour state list.
            int background = ((GradientDrawable) dialog.getWindow().getDecorView().getBackground()).getColor().getDefaultColor();
            for (TextView text : new TextView[]{dialog.getTitleView(), dialog.getContentView(), dialog.getActionButton(DialogAction.POSITIVE)}) {
                // Title, content and positive button must each reach a contrast ratio of at least
                // 4.5 to 1 against that background; the message names the text and the theme.
                assertTrue(text.getText() + " in theme " + theme, ColorUtils.calculateContrast(text.getCurrentTextColor(), background) >= 4.5);
            }
        }
    }

    @Test
    public void favouriteToggleIsStored() {
        WallpaperDetailTabletActivity screen = open(WallpaperDetailTabletActivity.class, wall("Blue Dawn"));
        View fav = screen.findViewById(R.id.btn_fav);

        fav.performClick();
        // The stub gives "Blue Dawn" the id "1"; the click also sets the wall-changed flag that
        // other screens read.
        assertTrue(ThemeApp.getDatabase().isFavorite("1"));
        assertTrue(screen.getPrefs().isWallChanged());

        fav.performClick();
        assertFalse(ThemeApp.getDatabase().isFavorite("1"));
    }

    @Test
    public void deniedStoragePermissionOffersTheSettings() {
        WallpaperDetailTabletActivity screen = open(WallpaperDetailTabletActivity.class, wall("Blue Dawn"));

        screen.findViewById(R.id.btn_save).performClick();
        // Without the storage permission, the save tap requests it with code 2, which the denied
        // result below answers.
        assertEquals(2, shadowOf(screen).getLastRequestedPermission().requestCode);
        screen.onRequestPermissionsResult(2, new String[]{WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(getMainLooper()).idle();

        View decor = screen.getWindow().getDecorView();
        assertNotNull(find(decor, app.getString(R.string.snackbar_denied_always)));
        // Tapping the snackbar's settings action opens this app's details page in the system
        // settings.
        find(decor, app.getString(R.string.snackbar_denied_always_settings)).performClick();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(screen).getNextStartedActivity().getAction());
    }

    @Test
    public void deniedSaveBringsTheButtonsBack() {
        WallpaperDetailTabletActivity screen = open(WallpaperDetailTabletActivity.class, wall("Blue Dawn"));

        screen.findViewById(R.id.btn_save).performClick();
        screen.onRequestPermissionsResult(2, new String[]{WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        // Advancing the main looper clock by one second runs tasks posted with a delay, which
        // bring the buttons back.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals(View.VISIBLE, screen.findViewById(R.id.btn_save).getVisibility());
        assertTrue(screen.findViewById(R.id.btn_apply).isEnabled());
    }

    @Test
    public void deniedLongPressBringsTheButtonsBack() {
        WallpaperDetailTabletActivity screen = open(WallpaperDetailTabletActivity.class, wall("Blue Dawn"));

        screen.findViewById(R.id.btn_apply).performLongClick();
        // The long-press path requests the permission with code 3 rather than 2.
        screen.onRequestPermissionsResult(3, new String[]{WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals(View.VISIBLE, screen.findViewById(R.id.btn_apply).getVisibility());
        assertTrue(screen.findViewById(R.id.btn_save).isEnabled());
    }
}
