/*
 * Holds the same text as the Social page's fragment tag in MainPagerAdapter.
 */
package okhttp3.internal.http1.Ee;

public class MwZRTV {
    public static String UcFCia = "SocialFrag";
}
