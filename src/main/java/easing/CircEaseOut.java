package easing;

import tween.EasingFunction;

public class CircEaseOut extends EasingFunction {
    @Override
    public Float compute(float ts, float b, float c, float d) {
        // Returns b at ts = 0 and b + c at ts = d; ts beyond 2d yields NaN.
        float f = (ts / d) - 1.0f;
        return Float.valueOf(((float) Math.sqrt(1.0f - (f * f))) * c + b);
    }
}
