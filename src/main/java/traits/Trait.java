package traits;

/**
 * Marks a type as having a trait; declares nothing.
 */
public interface Trait {
}
