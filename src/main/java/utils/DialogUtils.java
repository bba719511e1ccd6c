/*
 * Static helpers that the screens call directly; the only state they keep is the stored
 * application context. createDialog returns an unshown Material alert builder, and showDialog
 * completes one with an OK button. The other helpers style text, frame bitmaps, give touch
 * feedback, scroll back to the top and start confetti bursts.
 */
package utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.HapticFeedbackConstants;
import android.view.SoundEffectConstants;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import nl.dionsegijn.konfetti.core.Party;
import nl.dionsegijn.konfetti.core.PartyFactory;
import nl.dionsegijn.konfetti.core.emitter.Emitter;
import nl.dionsegijn.konfetti.core.models.Shape;
import nl.dionsegijn.konfetti.xml.KonfettiView;

/**
 * Small UI helpers shared by the screens: dialogs, title styling, click feedback and confetti.
 */
public class DialogUtils {

    /**
     * Set by initialize; because it holds the application context, it keeps no Activity alive.
     */
    private static Context appContext;

    /**
     * Keeps the application context for the helpers that need one later.
     */
    public static void initialize(Context context) {
        appContext = context.getApplicationContext();
    }

    /**
     * Returns the builder unshown, so callers can add buttons before calling show.
     */
    public static MaterialAlertDialogBuilder createDialog(Context context, String title, String message) {
        return new MaterialAlertDialogBuilder(context)
                .setTitle(title)
                .setMessage(message);
    }

    /**
     * Toolbar title style: the size in sp, bold.
     */
    public static void styleTitle(Activity activity, TextView title, float sizeSp) {
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        // Passing the current typeface keeps its font family and only adds the bold style.
        title.setTypeface(title.getTypeface(), android.graphics.Typeface.BOLD);
    }

    public static void applyFontSize(Context context, TextView title, float sizeSp) {
        // Unlike styleTitle, this changes only the size and leaves the style as it was.
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
    }

    /**
     * The bitmap drawn inside a white frame of the given widths.
     */
    public static Bitmap addBorder(Context context, Bitmap bitmap, int borderX, int borderY) {
        // The new bitmap is larger by twice each border. A 100x50 image with borders 10 and 5
        // becomes 120x60 and is drawn at offset (10, 5), with white on every side.
        Bitmap framed = Bitmap.createBitmap(bitmap.getWidth() + 2 * borderX,
                bitmap.getHeight() + 2 * borderY, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(framed);
        // White is filled first, so the margin around the drawn image stays white.
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(bitmap, borderX, borderY, new Paint(Paint.ANTI_ALIAS_FLAG));
        return framed;
    }

    /**
     * The settings screen's debug row: a dialog with the app's version and the device's system.
     */
    public static void showDialog(Activity activity) {
        String version;
        try {
            version = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            // Shows a question mark instead of failing when the package info can't be read.
            version = "?";
        }
        createDialog(activity, activity.getPackageName(),
                "Version " + version + "\nAndroid " + android.os.Build.VERSION.RELEASE
                        + " (API " + android.os.Build.VERSION.SDK_INT + ")\n" + android.os.Build.MODEL)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    public static void playClickFeedback(View view) {
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        // Gives a vibration and the click sound together. playNavFeedback uses KEYBOARD_TAP
        // instead, and hapticFeedback gives the same vibration as here without the sound.
        view.playSoundEffect(SoundEffectConstants.CLICK);
    }

    public static void playNavFeedback(View view) {
        view.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP);
    }

    public static void hapticFeedback(View view) {
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
    }

    /** Back to the top of the scroll view, smoothly or at once. */
    public static void resetScroll(androidx.core.widget.NestedScrollView scrollView, boolean smooth) {
        if (smooth) scrollView.smoothScrollTo(0, 0);
        else scrollView.scrollTo(0, 0);
    }

    /**
     * A burst from the centre of the view; the drawable shape joins the squares and circles
     * when given.
     */
    public static void launchConfetti(KonfettiView konfettiView, Shape.DrawableShape shape) {
        List<Shape> shapes = new ArrayList<>();
        shapes.add(Shape.Square.INSTANCE);
        shapes.add(Shape.Circle.INSTANCE);
        // A null shape limits the burst to squares and circles.
        if (shape != null) shapes.add(shape);
        // Emits for 300 ms, at most 100 particles in that time, spread over the full 360 degrees.
        Party party = new PartyFactory(new Emitter(300L, TimeUnit.MILLISECONDS).max(100))
                .spread(360)
                .shapes(shapes)
                .build();
        konfettiView.start(party);
    }
}
