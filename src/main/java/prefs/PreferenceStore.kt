package prefs

import android.content.Context
import android.content.SharedPreferences
import app.state.BaseState
import app.state.PreferenceState
import com.ixtafen.pool.StateEntry
import com.ixtafen.pool.StatePool

/**
 * 应用的 SharedPreferences 入口：[init] 指定默认文件名，其它文件用 scope 指定。
 * Context 取自 [StatePool.application]；StatePool 初始化之前读取返回默认值，写入被忽略。
 */
object PreferenceStore {
    private var defaultName = "sp_default"

    @JvmStatic
    fun init(name: String) {
        defaultName = name
    }

    @JvmStatic
    fun defaultSpfName(): String = defaultName

    @JvmStatic
    @JvmOverloads
    fun getPreferences(scope: String? = null): SharedPreferences? =
        StatePool.application?.getSharedPreferences(scope ?: defaultName, Context.MODE_PRIVATE)

    /**
     * A stored value of another type than [default] reads as [default].
     */
    @JvmStatic
    @JvmOverloads
    @Suppress("UNCHECKED_CAST")
    fun <T> get(key: String, default: T, scope: String? = null): T {
        val value = getPreferences(scope)?.all?.get(key) ?: return default
        return if (default == null || default!!::class.javaObjectType.isInstance(value)) value as T else default
    }

    @JvmStatic
    @JvmOverloads
    fun getInt(key: String, default: Int = 0, scope: String? = null): Int = get(key, default, scope)

    @JvmStatic
    @JvmOverloads
    fun getLong(key: String, default: Long = 0L, scope: String? = null): Long = get(key, default, scope)

    @JvmStatic
    @JvmOverloads
    fun getBoolean(key: String, default: Boolean = false, scope: String? = null): Boolean = get(key, default, scope)

    /**
     * Stores an Int, Long, Float, Boolean or String; null removes the key.
     */
    @JvmStatic
    @JvmOverloads
    fun put(key: String, value: Any?, scope: String? = null) {
        val editor = getPreferences(scope)?.edit() ?: return
        when (value) {
            null -> editor.remove(key)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Float -> editor.putFloat(key, value)
            is Boolean -> editor.putBoolean(key, value)
            else -> editor.putString(key, value.toString())
        }
        editor.apply()
    }

    /**
     * The value of [key] in the file [spfName], read into a state entry of its own (not the pool's).
     */
    @JvmStatic
    @JvmOverloads
    fun getValue(key: String, spfName: String? = null): StateEntry =
        StateEntry(key, PreferenceState(key, spfName ?: defaultName, null)).also {
            it.refresh()
            it.flush()
        }

    /**
     * From now on the pool's value of [key] is read and written through [state].
     */
    @JvmStatic
    fun save(key: String, state: BaseState) {
        StatePool.registerHandler(key, state)
    }
}
