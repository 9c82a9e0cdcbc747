/*
 * Runs Google Sign-In and turns the resulting account into a Firebase Auth session.
 * signInWithGoogle builds a client from the GOOGLE_REQUEST_TOKEN manifest value and launches the
 * sign-in activity with request code 9001. The host must forward onActivityResult to
 * signInWithGoogleOnActivityResult, which extracts the account and passes its ID token to
 * Firebase. The callback and client live in static fields between these calls, so a second sign-in
 * started before the first returns replaces the callback that the first result will reach.
 */
package com.ew.sdk.data.firebase;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.ew.sdk.plugin.AppStart;
import com.ew.sdk.utils.DLog;
import com.ew.sdk.utils.SystemUtils;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;

public class GoogleSign {
    /**
     * Set by signInWithGoogle for use when the activity result arrives. It is not set when the
     * token check fails, so a callback from an earlier attempt can remain.
     */
    private static SignCallBack signCallBack;
    /**
     * Kept so signOut can sign out of Google; it is null until a sign-in has been started.
     */
    private static GoogleSignInClient signInClient;

    private static void firebaseSignIn(GoogleSignInAccount account) {
        // The ID token obtained through requestIdToken becomes the credential, with a null access
        // token.
        AuthCredential authCredential = GoogleAuthProvider.getCredential(account.getIdToken(),null);
        FirebaseAuth.getInstance().signInWithCredential(authCredential).addOnCompleteListener(new OnCompleteListener<AuthResult>() {
            @Override
            public void onComplete(Task<AuthResult> task) {
                if(task.isSuccessful()) {
                    if(signCallBack !=null) signCallBack.signSuccessed();
                } else {
                    if(signCallBack !=null) signCallBack.signFailed(task.getException().getMessage());
                }
            }
        });
    }

    public static void signInWithGoogle(Activity activity, final SignCallBack callBack) {
        // requestIdToken needs this value. Without it the method fails before changing any state.
        String token = SystemUtils.getMetaDataInApp("GOOGLE_REQUEST_TOKEN");
        if(TextUtils.isEmpty(token)) {
            DLog.e("GOOGLE_REQUEST_TOKEN had not set in AndroidManifest.xml");
            if(callBack !=null) callBack.signFailed("GOOGLE_REQUEST_TOKEN had not set in AndroidManifest.xml");
            return;
        }

        signCallBack = callBack;

        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(token)
                .requestEmail()
                .build();

        // The client is built on the application context. The activity is used only to launch the
        // intent, so that its onActivityResult receives the result.
        signInClient = GoogleSignIn.getClient(AppStart.mApp, gso);
        activity.startActivityForResult(signInClient.getSignInIntent(), 9001);
    }

    public static void signInWithGoogleOnActivityResult(int requestCode, int resultCode, Intent data) {
        // Results with other request codes are ignored, so the host can forward every result here.
        // This code must match the one passed to startActivityForResult above.
        if (requestCode == 9001) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                // getResult throws ApiException when Google sign-in did not succeed. Its status
                // code is prepended to the message passed to signFailed.
                GoogleSignInAccount account = task.getResult(ApiException.class);
                firebaseSignIn(account);
            } catch (ApiException e) {
                if(signCallBack !=null) signCallBack.signFailed(e.getStatusCode()+" "+e.getMessage());
            }
        }
    }

    public static void signOut() {
        if(signInClient!=null) signInClient.signOut();
    }
}
