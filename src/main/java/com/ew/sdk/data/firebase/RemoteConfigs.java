/*
 * A singleton wrapper around Firebase Remote Config. init registers default values, remembers each
 * default's runtime type, always adds a false default for the spend-user flag, and turns on
 * developer mode when debug logging is on. A getConfig call then fetches, activates the fetched
 * values and builds a key-to-value map, choosing the typed getter for each key from its recorded
 * type. The map goes to FetchConfigBack.onSuccess; fetch failures go to onFail. The
 * no-argument-map getConfig depends on init having run first to know which keys to read, while the
 * other getConfig takes its keys and types directly.
 */
package com.ew.sdk.data.firebase;

import com.ew.sdk.utils.DLog;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.util.HashMap;
import java.util.Map;

/*

0、RemoteConfigs.getInstance().init(Keys);

2、boolean isSuccess = RemoteConfigs.getInstance().init(defaults);
    if (isSuccess) {
        RemoteConfigs.getInstance().getConfig(new RemoteConfigs.FetchConfigBack() {
            @Override
            public void onFail(String message) {
                // 更新失败
            }

            @Override
            public void onSuccess(Map<String, Object> configsMap) {
               // 更新成功
            }
        });
    }

*/
public class RemoteConfigs {

    /**
     * This is passed to fetch as a cache expiration in seconds in developer mode. Otherwise
     * getConfig(FetchConfigBack) uses 3600 seconds, as getConfig(Map, ...) does.
     */
    private static long fetchInterval = 0;

    /**
     * Keys from the last non-null init map, each paired with the runtime class of its default
     * value. It stays null until such an init call, and then getConfig(FetchConfigBack) reads only
     * the spend-user flag.
     */
    private HashMap<String, Class<?>> keyTypes;

    /**
     * The instance lives in a nested holder class, so it is created on first use and guarded by
     * JVM class initialisation.
     */
    public static RemoteConfigs getInstance() {
        return RemoteConfigs.SingleInstance.instance;
    }

    // 花钱用户 键值
    private final String spendUserKey = "is_spend_user_";

    private RemoteConfigs() {
    }

    /**
     * Both methods are called from the fetch completion listener, never synchronously.
     */
    public interface FetchConfigBack {
        void onFail(String error);

        void onSuccess(Map<String, Object> configs);
    }

    private static class SingleInstance {
        private static final RemoteConfigs instance = new RemoteConfigs();
    }

