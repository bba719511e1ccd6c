// Stand-in for Google Sign-In com.google.android.gms.auth.api.signin.GoogleSignInClient.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignInClient {
    private final Context context;
    private final GoogleSignInOptions options;

    GoogleSignInClient(Context context, GoogleSignInOptions options) {
        this.context = context;
        this.options = options;
    }

    public Intent getSignInIntent() {
        return GoogleSignIn.signInIntent(context, options);
    }

    public Task<Void> signOut() {
        GoogleSignIn.signOut();
        // Already complete here; Google Sign-In completes it once sign-out finishes.
        return Tasks.forResult(null);
    }
}
