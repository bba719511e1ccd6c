/*
 * Base RecyclerView adapter that holds a ThemeManager, loaded at construction, for its ThemeAware
 * subclasses.
 */
package theme;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

public abstract class ThemedAdapter<VH extends ThemedViewHolder> extends RecyclerView.Adapter<VH> implements ThemeAware {
    private ThemeManager themeManager;

    public ThemedAdapter(Context context) {
        themeManager = ThemeManager.createLoaded(context);
    }
}
