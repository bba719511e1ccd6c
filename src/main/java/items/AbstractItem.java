/*
 * Base for items whose view holder is the plain RecyclerView.ViewHolder; each instance starts with
 * its own fresh StyleHolder.
 */
package items;

import androidx.recyclerview.widget.RecyclerView;

import holder.StyleHolder;

public abstract class AbstractItem<Item extends AbstractItem> extends TypedItem<Item, RecyclerView.ViewHolder> {
    protected StyleHolder styleHolder = new StyleHolder();
}
