// Stand-in for Google Sign-In com.google.android.gms.auth.api.Auth (the GoogleApiClient-based entry points).
package com.google.android.gms.auth.api;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;

public final class Auth {
    public static final Api<GoogleSignInOptions> GOOGLE_SIGN_IN_API = new Api<>("Auth.GOOGLE_SIGN_IN_API");

    public static final GoogleSignInApi GoogleSignInApi = new GoogleSignInApi() {
        private GoogleSignInClient client(GoogleApiClient apiClient) {
            GoogleSignInOptions options = apiClient.getApiOptions(GOOGLE_SIGN_IN_API);
            return GoogleSignIn.getClient(apiClient.getContext(), options != null ? options : GoogleSignInOptions.DEFAULT_SIGN_IN);
        }

        @Override
        public Intent getSignInIntent(GoogleApiClient apiClient) {
            return client(apiClient).getSignInIntent();
        }

        @Override
        public PendingResult<Status> signOut(GoogleApiClient apiClient) {
            client(apiClient).signOut();
            // Already completed with success here; the SDK's result completes once sign-out
            // finishes and can carry a failure.
            return new PendingResult<>(Status.RESULT_SUCCESS);
        }

        @Override
        public GoogleSignInResult getSignInResultFromIntent(Intent data) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            return task.isSuccessful() ? new GoogleSignInResult(task.getResult(), Status.RESULT_SUCCESS)
                    : new GoogleSignInResult(null, ((ApiException) task.getException()).getStatus());
        }
    };

    private Auth() {
    }
}
