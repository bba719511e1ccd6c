// Stand-in for Firebase common com.google.firebase.FirebaseException (firebase-common is not on the build).
package com.google.firebase;

public class FirebaseException extends Exception {
    public FirebaseException(String message) {
        super(message);
    }
}
