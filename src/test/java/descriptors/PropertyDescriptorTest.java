package descriptors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.junit.Test;

public class PropertyDescriptorTest {

    @Retention(RetentionPolicy.RUNTIME)
    @interface Tag {
        int value();
    }

    @Tag(3)
    private static final Object TAGGED = null;

    @Test
    public void builderMakesAnImmutableDescriptor() throws Exception {
        Tag tag = PropertyDescriptorTest.class.getDeclaredField("TAGGED").getAnnotation(Tag.class);
        PropertyDescriptor.Builder builder = PropertyDescriptor.builder("size").addAnnotation(tag);
        PropertyDescriptor built = builder.build();
        assertEquals("size", built.getName());
        assertSame(tag, built.getAnnotation(Tag.class));
        assertNull(built.getAnnotation(Retention.class));

        builder.addAnnotation(Tag.class.getAnnotation(Retention.class));
        assertNull(built.getAnnotation(Retention.class));
        assertNotEquals(built, builder.build());
        assertEquals(built, PropertyDescriptor.builder("size").addAnnotation(tag).build());
        assertEquals(PropertyDescriptor.of("size"), PropertyDescriptor.builder("size").build());
        assertNotEquals(PropertyDescriptor.of("size"), built);
    }
}
