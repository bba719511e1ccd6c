/*
 * Carries no fields, so every instance is alike.
 */
package holder;

/**
 * The style of an item; the defaults until set.
 */
public class StyleHolder {
    public StyleHolder() {
    }
}
