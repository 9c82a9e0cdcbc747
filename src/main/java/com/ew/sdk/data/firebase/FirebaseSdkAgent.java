/*
 * Guarded public entry point for the Firebase features. init reads the comma-separated
 * FIREBASE_FUNCTION manifest value into static feature flags, and every other method checks those
 * flags before delegating to EmailSignIn, FacebookSignIn, GoogleSign, RealtimeDB or RemoteConfigs.
 * Disabled features and exceptions thrown by the delegates are logged through DLog and become
 * failure callbacks or false/null returns instead of propagating. init must run first: until it
 * sees a non-empty value, every call takes the disabled path.
 */
package com.ew.sdk.data.firebase;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.ew.sdk.data.modle.CurrentUser;
import com.ew.sdk.utils.DLog;
import com.ew.sdk.utils.SystemUtils;

import java.util.Map;

public class FirebaseSdkAgent {
    /**
     * Set by init only when FIREBASE_FUNCTION is non-empty. The email/password methods need only
     * this flag; the other features also need their own flag below.
     */
    private static boolean initialized = false;
    private static boolean googleEnabled = false;
    private static boolean facebookEnabled = false;
    private static boolean realtimeDbEnabled = false;
    private static boolean remoteConfigsEnabled = false;
    
    /**
     * Exceptions thrown synchronously while starting the request are caught and sent to the
     * callback. Asynchronous failures arrive through EmailSignIn's own listener instead.
     */
    public static void createUserWithEmailAndPassword(String email, String password, final SignCallBack callBack) {
        if(!initialized) {
            DLog.e("未集Firebase Auth相關SDK or 未开启该模块的配置");
            if(callBack!=null) callBack.signFailed("未集Firebase Auth相關SDK or 未开启该模块的配置");
            return;
        }

        try {
            EmailSignIn.createUserWithEmailAndPassword(email,password,callBack);
        } catch (Exception e) {
            DLog.e(e);
            if(callBack!=null) callBack.signFailed(e.getMessage());
        }
    }

    /**
     * With no callback here, both a disabled module and a thrown exception end only in a log
     * entry.
     */
    public static void findBackPassword(String email) {
        if(!initialized) {
            DLog.e("未集Firebase Auth相關SDK or 未开启该模块的配置");
            return;
        }

        try {
            EmailSignIn.findBackPassword(email);
        } catch (Exception e) {
            DLog.e(e);
        }
    }

    /**
     * Uses failure code 400 when the module is off and 401 when the delegate throws while the
     * query is being set up.
     */
    public static void getConfigs(String rootPath, String core, RealtimeDBQueryListener listener) {
        if(!initialized || !realtimeDbEnabled) {
            if(listener!=null) listener.queryFailed(400,"未集成实时数据库相關SDK or 未开启该模块的配置");
            return;
        }

        try {
            RealtimeDB.getConfigs(rootPath,core,listener);
        } catch (Exception e) {
            DLog.e(e);
            if(listener!=null) listener.queryFailed(401, e.getMessage());
        }
    }

    /**
     * Same checks and codes as the untyped overload; cls is passed through to RealtimeDB
     * unchanged.
     */
    public static <T> void getConfigs(String rootPath, String core, Class<T> cls, RealtimeDBQueryListener listener) {
        if(!initialized || !realtimeDbEnabled) {
            if(listener!=null) listener.queryFailed(400,"未集成实时数据库相關SDK or 未开启该模块的配置");
            return;
        }

        try {
            RealtimeDB.getConfigs(rootPath,core,cls,listener);
        } catch (Exception e) {
            DLog.e(e);
            if(listener!=null) listener.queryFailed(401, e.getMessage());
        }
    }

    /**
     * Returns null when nothing is signed in, when the module is off, and when the lookup throws,
     * so a null result alone cannot tell these cases apart.
     */
    public static CurrentUser getCurrentUser() {
        if(!initialized) {
            DLog.e("未集Firebase Auth相關SDK or 未开启该模块的配置");
            return null;
        }

        try {
            return EmailSignIn.getCurrentUser();
        } catch (Exception e) {
            DLog.e(e);
        }
        return null;
    }

