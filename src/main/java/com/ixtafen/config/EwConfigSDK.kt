/*
 * Serves typed config reads for the whole app through one active RemoteSource, which forwards each
 * read to its DataManager: a ResolvingDataManager until Builder.init gives every source a
 * PrefsDataManager. The active source comes from RemoteSourceProbe when the object is first used,
 * and setSource replaces it. Builder.init also records app and library versions, runs
 * DefaultConfigLoader.init and registers a StatePool handler factory. The listener, custom Bundle,
 * params-loaded listener and Debugger entries are process-wide state shared by every caller.
 */
package com.ixtafen.config

import android.app.Application
import android.os.Bundle
import callback.ParamsLoadListener
import app.compare.ConfigFilter
import app.config.AppVersion
import app.config.LibVersion
import app.config.RemoteSourceProbe
import com.ixtafen.config.core.DataManager
import com.ixtafen.config.core.DefaultConfigLoader
import com.ixtafen.config.core.PrefsDataManager
import com.ixtafen.config.core.ResolvingDataManager
import com.ixtafen.config.debugger.Debugger
import com.ixtafen.config.debugger.ParamDesc
import com.ixtafen.pool.StatePool
import com.ixtafen.remote_config.EwAnalyticsSDK
import values.ConfigValue
import listener.ConfigListener
import listener.ExtraConfigListener
import listener.ListenerScope

object EwConfigSDK {
    @JvmStatic
    val firebaseSource = RemoteSource.FIREBASE
    @JvmStatic
    val umengSource = RemoteSource.UMENG
    @JvmStatic
    val extraListener: ExtraConfigListener?
        get() = null
    @JvmStatic
    var listener: ConfigListener? = null
        private set

    /**
     * Registers the app's listener, which is asked on every lookup that resolves a key with no
     * stored value (onValueLoaded) or with a remote value that differs from the stored one
     * (onValueChanged). A later call replaces the earlier listener.
     */
    @JvmStatic
    fun addListener(listener: ConfigListener) {
        this.listener = listener
    }

    /**
     * Told after the platform in use has loaded its params; null when nobody listens.
     */
    @JvmStatic
    var paramsLoadedListener: ListenerScope? = null

    /**
     * Extra values served by the custom platform; null when the app set none.
     */
    private var customConfig: Bundle? = null

    @JvmStatic
    fun getCustomConfig(): Bundle? = customConfig

    @JvmStatic
    fun setCustomConfig(config: Bundle?) {
        customConfig = config
    }

    /**
     * Called by a platform once its remote params are loaded.
     */
    @JvmStatic
    fun notifyParamsLoaded() {
        // The analytics remote config hears about the load before the app's listener does, and
        // each step is skipped when its target is null.
        EwAnalyticsSDK.getRemoteConfig()?.onParamsLoaded()
        paramsLoadedListener?.dispatch()
    }

    /**
     * The source the getters read: picked by RemoteSourceProbe, replaced by setSource.
     */
    @JvmStatic
    fun getPlatform(): RemoteSource = source

    @JvmStatic
    fun addDebugEntry(key: String, name: String, group: String? = null) {
        // Stored under key in Debugger.valueMap, so a second call with the same key replaces the
        // first description.
        Debugger.valueMap[key] = ParamDesc(key, name, group)
    }

    @JvmStatic
    fun getConfigValue(key: String): ConfigValue {
        // Returns the whole ConfigValue, source included, and passes null to lookup as the default
        // instead of a caller value.
        return source.get(key)
    }

    @JvmStatic
    @JvmOverloads
    fun getBooleanValue(key: String, default: Boolean = false): Boolean {
        return source.getBooleanValue(key, default)
    }

    @JvmStatic
    @JvmOverloads
    fun getIntValue(key: String, default: Int): Int {
        // The default parameter has no default value here, so callers must always pass it.
        return source.getIntValue(key, default)
    }

    @JvmStatic
    @JvmOverloads
    fun getStringValue(key: String, default: String = ""): String {
        return source.getStringValue(key, default)
    }

    @JvmStatic
    fun initialize(application: Application, source: RemoteSource) {
        // setSource runs before init, so RemoteSourceProbe.requireSource checks the source before
        // any manager is created.
        Builder(application).setSource(source).init()
    }

    class Builder(private val application: Application) {
        fun setSource(source: RemoteSource): Builder {
            EwConfigSDK.setSource(source)
            return this
        }

