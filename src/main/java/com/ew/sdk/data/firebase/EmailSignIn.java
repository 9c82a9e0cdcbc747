/*
 * Wraps Firebase email/password authentication in static calls. Account creation and sign-in start
 * on the shared FirebaseAuth instance and report their outcome later through a SignCallBack. The
 * current user is read at once and copied into a CurrentUser snapshot. The class holds no state of
 * its own: session state lives in FirebaseAuth, so signOut changes what getCurrentUser returns
 * afterwards.
 */
package com.ew.sdk.data.firebase;

import com.ew.sdk.data.modle.CurrentUser;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

public class EmailSignIn {
    /**
     * Returns at once. The callback fires later from the Task listener, with signSuccessed on
     * success or signFailed carrying the exception message. A null callBack is allowed and simply
     * drops the result.
     */
    public static void createUserWithEmailAndPassword(String email, String password, final SignCallBack callBack) {
        FirebaseAuth.getInstance().createUserWithEmailAndPassword(email,password).addOnCompleteListener(new OnCompleteListener<AuthResult>() {
            @Override
            public void onComplete(Task<AuthResult> task) {
                if(task.isSuccessful()) {
                    if(callBack!=null) callBack.signSuccessed();
                } else {
                    if(callBack!=null) callBack.signFailed(task.getException().getMessage());
                }
            }
        });
    }

    /**
     * There is no callback parameter, so the caller learns nothing of the reset request's outcome.
     */
    public static void findBackPassword(String email) {
        FirebaseAuth.getInstance().sendPasswordResetEmail(email).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                task.isSuccessful();
            }
        });
    }

    /**
     * Returns null when no one is signed in. Otherwise it returns a new CurrentUser holding the
     * uid, display name, email and phone number as read at this moment, so later profile changes
     * do not show up in it.
     */
    public static CurrentUser getCurrentUser() {
        FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();
        if(currentUser==null) return null;

        CurrentUser user = new CurrentUser();
        user.uid = currentUser.getUid();
        user.displayName = currentUser.getDisplayName();
        user.email = currentUser.getEmail();
        user.phoneNumber = currentUser.getPhoneNumber();
        return user;
    }

    /**
     * Same callback contract as createUserWithEmailAndPassword. On success the signed-in user
     * becomes visible through getCurrentUser.
     */
    public static void signInWithEmailAndPassword(String email, String password, final SignCallBack callBack) {
        FirebaseAuth.getInstance().signInWithEmailAndPassword(email,password).addOnCompleteListener(new OnCompleteListener<AuthResult>() {
            @Override
            public void onComplete(Task<AuthResult> task) {
                if(task.isSuccessful()) {
                    if(callBack!=null) callBack.signSuccessed();
                } else {
                    if(callBack!=null) callBack.signFailed(task.getException().getMessage());
                }
            }
        });
    }

    public static void signOut() {
        FirebaseAuth.getInstance().signOut();
    }

}
