/*
 * Tracks this library's own version, whose code and name are fixed in init, against the value
 * saved in the ew_analytics_config preferences. It follows AppVersion's first-launch, changed and
 * unchanged cases and keeps a seen-version bitset under lib_ prefixed keys. It reads
 * AppVersion.isFirstLaunch, so AppVersion.init must run first for a fresh install to be told apart
 * from an existing one. There is no initialized guard, so every init call repeats the reads and
 * writes.
 */
package app.config

import android.content.Context
import android.content.SharedPreferences
import com.ixtafen.remote_config.shared_preferences.AnalyticsSafeSharedPreferences

object LibVersion {
    private var versionCode: Int = 0

    lateinit var versionName: String

    private var firstVersion = 0

    /**
     * Holds the code stored by the previous run, or the current code when unchanged; it is
     * readable from outside but set only here.
     */
    var lastVersion = 0
        private set

    private var firstLaunch = false

    // One bit per seen library version code, packed into 64-bit words
    private var versionBits = longArrayOf(0)

    /**
     * Uses the same bit layout as AppVersion: code 69 sets bit 4 of word 1 under
     * lib_version_codes1. The apply also writes the placeholders already queued on the editor.
     */
    private fun markVersionBit(editor: SharedPreferences.Editor) {
        val slot = versionCode
        val group = slot / 64
        val bitIndex = slot % 64

        if (group < versionBits.size) {
            versionBits[group] = versionBits[group] or (1L shl (bitIndex - 1))
            editor.putLong("lib_version_codes$group", versionBits[group])
        }

        editor.apply()
    }

    private fun loadVersionBits(
        preferences: AnalyticsSafeSharedPreferences,
        editor: SharedPreferences.Editor
    ) {
        // Rounds up to whole words, so (69+63)/64 = 2 words, enough to hold word 1.
        val group = (versionCode + 63) / 64
        versionBits = LongArray(group)
        for (i in 0 until group) {
            val key = "lib_version_codes$i"
            if (preferences.contains(key)) {
                versionBits[i] = preferences.getLong(key, 0L)
            } else {
                editor.putLong(key, 0)
            }
        }
    }

    /**
     * Opens the same preferences file as init. It stores only the first and current codes and
     * returns untouched when the code is unchanged.
     */
    fun saveState(context: Context) {
        val preferences =
            context.getSharedPreferences("ew_analytics_config", Context.MODE_PRIVATE)
        val editor = preferences.edit()
        if (firstLaunch) {
            editor.putInt("libFirstVersion", firstVersion)
            editor.putInt("libCurrentVersion", versionCode)
        } else if (versionCode != lastVersion) {
            editor.putInt("libCurrentVersion", versionCode)
        } else {
            return
        }
        editor.apply()
    }

    fun init(context: Context) {
        versionCode = 69
        versionName = "2.1.7"
        val preferences = AnalyticsSafeSharedPreferences(
            context.getSharedPreferences("ew_analytics_config", Context.MODE_PRIVATE)
        )

        var lastVersion = preferences.getInt("libCurrentVersion", -1)
        // If no library version is saved but the app has run before, the run is treated as an
        // upgrade from code 1 instead of a fresh install. Any AppVersion state not yet initialized
        // also reports false here.
        if (lastVersion == -1 && !AppVersion.isFirstLaunch()) {
            lastVersion = 1
        }
        val editor = preferences.edit()

        loadVersionBits(preferences, editor)

        if (lastVersion == -1) {
            firstLaunch = true
            firstVersion = versionCode
            this.lastVersion = firstVersion

            markVersionBit(editor)
        } else if (lastVersion != versionCode) {
            firstLaunch = false
            this.lastVersion = lastVersion
            // The fallback is the local lastVersion, meaning the stored or assumed previous code,
            // not the property.
            firstVersion = preferences.getInt("libFirstVersion", lastVersion)

            markVersionBit(editor)
        } else {
            firstLaunch = false
            this.lastVersion = versionCode
            firstVersion = preferences.getInt("libFirstVersion", lastVersion)
        }
        saveState(context)
    }
}
