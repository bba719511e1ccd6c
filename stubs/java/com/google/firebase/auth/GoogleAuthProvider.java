// Stand-in for Firebase Auth com.google.firebase.auth.GoogleAuthProvider: a credential holding the Google tokens.
package com.google.firebase.auth;

public class GoogleAuthProvider {
    public static AuthCredential getCredential(String idToken, String accessToken) {
        if ((idToken == null || idToken.isEmpty()) && (accessToken == null || accessToken.isEmpty())) {
            throw new IllegalArgumentException("Must specify an idToken or an accessToken.");
        }
        return new GoogleAuthCredential(idToken, accessToken);
    }

    static final class GoogleAuthCredential extends AuthCredential {
        final String idToken;
        final String accessToken;

        GoogleAuthCredential(String idToken, String accessToken) {
            this.idToken = idToken;
            this.accessToken = accessToken;
        }
    }
}
