/*
 * toTagList sorts tag names by descending count and replaces the kept map in that order. getTagMap
 * hands out a copy. Both lock on the map, so a reader never sees a half-replaced map and can't
 * change the kept one.
 */
package com.cyvaro.wallpapers.util;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The backend's tags with the number of walls carrying each. The last loaded list is kept, so the
 * tags page labels its buttons from it.
 */
public class TagUtil {

    private static final Map<String, Integer> tagMap = new LinkedHashMap<>();

    /** The tags of the last loaded list, most used first. */
    public static Map<String, Integer> getTagMap() {
        synchronized (tagMap) {
            return new LinkedHashMap<>(tagMap);
        }
    }

    /** Keeps the loaded counts and gives the tag names, most used first. */
    public static ArrayList<String> toTagList(Map<String, Integer> counts) {
        ArrayList<String> names = new ArrayList<>(counts.keySet());
        // Every key needs a non-null count, or unboxing throws. The sort is stable, so {a:2, b:5,
        // c:2} gives b, a, c.
        names.sort((a, b) -> Integer.compare(counts.get(b), counts.get(a)));
        synchronized (tagMap) {
            tagMap.clear();
            // Rebuilding in sorted order makes the LinkedHashMap iterate most used first.
            for (String name : names) tagMap.put(name, counts.get(name));
        }
        return names;
    }
}
