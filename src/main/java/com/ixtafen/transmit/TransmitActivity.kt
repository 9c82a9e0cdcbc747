/*
 * A base activity that carries flags and extras between screens. Outgoing data collects in
 * sendState, and writeExtras writes it into a launch intent or a result intent. Incoming data from
 * the creating intent, a new intent or a result goes through applyExtras into receivedState. Flags
 * and keys marked for transmit are written again on every later launch or result, so they pass
 * down a chain of screens. The companion registers two computed pool values that expose the flags
 * of whichever TransmitActivity is stored under "curActivity".
 */
package com.ixtafen.transmit

import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import app.state.ComputedState

import com.ixtafen.glibrary.common.R
import com.ixtafen.pool.StatePool

open class TransmitActivity : AppCompatActivity() {
    companion object {
        /**
         * Request codes handled like 10086 in onActivityResult. The list sits in the companion, so
         * every instance shares it.
         */
        private val pendingRequests = mutableListOf<Int>()

        init {
            // While "activityPausing" is true this reports the current activity's send flags, and
            // otherwise its received flags. It is null when curActivity is not a TransmitActivity.
            StatePool.registerHandler("receivedFlags", ComputedState({
                val ac = StatePool.readValue("curActivity") as? TransmitActivity
                if (ac != null) {
                    if (StatePool.getBoolean("activityPausing")) {
                        ac.getSendState().flags
                    } else {
                        ac.getReceivedState().flags
                    }
                } else null
            }))

            StatePool.registerHandler("sendFlags", ComputedState({
                val ac = StatePool.readValue("curActivity") as? TransmitActivity
                ac?.getSendState()?.flags
            }))
        }
    }

    /**
     * Bits sent as "transmitCode" on every launch or result until clearSendState runs.
     */
    private var transmitFlags = 0
    /**
     * The earliest time, in milliseconds, at which another launch is allowed. It is set to 1000 ms
     * past each launch and reset to 0 when a result or new intent arrives.
     */
    private var lastStartTime = 0L
    private val receivedState = TransmitBundle()
    private val sendState = TransmitBundle()
    private var transmitKeys = hashSetOf<String>()
    private var inAnimations = intArrayOf(R.anim.activity_enter_of_in, R.anim.activity_exit_of_in)
    private var outAnimations = intArrayOf(0, R.anim.activity_exit_of_out)

    /**
     * Works on a copy so the caller's bundle is left unchanged. For extras {sendCode: 4, a: 1, b:
     * 2} with transmitKeys {a}, receivedState gains flag 4, bit 29, a and b, and sendState gains
     * only a and bit 29.
     */
    private fun applyExtras(data: Bundle) {
        val newData = Bundle(data)
        if (newData.containsKey("sendCode")) {
            receivedState.addFlags(newData.getInt("sendCode", 0))
            newData.remove("sendCode")
        }
        if (newData.containsKey("transmitCode")) {
            // Received transmit bits become this activity's own transmitFlags, so they are passed
            // on again, and they also count as received flags.
            transmitFlags = transmitFlags or newData.getInt("transmitCode", 0)
            receivedState.addFlags(transmitFlags)
            newData.remove("transmitCode")
        }
        if (newData.containsKey("transmitKeys")) {
            newData.getStringArray("transmitKeys")?.forEach { transmitKeys.add(it) }
            newData.remove("transmitKeys")
        }
        receivedState.merge(newData)
        // Iterates over a copy of the key set so that removals do not change the set being walked.
        newData.keySet().toHashSet().forEach {
            if (!transmitKeys.contains(it)) {
                newData.remove(it)
            }
        }
        if (!newData.isEmpty) sendState.merge(newData)
    }

    /**
     * Writes the extras and sendCode only when sendState has flags, which any added extra makes
     * non-zero through bit 29. Transmit flags and keys are written either way.
     */
    private fun writeExtras(data: Intent) {
        if (sendState.flags != 0) {
            // Merging the intent's own extras first means that for a key present in both, the
            // intent's value overwrites the one in sendState.
            sendState.merge(data.extras)
            sendState.writeTo(data)
            data.putExtra("sendCode", sendState.flags)
        }
        if (transmitFlags != 0) {
            data.putExtra("transmitCode", transmitFlags)
        }
        if (transmitKeys.isNotEmpty()) {
            val bundles = transmitKeys.toList().toTypedArray()
            data.putExtra("transmitKeys", bundles)
        }
    }

    /**
     * Only the first non-null typed value is stored, in the order boolean, int, long, float,
     * string. Bit 29 is set even when every value is null.
     */
    fun addSendExtra(name: String, transmit: Boolean, booleanExtra: Boolean? = null, intExtra: Int? = null, longExtra: Long? = null, floatExtra: Float? = null, strExtra: String? = null) {
        sendState.putExtra(name, booleanExtra, intExtra, longExtra, floatExtra, strExtra)
        if (transmit) transmitKeys.add(name)
    }

    /**
     * With transmit, the flag also goes out in transmitCode, and the receiver adopts it as its own
     * transmit flag.
     */
    fun addSendFlag(flag: Int, transmit: Boolean = false) {
        sendState.addFlags(flag)
        if (transmit) transmitFlags = transmitFlags or flag
    }

    fun addSendLongExtra(name: String, value: Long, transmit: Boolean) {
        addSendExtra(name, transmit, null, null, value, null, null)
    }

    protected open fun onReceiveEnd() {}

    /**
     * Runs after every launch, so collected data reaches only the next target.
     */
    fun clearSendState() {
        transmitKeys.clear()
        transmitFlags = 0
        sendState.reset()
    }

