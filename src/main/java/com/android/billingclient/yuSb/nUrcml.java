/*
 * Holds one public static string that any code can reassign.
 */
package com.android.billingclient.yuSb;

public class nUrcml {
    public static String qWJUnES = "";
}
