package com.ixtafen.util

import android.content.Context
import prefs.PreferenceStore

/**
 * 应用版本信息：安装时的版本、上次运行的版本与当前版本。
 * [init] 在首次打开时记录安装版本；上次运行的版本由 [saveVersionState] 记录。
 */
object VersionInfo {
    private var installVersion = 0
    private var previousVersion = 0
    private var versionCode = 0
    private var versionName = ""
    private var applicationId = ""
    private var channel = ""
    private var debug = false
    private var firstOpen = false

    /**
     * onFirstOpen and onUpgrade get (current version, previous version); onUpgrade runs only when
     * [isUpdated] is true and this is not the first open.
     */
    @JvmStatic
    fun init(
        context: Context,
        isUpdated: Boolean,
        channel: String,
        isDebug: Boolean,
        onFirstOpen: (Int, Int) -> Unit,
        onUpgrade: (Int, Int) -> Unit,
    ) {
        val info = context.packageManager.getPackageInfo(context.packageName, 0)
        versionCode = info.versionCode
        versionName = info.versionName ?: ""
        applicationId = context.packageName
        this.channel = channel
        debug = isDebug
        installVersion = PreferenceStore.getInt("install_version")
        previousVersion = PreferenceStore.getInt("last_version")
        firstOpen = installVersion == 0
        if (firstOpen) {
            installVersion = versionCode
            PreferenceStore.put("install_version", installVersion)
            onFirstOpen(versionCode, previousVersion)
        } else if (isUpdated) {
            onUpgrade(versionCode, previousVersion)
        }
    }

    @JvmStatic
    fun saveVersionState() {
        PreferenceStore.put("last_version", versionCode)
    }

    @JvmStatic
    fun getInstallVersion(): Int = installVersion

    @JvmStatic
    fun isInstallVersion(version: Int): Boolean = installVersion == version

    /**
     * The version of the last run that saved its state, 0 when there was none.
     */
    @JvmStatic
    fun getPreviousVersion(): Int = previousVersion

    @JvmStatic
    fun getVersionCode(): Int = versionCode

    @JvmStatic
    fun getVersionName(): String = versionName

    @JvmStatic
    fun getApplicationId(): String = applicationId

    @JvmStatic
    fun getChannel(): String = channel

    @JvmStatic
    fun isDebug(): Boolean = debug

    @JvmStatic
    fun isFirstOpen(): Boolean = firstOpen
}
