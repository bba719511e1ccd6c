/*
 * Base RecyclerView view holder whose subclasses restyle their item view in applyTheme.
 */
package theme;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class ThemedViewHolder extends RecyclerView.ViewHolder implements ThemeAware {
    public ThemedViewHolder(View itemView) {
        super(itemView);
    }

}
