/*
 * Circular ease-in: ts from 0 to d moves the result from b to b + c.
 */
package easing;

import tween.EasingFunction;

public class CircEaseIn extends EasingFunction {
    @Override
    public Float compute(float ts, float b, float c, float d) {
        float f = ts / d;
        return Float.valueOf((-c) * (((float) Math.sqrt(1.0f - (f * f))) - 1.0f) + b);
    }
}
