/*
 * Keeps a static map of library version entries shared by the whole process. getVersions writes
 * the "java" entry on every call and returns the live map itself, so every caller sees and can
 * change the same state.
 */
package review;

import logging.Logger;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class LibraryVersions {
    private static final Set LANGUAGES = new HashSet(Arrays.asList(
            "native",
            "unity"));
    private static final Map VERSIONS = new HashMap();
    private static final String PLAY_CORE_VERSION_KEY = "PlayCoreVersion";
    private static final Logger logger = new Logger(PLAY_CORE_VERSION_KEY);


    /**
     * The class-level lock covers only this put; reads and writes made later through the returned
     * map are outside it.
     */
    public static synchronized Map getVersions() {
        VERSIONS.put("java", 20002);
        return VERSIONS;
    }
}
