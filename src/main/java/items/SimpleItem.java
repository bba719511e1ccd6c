/*
 * A concrete item that binds TypedItem's self type to SimpleItem, with index and angle starting at
 * 0 and 180 and its own ViewHolderFactory instance.
 */
package items;

import androidx.recyclerview.widget.RecyclerView;

import factory.ViewHolderFactory;

public class SimpleItem extends TypedItem<SimpleItem, RecyclerView.ViewHolder> {
    protected int index = 0;
    protected int angle = 180;
    private ViewHolderFactory holderFactory = new ViewHolderFactory() {};
}
