/*
 * Helpers shared by the rewards tests. signIn goes through Google Sign-In and Firebase Auth the
 * way the app does and returns the Firebase uid. initWorkManager installs a WorkManager whose work
 * runs on the calling thread. serverValue reads one value from the Realtime Database. signIn and
 * serverValue idle the main looper so that queued callbacks run before their results are read.
 */
package rewards;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.work.Configuration;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.robolectric.RuntimeEnvironment;

/** Test set-up shared by the rewards tests: a signed-in user, and WorkManager running its work on the test's thread. */
public final class WalletTestSupport {
    private WalletTestSupport() {}

    /** Signs in through the Google Sign-In and Firebase Auth stand-ins, as the home screen does. */
    public static String signIn(String address) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // setStubAccount chooses the account the sign-in intent resolves to: this address, with
        // display name Tester.
        GoogleSignIn.setStubAccount(address, "Tester");
        GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken("client").requestEmail().build();
        Intent screen = GoogleSignIn.getClient(context, options).getSignInIntent();
        GoogleSignInAccount account = GoogleSignIn.getSignedInAccountFromIntent(screen).getResult();
        // The Google ID token becomes a Firebase credential, and no access token is passed.
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential(account.getIdToken(), null));
        // Idling lets callbacks queued by the sign-in run before the current user is read.
        shadowOf(Looper.getMainLooper()).idle();
        return FirebaseAuth.getInstance().getCurrentUser().getUid();
    }

    /** What work-testing's WorkManagerTestInitHelper does (not served): a WorkManager with synchronous executors. */
    public static void initWorkManager() {
        Context context = RuntimeEnvironment.getApplication();
        // Runnable::run executes each task on the calling thread, so work runs inside the test's
        // own call instead of on a background pool.
        Configuration config = new Configuration.Builder().setExecutor(Runnable::run).setTaskExecutor(Runnable::run).build();
        // setDelegate makes this instance the one WorkManager hands out. The last argument true
        // selects an in-memory test database.
        WorkManagerImpl.setDelegate(new WorkManagerImpl(context, config, new WorkManagerTaskExecutor(Runnable::run), true));
    }

    /** The value stored under users/<uid>/<path> in the Realtime Database replacement, read as the app reads it. */
    public static Object serverValue(String uid, String path) {
        // A one-element array lets the anonymous listener pass the value out. It stays null if the
        // path holds nothing or the read is cancelled.
        Object[] value = new Object[1];
        FirebaseDatabase.getInstance().getReference("users/" + uid + "/" + path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                // Reading as Object.class gives the raw form, with whole numbers as Long, which is
                // why callers compare the result with 1L.
                value[0] = snapshot.getValue(Object.class);
            }

            @Override
            public void onCancelled(DatabaseError error) {}
        });
        shadowOf(Looper.getMainLooper()).idle();
        return value[0];
    }
}
