/*
 * Checks that ThrottledClickListener lets one click through per main-loop pass across all its
 * instances: a repeat on the same view and a click on another view are both dropped until the
 * looper is idled, and then the next click counts.
 */
package click;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ThrottledClickListenerTest {

    @Test
    public void oneClickPerMainLoopAcrossAllListeners() {
        // One counter per view, held in an array so the anonymous listeners can change it.
        int[] clicks = new int[2];
        View first = new View(RuntimeEnvironment.getApplication());
        View second = new View(RuntimeEnvironment.getApplication());
        first.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                clicks[0]++;
            }
        });
        second.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                clicks[1]++;
            }
        });
        first.performClick();
        first.performClick();
        second.performClick();
        // The second click on first and the click on second are both dropped, so the throttle is
        // shared by all listeners, not kept per view.
        assertEquals(1, clicks[0]);
        assertEquals(0, clicks[1]);

        shadowOf(Looper.getMainLooper()).idle();
        second.performClick();
        assertEquals(1, clicks[1]);
        // Idling after the last click re-arms the throttle, so nothing stays blocked.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
