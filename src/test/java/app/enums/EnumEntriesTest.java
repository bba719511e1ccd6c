/*
 * Checks that enumEntries exposes an array of enum constants as a list: a full values() array
 * matches it in order with each index equal to the ordinal, while a partial array holds only the
 * constants passed.
 */
package app.enums;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class EnumEntriesTest {

    @Test
    public void entriesListTheConstantsInOrder() {
        EnumEntries<TimeUnit> entries = EnumEntriesKt.enumEntries(TimeUnit.values());
        assertEquals(List.of(TimeUnit.values()), entries);
        assertEquals(TimeUnit.SECONDS.ordinal(), entries.indexOf(TimeUnit.SECONDS));
        // Constants are unique, so first and last index agree.
        assertEquals(entries.indexOf(TimeUnit.DAYS), entries.lastIndexOf(TimeUnit.DAYS));
        assertTrue(entries.contains(TimeUnit.HOURS));
    }

    @Test
    public void aPartialArrayDoesNotHoldTheOtherConstants() {
        // Only NANOSECONDS is passed, so the size is one: DAYS gives -1 and index 1 is out of
        // bounds.
        EnumEntries<TimeUnit> entries = EnumEntriesKt.enumEntries(new TimeUnit[]{TimeUnit.NANOSECONDS});
        assertFalse(entries.contains(TimeUnit.DAYS));
        assertEquals(-1, entries.indexOf(TimeUnit.DAYS));
        try {
            entries.get(1);
            fail();
        } catch (IndexOutOfBoundsException expected) {
        }
    }
}