    protected fun getReceivedState() = receivedState

    protected fun getSendState() = sendState

    protected open fun onReceiveStart() {}

    fun hasReceivedFlag(flag: Int) = receivedState.hasFlags(flag)

    fun getReceivedFloat(key: String): Float? = receivedState.getFloatExtra(key)

    fun getReceivedInt(key: String): Int? = receivedState.getIntExtra(key)

    fun getReceivedLong(key: String): Long? = receivedState.getLongExtra(key)

    /**
     * Drops repeat launches: a launch at 5000 sets the limit to 6000, so a launch at 5500 returns
     * early and one at 6000 goes ahead. Request code 10086 sends the result through the transmit
     * branch of onActivityResult.
     */
    open fun launchIntent(intent: Intent, inOrOut: Boolean) {
        val curTime = System.currentTimeMillis()
        // 一秒内不重复启动
        if (lastStartTime > curTime) {
            return
        }
        lastStartTime = curTime + 1000

        writeExtras(intent)
        clearSendState()
        super.startActivityForResult(intent, 10086)
        if (inOrOut) overridePendingTransition(inAnimations[0], inAnimations[1])
        else overridePendingTransition(outAnimations[0], outAnimations[1])
    }

    open fun startActivity(cls: Class<*>, inOrOut: Boolean = true) {
        launchIntent(Intent(this, cls), inOrOut)
    }

    /**
     * The result code is the send flags. Since these are neither RESULT_OK nor RESULT_CANCELED in
     * normal use, the caller's onActivityResult applies the extras.
     */
    override fun finish() {
        if (sendState.flags != 0) {
            val newData = Intent()
            writeExtras(newData)
            setResult(sendState.flags, newData)
        }
        super.finish()
        overridePendingTransition(outAnimations[0], outAnimations[1])
    }

    /**
     * Works like launchIntent but starts the activity without expecting a result.
     */
    open fun startIntent(intent: Intent, inOrOut: Boolean) {
        val curTime = System.currentTimeMillis()
        if (lastStartTime > curTime) {
            return
        }
        lastStartTime = curTime + 1000

        writeExtras(intent)
        clearSendState()

        super.startActivity(intent)
        if (inOrOut) overridePendingTransition(inAnimations[0], inAnimations[1])
        else overridePendingTransition(outAnimations[0], outAnimations[1])
    }

    open fun startSingleActivity(cls: Class<*>, inOrOut: Boolean = true) {
        startIntent(Intent(this, cls), inOrOut)
    }

    /**
     * Received state is cleared for every transmit result. Extras are applied only for codes other
     * than OK and CANCELED, which is how finish and onBackPressed send flags back. Both hooks run
     * in either case.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        lastStartTime = 0
        if (requestCode !in pendingRequests && requestCode != 10086) {
            super.onActivityResult(requestCode, resultCode, data)
        } else {
            receivedState.reset()
            pendingRequests.remove(requestCode)
            if (resultCode != RESULT_OK && resultCode != RESULT_CANCELED) {
                data?.extras?.let(::applyExtras)
            }
            onReceiveStart()
            onReceiveEnd()
        }
    }

    override fun onBackPressed() {
        if (sendState.flags != 0) {
            val data = Intent()
            writeExtras(data)
            setResult(sendState.flags, data)
        }
        super.onBackPressed()
        overridePendingTransition(outAnimations[0], outAnimations[1])
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Extras are applied before super.onCreate, so received values are ready when a subclass's
        // onCreate runs.
        intent?.extras?.let(::applyExtras)
        super.onCreate(savedInstanceState)
    }

    /**
     * Received state is replaced only when the new intent has extras. Otherwise the earlier data
     * stays, but both hooks still run.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        lastStartTime = 0
        intent?.extras?.let {
            receivedState.reset()
            applyExtras(it)
        }
        onReceiveStart()
        onReceiveEnd()
    }

    /**
     * A flag bitmask plus a Bundle of extras. Adding any extra sets bit 29, so non-zero flags show
     * there is data to write.
     */
    class TransmitBundle() {
        var flags = 0
            private set
        private val extras = Bundle()

        fun addFlags(flag: Int) {
            flags = flags or flag
        }

        fun reset() {
            flags = 0
            extras.clear()
        }

        fun writeTo(data: Intent) {
            data.putExtras(extras)
        }

        /**
         * These getters return null when the key is absent, rather than the 0 that Bundle's
         * getters give.
         */
        fun getFloatExtra(key: String): Float? = if (extras.containsKey(key)) extras.getFloat(key) else null

        fun getIntExtra(key: String): Int? = if (extras.containsKey(key)) extras.getInt(key) else null

        fun getLongExtra(key: String): Long? = if (extras.containsKey(key)) extras.getLong(key) else null

        fun hasFlags(flag: Int) = flags and flag == flag

        fun merge(bundle: Bundle?) {
            // A null or empty bundle leaves both the extras and the flags unchanged.
            if (bundle?.isEmpty == false) {
                extras.putAll(bundle)
                addFlags(1 shl 29)
            }
        }

        fun putExtra(key: String, booleanExtra: Boolean?, intExtra: Int?, longExtra: Long?, floatExtra: Float?, strExtra: String?) {
            when {
                booleanExtra != null -> extras.putBoolean(key, booleanExtra)
                intExtra != null -> extras.putInt(key, intExtra)
                longExtra != null -> extras.putLong(key, longExtra)
                floatExtra != null -> extras.putFloat(key, floatExtra)
                strExtra != null -> extras.putString(key, strExtra)
            }
            addFlags(1 shl 29)
        }
    }
}
