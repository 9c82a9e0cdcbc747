package com.f518.ixtafen.draw_magic.widget

import com.f518.ixtafen.draw_magic.R
import com.f518.ixtafen.draw_magic.brush.ColorfulLineBrush
import com.f518.ixtafen.draw_magic.brush.ColorfulLineBrushExpired
import com.f518.ixtafen.draw_magic.brush.EraserBrush
import com.f518.ixtafen.draw_magic.brush.GlowLineBrush
import com.f518.ixtafen.draw_magic.brush.GlowLineBrush2
import com.f518.ixtafen.draw_magic.brush.GlowLineBrush3
import com.f518.ixtafen.draw_magic.brush.GlowLineBrushExpired
import com.f518.ixtafen.draw_magic.brush.GlowPointBrush
import com.f518.ixtafen.draw_magic.brush.GlowPointBrushExpired
import com.f518.ixtafen.draw_magic.brush.LineBrush
import com.f518.ixtafen.draw_magic.brush.LineBrushExpired
import com.f518.ixtafen.draw_magic.brush.MaobiBrush
import com.f518.ixtafen.draw_magic.brush.MaobiBrushExpired
import com.f518.ixtafen.draw_magic.brush.SanxinBrush
import com.f518.ixtafen.draw_magic.brush.SanxinBrushExpired
import com.f518.ixtafen.draw_magic.brush.databean.EraserAction
import com.f518.ixtafen.draw_magic.brush.databean.LineAction

/**
 * number is the lookup id used by fromNumber; lockbit is shared between entries with the same
 * pen look. For example, GLOW_BRUSH4 and GLOW_BRUSH3 both use 7, and each *Expired entry shares
 * its lockbit and drawables with its "2" twin. isShow false hides an entry from the visible set.
 */
enum class BrushType(
    val number: Int,
    val lockbit: Int,
    val brushCls: Class<*>,
    val actionCls: Class<*>,
    val resId: Int,
    val preId: Int,
    val isShow: Boolean,
    private val locked: Boolean
) {
    /**
     * ERASER has no drawables (resId and preId 0).
     */
    ERASER(0, 0, EraserBrush::class.java, EraserAction::class.java, 0, 0, false, false),
    GLOW_BRUSH4(14, 7, GlowLineBrush3::class.java, LineAction::class.java, R.drawable.pen_1_super,
        R.drawable.pen13_preview_selector, true, false),
    GLOW_BRUSH3(13, 7, GlowLineBrush2::class.java, LineAction::class.java, R.drawable.pen_1_super,
        R.drawable.pen13_preview_selector, false, false),
    GLOW_BRUSH2(7, 1, GlowLineBrush::class.java, LineAction::class.java, R.drawable.pen1,
        R.drawable.pen1_preview_selector, true, false),
    LINE_BRUSH2(8, 2, LineBrush::class.java, LineAction::class.java, R.drawable.pen2,
        R.drawable.pen2_preview_selector, true, false),
    MAOBI_BRUSH2(9, 3, MaobiBrush::class.java, LineAction::class.java, R.drawable.pen3,
        R.drawable.pen3_preview_selector, true, false),
    SANXIN_BRUSH2(10, 4, SanxinBrush::class.java, LineAction::class.java, R.drawable.pen4,
        R.drawable.pen4_preview_selector, true, true),
    GLOW_POINT_BRUSH2(11, 5, GlowPointBrush::class.java, LineAction::class.java,
        R.drawable.pen5, R.drawable.pen5_preview_selector, true, true),
    COLORFUL_BRUSH2(12, 6, ColorfulLineBrush::class.java, LineAction::class.java,
        R.drawable.pen6, R.drawable.pen6_preview_selector, true, true),

    /**
     * These older entries are never shown. They stay so their numbers still resolve through
     * fromNumber.
     */
    GLOW_BRUSH(1, 1, GlowLineBrushExpired::class.java, LineAction::class.java,
        R.drawable.pen1, R.drawable.pen1_preview_selector, false, false),
    LINE_BRUSH(2, 2, LineBrushExpired::class.java, LineAction::class.java,
        R.drawable.pen2, R.drawable.pen2_preview_selector, false, false),
    MAOBI_BRUSH(3, 3, MaobiBrushExpired::class.java, LineAction::class.java,
        R.drawable.pen3, R.drawable.pen3_preview_selector, false, false),
    SANXIN_BRUSH(4, 4, SanxinBrushExpired::class.java, LineAction::class.java,
        R.drawable.pen4, R.drawable.pen4_preview_selector, false, true),
    GLOW_POINT_BRUSH(5, 5, GlowPointBrushExpired::class.java, LineAction::class.java,
        R.drawable.pen5, R.drawable.pen5_preview_selector, false, true),
    COLORFUL_BRUSH(6, 6, ColorfulLineBrushExpired::class.java, LineAction::class.java,
        R.drawable.pen6, R.drawable.pen6_preview_selector, false, true),
    ;

    /**
     * tempUnlock overrides locked; entries built with locked = false are never locked.
     */
    val isLock: Boolean
        get() = locked && !tempUnlock

    /**
     * Lives in the enum constant, so it is shared process-wide and not persisted; resetTempUnlock
     * clears it for all entries.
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
         * Linear scan in declaration order; numbers are unique here, and an unknown number gives
         * null.
         */
        fun fromNumber(n: Int): BrushType? {
            for (e in values()) {
                if (e.number == n) {
                    return e
                }
            }
            return null
        }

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
    }
}
