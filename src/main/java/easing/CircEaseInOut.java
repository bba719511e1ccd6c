/*
 * Circular ease-in-out over d: the first half eases in, the second eases out, meeting at b + c/2
 * when ts equals d/2.
 */
package easing;

import tween.EasingFunction;

public class CircEaseInOut extends EasingFunction {
    @Override
    public Float compute(float ts, float b, float c, float d) {
        float ts2 = ts / (d / 2.0f);
        if (ts2 < 1.0f) {
            return Float.valueOf(((-c) / 2.0f) * (((float) Math.sqrt(1.0f - (ts2 * ts2))) - 1.0f) + b);
        }
        // Shifts the second half into the range -1 to 0.
        float f = ts2 - 2.0f;
        return Float.valueOf((c / 2.0f) * (((float) Math.sqrt(1.0f - (f * f))) + 1.0f) + b);
    }
}
