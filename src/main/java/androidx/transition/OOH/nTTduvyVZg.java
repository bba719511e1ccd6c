/*
 * Holds one public static string of prefix letters that any code can reassign.
 */
package androidx.transition.OOH;

public class nTTduvyVZg {
    /**
     * The SI unit prefixes, kilo first; a file size's exponent picks one.
     */
    public static String yletYDWsw = "kMGTPE";
}
