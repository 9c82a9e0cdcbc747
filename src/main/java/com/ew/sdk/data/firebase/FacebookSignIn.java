/*
 * Links Facebook Login to Firebase Auth in two steps. signInWithFacebook starts the Facebook login
 * flow and registers a callback. The host activity's onActivityResult must then be forwarded
 * through signInWithFacebookOnActivityResult, so the stored CallbackManager can deliver the
 * Facebook result. On success the Facebook access token is exchanged for a Firebase credential,
 * and the Firebase outcome goes to the SignCallBack.
 */
package com.ew.sdk.data.firebase;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FacebookAuthProvider;
import com.google.firebase.auth.FirebaseAuth;

import java.util.ArrayList;
import java.util.List;

public class FacebookSignIn {
    /**
     * Shared by the two entry points. It is null until signInWithFacebook runs and is replaced on
     * every call, so only the latest login's callback receives forwarded results.
     */
    private static CallbackManager callbackManager;

    public static void signInWithFacebook(Activity activity, final SignCallBack back) {
        callbackManager = CallbackManager.Factory.create();

        LoginManager loginManager = LoginManager.getInstance();

        List<String> permissions = new ArrayList<>(2);
        permissions.add("email");
        permissions.add("public_profile");

        loginManager.reauthorizeDataAccess(activity);
        loginManager.logInWithReadPermissions(activity, permissions);

        // Registering after logInWithReadPermissions still works because the login result only
        // arrives later, when onActivityResult is forwarded to this CallbackManager.
        loginManager.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult result) {
                // The Facebook access token string becomes the Firebase credential. The Firebase
                // outcome, not the Facebook one, decides success.
                AuthCredential credential = FacebookAuthProvider.getCredential(result.getAccessToken().getToken());
                FirebaseAuth.getInstance().signInWithCredential(credential).addOnCompleteListener(new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(Task<AuthResult> task) {
                        if(task.isSuccessful()) {
                            if(back!=null) back.signSuccessed();
                        } else {
                            if(back!=null) back.signFailed(task.getException().getMessage());
                        }
                    }
                });
            }

            @Override
            public void onCancel() {
                // Cancellation is reported as a failure with the fixed message "cancel", so
                // callers can tell it apart only by that string.
                if(back!=null) back.signFailed("cancel");
            }

            @Override
            public void onError(FacebookException error) {
                if(back!=null) back.signFailed(error.getMessage());
            }
        });
    }

    /**
     * Does nothing until signInWithFacebook has created the CallbackManager, so results forwarded
     * before any login are dropped.
     */
    public static void signInWithFacebookOnActivityResult(int requestCode, int resultCode, Intent data) {
        if(callbackManager!=null)
            callbackManager.onActivityResult(requestCode,resultCode,data);
    }

    public static void signOut() {
        LoginManager.getInstance().logOut();
    }
}
