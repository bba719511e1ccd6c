/*
 * Installs window-inset listeners that keep views clear of the system bars by adding the bar sizes
 * to padding or margins on chosen edges. Each variant reads the view's starting padding and
 * margins once, when the listener is installed. The listener always adds the insets to those saved
 * values, so repeated inset passes give the same result instead of growing. requestApplyInsets
 * then asks for a first pass, and clearInsets removes the listener.
 */
package utils;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import java.util.EnumSet;

/** Window-inset helpers: keep views clear of the system bars. */
public class SnackbarUtils {

    public enum Edge { TOP, BOTTOM, LEFT, RIGHT }

    /**
     * Adds the system-bar insets to the view's padding on the {@code padding} edges and to its
     * margins on the {@code margin} edges, on top of the values it had before.
     */
    public static void applyInsetMargins(View view, EnumSet<Edge> padding, EnumSet<Edge> margin) {
        // Captured once, outside the listener. Reading the live padding inside it would add the
        // insets again on every pass: a 16 px bottom padding with a 48 px bar would become 64,
        // then 112, then 160, instead of staying at 64.
        final int pl = view.getPaddingLeft(), pt = view.getPaddingTop(), pr = view.getPaddingRight(), pb = view.getPaddingBottom();
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // A copy, so later edits to the live layout params don't shift the base. A view without
        // margin params gets null, and only its padding changes.
        final ViewGroup.MarginLayoutParams base = lp instanceof ViewGroup.MarginLayoutParams
                ? new ViewGroup.MarginLayoutParams((ViewGroup.MarginLayoutParams) lp) : null;
        ViewCompat.setOnApplyWindowInsetsListener(view, (v, windowInsets) -> {
            Insets in = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(pl + (padding.contains(Edge.LEFT) ? in.left : 0), pt + (padding.contains(Edge.TOP) ? in.top : 0),
                    pr + (padding.contains(Edge.RIGHT) ? in.right : 0), pb + (padding.contains(Edge.BOTTOM) ? in.bottom : 0));
            if (base != null && !margin.isEmpty() && v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
                mlp.leftMargin = base.leftMargin + (margin.contains(Edge.LEFT) ? in.left : 0);
                mlp.topMargin = base.topMargin + (margin.contains(Edge.TOP) ? in.top : 0);
                mlp.rightMargin = base.rightMargin + (margin.contains(Edge.RIGHT) ? in.right : 0);
                mlp.bottomMargin = base.bottomMargin + (margin.contains(Edge.BOTTOM) ? in.bottom : 0);
                v.setLayoutParams(mlp);
            }
            // Returned unconsumed, so child views still receive the same insets.
            return windowInsets;
        });
        // Without this request, the listener would wait for the next inset dispatch.
        ViewCompat.requestApplyInsets(view);
    }

    public static void applySnackbarInsets(View view, EnumSet<Edge> padding, EnumSet<Edge> margin) {
        applyInsetMargins(view, padding, margin);
    }

    /**
     * Insets as padding on the given edges; with consume set, they stop at this view.
     */
    public static void applyInsetPadding(View view, EnumSet<Edge> padding, boolean consume) {
        final int pl = view.getPaddingLeft(), pt = view.getPaddingTop(), pr = view.getPaddingRight(), pb = view.getPaddingBottom();
        ViewCompat.setOnApplyWindowInsetsListener(view, (v, windowInsets) -> {
            Insets in = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(pl + (padding.contains(Edge.LEFT) ? in.left : 0), pt + (padding.contains(Edge.TOP) ? in.top : 0),
                    pr + (padding.contains(Edge.RIGHT) ? in.right : 0), pb + (padding.contains(Edge.BOTTOM) ? in.bottom : 0));
            // CONSUMED stops dispatch to children, so they don't pad for the same bars a second
            // time.
            return consume ? WindowInsetsCompat.CONSUMED : windowInsets;
        });
        ViewCompat.requestApplyInsets(view);
    }

    /**
     * Like applyInsetMargins, with the bottom margin counted from the given base.
     */
    public static void applyInsetMarginsFrom(View view, EnumSet<Edge> padding, EnumSet<Edge> margin, int baseBottomMargin) {
        // Set before applyInsetMargins so that its copy takes this value as the bottom base. The
        // cast throws if the view has no margin params.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        lp.bottomMargin = baseBottomMargin;
        view.setLayoutParams(lp);
        applyInsetMargins(view, padding, margin);
    }

    /**
     * Drops the inset listener and the side margins, so insets applied again do not stack.
     */
    public static void clearInsets(View view) {
        ViewCompat.setOnApplyWindowInsetsListener(view, null);
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            // Only the side margins are reset; the top and bottom margins and the padding keep
            // their last values.
            lp.leftMargin = 0;
            lp.rightMargin = 0;
            view.setLayoutParams(lp);
        }
    }
}
