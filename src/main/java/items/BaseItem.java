/*
 * Holds the common state of a list item (identifier, selection and enabled flags, sub items and
 * parent adapter) and offers fluent setters that return the item as its own type T. Identity comes
 * only from the runtime class and the identifier, so equals and hashCode ignore every other field.
 */
package items;

import adapter.ViewHolderAdapter;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import factory.ViewHolderFactory;

import java.util.List;

public abstract class BaseItem<T, VH extends RecyclerView.ViewHolder> implements ViewHolderAdapter<T, VH> {
    @Nullable
    protected List<ViewHolderAdapter> subItems;
    private @Nullable ViewHolderAdapter parentAdapter;

    /**
     * Stays -1 until setIdentifier is called, so all items of one class that never set it compare
     * equal.
     */
    protected long identifier = -1;
    protected boolean selectable = true;
    protected boolean selected = false;
    protected boolean enabled = true;
    protected boolean visibleOnly = true;
    public ViewHolderFactory viewHolderFactory = null;
    @SuppressWarnings("unchecked")
    public T setIdentifier(long identifier) {
        this.identifier = identifier;
        // The cast is unchecked and erased, so a T that is not the concrete subclass fails with a
        // ClassCastException at the caller, not here.
        return (T) this;
    }
    @Override
    public ViewHolderAdapter setParentAdapter(ViewHolderAdapter parentAdapter) {
        this.parentAdapter = parentAdapter;
        return this;
    }
    /**
     * sets the enabled state of the item
     */
    @SuppressWarnings("unchecked")
    public T setEnabled(boolean enabled) {
        this.enabled = enabled;
        return (T) this;
    }
    /**
     * sets the selected state of the item
     */
    @SuppressWarnings("unchecked")
    public T setSelected(boolean selected) {
        this.selected = selected;
        return (T) this;
    }
    @Override
    public boolean equals(Object o) {
        // Compares getClass() rather than using instanceof, so a subclass instance never equals a
        // base instance even with the same identifier.
        return this == o || o != null && getClass() == o.getClass() && identifier == ((BaseItem) o).identifier;
    }
    /**
     * sets the sub items of this item and makes this item their parent
     */
    @SuppressWarnings("unchecked")
    public T setSubItems(List<ViewHolderAdapter> subItems) {
        // The list is stored as given, not copied; a null list throws NullPointerException in the
        // loop below.
        this.subItems = subItems;
        for (ViewHolderAdapter item : subItems) {
            item.setParentAdapter(this);
        }
        return (T) this;
    }
    @Override
    public int hashCode() {
        // Derived from the identifier alone, matching equals so equal items always share a hash.
        return Long.valueOf(identifier).hashCode();
    }
    private boolean attached = false;
}
