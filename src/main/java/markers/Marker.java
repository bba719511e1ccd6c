package markers;

/**
 * Marks a type; declares nothing.
 */
public interface Marker {
}
