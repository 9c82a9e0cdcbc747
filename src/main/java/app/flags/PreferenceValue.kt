/*
 * Mirrors one preference entry in memory, using the runtime type of the cached value to choose the
 * typed SharedPreferences getter and putter. The first read either loads the stored entry or, when
 * it is absent, writes a default. Later reads and writes use the cache, and writes persist through
 * apply.
 */
package app.flags

import android.content.Context
import com.ixtafen.policy.util.PolicyPrefs
import functions.Action0
import org.json.JSONArray
import org.json.JSONObject

class PreferenceValue(
    private val context: Context,
    private val prefKey: String,
    private var cached: Any?,
    private val defaultProvider: Action0? = null
) {
    /**
     * Set by the first read or by any write; once true, storage is not read again.
     */
    private var loaded = false

    // Reads the stored value once; when the key is missing, stores the default instead.
    private fun loadValue(value: Any?): Any? {
        var cache: Any? = value
        if (!loaded) {
            val pref = PolicyPrefs.getPrefs(context)
            if (pref.contains(prefKey)) {
                cache = when {
                    // The current cached value acts as the type witness, so a Long initial value
                    // is read with getLong; the getter defaults go unused because the key exists.
                    cache is Int -> pref.getInt(prefKey, 0)
                    cache is Boolean -> pref.getBoolean(prefKey, true)
                    cache is Float -> pref.getFloat(prefKey, 0f)
                    cache is Long -> pref.getLong(prefKey, 0L)
                    cache is String -> pref.getString(prefKey, "")
                    cache is JSONObject -> JSONObject(pref.getString(prefKey, ""))
                    cache is JSONArray -> JSONArray(pref.getString(prefKey, ""))
                    else -> cache
                }
            } else {
                // A provider result wins over the cached value; if both are null, nothing is put
                // and apply stores no change.
                val defaultValue = defaultProvider?.invoke() ?: cache
                cache = defaultValue
                val editor = pref.edit()
                when {
                    defaultValue is Int -> editor.putInt(prefKey, defaultValue)
                    defaultValue is Boolean -> editor.putBoolean(prefKey, defaultValue)
                    defaultValue is Float -> editor.putFloat(prefKey, defaultValue)
                    defaultValue is Long -> editor.putLong(prefKey, defaultValue)
                    defaultValue is String -> editor.putString(prefKey, defaultValue)
                }
                editor.apply()
            }
            loaded = true
        }
        return cache
    }

    var value: Any?
        get() {
            val cache = loadValue(cached)
            if (cache != cached) {
                cached = cache
            }
            return cached
        }
        set(value) {
            // An equal value is skipped only after the first load, so a write before any read
            // overwrites the stored entry without reading it.
            if (value == cached && loaded) return
            loaded = true
            val editor = PolicyPrefs.getPrefs(context).edit()
            when {
                value is Int -> editor.putInt(prefKey, value)
                value is Boolean -> editor.putBoolean(prefKey, value)
                value is Float -> editor.putFloat(prefKey, value)
                value is Long -> editor.putLong(prefKey, value)
                value is String -> editor.putString(prefKey, value)
                value is JSONObject -> editor.putString(prefKey, value.toString())
                value is JSONArray -> editor.putString(prefKey, value.toString())
            }
            editor.apply()
            cached = value
        }
}
