package review;

import static org.junit.Assert.assertEquals;

import java.util.Map;

import org.junit.Test;

public class LibraryVersionsTest {

    @Test
    public void reportsTheJavaLibraryVersion() {
        assertEquals(Map.of("java", 20002), LibraryVersions.getVersions());
    }
}
