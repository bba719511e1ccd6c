/*
 * Holds one public, mutable static label string.
 */
package o2.yJ;

public class qCtSDVYrHBg {
    /**
     * Goes before the number of automatically switched wallpapers.
     */
    public static String btiVBUCs = "Wallpapers switched: ";
}
