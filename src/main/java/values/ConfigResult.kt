package values

import com.ixtafen.config.EwConfigSDK

/**
 * A value as a platform or the local store resolved it. While isLocked is true a listener may pick
 * another value through setBoolean/setString: the pick replaces the text and takes the source set
 * by changeSource, and findOverride then returns this value.
 */
abstract class ConfigResult(source: EwConfigSDK.ValueSource) : ConfigValue {

    final override var source: EwConfigSDK.ValueSource = source
        private set

    var isLocked = false

    // 锁定期间被监听选定的值及其来源
    private var pickedValue: String? = null
    private var pickSource: EwConfigSDK.ValueSource? = null

    /** The text as the platform or store gave it. */
    protected abstract val rawValue: String

    final override val value: String
        get() = pickedValue ?: rawValue

    /**
     * Sets the source a value picked by a listener will have; the current source is kept until a
     * pick happens.
     */
    fun changeSource(source: EwConfigSDK.ValueSource) {
        pickSource = source
    }

    /** Replaces the source at once. */
    fun overrideSource(source: EwConfigSDK.ValueSource) {
        this.source = source
    }

    /** This value when a listener picked a value while it was locked, else null. */
    fun findOverride(): ConfigResult? {
        return if (pickedValue != null) this else null
    }

    override fun getBoolean(): Boolean {
        val text = value.trim()
        return when {
            text.equals("true", true) || text == "1" -> true
            text.equals("false", true) || text == "0" -> false
            else -> throw IllegalArgumentException("[$text] is not a boolean")
        }
    }

    override fun getDouble(): Double = value.trim().toDouble()

    override fun getFloat(): Float = value.trim().toFloat()

    override fun getInt(): Int = value.trim().toInt()

    override fun getLong(): Long = value.trim().toLong()

    override fun getString(): String = value

    override fun setBoolean(value: Boolean) {
        setString(value.toString())
    }

    override fun setString(value: String) {
        if (!isLocked) return
        pickedValue = value
        pickSource?.let { source = it }
    }

    override fun toString(): String = value
}
