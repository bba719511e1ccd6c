/*
 * Exercises LinkedMap and HashedLinkedMap as insertion-ordered maps. Each test builds the same
 * four entries with abcd, then checks order through the forward and descending iterators, the
 * eldest and newest ends, removal at any position, and iterators that keep going while entries are
 * removed or added. keys drains an iterator into a list so that a whole ordering is compared in
 * one assertion.
 */
package app.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map.Entry;

import org.junit.Test;

public class LinkedMapTest {

    /**
     * Consumes the iterator fully, so the iterator can't be reused afterwards.
     */
    private static <K, V> List<K> keys(Iterator<Entry<K, V>> it) {
        List<K> keys = new ArrayList<>();
        while (it.hasNext()) keys.add(it.next().getKey());
        return keys;
    }

    private static LinkedMap<String, Integer> abcd(LinkedMap<String, Integer> map) {
        // Each value is the key's character code, so a maps to 97, b to 98, c to 99 and d to 100;
        // the assertions below rely on these numbers.
        for (String k : new String[]{"a", "b", "c", "d"}) map.putIfAbsent(k, (int) k.charAt(0));
        return map;
    }

    @Test
    public void keepsInsertionOrderAndFirstValue() {
        LinkedMap<String, Integer> map = abcd(new LinkedMap<>());
        // putIfAbsent on an existing key returns the stored 97 and keeps both the first value and
        // the key's first position.
        assertEquals((Integer) 97, map.putIfAbsent("a", 0));
        assertEquals(List.of("a", "b", "c", "d"), keys(map.iterator()));
        assertEquals(List.of("d", "c", "b", "a"), keys(map.descendingIterator()));
        assertEquals("a", map.getEldest().getKey());
        assertEquals("d", map.getNewest().getKey());
        // Equality with a freshly built map of the same four entries shows the repeated put
        // changed nothing.
        assertEquals(abcd(new LinkedMap<>()), map);
    }

    @Test
    public void removesFromEitherEndAndMiddle() {
        LinkedMap<String, Integer> map = abcd(new LinkedMap<>());
        assertEquals((Integer) 98, map.remove("b"));
        map.remove("a");
        map.remove("d");
        // A missing key returns null and leaves the size alone; after b, a and d are removed, c is
        // both eldest and newest.
        assertNull(map.remove("x"));
        assertEquals(1, map.size());
        assertEquals("c", map.getEldest().getKey());
        assertEquals("c", map.getNewest().getKey());
        map.putIfAbsent("e", 1);
        // toString lists entries eldest first as key=value, and c still holds 99.
        assertEquals("[c=99, e=1]", map.toString());
    }

    @Test
    public void iteratorsSurviveRemovalDuringIteration() {
        LinkedMap<String, Integer> map = abcd(new LinkedMap<>());
        Iterator<Entry<String, Integer>> it = map.iterator();
        List<String> seen = new ArrayList<>();
        while (it.hasNext()) {
            String key = it.next().getKey();
            seen.add(key);
            // Removes the current entry, a later one and the last one mid-walk; the iterator must
            // skip b and d and still reach c.
            if (key.equals("a")) {
                map.remove("a");
                map.remove("b");
                map.remove("d");
            }
        }
        assertEquals(List.of("a", "c"), seen);

        map = abcd(new LinkedMap<>());
        map.putIfAbsent("e", 0);
        Iterator<Entry<String, Integer>> forward = map.forwardIterator();
        assertEquals("a", forward.next().getKey());
        assertEquals("b", forward.next().getKey());
        // The entry forward would visit next is removed and a new one appended; forward still
        // yields c through f and then returns null instead of throwing.
        map.remove("b");
        map.putIfAbsent("f", 0);
        assertEquals(List.of("c", "d", "e", "f"), keys(forward));
        assertNull(forward.next());
    }

    @Test
    public void hashedMapLooksUpAndLinksEntries() {
        HashedLinkedMap<String, Integer> map = new HashedLinkedMap<>();
        abcd(map);
        assertTrue(map.contains("c"));
        // getPreviousEntry gives the entry linked just before a key, or null for the eldest; once
        // b is gone, c's predecessor is a.
        assertEquals("b", map.getPreviousEntry("c").getKey());
        assertNull(map.getPreviousEntry("a"));
        map.remove("b");
        assertFalse(map.contains("b"));
        assertEquals("a", map.getPreviousEntry("c").getKey());
        // A re-added key returns null and goes to the newest end, not its old place.
        assertNull(map.putIfAbsent("b", 1));
        assertEquals(List.of("a", "c", "d", "b"), keys(map.iterator()));
    }
}
