/*
 * Enumerates the line styles, each with a bit index, a config number, an icon and a factory for
 * its Line; the secondary constructors build that factory as a RotateLine or a GridLine.
 * isUnlocked combines a per-entry temporary flag, VIP status, the stored unlock bits and a
 * locked-number list from remote config. getVisibleStyles reads remote config, refreshes that
 * locked list as a side effect and returns the listed entries. Until getVisibleStyles has run, the
 * locked list is empty, so every style counts as unlocked.
 */
package com.f518.ixtafen.draw_magic.widget

import app.util.AppFlags
import com.ixtafen.config.EwConfigSDK
import com.ixtafen.sp_state_notifier.SpFlags
import com.f518.ixtafen.draw_magic.R
import line.GridLine
import line.Line
import line.RotateLine
import line.SevenLine
import org.json.JSONArray

/**
 * index is a bit position in the saved unlock flags, so it must stay unique and below 64. number
 * is the id used by remote config and fromNumber.
 */
enum class LineStyle(
    val index: Int,
    val number: Int,
    val resId: Int,
    private val lineCreator: () -> Line
) {
    /**
     * Five-argument entries use the RotateLine constructor; LINE_STYLE_1B builds RotateLine(1,
     * true).
     */
    LINE_STYLE_1A(0, 1, R.drawable.ic_work_line_1a, 1, false),
    LINE_STYLE_1B(1, 2, R.drawable.ic_work_line_1b, 1, true),
    LINE_STYLE_2A(2, 3, R.drawable.ic_work_line_2a, 2, false),
    LINE_STYLE_2B(3, 4, R.drawable.ic_work_line_2b, 2, true),
    LINE_STYLE_3A(4, 5, R.drawable.ic_work_line_3a, 3, false),
    LINE_STYLE_3B(5, 6, R.drawable.ic_work_line_3b, 3, true),
    LINE_STYLE_4A(6, 7, R.drawable.ic_work_line_4a, 4, false),
    LINE_STYLE_4B(7, 8, R.drawable.ic_work_line_4b, 4, true),
    LINE_STYLE_5A(8, 9, R.drawable.ic_work_line_5a, 5, false),
    LINE_STYLE_5B(9, 10, R.drawable.ic_work_line_5b, 5, true),
    LINE_STYLE_6A(10, 11, R.drawable.ic_work_line_6a, 6, false),
    LINE_STYLE_6B(11, 12, R.drawable.ic_work_line_6b, 6, true),

    /**
     * Numbers are not contiguous, with 13 and 14 absent among others, so lookups scan by number
     * rather than by position.
     */
    LINE_STYLE_8A(12, 15, R.drawable.ic_work_line_8a, 8, false),
    LINE_STYLE_9B(13, 18, R.drawable.ic_work_line_9b, 9, true),
    LINE_STYLE_18A(14, 35, R.drawable.ic_work_line_18a, 18, false),
    LINE_STYLE_36A(15, 71, R.drawable.ic_work_line_36a, 36, false),
    /**
     * Seven-argument entries use the GridLine constructor; this one builds GridLine(1, 4, false,
     * false).
     */
    LINE_STYLE_4R_A(16, 104, R.drawable.ic_work_line_04aa, 1, 4, false, false),
    LINE_STYLE_2C_BB(17, 422, R.drawable.ic_work_line_22bb, 2, 1, true, true),
    LINE_STYLE_3R3C_A(18, 133, R.drawable.ic_work_line_33aa, 3, 3, false, false),
    /**
     * Given its factory directly, with neither rotate nor grid parameters.
     */
    LINE_STYLE_7P_A(19, 513, R.drawable.ic_work_line_s7a, {
        SevenLine(7, false)
    }),
    ;

    /**
     * Runs the factory each time, so every call constructs a fresh Line.
     */
    fun createLine(): Line {
        return lineCreator()
    }

    /**
     * rotateNum and isSymmetric are captured in the lambda; no Line exists until createLine runs.
     */
    constructor(index: Int, number: Int, resId: Int, rotateNum: Int, isSymmetric: Boolean) : this(
        index, number, resId, {
            RotateLine(rotateNum, isSymmetric)
        }
    )

    constructor(
        index: Int,
        number: Int,
        resId: Int,
        horizontalRepeat: Int,
        verticalRepeat: Int,
        isHorizontalSymmetric: Boolean,
        isVerticalSymmetric: Boolean
    ) : this(
        index, number, resId, {
            GridLine(
                horizontalRepeat,
                verticalRepeat,
                isHorizontalSymmetric,
                isVerticalSymmetric
            )
        }
    )

    val isUnlocked: Boolean
        get() {
            // Checked in order, stopping at the first true. For index 5 the stored-flags test uses
            // the mask 1L shl 5, which is 32. The final test uses lockedNumbers, which only
            // getVisibleStyles fills.
            return tempUnlock || AppFlags.isVip() || unlockedLinesState.hasAllFlags(1L shl index) || number !in lockedNumbers
        }

    /**
     * Held in memory on the enum entry and shared process-wide. It is never stored, and
     * resetTempUnlock clears it.
     */
    private var tempUnlock = false

    /**
     * A trial or an unlock that is not stored with the work (trial mode).
     */
    fun setTempUnlock(unlock: Boolean) {
        tempUnlock = unlock
    }

    companion object Companion {
        /**
         * A single SpFlags under the key unlocked_lines with default 0, returned by
         * getUnlockedLinesState, trialState and unlockStore alike.
         */
        private val unlockedLinesState = SpFlags("unlocked_lines", 0L)
        /**
         * Empty until getVisibleStyles reads line_style_locked; while empty, number !in
         * lockedNumbers is true for every entry.
         */
        private var lockedNumbers = intArrayOf()

        /**
         * Linear scan over all entries; an unknown number gives null.
         */
        fun fromNumber(n: Int): LineStyle? {
            for (e in values()) {
                if (n == e.number) {
                    return e
                }
            }
            return null
        }

        fun getUnlockedLinesState(): SpFlags {
            return unlockedLinesState
        }

        /**
         * Trial-used bits, 1L shl (63 - index); they share the stored flags with the unlock bits
         * (1L shl index), which never reach that high.
         */
        val trialState: SpFlags
            get() = unlockedLinesState

        /**
         * The same stored flags as trialState.
         */
        fun unlockStore(): SpFlags {
            return unlockedLinesState
        }

        /**
         * Clears the temporary flag on every entry, leaving the stored flags untouched.
         */
        fun resetTempUnlock() {
            values().forEach {
                it.tempUnlock = false
            }
        }

        /**
         * Called when an editor opens: temporary unlocks (trials) end with the editor they were
         * given in.
         */
        fun refreshLockState() {
            resetTempUnlock()
        }

        /**
         * The same as refreshLockState.
         */
        fun load() {
            refreshLockState()
        }

        fun getVisibleStyles(): Array<LineStyle> {
            val json = try {
                val json =
                    JSONArray(EwConfigSDK.getStringValue("line_style_locked", "[]"))
                // Assigned before line_style is read. If line_style_locked fails to parse,
                // lockedNumbers keeps its previous value and the default list is used.
                lockedNumbers = IntArray(json.length()) { json.optInt(it) }
                JSONArray(
                    EwConfigSDK.getStringValue(
                        "line_style",
                        "[1,2,5,6,7,8,9,10,11,12,15,18]"
                    )
                )
            } catch (e: Exception) {
                // The same default list is used for a parse failure here and for a too-short list
                // below.
                JSONArray("[1,2,5,6,7,8,9,10,11,12,15,18]")
            }.run {
                // A config list with fewer than 8 entries is replaced whole; a list of 5 numbers
                // falls back to the 12 defaults.
                if (length() < 8) {
                    JSONArray("[1,2,5,6,7,8,9,10,11,12,15,18]")
                } else {
                    this
                }
            }
            // optInt gives 0 for entries that are not numbers, and no entry has number 0, so such
            // entries match nothing.
            val list = IntArray(json.length()) { json.optInt(it) }

            // The result follows enum declaration order, not config order. Duplicate or unknown
            // numbers in the config add nothing.
            return values().filter { it.number in list }.toTypedArray()
        }
    }
}
