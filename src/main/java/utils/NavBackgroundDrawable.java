/*
 * Draws one rounded rectangle that fills its bounds; alpha and the colour filter are passed to its
 * single Paint.
 */
package utils;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * The bottom navigation's background: a colour with rounded top corners.
 */
public class NavBackgroundDrawable extends Drawable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    /**
     * In pixels; used both as the corner radius and as how far the shape reaches below the bounds.
     */
    private final float cornerRadius = 48f;

    public NavBackgroundDrawable() {
        paint.setColor(0xFF1E1E24);
    }

    @Override
    public void draw(Canvas canvas) {
        // With bounds 0 to 168 high, the rectangle runs to 216, so the lower arcs fall in the 48
        // pixels past the bottom edge.
        rect.set(getBounds());
        // The bottom corners are pushed below the bounds, so only the top ones show rounded.
        rect.bottom += cornerRadius;
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Translucent because the rounded corners leave pixels uncovered and alpha can be lowered.
        return PixelFormat.TRANSLUCENT;
    }
}
