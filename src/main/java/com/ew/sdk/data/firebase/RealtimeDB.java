/*
 * Static helpers that read and write single nodes of the Firebase Realtime Database at the
 * two-level path childOne/childTwo, reporting results through caller-supplied listeners. The
 * current-user variants resolve the signed-in Firebase user and delegate to getConfigs or
 * writeConfigs with the path users/<uid>. Reads fetch the node once and hand back either
 * Firebase's plain Java value or an instance of a given class. Writes check the network and the
 * arguments first, then report success or failure asynchronously. Precondition failures are
 * reported synchronously, before the method returns.
 */
package com.ew.sdk.data.firebase;

import android.text.TextUtils;

import com.ew.sdk.utils.DLog;
import com.ew.sdk.utils.SystemUtils;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

/**
 * Firebase RealtimeDataBase
 * <p>
 * Code examples:
 * <p>
 * 1.Get all user configurations for the current user
 * <p>
 * /Get (sign in user) current user's all DB data
 * RealtimeDB.getCurrentUserConfigs(new RealtimeDBQueryListener() {
 * // Operation successful
 *
 * @Override
 * public void queryComplete(Object data) {
 * <p>
 * }
 * <p>
 * // Operation failed
 * @Override
 * public void queryFailed(int code, String message) {
 * <p>
 * }
 * });
 * <p>
 * 2.Save data to the specified data table and user kay
 * <p>
 * // storage message, no-block methods
 * RealtimeDB.writeConfigs("configs_history", "game_name", "Labrador", new RealtimeDBSaveListener() {
 *
 * @Override public void onComplete() {
 * <p>
 * }
 * @Override public void onFailed() {
 * <p>
 * }
 * });
 * <p>
 * <p>
 */

public class RealtimeDB {


    /**
     * Query Current User configurations data.
     */
    public static <T> void getCurrentUserConfigs(final RealtimeDBQueryListener queryListener) {

        // getCurrentUser() returns null when no one is signed in. In that case queryFailed(202,
        // ...) is called synchronously and no database read starts. With a null listener the call
        // does nothing at all.
        FirebaseAuth auth = FirebaseAuth.getInstance();
        FirebaseUser currentUser = auth.getCurrentUser();

        if (currentUser != null && !TextUtils.isEmpty(currentUser.getUid())) {
            // Reads node users/<uid> and delivers the untyped value.
            getConfigs("users", currentUser.getUid(), queryListener);
        } else if (queryListener != null) {
            queryListener.queryFailed(202, "current user not sign in");
        }
    }


    /**
     * Query the Current User configurations data.
     */
    public static <T> void getCurrentUserConfigs(Class<T> classOfT, final RealtimeDBQueryListener queryListener) {

        FirebaseAuth auth = FirebaseAuth.getInstance();
        FirebaseUser currentUser = auth.getCurrentUser();

        if (currentUser != null && !TextUtils.isEmpty(currentUser.getUid())) {
            // Same users/<uid> read, but the node is converted into classOfT.
            getConfigs("users", currentUser.getUid(), classOfT, queryListener);
        } else if (queryListener != null) {
            queryListener.queryFailed(202, "current user not sign in");
        }
    }


