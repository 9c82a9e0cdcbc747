/*
 * Backs a state value with a SharedPreferences entry. load reads the stored entry once per bound
 * entry and falls back to a supplied default. save writes the committed value back according to
 * its runtime type. When no store name is given, the default store name from PreferenceStore is
 * used.
 */
package app.state

import android.content.Context
import android.content.SharedPreferences
import prefs.PreferenceStore
import functions.Action0

class PreferenceState : BaseState {
    private val context: Context? = null
    private val spfName: String?
    private val key: String
    private val defaultValue: Action0?

    constructor(key: String, spfName: String, defaultValue: Action0?) : super() {
        this.spfName = spfName
        this.key = key
        this.defaultValue = defaultValue
    }

    constructor(key: String) : super() {
        this.spfName = null
        this.key = key
        this.defaultValue = null
    }

    companion object {
        fun create(
            key: String,
            spfName: String,
            defaultValue: Action0? = null
        ): PreferenceState {
            return PreferenceState(key, spfName, defaultValue)
        }
    }

    private fun preferences(): SharedPreferences? {
        val name = spfName ?: PreferenceStore.defaultSpfName()
        val localContext = context
        return if (localContext != null) {
            localContext.getSharedPreferences(name, Context.MODE_PRIVATE)
        } else {
            PreferenceStore.getPreferences(name)
        }
    }

    private fun persistedValueOrNull(): Any? {
        val prefs = preferences()
        return if (prefs?.contains(key) == true) {
            prefs.all?.get(key)
        } else null
    }

    override fun load() {
        // Flag 2 marks the entry as already loaded, so repeated calls do nothing.
        if (stateValue.hasFlag(2)) {
            return
        }
        val persistedValue = persistedValueOrNull()
        when {
            // A stored value goes in at generation 200 and a default at 150, so the default cannot
            // replace a value already pending at 200 or more. A null default result adds nothing.
            persistedValue != null -> updateValue(persistedValue, 200)
            else -> defaultValue?.invoke()?.also {
                updateValue(it, 150)
            }
        }
        stateValue.addFlag(2)
    }

    private fun storePersistedValue(
        editor: SharedPreferences.Editor?,
        currentValue: Any?
    ) {
        // Null removes the key. Values of other types, such as Double, leave the stored entry
        // unchanged.
        when (currentValue) {
            null -> editor?.remove(key)
            is Int -> editor?.putInt(key, currentValue)
            is Boolean -> editor?.putBoolean(key, currentValue)
            is Float -> editor?.putFloat(key, currentValue)
            is Long -> editor?.putLong(key, currentValue)
            is String -> editor?.putString(key, currentValue)
        }
    }

    /**
     * Reads through peekValue, so the persisted value is the committed one and not the result of
     * an overridden getRawValue.
     */
    override fun save() {
        val currentValue = peekValue()
        val prefs = preferences()
        val editor = prefs?.edit()
        storePersistedValue(editor, currentValue)
        editor?.apply()
    }
}