    public void getConfig(final FetchConfigBack fetchConfigBack) {
        // The fetch cache expiration is fetchInterval (0) in developer mode, which forces a
        // network fetch. Otherwise cached values younger than 3600 seconds are reused.
        final FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();

        // 与firebase进行同步
        remoteConfig.fetch(remoteConfig.getInfo().getConfigSettings().isDeveloperModeEnabled() ? fetchInterval : 3600).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                if (task.isSuccessful()) {
                    // Activation makes the fetched values the ones that getString, getBoolean and
                    // the other getters return; without it they keep returning the previous or
                    // default values.
                    remoteConfig.activateFetched();

                    HashMap<String, Object> map = new HashMap<>();

                    if (keyTypes != null) {
                        for (Map.Entry<String, Class<?>> entry : keyTypes.entrySet()) {
                            String key = entry.getKey();
                            Class<?> type = entry.getValue();
                            // Types are matched by simple class name. Integer is read with getLong
                            // and Float with getDouble, so init with {"level": 5} yields a Long
                            // under "level". Keys of any other type are logged and left out of the
                            // map.
                            if (String.class.getSimpleName().equals(type.getSimpleName())) {
                                map.put(key, remoteConfig.getString(key));
                            } else if (Boolean.class.getSimpleName().equals(type.getSimpleName())) {
                                map.put(key, remoteConfig.getBoolean(key));
                            } else if (Long.class.getSimpleName().equals(type.getSimpleName())
                                    || Integer.class.getSimpleName().equals(type.getSimpleName())) {
                                map.put(key, remoteConfig.getLong(key));
                            } else if (Double.class.getSimpleName().equals(type.getSimpleName())
                                    || Float.class.getSimpleName().equals(type.getSimpleName())) {
                                map.put(key, remoteConfig.getDouble(key));
                            } else {
                                DLog.e("Get Firebase RemoteCofigs Fail, " + key + "'s Class type is not 'String、Boolean、Long or Double'");
                            }
                        }
                    }

                    // init puts the spend-user default into Firebase but not into keyTypes unless
                    // the caller supplied it, so it is added here for every successful fetch.
                    if (keyTypes == null || !keyTypes.containsKey(spendUserKey)) {
                        map.put(spendUserKey, remoteConfig.getBoolean(spendUserKey));
                    }

                    // 更新完成
                    if (fetchConfigBack != null) {
                        fetchConfigBack.onSuccess(map);
                    }
                } else {
                    // 更新失败
                    if (fetchConfigBack != null) {
                        fetchConfigBack.onFail("Get Firebase RemoteCofigs Fail, " + task.getException().getLocalizedMessage());
                    }
                }
            }
        });
    }


    /**
     * 按给定的键和类型获取远程配置
     */
    public void getConfig(final Map<String, Class<?>> keyValueTypeMap, final FetchConfigBack fetchConfigBack) {
        // A null or empty map fails at once through onFail, without contacting Firebase.
        if (keyValueTypeMap == null || keyValueTypeMap.isEmpty()) {
            if (fetchConfigBack != null) {
                fetchConfigBack.onFail("Get Firebase RemoteCofigs Fail, this keyValueTypeMap is null");
            }

            return;
        }

        // Unlike getConfig(FetchConfigBack), this variant uses a literal 0 for the developer-mode
        // expiration rather than fetchInterval.
        final FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();

        // 是否开发者模式
        boolean isDev = remoteConfig.getInfo().getConfigSettings().isDeveloperModeEnabled();

        // 与firebase进行同步
        remoteConfig.fetch(isDev ? 0 : 3600).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                if (task.isSuccessful()) {
                    remoteConfig.activateFetched();

                    HashMap<String, Object> map = new HashMap<>();

                    for (Map.Entry<String, Class<?>> entry : keyValueTypeMap.entrySet()) {
                        String key = entry.getKey();
                        Class<?> type = entry.getValue();

                        // Only the exact types String, Boolean, Long and Double are read here.
                        // Integer or Float keys are logged and skipped, and the spend-user flag is
                        // not added.
                        if (String.class.getSimpleName().equals(type.getSimpleName())) {
                            map.put(key, remoteConfig.getString(key));
                        } else if (Boolean.class.getSimpleName().equals(type.getSimpleName())) {
                            map.put(key, remoteConfig.getBoolean(key));
                        } else if (Long.class.getSimpleName().equals(type.getSimpleName())) {
                            map.put(key, remoteConfig.getLong(key));
                        } else if (Double.class.getSimpleName().equals(type.getSimpleName())) {
                            map.put(key, remoteConfig.getDouble(key));
                        } else {
                            DLog.e("Get Firebase RemoteCofigs Fail, " + key + "'s Class type is not 'String、Boolean、Long or Double'");
                        }
                    }

                    // 更新完成
                    if (fetchConfigBack != null) {
                        fetchConfigBack.onSuccess(map);
                    }
                } else {
                    // 更新失败
                    if (fetchConfigBack != null) {
                        fetchConfigBack.onFail("Get Firebase RemoteCofigs Fail, " + task.getException().getLocalizedMessage() + "\n" + task.getException().getMessage());
                    }
                }
            }
        });
    }

    public boolean init(Map<String, Object> keyValueMap) {
        try {
            // For a null map, only the spend-user default is set, and keyTypes keeps whatever an
            // earlier init left in it.
            if (keyValueMap == null) {
                keyValueMap = new HashMap<>();
            } else {
                keyTypes = new HashMap<>();
                for (Map.Entry<String, Object> entry : keyValueMap.entrySet()) {
                    // A null default value throws here. The exception is caught, logged and turned
                    // into false before any Firebase settings are applied.
                    keyTypes.put(entry.getKey(), entry.getValue().getClass());
                }
            }

            // 是否花钱 默认 false: 没有花钱
            if (!keyValueMap.containsKey(spendUserKey)) {
                // The flag is added to the caller's own map after keyTypes is built, so keyTypes
                // does not gain it.
                keyValueMap.put(spendUserKey, false);
            }

            FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
            // 设置参数
            FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                            .setDeveloperModeEnabled(DLog.isDebug()) // 开发者模式
                            .build();

            // Developer mode follows DLog.isDebug(); both getConfig variants read it back to
            // choose their fetch expiration.
            firebaseRemoteConfig.setConfigSettings(configSettings);
            // 设置默认数据：键值对
            firebaseRemoteConfig.setDefaults(keyValueMap);

            return true;
        } catch (Exception e) {
            DLog.e(e);
            return false;
        }
    }
}