    /**
     * Query configurations using direction specified child nodes path.
     */
    public static void getConfigs(String childOne, String childTwo, final RealtimeDBQueryListener queryListener) {

        FirebaseDatabase database = FirebaseDatabase.getInstance();
        // The path is childOne then childTwo below the database root, so getConfigs("users",
        // "abc", l) reads users/abc.
        DatabaseReference myRef = database.getReference(childOne);

        // A single-value listener fires once with the current data and is then removed, so later
        // changes to the node are not delivered.
        myRef.child(childTwo).addListenerForSingleValueEvent(new ValueEventListener() {
            // User data change listener
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                try {
                    // getValue() yields Firebase's plain form: maps, lists, strings, numbers or
                    // booleans. It yields null when the node holds no data, so queryComplete can
                    // receive null.
                    Object data = dataSnapshot.getValue();
                    // Operation successful
                    if (queryListener != null) {
                        queryListener.queryComplete(data);
                    }
                } catch (Exception e) {
                    // The try also wraps queryComplete, so an exception thrown inside the caller's
                    // own callback arrives here too. The listener then gets queryFailed(204, ...)
                    // after queryComplete was already called.
                    DLog.e(e);

                    if (queryListener != null) {
                        queryListener.queryFailed(204, e.getMessage());
                    }
                }
            }

            // Operation failed
            @Override
            public void onCancelled(DatabaseError error) {
                if (queryListener != null) {
                    // Server-side refusals, such as a read denied by database rules, pass
                    // Firebase's own code and message through unchanged.
                    queryListener.queryFailed(error.getCode(), error.getMessage());
                }
            }
        });
    }


    /**
     * Query configurations using direction specified child nodes path.
     */
    public static <T> void getConfigs(String childOne, String childTwo, final Class<T> classOfT, final RealtimeDBQueryListener queryListener) {

        FirebaseDatabase database = FirebaseDatabase.getInstance();
        DatabaseReference myRef = database.getReference(childOne);

        myRef.child(childTwo).addListenerForSingleValueEvent(new ValueEventListener() {
            // Data change listener
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                try {
                    // getValue(classOfT) maps the node's children onto the class. A conversion
                    // error throws here and is reported below with code 204.
                    Object data = dataSnapshot.getValue(classOfT);
                    // Operation successful
                    if (queryListener != null) {
                        queryListener.queryComplete(data);
                    }
                } catch (Exception e) {
                    DLog.e(e);

                    if (queryListener != null) {
                        queryListener.queryFailed(204, e.getMessage());
                    }
                }
            }

            // Operation failed
            @Override
            public void onCancelled(DatabaseError error) {
                if (queryListener != null) {
                    queryListener.queryFailed(error.getCode(), error.getMessage());
                }
            }
        });
    }


    /**
     * Save user configurations using direction specified child nodes path.
     */
    public static boolean writeConfigs(final String childOne, final String childTwo, final Object values, final RealtimeDBSaveListener saveListener) {

        //Network is unavailable
        if (!SystemUtils.isNetworkAvailable()) {
            // The network is checked before the arguments, so an offline device reports failure
            // even for bad arguments. onFailed runs synchronously and no write is attempted.
            if (DLog.isDebug()) {
                DLog.e("Firebase writeConfigs error, network is unavailable");
            }

            if (saveListener != null) {
                saveListener.onFailed();
            }
            return false;
        }

        // Params is null
        if (TextUtils.isEmpty(childOne) || TextUtils.isEmpty(childTwo) || values == null) {
            // Empty path segments or a null value end here with onFailed and false, before any
            // database reference is built.
            if (DLog.isDebug()) {
                DLog.e("Firebase writeConfigs error, method params is null");
            }

            if (saveListener != null) {
                saveListener.onFailed();
            }
            return false;
        }

        try {
            FirebaseDatabase database = FirebaseDatabase.getInstance();
            // setValue replaces the whole node at childOne/childTwo rather than merging into it.
            // The completion listener later maps the task outcome to onComplete or onFailed.
            database.getReference(childOne).child(childTwo).setValue(values).addOnCompleteListener(new OnCompleteListener<Void>() {
                @Override
                public void onComplete(Task<Void> task) {
                    if (task.isSuccessful()) {
                        if (saveListener != null) {
                            saveListener.onComplete();
                        }
                    } else {
                        if (saveListener != null) {
                            saveListener.onFailed();
                        }
                    }
                }
            });

            // True only means the write was handed to Firebase; the actual result arrives later
            // through saveListener.
            return true;
        } catch (Exception e) {
            // Exceptions raised while building the reference or starting the write, for example an
            // invalid child path, are logged and reported through onFailed with false.
            DLog.e(e);

            // Operation failed
            if (saveListener != null) {
                saveListener.onFailed();
            }
            return false;
        }
    }

    /**
     * Save individual user data.
     */
    public static boolean writeCurrentUserConfigs(final Object values, final RealtimeDBSaveListener saveListener) {

        // Without a signed-in user, onFailed is called and false is returned. Otherwise the result
        // is whatever writeConfigs returns for users/<uid>, including its network and argument
        // checks.
        FirebaseAuth auth = FirebaseAuth.getInstance();
        FirebaseUser currentUser = auth.getCurrentUser();

        if (currentUser != null && !TextUtils.isEmpty(currentUser.getUid())) {

            return writeConfigs("users", currentUser.getUid(), values, saveListener);
        } else {
            if (DLog.isDebug()) {
                DLog.e("Firebase writeCurrentUserConfigs error, user not sign in");
            }

            if (saveListener != null) {
                saveListener.onFailed();
            }
            return false;
        }
    }

}
