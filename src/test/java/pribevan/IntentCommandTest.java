/*
 * Pins IntentCommand's string form. It is an id alone, or an id and text joined at the first
 * colon, so "5:a:b" keeps "a:b" as its text and empty text adds nothing. The id is -1 when the
 * input is null, empty or not a number.
 */
package pribevan;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IntentCommandTest {

    @Test
    public void commandsRoundTripThroughTheirString() {
        assertEquals("5:a:b", IntentCommand.parse(new IntentCommand(5, "a:b").serialize()).serialize());
        assertEquals("7", new IntentCommand(7).serialize());
        assertEquals("7", IntentCommand.parse("7").serialize());
        assertEquals("7", new IntentCommand(7, "").serialize());
    }

    @Test
    public void badInputGivesCommandMinusOne() {
        assertEquals("-1", IntentCommand.parse(null).serialize());
        assertEquals("-1", IntentCommand.parse("").serialize());
        assertEquals("-1:t", IntentCommand.parse("x:t").serialize());
    }
}