    /**
     * Uses the same 400/401 failure codes as getConfigs.
     */
    public static void getCurrentUserConfigs(RealtimeDBQueryListener listener) {
        if(!initialized || !realtimeDbEnabled) {
            if(listener!=null) listener.queryFailed(400,"未集实时数据库成相關SDK or 未开启该模块的配置");
            return;
        }

        try {
            RealtimeDB.getCurrentUserConfigs(listener);
        } catch (Exception e) {
            DLog.e(e);
            if(listener!=null) listener.queryFailed(401, e.getMessage());
        }
    }

    public static <T> void getCurrentUserConfigs(Class<T> cls, RealtimeDBQueryListener listener) {
        if(!initialized || !realtimeDbEnabled) {
            if(listener!=null) listener.queryFailed(400,"未集实时数据库成相關SDK or 未开启该模块的配置");
            return;
        }

        try {
            RealtimeDB.getCurrentUserConfigs(cls,listener);
        } catch (Exception e) {
            DLog.e(e);
            if(listener!=null) listener.queryFailed(401, e.getMessage());
        }
    }

    /**
     * Reports through onFail with a message both for a disabled module and for an exception from
     * RemoteConfigs.
     */
    public static void getRemoteCofigs(RemoteConfigs.FetchConfigBack back) {
        if(!initialized || !remoteConfigsEnabled) {
            if(back!=null) back.onFail("未集成 RemoteConfigs 相關SDK or 未开启该模块的配置");
            return;
        }

        try {
            RemoteConfigs.getInstance().getConfig(back);
        } catch (Exception e) {
            DLog.e(e);
            if(back!=null) back.onFail(e.getMessage());
        }
    }

    /**
     * Example: the value "google,realtimedb" sets initialized, googleEnabled and realtimeDbEnabled
     * and leaves facebook and remote configs off. Matching is exact and case-sensitive, so
     * "Google" or " facebook" with a leading space enables nothing. Flags are only ever set to
     * true here, so calling init again cannot turn a module off.
     */
    public static void init() {
        String module = SystemUtils.getMetaDataInApp("FIREBASE_FUNCTION");
        // A missing or empty value leaves every flag false, which keeps all features disabled.
        if(TextUtils.isEmpty(module)) return;

        initialized = true;

        String[] modules = module.split(",");
        for (String s : modules) {
            if ("google".equals(s)) {
                googleEnabled = true;
            } else if ("facebook".equals(s)) {
                facebookEnabled = true;
            } else if ("realtimedb".equals(s)) {
                realtimeDbEnabled = true;
            } else if("remoteconfigs".equals(s)) {
                remoteConfigsEnabled = true;
            }
        }
    }

    /**
     * Returns false when the module is off or RemoteConfigs throws; otherwise it returns whatever
     * RemoteConfigs.init returns.
     */
    public static boolean initRemoteCofigs(Map<String, Object> map) {
        if(!initialized || !remoteConfigsEnabled) {
            DLog.e("未集成 RemoteConfigs 相關SDK or 未开启该模块的配置");
            return false;
        }

        try {
            return RemoteConfigs.getInstance().init(map);
        } catch (Exception e) {
            DLog.e(e);
        }
        return false;
    }

    public static void signInWithEmailAndPassword(String email, String password, final SignCallBack callBack) {
        if(!initialized) {
            DLog.e("未集Firebase Auth相關SDK or 未开启该模块的配置");
            if(callBack!=null) callBack.signFailed("未集Firebase Auth相關SDK or 未开启该模块的配置");
            return;
        }

        try {
            EmailSignIn.signInWithEmailAndPassword(email,password,callBack);
        } catch (Exception e) {
            DLog.e(e);
            if(callBack!=null) callBack.signFailed(e.getMessage());
        }
    }

