/*
 * Builds and shows Material snackbars in several variants: text from a string resource or a plain
 * string, a fixed accent color or a caller-given color, placed on the activity's snackbar anchor
 * or on a given view. Each method creates the snackbar, colors its view and background tint, and
 * sets slide animation. Every method except showSnackbarAnchored then applies bottom-edge inset
 * margins through SnackbarUtils. After show(), each method stores a weak reference to the new
 * snackbar in lastSnackbar while holding a shared lock.
 */
package app.ui;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.cyvaro.wallpapers.R;
import com.google.android.material.snackbar.Snackbar;

import utils.SnackbarUtils;

import java.lang.ref.WeakReference;
import java.util.EnumSet;

import theme.ThemedActivity;

public class SnackbarHelper {

    /**
     * Shared monitor held by every method while it replaces lastSnackbar.
     */
    private static final Object lock = new Object();

    /**
     * Weak, so a remembered snackbar and the views it holds can still be garbage collected; it
     * starts empty, so get() returns null until a snackbar has been shown.
     */
    private static WeakReference<Snackbar> lastSnackbar = new WeakReference<>(null);

    /**
     * MainActivity's anchor view is used when present (no other layout has it); otherwise the
     * snackbar anchors to the content root.
     */
    private static View findSnackbarAnchor(Activity activity) {
        View anchor = activity.findViewById(R.anchor.snackbar_anchor);
        if (anchor != null) {
            return anchor;
        }

        // Fallback: the activity's content root view.
        return activity.findViewById(android.R.id.content);
    }

    public static void showSnackbarRes(ThemedActivity activity, int text) {
        // The resource id is resolved to text before anything is built; an id that does not exist
        // makes getString throw.
        String message = activity.getResources().getString(text);
        final Snackbar snackbar =
                Snackbar.make(findSnackbarAnchor(activity), message, Snackbar.LENGTH_LONG);

        final ViewGroup snackbarView = (ViewGroup) snackbar.getView();
        // The view background takes the activity's status bar color, and the tint on the next line
        // applies the pro_accent_off resource color.
        snackbarView.setBackgroundColor(activity.getStatusBarColor());
        snackbar.setBackgroundTint(ContextCompat.getColor(activity, R.color.pro_accent_off));

        snackbar.setAnimationMode(Snackbar.ANIMATION_MODE_SLIDE);
        // Passes an empty edge set first and a set holding only BOTTOM second, the same pair used
        // by every method here that applies insets.
        SnackbarUtils.applyInsetMargins(
                snackbarView,
                EnumSet.noneOf(SnackbarUtils.Edge.class),
                EnumSet.of(SnackbarUtils.Edge.BOTTOM));
        snackbar.show();

        // Stored after show(); a later call to any show method replaces it, so only the most
        // recent snackbar is remembered.
        synchronized (lock) {
            lastSnackbar = new WeakReference<>(snackbar);
        }
    }

    public static void showSnackbarText(ThemedActivity activity, String text) {
        final Snackbar snackbar = Snackbar.make(findSnackbarAnchor(activity), text, Snackbar.LENGTH_LONG);

        final ViewGroup snackbarView = (ViewGroup) snackbar.getView();
        // Both the background and the tint use the pro_accent_on resource color, unlike
        // showSnackbarRes, which combines the status bar color with pro_accent_off.
        snackbarView.setBackgroundColor(ContextCompat.getColor(activity, R.color.pro_accent_on));
        snackbar.setBackgroundTint(ContextCompat.getColor(activity, R.color.pro_accent_on));

        snackbar.setAnimationMode(Snackbar.ANIMATION_MODE_SLIDE);
        SnackbarUtils.applyInsetMargins(
                snackbarView,
                EnumSet.noneOf(SnackbarUtils.Edge.class),
                EnumSet.of(SnackbarUtils.Edge.BOTTOM));
        snackbar.show();

        synchronized (lock) {
            lastSnackbar = new WeakReference<>(snackbar);
        }
    }

