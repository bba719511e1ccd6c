/*
 * Describes a named property together with the annotations attached to it, keyed by annotation
 * type, as an immutable value object. Instances come either from of(), which carries no
 * annotations, or from builder(), whose Builder collects annotations and copies them into an
 * unmodifiable map on build(). Equality and hashing depend on both the name and the annotation
 * map, so two descriptors match only when they carry equal annotations under the same types.
 */
package descriptors;

import androidx.annotation.Nullable;

import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class PropertyDescriptor {

    public final static class Builder {
        private final String name;
        /**
         * Stays null until the first annotation is added, so a builder that never receives one
         * builds with the shared empty map instead of allocating.
         */
        private @Nullable Map<Class<?>, Object> annotations = null;

        Builder(String name) {
            this.name = name;
        }

        /**
         * Builds an immutable PropertyDescriptor object.
         */
        public PropertyDescriptor build() {
            // The map is copied before it is wrapped, so later addAnnotation calls on the same
            // builder never change a descriptor that was already built, and the builder can be
            // reused.
            return new PropertyDescriptor(
                    name,
                    annotations == null
                            ? Collections.emptyMap()
                            : Collections.unmodifiableMap(new HashMap<Class<?>, Object>(annotations)));
        }

        /**
         * Adds a generic annotation to the property.
         *
         * @param annotation the annotation to add
         * @return this builder
         */
        public <T extends Annotation> Builder addAnnotation(T annotation) {
            if (annotations == null) {
                annotations = new HashMap<Class<?>, Object>();
            }
            // Keyed by annotationType(), so adding a second annotation of the same type replaces
            // the first rather than keeping both.
            annotations.put(annotation.annotationType(), annotation);
            return this;
        }
    }

    private final String name;
    private final Map<Class<?>, Object> properties;

    private PropertyDescriptor(String name, Map<Class<?>, Object> properties) {
        this.name = name;
        this.properties = properties;
    }

    /**
     *
     * Returns a builder for the specified name.
     *
     * @param name the name of the descriptor
     * @return the builder
     */
    public static Builder builder(String name) {
        return new Builder(name);
    }

    /**
     * Generates a default descriptor with no additional information.
     *
     * @param name the name of the descriptor
     * @return the descriptor
     */
    public static PropertyDescriptor of(String name) {
        return new PropertyDescriptor(name, Collections.<Class<?>, Object>emptyMap());
    }

    /**
     * Returns the name of this descriptor.
     * @return the name of the field
     */
    public String getName() {
        return this.name;
    }

    /**
     * Returns the annotation of a field, of the specified type
     *
     * @param key The type of the annotation to be found
     * @return The annotation object of specified type, or null
     */
    @Nullable
    @SuppressWarnings("unchecked")
    public <T extends Annotation> T getAnnotation(Class<T> key) {
        // The unchecked cast holds because every value was stored under its own annotationType();
        // returns null when no annotation of that type was added.
        return (T)properties.get(key);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        if (!(o instanceof PropertyDescriptor)) return false;

        PropertyDescriptor that = (PropertyDescriptor) o;

        return name.equals(that.name)
                && properties.equals(that.properties);
    }

    @Override
    public int hashCode() {
        int result = name.hashCode();
        result = 31 * result + properties.hashCode();
        return result;
    }

    @Override
    public String toString() {
        // Lists only the annotation values, not the type keys they are stored under.
        return "FieldDescriptor{" +
               "name=" + name +
               ", properties=" + properties.values() +
               '}';
    }
}
