/*
 * Exercises the community upload screen under Robolectric against a stub backend, with a signed-in
 * user stored in the app's preference store before every test. Each flow builds the activity,
 * answers the image picker it launches with a generated PNG through the activity's shadow, fills
 * the form and submits. Results are checked through the latest toast, a snackbar found by walking
 * the view tree, the backend's "upload" tag listing and the upload count kept in the preference
 * store. Other cases cover the empty title, the daily upload limit and the storage permission
 * round trip. Results arrive asynchronously, so every check goes through a polling await.
 */
package com.cyvaro.wallpapers.activities;

import com.cyvaro.wallpapers.TestLoop;
import com.cyvaro.wallpapers.DrawerHomeTest;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvaro.wallpapers.R;
import com.cyvaro.wallpapers.ThemeApp;
import com.cyvaro.wallpapers.data.local.Wall;
import com.cyvaro.wallpapers.data.remote.RemoteRepository;
import com.cyvaro.wallpapers.stubs.StubBackend;
import com.google.android.gms.auth.api.signin.GoogleSignIn;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.Random;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import util.PreferenceStore;

/** The community upload screen, started by intent, uploading to the stub backend. */
@RunWith(RobolectricTestRunner.class)
public class UploadActivityTest {

    /**
     * The Robolectric application, used for string resources and as the owner of the cache
     * directory the test image is written to.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private PreferenceStore settings;

    @BeforeClass
    public static void startBackend() {
        // The backend is started once for the class and only reset per test, so every test starts
        // from the stub's initial data and the "exactly one upload" and "no uploads" checks hold.
        StubBackend.start();
    }

    @Before
    public void setUp() {
        StubBackend.reset();
        // This is the same store the activity reads, so the later getUploadCount checks see what
        // the screen wrote.
        settings = ThemeApp.getInstance().getPreferenceStore();
        settings.setSignedIn(true);
        settings.setUserEmail("tester@example.com");
        // This id is what the first test expects as the uploaded wall's author.
        settings.setUserId("uid-tester");
    }

    private static void await(BooleanSupplier condition) {
        TestLoop.await(Duration.ofMillis(100), condition);
    }

    /** A PNG of noise, so it stays well over the 1 KB minimum. */
    private File image() throws Exception {
        // The width of 64 pixels is what the backend is later expected to report back as the
        // wall's width.
        BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        // A fixed seed makes the pixels, and so the written PNG bytes, identical on every run.
        Random random = new Random(7);
        for (int x = 0; x < 64; x++) for (int y = 0; y < 48; y++) image.setRGB(x, y, random.nextInt());
        // The space in the name matters: the stored URL is expected to end in "_my_wall.png", so
        // the upload path replaces it and prefixes the name.
        File file = new File(app.getCacheDir(), "my wall.png");
        ImageIO.write(image, "png", file);
        return file;
    }

    private static boolean snackbarShows(View view, String text) {
        // Only the Material snackbar's own text view counts, so the same string shown in any other
        // view does not satisfy the wait.
        if (view instanceof TextView && view.getId() == com.google.android.material.R.id.snackbar_text) {
            return text.equals(((TextView) view).getText().toString());
        }
        // A depth-first search over every child, returning on the first match and false when the
        // tree holds no snackbar with that text.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (snackbarShows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    private void awaitSnackbar(Activity activity, int text) {
        // The decor view is read again on every poll, so a snackbar attached after the call began
        // is still found.
        await(() -> snackbarShows(activity.getWindow().getDecorView(), app.getString(text)));
    }

    private static boolean isPicker(Intent intent) {
        // Any other started intent, such as a permission request, is rejected by this check.
        return MediaStore.ACTION_PICK_IMAGES.equals(intent.getAction());
    }

