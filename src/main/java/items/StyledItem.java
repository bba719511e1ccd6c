/*
 * Adds text, icon, color and typeface settings on top of BaseItem, each set through a fluent
 * setter that returns the item as T. Every resource setter wraps its value in a new holder, so a
 * later call replaces the earlier one; setIconRes and setIconText share one icon slot, and
 * whichever runs last wins.
 */
package items;

import android.graphics.Typeface;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.RecyclerView;

import holder.ColorHolder;
import holder.IconHolder;
import holder.TextHolder;

public abstract class StyledItem<T, VH extends RecyclerView.ViewHolder> extends BaseItem<T, VH> {
    protected TextHolder textHolder;
    protected IconHolder iconHolder;
    protected ColorHolder colorHolder;
    protected boolean bold = false;
    protected Typeface typeface = null;
    /**
     * Starts as Typeface.BOLD even though bold starts false; the two are independent fields.
     */
    protected int typefaceStyle = Typeface.BOLD;

    @SuppressWarnings("unchecked")
    public T setTextRes(@StringRes int res) {
        textHolder = new TextHolder(res);
        return (T) this;
    }
    @SuppressWarnings("unchecked")
    public T setTypefaceStyle(int typefaceStyle) {
        this.typefaceStyle = typefaceStyle;
        return (T) this;
    }
    @SuppressWarnings("unchecked")
    public T setIconRes(@DrawableRes int iconRes) {
        iconHolder = new IconHolder(iconRes);
        return (T) this;
    }
    @SuppressWarnings("unchecked")
    public T setIconText(String iconText) {
        iconHolder = new IconHolder(iconText);
        return (T) this;
    }
    @SuppressWarnings("unchecked")
    public T setColorRes(@ColorRes int colorRes) {
        colorHolder = ColorHolder.fromRes(colorRes);
        return (T) this;
    }
}