        fun init() {
            AppVersion.init(application)
            LibVersion.init(application)

            DefaultConfigLoader.init(application)
            // Every RemoteSource gets a PrefsDataManager, not only the active one; calling init
            // again replaces each manager with a new one and calls addHandlerFactory again.
            for (source in RemoteSource.values()) {
                source.createImpInstance(application)
            }
            LibVersion.saveState(application)

            Debugger // forces the debugger object to initialize
            // Only String keys with the literal prefix $ft_ get a ConfigFilter: "$ft_vip" yields
            // ConfigFilter("$ft_vip"), while "ft_vip" or a non-String key yields null.
            StatePool.addHandlerFactory { key: Any? ->
                if (key is String && key.startsWith("\$ft_")) {
                    return@addHandlerFactory ConfigFilter(key)
                } else {
                    return@addHandlerFactory null
                }
            }
        }
    }

    private val yifanSource = RemoteSource.YIFAN
    private val sdkxSource = RemoteSource.SDKX
    private var source: RemoteSource = RemoteSourceProbe.pickSource()

    fun setSource(source: RemoteSource) {
        // The assignment follows the probe call, so source changes only after requireSource
        // returns.
        RemoteSourceProbe.requireSource(source)
        this.source = source
    }

    @Suppress("EnumEntryName")
    enum class ValueSource(val value: Int, val saveAble: Boolean) {
        STATIC(0, true),// 默认值
        STATIC_FOR_USE(1, true),// 默认使用值
        LOCAL_CONFIG(2, true),// 本地配置
        LOCAL_SAVED(3, true),// 本地记录
        REMOTE(4, true),// 远程配置
        CONDITION(5, false),// 满足条件
        FORCE_APP(6, true),// 应用限制
        FORCE_REMOTE(7, true),// 远程限制
        FORCE_ADB(8, false),// 命令设置
        FORCE_DEBUG(9, false),// 控制台设置
    }

    enum class RemoteSource(val source: Int) {
        FIREBASE(1),
        UMENG(2),
        YIFAN(3),
        SDKX(4);

        /**
         * Built when the enum entry is initialized, which runs DataManager's availability probe;
         * an unavailable platform gives this manager sourceType 6 and an EmptyPlatform.
         */
        private val defaultImp = ResolvingDataManager(source)
        private var imp: DataManager? = null
        private val paramLoadedListeners = ParamsLoadListener()

        /**
         * Returns imp once createImpInstance has run and defaultImp before that, so reads already
         * work before init.
         */
        internal val proxy: DataManager
            get() {
                return imp ?: defaultImp
            }

        fun get(key: String): ConfigValue {
            return proxy.lookup(key, null)
        }

        fun getBooleanValue(key: String, default: Boolean = false): Boolean {
            return proxy.getBooleanValue(key, default)
        }

        fun getDoubleValue(key: String, default: Double = 0.0): Double {
            return proxy.getDoubleValue(key, default)
        }

        fun getFloatValue(key: String, default: Float = 0f): Float {
            return proxy.getFloatValue(key, default)
        }

        fun getIntValue(key: String, default: Int = 0): Int {
            return proxy.getIntValue(key, default)
        }

        fun getLongValue(key: String, default: Long = 0): Long {
            return proxy.getLongValue(key, default)
        }

        fun getStringValue(key: String, default: String = ""): String {
            return proxy.getStringValue(key, default)
        }

        /**
         * For defaultImp, this is false when the probe reported the platform unavailable, because
         * DataManager then sets sourceType to 6.
         */
        fun isSupport(): Boolean {
            return proxy.sourceType == source
        }

        fun getOnlineParam(key: String): String? {
            // Goes through lookup like any other read; a value whose source is STATIC, FORCE_DEBUG
            // or FORCE_ADB returns null.
            val value = get(key)
            return if (value.source == ValueSource.REMOTE) value.getString() else null
        }

        fun loadState(): Int {
            return proxy.loadState()
        }

        fun set(key: String, value: String) {
            // Before init the proxy is defaultImp, which keeps DataManager's empty set, so the
            // call has no effect.
            proxy.set(key, value)
        }

        fun addOnParamsLoadedListener(listener: ListenerScope) {
            // paramLoadedListeners is created once per entry and handed to each new
            // PrefsDataManager, so listeners added before init are kept.
            paramLoadedListeners.addListener(listener)
        }

        fun removeOnParamsLoadedListener(listener: ListenerScope) {
            paramLoadedListeners.removeListener(listener)
        }

        fun createImpInstance(application: Application) {
            imp = PrefsDataManager(application, this, paramLoadedListeners)
        }
    }
}
