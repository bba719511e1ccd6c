/*
 * Checks that SimpleItem.setSubItems returns the item itself, passes it as parent to each sub-item
 * through the ViewHolderAdapter lambda, and keeps the list in order in subItems.
 */
package items;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.List;

import org.junit.Test;

import adapter.ViewHolderAdapter;

public class ItemsTest {

    @Test
    public void subItemsGetTheItemAsParent() {
        SimpleItem parent = new SimpleItem().setIdentifier(1);
        ViewHolderAdapter[] seen = new ViewHolderAdapter[2];
        ViewHolderAdapter first = p -> seen[0] = p;
        ViewHolderAdapter second = p -> seen[1] = p;
        assertSame(parent, parent.setSubItems(List.of(first, second)));
        assertSame(parent, seen[0]);
        assertSame(parent, seen[1]);
        assertEquals(List.of(first, second), parent.subItems);
    }
}
