/*
 * Reads the installed app's package name, version code and version name, plus a channel value from
 * a bundled properties file. It compares the version code with the one stored in shared
 * preferences to classify the run as a first install, a version change or a repeat launch. It
 * keeps the first-seen version, a per-install UUID and a bitset of every version code seen, all
 * stored through SharedPreferencesProvider. init must run before the lateinit fields are read, and
 * it ends by calling saveState.
 */
package app.config

import android.content.Context
import android.content.SharedPreferences
import com.ixtafen.config.shared_preferences.SharedPreferencesProvider
import com.ixtafen.remote_config.shared_preferences.AnalyticsSafeSharedPreferences
import java.io.InputStream
import java.util.Properties
import java.util.UUID

object AppVersion {

    lateinit var packageName: String
    private var versionCode: Int = 0
    lateinit var versionName: String
    private var channel: String? = null

    private var firstVersion: Int = 0
    lateinit var firstVersionName: String
    private var lastVersion: Int = 0
    private var firstLaunch: Boolean = false

    // One bit per seen version code, packed into 64-bit words
    private var versionBits = longArrayOf(0)

    lateinit var uuid: String

    /**
     * Set before any other work in init, so a second call returns early even if the first call
     * threw partway.
     */
    private var initialized = false


    /**
     * Sets the bit for the current versionCode in word slot/64 at shift (slot%64)-1. For example,
     * code 69 gives word 1 and shift 4, so word 1 gains 0x10 and is queued under version_codes1.
     * The apply here also writes whatever loadVersionBits queued on the same editor.
     */
    private fun markVersionBit(editor: SharedPreferences.Editor) {
        val slot = versionCode
        val group = slot / 64
        val bitIndex = slot % 64

        // A code beyond the loaded words is skipped rather than growing the array; loadVersionBits
        // sizes the array so the current code's word exists.
        if (group < versionBits.size) {
            versionBits[group] = versionBits[group] or (1L shl (bitIndex - 1))
            editor.putLong("version_codes$group", versionBits[group])
        }

        editor.apply()
    }

    /**
     * Loads ewconfig.properties from the classpath. A missing resource or any load error leaves
     * the Properties empty, so getProperty returns null.
     */
    private fun loadProperties(): Properties {
        val props = Properties()
        var asset: InputStream? = null
        try {
            asset = AppVersion::class.java.classLoader?.getResourceAsStream("ewconfig.properties")
            if (asset != null) {
                props.load(asset)
            }
        } catch (ignored: Exception) {
        } finally {
            asset?.close()
        }
        return props
    }

    /**
     * Sizes the bitset to versionCode/64+1 words and restores each stored word. Absent words are
     * queued as zero on the editor, and they are only written if markVersionBit later applies that
     * editor. versionCode must already be set.
     */
    private fun loadVersionBits(preferences: AnalyticsSafeSharedPreferences, editor: SharedPreferences.Editor) {
        val group = versionCode / 64 + 1
        versionBits = LongArray(group)

        for (i in 0 until group) {
            val key = "version_codes$i"
            if (preferences.contains(key)) {
                versionBits[i] = preferences.getLong(key, 0L)
            } else {
                editor.putLong(key, 0)
            }
        }
    }

    /**
     * Writes only on change. A first launch stores the first version, its name, the current code
     * and the UUID. A changed code stores just the new current code. An unchanged code returns
     * without editing.
     */
    fun saveState(context: Context) {
        val preferences = SharedPreferencesProvider.getPreferences(context)
        val editor = preferences.edit()

        if (firstLaunch) {
            editor.putString("firstVersionName", firstVersionName)
            editor.putInt("firstVersion", firstVersion)
            editor.putInt("currentVersion", versionCode)
            editor.putString("uuid", uuid)
        } else if (versionCode != lastVersion) {
            editor.putInt("currentVersion", versionCode)
        } else {
            return
        }
        editor.apply()
    }

    fun isFirstLaunch(): Boolean = firstLaunch

    fun init(context: Context) {
        if (initialized) {
            return
        }

        initialized = true

        val packName = context.packageName
        val packInfo = context.packageManager.getPackageInfo(packName, 0)
        val currentVersionName = packInfo.versionName
        val currentVersion = packInfo.versionCode

        this.packageName = packName
        this.versionCode = currentVersion
        this.versionName = currentVersionName
        this.channel = loadProperties().getProperty("channel")

        val preferences = SharedPreferencesProvider.getPreferences(context)
        // -1 means no current version has been stored in this preference store yet.
        val lastVersion = preferences.getInt("currentVersion", -1)
        val editor = preferences.edit()

        // Must follow the versionCode assignment, because the bitset is sized from it.
        loadVersionBits(preferences, editor)

        // On a first launch lastVersion equals the current code, so saveState takes its
        // first-launch branch and stores everything.
        if (lastVersion == -1) {
            firstLaunch = true
            firstVersion = currentVersion
            firstVersionName = currentVersionName
            this.lastVersion = firstVersion

            markVersionBit(editor)
            uuid = UUID.randomUUID().toString()
        } else if (lastVersion != currentVersion) {
            firstLaunch = false
            this.lastVersion = lastVersion
            firstVersion = preferences.getInt("firstVersion", lastVersion)
            firstVersionName = preferences.getString("firstVersionName", currentVersionName)
            // A fresh UUID is only the fallback; an already stored UUID wins, so the id survives
            // version changes.
            uuid = UUID.randomUUID().toString()
            uuid = preferences.getString("uuid", uuid)
            markVersionBit(editor)
        } else {
            firstLaunch = false
            this.lastVersion = currentVersion
            firstVersion = preferences.getInt("firstVersion", lastVersion)
            firstVersionName = preferences.getString("firstVersionName", currentVersionName)
            uuid = UUID.randomUUID().toString()
            uuid = preferences.getString("uuid", uuid)
        }

        // Uses a second editor; on a first launch this persists the UUID generated above.
        saveState(context)

    }
}
