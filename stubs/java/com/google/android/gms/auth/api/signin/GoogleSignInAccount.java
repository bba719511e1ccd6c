// Stand-in for Google Sign-In com.google.android.gms.auth.api.signin.GoogleSignInAccount.
package com.google.android.gms.auth.api.signin;

import android.net.Uri;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class GoogleSignInAccount {
    /** ID tokens this stand-in has issued, so that the Firebase Auth stand-in can verify them. */
    private static final Map<String, GoogleSignInAccount> ISSUED = new ConcurrentHashMap<>();

    private final String id;
    private final String email;
    private final String displayName;
    private final Uri photoUrl;
    private final String idToken;

    GoogleSignInAccount(String id, String email, String displayName, Uri photoUrl, String idToken) {
        this.id = id;
        this.email = email;
        this.displayName = displayName;
        this.photoUrl = photoUrl;
        this.idToken = idToken;
    }

    /** The account the chosen address names: a stable id, and the e-mail and ID token only if the options ask. */
    static GoogleSignInAccount signIn(String address, String displayName, GoogleSignInOptions options) {
        String id = Long.toString(UUID.nameUUIDFromBytes(address.getBytes(StandardCharsets.UTF_8)).getMostSignificantBits() & Long.MAX_VALUE);
        // The token is an opaque random string, not a signed JWT as Google Sign-In issues, so only
        // fromIdToken can resolve it.
        String token = options.serverClientId == null ? null : "stub-id-token." + UUID.randomUUID();
        // The photo URL is always null here, while Google Sign-In gives the profile photo when the
        // account has one.
        GoogleSignInAccount account = new GoogleSignInAccount(id, options.email ? address : null, displayName, null, token);
        if (token != null) ISSUED.put(token, new GoogleSignInAccount(id, address, displayName, null, token));
        return account;
    }

    /** Stand-in only (for the Firebase Auth stand-in): the account an ID token issued here belongs to, else null. */
    public static GoogleSignInAccount fromIdToken(String idToken) {
        return idToken == null ? null : ISSUED.get(idToken);
    }

    public String getId() {
        return id;
    }

    public String getEmail() {
        return email;
    }

    public String getDisplayName() {
        return displayName;
    }

    public Uri getPhotoUrl() {
        return photoUrl;
    }

    public String getIdToken() {
        return idToken;
    }
}
