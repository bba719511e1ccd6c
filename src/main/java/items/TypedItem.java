/*
 * Adds nothing to StyledItem and only carries its type parameters down to the item classes built
 * on it.
 */
package items;

import androidx.recyclerview.widget.RecyclerView;

public abstract class TypedItem<T, VH extends RecyclerView.ViewHolder> extends StyledItem<T, VH> {
}
