/*
 * Runs one Activity under Robolectric with native graphics on a 360x640 dp xhdpi screen, then
 * reports what it shows. launch starts the stub backend and gets the intent from intentFor. It
 * then builds and resumes the Activity, lets background work settle, prints the visible view tree
 * through print and saves the window as a PNG. intentFor must succeed before any Activity is
 * built; an unknown name stops the run with an exception.
 */
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvaro.wallpapers.stubs.StubBackend;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command: starts the stub backend, then the Activity named by -Dlaunch (a simple or full
 * class name from the manifest; default: the launcher) by intent, prints the texts and ids on
 * screen and writes a PNG of the window to launch-<Activity>.png in the build folder (target/).
 *
 * <pre>mvn -B -q test -Dtest=Launch -Dlaunch=MainActivity -Dsurefire.failIfNoSpecifiedTests=false</pre>
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Launch {

    @Test
    public void launch() throws Exception {
        // Started first, so the Activity's first network calls find the stub already listening.
        StubBackend.start();
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = intentFor(context, System.getProperty("launch", ""));
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        System.out.println("Starting " + type.getName() + " with the stub backend at " + StubBackend.url());
        // Animations off, as a device's developer setting allows: under native graphics a reveal never ends.
        ValueAnimator.setDurationScale(0f);
        // setup runs the lifecycle through create, start and resume and lays out the views before
        // they are read below.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // Network answers and images arrive on other threads: let them land for a few seconds.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(100);
        }
        // Runs anything those last results posted, so the printed tree and the image are final.
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        print(root, 0);
        // xhdpi is two pixels per dp, so a full-screen decor view of 360x640 dp gives a 720x1280
        // bitmap.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Beside the test classes, in the build folder (target/ by default).
        java.net.URL self = ClassLoader.getSystemResource("Launch.class");
        // From target/test-classes/Launch.class, going two parents up reaches target. When the
        // class sits in a jar or isn't found, the path falls back to target.
        File buildDir = self != null && "file".equals(self.getProtocol())
                ? new File(self.toURI()).getParentFile().getParentFile() : new File("target");
        File out = new File(buildDir, "launch-" + type.getSimpleName() + ".png");
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Window " + root.getWidth() + "x" + root.getHeight() + " written to " + out.getAbsolutePath());
    }

    /** The launcher's intent, or one for the manifest's Activity with that simple or full name. */
    private static Intent intentFor(Context context, String name) throws Exception {
        if (name.isEmpty()) return context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        ActivityInfo[] activities = context.getPackageManager()
                .getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        for (ActivityInfo info : activities) {
            // The first manifest entry whose name equals the argument, or ends with a dot and the
            // argument, wins, so MainActivity matches the MainActivity of any package.
            if (info.name.equals(name) || info.name.endsWith("." + name)) {
                return new Intent().setClassName(context, info.name);
            }
        }
        throw new IllegalArgumentException("No activity " + name + " in the manifest");
    }

    /** Each view shown on screen with its id name and, for texts, the text. */
    private static void print(View view, int depth) {
        // A hidden or fully off-screen view is skipped along with everything below it.
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect())) return;
        // Indents by two spaces per level of depth.
        StringBuilder line = new StringBuilder("  ".repeat(depth)).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException e) {
                // Ids without a resource entry, such as generated ones, make the lookup throw; the
                // raw id is then printed in hex.
                line.append(" #").append(Integer.toHexString(view.getId()));
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), depth + 1);
        }
    }
}
