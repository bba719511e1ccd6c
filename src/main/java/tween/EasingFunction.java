/*
 * Abstract base that each easing curve subclasses to map time to a value.
 */
package tween;

/**
 * An easing curve in Penner's form: the value at time t of a change from b by c over duration d.
 */
public abstract class EasingFunction {
    public abstract Float compute(float t, float b, float c, float d);
}
