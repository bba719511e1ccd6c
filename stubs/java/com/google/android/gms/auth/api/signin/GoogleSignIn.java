// Stand-in for Google Sign-In com.google.android.gms.auth.api.signin.GoogleSignIn (no Google account service here).
// The sign-in screen's answer is the account a stub setting names: GoogleSignIn.setStubAccount(...) (tests), else the
// system property stub.google.account ("address" or "address|Display Name"); with neither, sign-in is cancelled.
// State lives as long as the application (a test's application starts signed out, with no account set).
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.app.ActivityThread;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignIn {
    /** GoogleSignInStatusCodes.SIGN_IN_CANCELLED: the user left the account picker. */
    static final int SIGN_IN_CANCELLED = 12501;

    private static Object app;
    private static String[] stubAccount;
    private static GoogleSignInAccount lastAccount;
    private static GoogleSignInOptions pendingOptions;

    private GoogleSignIn() {
    }

    private static void sync() {
        Object current = ActivityThread.currentApplication();
        if (current != app) {
            app = current;
            stubAccount = null;
            lastAccount = null;
            pendingOptions = null;
        }
    }

    /** Stand-in hook for tests: the account the sign-in screen answers with (null: none, sign-in is cancelled). */
    public static synchronized void setStubAccount(String address, String displayName) {
        sync();
        stubAccount = address == null ? null : new String[]{address, displayName != null ? displayName : address};
    }

    private static String[] chosenAccount() {
        if (stubAccount != null) return stubAccount;
        String property = System.getProperty("stub.google.account", "");
        if (property.isEmpty()) return null;
        String[] parts = property.split("\\|", 2);
        return new String[]{parts[0], parts.length > 1 ? parts[1] : parts[0]};
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(activity, options);
    }

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient(context, options);
    }

    public static synchronized GoogleSignInAccount getLastSignedInAccount(Context context) {
        sync();
        // Held in memory only here; the SDK keeps the last account across restarts of the app.
        return lastAccount;
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        GoogleSignInResult result = resultFromIntent(data);
        return result.isSuccess() ? Tasks.forResult(result.getSignInAccount()) : Tasks.forException(new ApiException(result.getStatus()));
    }

    /** The sign-in screen was started for these options; its result answers with the stub account. */
    static synchronized Intent signInIntent(Context context, GoogleSignInOptions options) {
        sync();
        pendingOptions = options;
        // An action aimed at the app's own package here; the SDK's intent opens its own sign-in
        // activity.
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN").setPackage(context.getPackageName());
    }

    /** A null result intent is a cancelled screen, as is a screen with no account to choose. */
    private static synchronized GoogleSignInResult resultFromIntent(Intent data) {
        sync();
        // The intent's contents are never read here: any non-null intent succeeds once a sign-in
        // screen was started, whereas the SDK takes the account and status from the result
        // intent's extras.
        String[] chosen = data == null || pendingOptions == null ? null : chosenAccount();
        if (chosen == null) return new GoogleSignInResult(null, new Status(SIGN_IN_CANCELLED));
        lastAccount = GoogleSignInAccount.signIn(chosen[0], chosen[1], pendingOptions);
        pendingOptions = null;
        return new GoogleSignInResult(lastAccount, Status.RESULT_SUCCESS);
    }

    static synchronized void signOut() {
        sync();
        lastAccount = null;
    }
}
