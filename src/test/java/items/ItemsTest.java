package items;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

import adapter.ViewHolderAdapter;

public class ItemsTest {

    @Test
    public void itemsChainTheirSettersAndEqualByIdentifier() {
        SimpleItem item = new SimpleItem().setIdentifier(7).setEnabled(false).setSelected(true)
                .setTextRes(11).setIconRes(12).setColorRes(13);
        assertEquals(7, item.identifier);
        assertFalse(item.enabled);
        assertTrue(item.selected);
        assertEquals(11, item.textHolder.getTextRes());
        assertEquals(12, item.iconHolder.getIconRes());
        assertEquals(13, item.colorHolder.getColorRes());
        assertEquals("mdi-star", item.setIconText("mdi-star").iconHolder.getIconText());

        assertEquals(new SimpleItem().setIdentifier(7), item);
        assertEquals(new SimpleItem().setIdentifier(7).hashCode(), item.hashCode());
        assertNotEquals(new SimpleItem().setIdentifier(8), item);
        assertNotEquals(new SimpleItem() { }.setIdentifier(7), item);
    }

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
