/*
 * Collects the SDK's local start-up settings: keys, channel, config mode, debug and feature flags,
 * plugin switches, per-area log switches and free-form custom pairs. Callers fill it through the
 * chained setters, then init and initConfig overlay values from other sources. init reads an admin
 * copy that saveToAdmin stored as JSON in PrefsCache and, failing that, the debug flag from system
 * properties; it then picks a config mode. initConfig reads a bundled asset JSON file only after
 * enableJsonConfig has been called. The debug and log-switch setters forward their values to
 * IxtafenLog straight away, so logging follows the latest call.
 */
package com.ixtafen.lib.core.config;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.support.GsonProvider;
import app.support.PrefsCache;

import com.ixtafen.lib.log.IxtafenLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SdkLocalConfig {
    /**
     * PrefsCache key that saveToAdmin writes the Gson JSON of the whole object under; init parses
     * it back and initConfig only checks whether the key is present.
     */
    public static final String SHARED_KEY_ADMIN = "sdk_local_config_admin";

    @Nullable
    private String umengKey;
    @Nullable
    private String adjustKey;
    @Nullable
    private String ixtafenAppId;
    @Nullable
    private String channel;
    @Nullable
    private String umengPushSecret;
    @Nullable
    private String ltvAdjustToken;
    /**
     * Starts as "firebase"; init replaces a null or empty value with "umeng" when inChina is set
     * and with "firebase" otherwise.
     */
    private String configMode;
    private boolean inChina;
    private boolean isDebug;
    private boolean isAutoEvent;
    private boolean isAutoCheckNetwork;
    private boolean canInitEvent;
    private boolean isEnableJsonConfig;
    private boolean canInitConfig;
    /**
     * Plugin switches; setAdjustKey and setUmengKey turn entries on, and initConfig overlays the
     * asset JSON's "pluginConfig" object onto it.
     */
    private final PluginConfig pluginConfig;
    private final LogCatConfig logCatConfig;
    /**
     * Free-form string pairs read by getCustomConfig; putting the same key twice keeps only the
     * later value.
     */
    private final Map<String, String> customConfig;

    /**
     * Calls the static android.os.SystemProperties.get(String) by reflection and returns the
     * result as a string, or null when a reflective step fails; init treats null and empty results
     * the same way.
     */
    @Nullable
    private static String getSystemProperty(String key) {
        try {
            Class<?> spClz = Class.forName("android.os.SystemProperties");
            Method method = spClz.getMethod("get", String.class);
            // The receiver is null because get is a static method.
            Object value = method.invoke(null, key);
            if (value != null) {
                return value.toString();
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns a separate instance parsed from the stored admin JSON. It returns null when nothing
     * is stored, the value is empty or parsing throws, so a corrupt entry behaves like a missing
     * one.
     */
    @Nullable
    private SdkLocalConfig initFromAdmin() {
        String json = PrefsCache.getString(SHARED_KEY_ADMIN, null);
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            return GsonProvider.getGson().fromJson(json, SdkLocalConfig.class);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Reads the whole asset into memory and parses it as one JSON object. It returns null when the
     * asset cannot be opened or read, when its text is empty, or when the JSON is invalid; only
     * the last case is logged.
     */
    @Nullable
    private JSONObject initFromAssets(Context context) {
        InputStream is = null;
        ByteArrayOutputStream os = null;
        try {
            is = context.getAssets().open("ixtafen_sdk_init_config.json");
            if (is != null) {
                os = new ByteArrayOutputStream();
                int len;
                byte[] temp = new byte[8192];
                // read returns -1 at end of stream, and only len bytes are copied, so a short
                // final chunk adds no stale bytes from the buffer.
                while ((len = is.read(temp)) != -1) {
                    os.write(temp, 0, len);
                }
                // toString decodes with the platform default charset.
                String data = os.toString();
                if (!data.isEmpty()) {
                    return new JSONObject(data);
                }
            }
        } catch (IOException e) {
            // a missing or unreadable asset simply means no JSON config
        } catch (JSONException e) {
            e.printStackTrace();
            IxtafenLog.e("解析Json配置出错", e);
        } finally {
            // Both streams are closed whatever happened above; a failed close is only printed and
            // does not change what the method returns.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Returns defValue when the key is absent or its value cannot be read as a boolean. For
     * example, {"inChina":"yes"} makes getBoolean throw, so the caller's current value is kept.
     */
    private boolean optBoolean(JSONObject context, @NonNull String key, boolean defValue) {
        if (!context.has(key)) {
            return defValue;
        }
        try {
            return context.getBoolean(key);
        } catch (JSONException e) {
            e.printStackTrace();
            return defValue;
        }
    }

    @Nullable
    private String optString(JSONObject context, @NonNull String key, @Nullable String defValue) {
        if (!context.has(key)) {
            return defValue;
        }
        try {
            return context.getString(key);
        } catch (JSONException e) {
            e.printStackTrace();
            return defValue;
        }
    }

    /**
     * Only isAutoEvent, canInitEvent and canInitConfig start true. isDebug is set directly here,
     * so IxtafenLog is not told about it until setDebug runs.
     */
    public SdkLocalConfig() {
        configMode = "firebase";
        inChina = false;
        isDebug = false;
        isAutoEvent = true;
        canInitEvent = true;
        canInitConfig = true;
        isAutoCheckNetwork = false;
        isEnableJsonConfig = false;
        pluginConfig = new PluginConfig();
        logCatConfig = new LogCatConfig();
        customConfig = new HashMap<>();
    }

    /**
     * The no-argument form reads the flag; the overload with a boolean sets it and returns this
     * for chaining.
     */
    public boolean canInitConfig() {
        return canInitConfig;
    }

    public boolean canInitEvent() {
        return canInitEvent;
    }

    /**
     * Must be called before initConfig; otherwise initConfig skips the asset file and changes
     * nothing.
     */
    public void enableJsonConfig() {
        isEnableJsonConfig = true;
    }

    @Nullable
    public String getAdjustKey() {
        return adjustKey;
    }

    @Nullable
    public String getChannel() {
        return channel;
    }

    public String getConfigMode() {
        return configMode;
    }

    /**
     * Returns null for a key that was never put.
     */
    @Nullable
    public String getCustomConfig(@NonNull String key) {
        return customConfig.get(key);
    }

    @Nullable
    public String getIxtafenAppId() {
        return ixtafenAppId;
    }

    public LogCatConfig getLogCatConfig() {
        return logCatConfig;
    }

    @Nullable
    public String getLtvAdjustToken() {
        return ltvAdjustToken;
    }

    public PluginConfig getPluginConfig() {
        return pluginConfig;
    }

    @Nullable
    public String getUmengKey() {
        return umengKey;
    }

    @Nullable
    public String getUmengPushSecret() {
        return umengPushSecret;
    }

    /**
     * Decides the debug flag and log switches, then makes sure a config mode is set. An admin copy
     * wins over system properties.
     */
    public void init(Context context) {
        // Admin配置
        SdkLocalConfig adminConfig = initFromAdmin();
        if (adminConfig != null) {
            // From the admin copy, only isDebug and the six log switches are taken. Its keys,
            // plugin switches and config mode are ignored here. Going through the setters forwards
            // every value to IxtafenLog.
            setDebug(adminConfig.isDebug);
            this.logCatConfig.setAdLog(adminConfig.logCatConfig.getAdLog());
            this.logCatConfig.setBillingLog(adminConfig.logCatConfig.getBillingLog());
            this.logCatConfig.setSdkLog(adminConfig.logCatConfig.getSdkLog());
            this.logCatConfig.setEventLog(adminConfig.logCatConfig.getEventLog());
            this.logCatConfig.setConfigLog(adminConfig.logCatConfig.getConfigLog());
            this.logCatConfig.setLibLog(adminConfig.logCatConfig.getLibLog());
        } else {
            try {
                // Boolean.parseBoolean enables debug only for "true" in any case; for example, "1"
                // gives false here. The second property is consulted only when this one is null or
                // empty, and there exactly "true" or "1" enable debug.
                String debug = getSystemProperty("debug.ixtafen.sdk.debug");
                if (debug != null && !debug.isEmpty()) {
                    setDebug(Boolean.parseBoolean(debug));
                } else {
                    debug = getSystemProperty("debug.ixtafen.log");
                    setDebug("true".equals(debug) || "1".equals(debug));
                }
            } catch (Exception e) {
                IxtafenLog.e("解析SystemProperty失败", e);
            }
        }
        // The constructor sets "firebase", so this fallback only applies after a setter or other
        // source leaves the mode null or empty.
        if (configMode == null || configMode.isEmpty()) {
            if (isInChina()) {
                configMode = "umeng";
            } else {
                configMode = "firebase";
            }
        }
    }

    /**
     * Each key found in the asset JSON overrides the current field; absent keys keep it, so values
     * set earlier act as defaults. For example, after setUmengKey("a"), a file without umengKey
     * leaves "a", while "umengKey":"b" gives "b". Keys assigned here do not enable plugins the way
     * setUmengKey and setAdjustKey do.
     */
    public void initConfig(Context context) {
        JSONObject json = null;
        if (isEnableJsonConfig) {
            json = initFromAssets(context);
        }

        if (json != null) {
            umengKey = optString(json, "umengKey", umengKey);
            umengPushSecret = optString(json, "umengPushSecret", umengPushSecret);
            adjustKey = optString(json, "adjustKey", adjustKey);
            ixtafenAppId = optString(json, "ixtafenAppId", ixtafenAppId);
            ltvAdjustToken = optString(json, "ltvAdjustToken", ltvAdjustToken);
            // The empty-mode fallback is in init only, so an empty value from this file survives
            // unless init runs afterwards.
            configMode = optString(json, "configMode", configMode);
            channel = optString(json, "channel", channel);
            inChina = optBoolean(json, "inChina", inChina);
            // Unlike setDebug, this assignment does not forward the flag to IxtafenLog.
            isDebug = optBoolean(json, "isDebug", isDebug);
            isAutoEvent = optBoolean(json, "isAutoEvent", isAutoEvent);
            canInitEvent = optBoolean(json, "canInitEvent", canInitEvent);
            canInitConfig = optBoolean(json, "canInitConfig", canInitConfig);
            isAutoCheckNetwork = optBoolean(json, "isAutoCheckNetwork", isAutoCheckNetwork);

            // optJSONObject yields null when the entry is missing or not an object. Fields are
            // written directly, and the ad-card and update switches are set only through their
            // setters.
            JSONObject jPluginConfig = json.optJSONObject("pluginConfig");
            if (jPluginConfig != null) {
                pluginConfig.umengEnabled = optBoolean(jPluginConfig, "umeng", pluginConfig.umengEnabled);
                pluginConfig.adjustEnabled = optBoolean(jPluginConfig, "adjust", pluginConfig.adjustEnabled);
                pluginConfig.arsEnabled = optBoolean(jPluginConfig, "ars", pluginConfig.arsEnabled);
                pluginConfig.billingEnabled = optBoolean(jPluginConfig, "billing", pluginConfig.billingEnabled);
                pluginConfig.firebaseEnabled = optBoolean(jPluginConfig, "firebase", pluginConfig.firebaseEnabled);
                pluginConfig.yfEventEnabled = optBoolean(jPluginConfig, "yfEvent", pluginConfig.yfEventEnabled);
                pluginConfig.taichiEnabled = optBoolean(jPluginConfig, "taichi", pluginConfig.taichiEnabled);
                pluginConfig.aroEnabled = optBoolean(jPluginConfig, "aro", pluginConfig.aroEnabled);
                pluginConfig.ltvAdEnabled = optBoolean(jPluginConfig, "ltvAd", pluginConfig.ltvAdEnabled);
            }

            // The key's presence alone decides. Even when init could not parse the stored value
            // and fell back to system properties, the file's log switches are skipped.
            boolean hasAdminConfig = PrefsCache.hasKey(SHARED_KEY_ADMIN);
            if (!hasAdminConfig) {
                JSONObject jLogCatConfig = json.optJSONObject("logCatConfig");
                if (jLogCatConfig != null) {
                    // Setters are used so that IxtafenLog receives each switch; the current value
                    // is the default for an absent key.
                    this.logCatConfig.setAdLog(optBoolean(jLogCatConfig, "adLog", this.logCatConfig.adLog));
                    this.logCatConfig.setConfigLog(optBoolean(jLogCatConfig, "configLog", this.logCatConfig.configLog));
                    this.logCatConfig.setBillingLog(optBoolean(jLogCatConfig, "billingLog", this.logCatConfig.billingLog));
                    this.logCatConfig.setEventLog(optBoolean(jLogCatConfig, "eventLog", this.logCatConfig.eventLog));
                    this.logCatConfig.setLibLog(optBoolean(jLogCatConfig, "libLog", this.logCatConfig.libLog));
                    this.logCatConfig.setSdkLog(optBoolean(jLogCatConfig, "sdkLog", this.logCatConfig.sdkLog));
                }
            }
        }
    }

    public boolean isAutoCheckNetwork() {
        return isAutoCheckNetwork;
    }

    public boolean isAutoEvent() {
        return isAutoEvent;
    }

    public boolean isDebug() {
        return isDebug;
    }

    public boolean isInChina() {
        return inChina;
    }

    public SdkLocalConfig putCustomConfig(@NonNull String key, @NonNull String value) {
        customConfig.put(key, value);
        return this;
    }

    /**
     * Serializes the whole object, including keys, plugin switches and custom pairs, though init
     * later reads back only the debug flag and log switches.
     */
    public void saveToAdmin() {
        IxtafenLog.i("【debug】saveToAdmin");
        PrefsCache.putString(SHARED_KEY_ADMIN, GsonProvider.getGson().toJson(this));
    }

    /**
     * A non-empty key turns the adjust plugin on. A null or empty key leaves the switch unchanged
     * rather than turning it off.
     */
    public SdkLocalConfig setAdjustKey(@Nullable String adjustKey) {
        this.adjustKey = adjustKey;
        if (adjustKey != null && !adjustKey.isEmpty()) {
            pluginConfig.setAdjustEnabled(true);
        }
        return this;
    }

    public SdkLocalConfig setAutoEvent(boolean autoEvent) {
        isAutoEvent = autoEvent;
        return this;
    }

    public SdkLocalConfig setChannel(@Nullable String channel) {
        this.channel = channel;
        return this;
    }

    /**
     * Stored as given; init replaces only a null or empty mode.
     */
    public SdkLocalConfig setConfigMode(@NonNull String configMode) {
        this.configMode = configMode;
        return this;
    }

    /**
     * Also pushes the flag to IxtafenLog at once, so logging follows this value.
     */
    public SdkLocalConfig setDebug(boolean debug) {
        isDebug = debug;
        IxtafenLog.setDebug(isDebug);
        return this;
    }

    public SdkLocalConfig setIxtafenAppId(@Nullable String ixtafenAppId) {
        this.ixtafenAppId = ixtafenAppId;
        return this;
    }

    public SdkLocalConfig setInChina(boolean inChina) {
        this.inChina = inChina;
        return this;
    }

    public SdkLocalConfig setIsAutoCheckNetwork(boolean isAutoCheckNetwork) {
        this.isAutoCheckNetwork = isAutoCheckNetwork;
        return this;
    }

    public SdkLocalConfig setLtvAdjustToken(@Nullable String ltvAdjustToken) {
        this.ltvAdjustToken = ltvAdjustToken;
        return this;
    }

    /**
     * A non-empty key turns the umeng plugin on; a null or empty key leaves the switch unchanged.
     */
    public SdkLocalConfig setUmengKey(@Nullable String umengKey) {
        this.umengKey = umengKey;
        if (umengKey != null && !umengKey.isEmpty()) {
            pluginConfig.setUmengEnabled(true);
        }
        return this;
    }

    public SdkLocalConfig setUmengPushSecret(@Nullable String umengPushSecret) {
        this.umengPushSecret = umengPushSecret;
        return this;
    }

    public SdkLocalConfig canInitConfig(boolean canInitConfig) {
        this.canInitConfig = canInitConfig;
        return this;
    }

    /**
     * Overload of canInitEvent(): this form sets the flag and returns this for chaining.
     */
    public SdkLocalConfig canInitEvent(boolean canInitEvent) {
        this.canInitEvent = canInitEvent;
        return this;
    }

    /**
     * Defaults have taichi, aro and ltvAd on and every other switch off. The outer class writes
     * the private fields directly in initConfig, which a nested class allows.
     */
    public static class PluginConfig {
        private boolean umengEnabled = false;
        private boolean adjustEnabled = false;
        private boolean firebaseEnabled = false;
        private boolean yfEventEnabled = false;
        private boolean arsEnabled = false;
        private boolean billingEnabled = false;
        private boolean taichiEnabled = true;
        private boolean aroEnabled = true;
        private boolean ltvAdEnabled = true;
        private boolean adCardEnabled = false;
        private boolean updateEnabled = false;

        public PluginConfig() {
        }

        public PluginConfig setAdjustEnabled(boolean adjustEnabled) {
            this.adjustEnabled = adjustEnabled;
            return this;
        }

        public PluginConfig setUmengEnabled(boolean umengEnabled) {
            this.umengEnabled = umengEnabled;
            return this;
        }

        public PluginConfig setYfEventEnabled(boolean yfEventEnabled) {
            this.yfEventEnabled = yfEventEnabled;
            return this;
        }

        public PluginConfig setAdCardEnabled(boolean adCardEnabled) {
            this.adCardEnabled = adCardEnabled;
            return this;
        }

        public PluginConfig setUpdateEnabled(boolean updateEnabled) {
            this.updateEnabled = updateEnabled;
            return this;
        }
    }

    /**
     * Per-area log switches. The setters forward each value to IxtafenLog at once. The constructor
     * only sets fields, so IxtafenLog gets nothing until a setter runs.
     */
    public static class LogCatConfig {
        private boolean adLog;
        private boolean billingLog;
        private boolean sdkLog;
        private boolean eventLog;
        private boolean configLog;
        private boolean libLog;

        /**
         * Ad and SDK logging start on, the other four off.
         */
        public LogCatConfig() {
            adLog = true;
            billingLog = false;
            sdkLog = true;
            eventLog = false;
            configLog = false;
            libLog = false;
        }

        public boolean getAdLog() {
            return adLog;
        }

        public boolean getBillingLog() {
            return billingLog;
        }

        public boolean getConfigLog() {
            return configLog;
        }

        public boolean getEventLog() {
            return eventLog;
        }

        public boolean getLibLog() {
            return libLog;
        }

        public boolean getSdkLog() {
            return sdkLog;
        }

        public LogCatConfig setAdLog(boolean adLog) {
            this.adLog = adLog;
            // Forwarded at once, so IxtafenLog follows every later change, including the ones init
            // and initConfig make.
            IxtafenLog.setAdLog(adLog);
            return this;
        }

        public LogCatConfig setBillingLog(boolean billingLog) {
            this.billingLog = billingLog;
            IxtafenLog.setBillingLog(billingLog);
            return this;
        }

        public LogCatConfig setConfigLog(boolean configLog) {
            this.configLog = configLog;
            IxtafenLog.setConfigLog(configLog);
            return this;
        }

        public LogCatConfig setEventLog(boolean eventLog) {
            this.eventLog = eventLog;
            IxtafenLog.setEventLog(eventLog);
            return this;
        }

        public LogCatConfig setLibLog(boolean libLog) {
            this.libLog = libLog;
            IxtafenLog.setLibLog(libLog);
            return this;
        }

        public LogCatConfig setSdkLog(boolean sdkLog) {
            this.sdkLog = sdkLog;
            IxtafenLog.setSdkLog(sdkLog);
            return this;
        }
    }
}
