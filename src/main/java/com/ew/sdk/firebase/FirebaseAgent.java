/*
 * Static facade that forwards email, Facebook and Google sign-in, Realtime Database reads and
 * writes, and Remote Config calls to FirebaseSdkAgent, passing listeners through unchanged. The
 * social sign-ins are two-step: start with signInWithFacebook or signInWithGoogle, then forward
 * the Activity result to the matching OnActivityResult method. Only getCurrentUser does its own
 * work, copying the agent's user into a FireUser.
 */
package com.ew.sdk.firebase;

import android.app.Activity;
import android.content.Intent;

import com.ew.sdk.data.firebase.FirebaseSdkAgent;
import com.ew.sdk.data.modle.CurrentUser;

import java.util.Map;

/**
 * <p>
 * firebase功能代理
 *
 */
public class FirebaseAgent {
    /**
     * 用户登录
     *
     * @param email    邮箱
     * @param password 密码
     */
    public static void signInWithEmailAndPassword(final String email, final String password,
                                                  SignListener callback) {
        FirebaseSdkAgent.signInWithEmailAndPassword(email, password, callback);
    }

    public static void createUserWithEmailAndPassword(final String email, final String password,
                                                      SignListener callback) {
        FirebaseSdkAgent.createUserWithEmailAndPassword(email, password, callback);
    }

    /**
     * The boolean is the delegate's return value; the save outcome itself arrives on the listener.
     */
    public static boolean writeCurrentUserConfigs(Object value, RDBSaveListener listener) {
        return FirebaseSdkAgent.writeCurrentUserConfigs(value, listener);
    }

    public static void getCurrentUserConfigs(RDBQueryListener listener) {
        FirebaseSdkAgent.getCurrentUserConfigs(listener);
    }

    /**
     * The type argument is passed through to the delegate together with the listener.
     */
    public static <T> void getCurrentUserConfigs(Class<T> type, RDBQueryListener listener) {
        FirebaseSdkAgent.getCurrentUserConfigs(type, listener);
    }

    /**
     * Writes value under dbName and conNode through the delegate's writeConfigs; the reads below
     * use getConfigs with the same pair.
     */
    public static boolean writeDBConfigs(String dbName, String conNode, Object value,
                                         RDBSaveListener listener) {
        return FirebaseSdkAgent.writeConfigs(dbName, conNode, value, listener);
    }

    public static void getDBConfigs(String dbName, String conNode, RDBQueryListener listener) {
        FirebaseSdkAgent.getConfigs(dbName, conNode, listener);
    }

    public static <T> void getDBConfigs(String dbName, String conNode, Class<T> type,
                                        RDBQueryListener listener) {
        FirebaseSdkAgent.getConfigs(dbName, conNode, type, listener);
    }

    public static void signInWithFacebook(Activity activity, SignListener listener) {
        FirebaseSdkAgent.signInWithFacebook(activity, listener);
    }

    public static void getRemoteCofigs(RemoteConfigCallBack callBack) {
        FirebaseSdkAgent.getRemoteCofigs(callBack);
    }

    /**
     * The defaults map is forwarded as is; the boolean comes from the delegate.
     */
    public static boolean initRemoteCofigs(Map<String, Object> defaultCongigs) {
        return FirebaseSdkAgent.initRemoteCofigs(defaultCongigs);
    }

    /**
     * Call from the hosting Activity's onActivityResult with its three arguments after
     * signInWithFacebook, so the delegate can finish the sign-in.
     */
    public static void signInWithFacebookOnActivityResult(int requestCode, int resultCode,
                                                          Intent data) {
        FirebaseSdkAgent.signInWithFacebookOnActivityResult(requestCode, resultCode, data);
    }

    public static void signInWithGoogle(Activity activity, SignListener listener) {
        FirebaseSdkAgent.signInWithGoogle(activity, listener);
    }

    /**
     * The Google counterpart of the Facebook result hook, used after signInWithGoogle.
     */
    public static void signInWithGoogleOnActivityResult(int requestCode, int resultCode,
                                                        Intent data) {
        FirebaseSdkAgent.signInWithGoogleOnActivityResult(requestCode, resultCode, data);
    }

    /**
     * 获取当前用户信息
     *
     * @return 当前用户
     */
    public static FireUser getCurrentUser() {
        CurrentUser agentUser = FirebaseSdkAgent.getCurrentUser();
        // No signed-in user from the delegate yields null rather than an empty FireUser.
        if (agentUser == null) {
            return null;
        }
        // Only uid, displayName, email and phoneNumber are copied; any other CurrentUser fields
        // stay at their defaults in the new object.
        FireUser fireUser = new FireUser();
        fireUser.uid = agentUser.uid;
        fireUser.displayName = agentUser.displayName;
        fireUser.email = agentUser.email;
        fireUser.phoneNumber = agentUser.phoneNumber;
        return fireUser;
    }

    /**
     * 登出
     */
    public static void signOut() {
        FirebaseSdkAgent.signOut();
    }
}
