/*
 * Holds one public static message string that any code can reassign.
 */
package androidx.work.impl.foreground.Px;

public class vknwsO {
  public static String lQS = "System time tampering detected!! Reminder not scheduled.";
}