    /**
     * Needs both initialized and facebookEnabled. The host must also forward onActivityResult to
     * signInWithFacebookOnActivityResult for the flow to finish.
     */
    public static void signInWithFacebook(Activity activity, SignCallBack callBack) {
        if(!initialized || !facebookEnabled) {
            DLog.e("未集成Facebook 登录相關SDK or 未开启该模块的配置");
            if(callBack!=null) callBack.signFailed("未集成Facebook 登录相關SDK or 未开启该模块的配置");
            return;
        }

        try {
            FacebookSignIn.signInWithFacebook(activity,callBack);
        } catch (Exception e) {
            DLog.e(e);
            if(callBack!=null) callBack.signFailed(e.getMessage());
        }
    }


    /**
     * When Facebook is disabled this only logs and returns, so the host can forward results to it
     * unconditionally.
     */
    public static void signInWithFacebookOnActivityResult(int requestCode, int resultCode, Intent data) {
        if(!initialized || !facebookEnabled) {
            DLog.e("未集成Facebook 登录相關SDK or 未开启该模块的配置");
            return;
        }

        try {
            FacebookSignIn.signInWithFacebookOnActivityResult(requestCode,resultCode,data);
        } catch (Exception e) {
            DLog.e(e);
        }
    }

    /**
     * Follows the same two-step pattern as Facebook: the result arrives in the activity and must
     * be passed to signInWithGoogleOnActivityResult.
     */
    public static void signInWithGoogle(Activity activity, SignCallBack callBack) {
        if(!initialized || !googleEnabled) {
            DLog.e("未集成Google 登录相關SDK or 未开启该模块的配置");
            if(callBack!=null) callBack.signFailed("未集成Google 登录相關SDK or 未开启该模块的配置");
            return;
        }

        try {
            GoogleSign.signInWithGoogle(activity,callBack);
        } catch (Exception e) {
            DLog.e(e);
            if(callBack!=null) callBack.signFailed(e.getMessage());
        }
    }

    public static void signInWithGoogleOnActivityResult(int requestCode, int resultCode, Intent data) {
        if(!initialized || !googleEnabled) {
            DLog.e("未集成Google 登录相關SDK or 未开启该模块的配置");
            return;
        }

        try {
            GoogleSign.signInWithGoogleOnActivityResult(requestCode,resultCode,data);
        } catch (Exception e) {
            DLog.e(e);
        }
    }

    /**
     * Signs out of Firebase and then out of each enabled provider. An exception from an earlier
     * sign-out skips the ones after it.
     */
    public static void signOut() {
        if(!initialized) {
            DLog.e("未集Firebase相關SDK or 未开启该模块的配置");
            return;
        }

        try {
            if (initialized)
                EmailSignIn.signOut();
            if (facebookEnabled)
                FacebookSignIn.signOut();
            if (googleEnabled)
                GoogleSign.signOut();
        } catch (Exception e) {
            DLog.e(e);
        }
    }

    /**
     * Returns false and calls onFailed when the module is disabled or the delegate throws.
     * Otherwise it returns RealtimeDB's result and leaves the listener to RealtimeDB.
     */
    public static boolean writeConfigs(String rootPath, String core, Object logs, RealtimeDBSaveListener listener) {
        if(!initialized || !realtimeDbEnabled) {
            DLog.e("未集成实时数据库相關SDK or 未开启该模块的配置");
            if(listener!=null) listener.onFailed();
            return false;
        }

        try {
            return RealtimeDB.writeConfigs(rootPath,core,logs,listener);
        } catch (Exception e) {
            DLog.e(e);
            if(listener!=null) listener.onFailed();
        }

        return false;
    }

    /**
     * Same contract as writeConfigs, delegating to RealtimeDB.writeCurrentUserConfigs.
     */
    public static boolean writeCurrentUserConfigs(Object logs, RealtimeDBSaveListener listener) {
        if(!initialized || !realtimeDbEnabled) {
            DLog.e("未集成实时数据库相關SDK or 未开启该模块的配置");
            if(listener!=null) listener.onFailed();
            return false;
        }

        try {
            return RealtimeDB.writeCurrentUserConfigs(logs,listener);
        } catch (Exception e) {
            DLog.e(e);
            if(listener!=null) listener.onFailed();
        }

        return false;
    }
}