    public static void showSnackbarColor(ThemedActivity activity, String text, int colorRes) {
        final Snackbar snackbar = Snackbar.make(findSnackbarAnchor(activity), text, Snackbar.LENGTH_LONG);

        final ViewGroup snackbarView = (ViewGroup) snackbar.getView();
        // colorRes is used directly as a color value and is never resolved through ContextCompat,
        // so callers must pass a resolved color int.
        snackbarView.setBackgroundColor(colorRes);
        snackbar.setBackgroundTint(colorRes);

        snackbar.setAnimationMode(Snackbar.ANIMATION_MODE_SLIDE);
        SnackbarUtils.applyInsetMargins(
                snackbarView,
                EnumSet.noneOf(SnackbarUtils.Edge.class),
                EnumSet.of(SnackbarUtils.Edge.BOTTOM));
        snackbar.show();

        synchronized (lock) {
            lastSnackbar = new WeakReference<>(snackbar);
        }
    }

    public static void showSnackbarAnchored(String text, int colorRes, View anchor) {

        // LENGTH_SHORT, unlike the methods that take an activity; the given view is where make
        // looks for a parent.
        final Snackbar snackbar = Snackbar.make(anchor, text, Snackbar.LENGTH_SHORT);

        final ViewGroup snackbarView = (ViewGroup) snackbar.getView();
        snackbarView.setBackgroundColor(colorRes);
        snackbar.setBackgroundTint(colorRes);
        // The same view also becomes the anchor, so the snackbar is placed above it.
        snackbar.setAnchorView(anchor);
        snackbar.setAnimationMode(Snackbar.ANIMATION_MODE_SLIDE);
        // No inset margins are applied here, unlike showSnackbarAnchoredView.
        snackbar.show();

        synchronized (lock) {
            lastSnackbar = new WeakReference<>(snackbar);
        }
    }

    public static void showSnackbarResColor(ThemedActivity activity, int text, int colorRes) {
        // Same rules as showSnackbarRes for the id, and as showSnackbarColor for colorRes.
        String message = activity.getResources().getString(text);
        final Snackbar snackbar =
                Snackbar.make(findSnackbarAnchor(activity), message, Snackbar.LENGTH_LONG);

        final ViewGroup snackbarView = (ViewGroup) snackbar.getView();
        snackbarView.setBackgroundColor(colorRes);
        snackbar.setBackgroundTint(colorRes);

        snackbar.setAnimationMode(Snackbar.ANIMATION_MODE_SLIDE);
        SnackbarUtils.applyInsetMargins(
                snackbarView,
                EnumSet.noneOf(SnackbarUtils.Edge.class),
                EnumSet.of(SnackbarUtils.Edge.BOTTOM));
        snackbar.show();

        synchronized (lock) {
            lastSnackbar = new WeakReference<>(snackbar);
        }
    }

    public static void showSnackbarAnchoredView(String text, int colorRes, View anchor) {

        // Differs from showSnackbarAnchored only in that no anchor view is set and bottom inset
        // margins are applied, so the view serves only to find the parent.
        final Snackbar snackbar = Snackbar.make(anchor, text, Snackbar.LENGTH_SHORT);

        final ViewGroup snackbarView = (ViewGroup) snackbar.getView();
        snackbarView.setBackgroundColor(colorRes);
        snackbar.setBackgroundTint(colorRes);

        snackbar.setAnimationMode(Snackbar.ANIMATION_MODE_SLIDE);
        SnackbarUtils.applyInsetMargins(
                snackbarView,
                EnumSet.noneOf(SnackbarUtils.Edge.class),
                EnumSet.of(SnackbarUtils.Edge.BOTTOM));
        snackbar.show();

        synchronized (lock) {
            lastSnackbar = new WeakReference<>(snackbar);
        }
    }
}
