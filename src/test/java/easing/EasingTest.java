/*
 * Checks the three circular easing curves through compute(t, b, c, d). Each curve gives b at t = 0
 * and b + c at t = d, and the in-out curve passes b + c/2 at half the duration.
 */
package easing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import tween.EasingFunction;

public class EasingTest {

    @Test
    public void eachCurveRunsFromBToBPlusC() {
        for (EasingFunction f : new EasingFunction[]{new CircEaseIn(), new CircEaseOut(), new CircEaseInOut()}) {
            assertEquals(10f, f.compute(0f, 10f, 20f, 2f), 1e-5f);
            assertEquals(30f, f.compute(2f, 10f, 20f, 2f), 1e-5f);
        }
        assertEquals(20f, new CircEaseInOut().compute(1f, 10f, 20f, 2f), 1e-5f);
    }

    @Test
    public void easeInStartsSlowAndEaseOutStartsFast() {
        // A quarter of the way: linear would be at 15.
        assertTrue(new CircEaseIn().compute(0.5f, 10f, 20f, 2f) < 15f);
        assertTrue(new CircEaseOut().compute(0.5f, 10f, 20f, 2f) > 15f);
        // Compared with linear motion, in-out is behind at a quarter of the way (15) and ahead at
        // three quarters (25).
        assertTrue(new CircEaseInOut().compute(0.5f, 10f, 20f, 2f) < 15f);
        assertTrue(new CircEaseInOut().compute(1.5f, 10f, 20f, 2f) > 25f);
        // For t = 3, past d = 2, the test expects NaN from ease-in rather than a clamped value.
        assertTrue(Float.isNaN(new CircEaseIn().compute(3f, 10f, 20f, 2f)));
    }
}