    /**
     * Taps "choose image" and answers the picker it opens with the file, as a bare path: the
     * preview then loads through BitmapFactory, which Robolectric's graphics support on every host.
     */
    private void pick(UploadActivity activity, File file) {
        activity.btnimgchoose.performClick();
        // getNextStartedActivityForResult consumes the recorded intent, so each pick needs a fresh
        // tap first.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertTrue(isPicker(picker));
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.parse(file.getAbsolutePath())));
        // Idling the main looper lets the result handler load the preview before the caller checks
        // the image view's visibility.
        shadowOf(getMainLooper()).idle();
    }

    private static List<Wall> uploads() {
        // blockingGet turns the Rx call into a synchronous list of every wall the backend holds
        // under the "upload" tag.
        return RemoteRepository.getApiService().getTags("upload").blockingGet();
    }

    @Test
    public void uploadReachesBackendAndListsIt() throws Exception {
        UploadActivity activity = Robolectric.buildActivity(UploadActivity.class).setup().get();
        File file = image();
        pick(activity, file);
        assertEquals(View.VISIBLE, activity.imgshow.getVisibility());

        activity.edtTitle.setText("My Upload");
        activity.mCheckbox.setChecked(true);
        // Submit has to be enabled once an image, a title and the ticked checkbox are all in
        // place; clicking a disabled button would do nothing.
        assertTrue(activity.btn_submit.isEnabled());
        activity.btn_submit.performClick();

        // Success is signalled only by this toast, which the test polls for rather than reading it
        // once.
        await(() -> app.getString(R.string.text_wall_uploaded).equals(ShadowToast.getTextOfLatestToast()));
        // The screen navigates home after success; the same intent is reused below to build that
        // home screen.
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(1, settings.getUploadCount());

        List<Wall> uploads = uploads();
        assertEquals(1, uploads.size());
        Wall wall = uploads.get(0);
        assertEquals("My Upload", wall.getName());
        assertEquals("uid-tester", wall.getAuthor());
        assertEquals("64", wall.getWidth());
        assertTrue(wall.getUrl().endsWith("_my_wall.png"));
        // Downloading the stored file and comparing it byte for byte shows the image reached the
        // backend unchanged.
        try (InputStream in = new URL(StubBackend.url() + "/walls/upload/" + wall.getUrl()).openStream()) {
            assertArrayEquals(Files.readAllBytes(file.toPath()), in.readAllBytes());
        }

        // The home screen's "my uploads" lists it.
        settings.setUserUploadRequested(true);
        // The home activity is built from the intent the upload screen started, after the "my
        // uploads" request flag has been set.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        shadowOf(getMainLooper()).idle();
        com.cyvaro.wallpapers.fragment.UserUploadFrag mine = (com.cyvaro.wallpapers.fragment.UserUploadFrag)
                main.getSupportFragmentManager().findFragmentByTag("user_upload");
        androidx.recyclerview.widget.RecyclerView grid = mine.requireView().findViewById(R.id.page_recycler);
        // The grid fills asynchronously; one item matches the single upload the backend holds.
        await(() -> grid.getAdapter().getItemCount() == 1);
    }

    @Test
    public void uploadAfterTheDrawerHomesSignInListsInItsUploads() throws Exception {
        // Signing out and clearing the id means the author can only come from the drawer sign-in
        // that follows.
        settings.setSignedIn(false);
        settings.setUserId(null);
        GoogleSignIn.setStubAccount("rhea@example.com", "Rhea");
        // This is the drawer home in the root package, a different class from the activities
        // package's MainActivity.
        com.cyvaro.wallpapers.MainActivity drawerHome = Robolectric.buildActivity(com.cyvaro.wallpapers.MainActivity.class).setup().get();
        DrawerHomeTest.signInFromTheDrawer(drawerHome);

        UploadActivity activity = Robolectric.buildActivity(UploadActivity.class).setup().get();
        pick(activity, image());
        activity.edtTitle.setText("Rhea's Fern");
        activity.mCheckbox.setChecked(true);
        activity.btn_submit.performClick();
        await(() -> app.getString(R.string.text_wall_uploaded).equals(ShadowToast.getTextOfLatestToast()));
        // Unlike the first test, the author here is the signed-in account's email, not a user id.
        assertEquals("rhea@example.com", uploads().get(0).getAuthor());

        com.cyvaro.wallpapers.MainActivity again = Robolectric.buildActivity(com.cyvaro.wallpapers.MainActivity.class).setup().get();
        // Passing true fires the drawer's selection listener, as a real tap on that item would.
        again.drawer.setSelection(300L, true);
        shadowOf(getMainLooper()).idle();
        androidx.fragment.app.Fragment mine = again.getSupportFragmentManager().findFragmentByTag("user_upload");
        androidx.recyclerview.widget.RecyclerView grid = mine.requireView().findViewById(R.id.wall_grid);
        await(() -> grid.getAdapter().getItemCount() == 1);
    }

    @Test
    public void emptyTitleIsRefused() throws Exception {
        UploadActivity activity = Robolectric.buildActivity(UploadActivity.class).setup().get();
        pick(activity, image());
        activity.mCheckbox.setChecked(true);
        activity.btn_submit.performClick();

        // Waits for the refusal snackbar; the three checks after it show that no upload started,
        // nothing reached the backend and the count stayed at zero.
        awaitSnackbar(activity, R.string.title_cant_empty);
        assertFalse(activity.progressDialog.isShowing());
        assertTrue(uploads().isEmpty());
        assertEquals(0, settings.getUploadCount());
    }

    @Test
    public void threeUploadsADayAtMost() {
        // Three uploads with the last one 60,000 ms (one minute) ago puts the user at the limit
        // inside the current window.
        settings.setFirstUpload(false);
        settings.setUploadCount(3);
        settings.setLastUploadTime(System.currentTimeMillis() - 60_000);
        UploadActivity activity = Robolectric.buildActivity(UploadActivity.class).setup().get();
        activity.btnimgchoose.performClick();
        awaitSnackbar(activity, R.string.upload_too_many);
        // No picker was launched, because the limit stopped the tap.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        // A day after the window began, the count starts again.
        settings.setLastUploadTime(System.currentTimeMillis() - 25 * 3600_000L);
        // 25 × 3,600,000 ms is 90,000,000 ms, 25 hours, which is past a day, so this tap resets
        // the count to 0 and opens the picker.
        activity.btnimgchoose.performClick();
        assertTrue(isPicker(shadowOf(activity).getNextStartedActivityForResult().intent));
        assertEquals(0, settings.getUploadCount());
    }

    @Test
    public void deniedPermissionIsAskedAgainAndGrantRestoresPicking() {
        UploadActivity activity = Robolectric.buildActivity(UploadActivity.class).setup().get();
        // Both storage permissions are reported as denied.
        activity.onRequestPermissionsResult(2,
                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        awaitSnackbar(activity, R.string.permission_name);

        // While denied, "choose image" only asks again, for the write permission alone.
        activity.btnimgchoose.performClick();
        // The intent started is the permission request, not the picker.
        assertFalse(isPicker(shadowOf(activity).getNextStartedActivityForResult().intent));
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, asked);

        // The grant is answered for exactly the permissions just requested, which is what restores
        // picking and the thank-you snackbar.
        activity.onRequestPermissionsResult(2, asked, new int[]{PackageManager.PERMISSION_GRANTED});
        awaitSnackbar(activity, R.string.radioactive_thanks_text);
        activity.btnimgchoose.performClick();
        assertTrue(isPicker(shadowOf(activity).getNextStartedActivityForResult().intent));
    }
}
