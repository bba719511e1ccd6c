/*
 * Holds one public static message string that any code can reassign.
 */
package G3.CVU;

@SuppressWarnings("SpellCheckingInspection")
public class mgMuBh {
    public static String bARUWWLWZwv = "Apply Wall Long Error";
}
