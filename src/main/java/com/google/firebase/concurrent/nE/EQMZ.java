/*
 * Holds one public, non-final static string with a fixed label text, which any code can reassign.
 */
package com.google.firebase.concurrent.nE;

public class EQMZ {
    public static String lbqsh = "Send Feedback";
}
