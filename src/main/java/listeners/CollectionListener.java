/*
 * A callback handed the CollectionListItems of the selected collection.
 */
package listeners;

import com.cyvaro.wallpapers.core.item.CollectionListItems;

public interface CollectionListener {
    void onCollectionSelected(CollectionListItems collection);
}
