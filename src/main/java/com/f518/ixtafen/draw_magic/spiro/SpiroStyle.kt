/*
 * Spirograph styles with their rotation settings, drawables, prices and unlock state. The
 * companion's init builds the enabled list in remote-config order, restores the unlocked flags and
 * the selected style from preferences, and records the first locked paid style. unlock then writes
 * a bit back and moves that marker.
 */
package com.f518.ixtafen.draw_magic.spiro

import androidx.core.content.edit
import com.ixtafen.config.EwConfigSDK
import com.ixtafen.event.EwEventSDK
import com.f518.ixtafen.draw_magic.App
import com.f518.ixtafen.draw_magic.R
import prefs.PreferenceStore
import app.util.AppFlags
import org.json.JSONArray

enum class SpiroStyle(
        private val id: Int,
        private val cycleTime: Float,
        private val innerSpeedRatio: Float,
        var _innerRadiusRatio: Float,
        var thnIcon: Int,
        var drawable: Int,
        var preview: Int,
        private val basePrice: Int,
        private val enable:Boolean) {

    STYLE_1(1, 16f, -1.22f, 0.5f, R.drawable.ic_spiro_tu_1_1, R.drawable.ic_spiro_tu_1_2, R.drawable.pic_spiro_tu_2, 0,true),
    STYLE_2(2, 16f, -0.81f, 1f, R.drawable.ic_spiro_tu_2_1, R.drawable.ic_spiro_tu_2_2, R.drawable.pic_spiro_tu_2, 6000 ,true),
    STYLE_3(3, 16f, -2.61f, 0.5f, R.drawable.ic_spiro_tu_3_1, R.drawable.ic_spiro_tu_3_2, R.drawable.pic_spiro_tu_3, 8000 ,true),
    STYLE_4(4, 16f, -3.41f, 1f, R.drawable.ic_spiro_tu_4_1, R.drawable.ic_spiro_tu_4_2, R.drawable.pic_spiro_tu_4, 10000 ,true),
    STYLE_5(5, 16f, -3.52f, 0.5f, R.drawable.ic_spiro_tu_5_1, R.drawable.ic_spiro_tu_5_2, R.drawable.pic_spiro_tu_5, 12000 ,true),
    STYLE_6(6, 16f, -1.113f, 1.8f, R.drawable.ic_spiro_tu_6_1, R.drawable.ic_spiro_tu_6_2, R.drawable.pic_spiro_tu_6, 14000 ,true),
    STYLE_7(7, 16f, 1.26f, 0.5f, R.drawable.ic_spiro_tu_7_1, R.drawable.ic_spiro_tu_7_2, R.drawable.pic_spiro_tu_7, 16000 ,true),
    STYLE_8(8, 16f, 4.52f, 0.5f, R.drawable.ic_spiro_tu_8_1, R.drawable.ic_spiro_tu_8_2, R.drawable.pic_spiro_tu_8, 18000 ,true),
    STYLE_9(9, 10f, -2.52f, 0.5f, R.drawable.ic_spiro_tu_9_1, R.drawable.ic_spiro_tu_9_2, R.drawable.pic_spiro_tu_8, 0 ,true)
    ;

    companion object {
        /**
         * Each assignment also stores the style id under spiro_style_selected, which init reads
         * back.
         */
        var selected: SpiroStyle = STYLE_1
            set(value) {
                field = value
                PreferenceStore.put("spiro_style_selected", value.id)
            }

        val enabledStyles: Array<SpiroStyle>
        /**
         * Id of the first style, in enabledStyles order, that is locked and has a positive
         * basePrice; price reports -1 for it.
         */
        private var firstUnlock = 0

        init {
            var array: JSONArray? = null
            try {
                array = JSONArray(EwConfigSDK.firebaseSource.getStringValue("spiro_style_order", "[1,2,3,4,5,6,7,8]"))
            } catch (e: Exception) {
            }
            // A parse failure or a list shorter than eight entries falls back to the default
            // order, which omits STYLE_9.
            if (array == null || array.length() < 8) {
                array = JSONArray("[1,2,3,4,5,6,7,8]")
            }

            val list = ArrayList<SpiroStyle>()
            for (i in 0 until array.length()) {
                // Ids that match no enabled style are skipped, and a repeated id adds the same
                // style twice.
                values().find {
                    it.id == array.getInt(i) && it.enable
                }?.also {
                    list.add(it)
                }
            }
            enabledStyles = list.toTypedArray()

            val preferences = PreferenceStore.getPreferences()!!
            // each bit (id - 1) of spiro_state marks an unlocked style
            val state = preferences.getLong("spiro_state", 0)
            // If the stored id is not in enabledStyles, selected stays STYLE_1.
            val selected = preferences.getInt("spiro_style_selected", enabledStyles[0].id)
            var first = false
            enabledStyles.forEach {
                val id = it.id
                // Example: state 5 (binary 101) unlocks ids 1 and 3, since id 3 tests mask 1 shl 2
                // = 4.
                it.unlocked = (state and 1L.shl(id - 1)) > 0
                if (selected == id) {
                    SpiroStyle.selected = it
                }

                if (!first && !it.unlocked && it.basePrice > 0) {
                    first = true
                    firstUnlock = it.id
                }
            }
        }
    }

    private var unlocked = false

    val innerRadiusRatio: Float
        get() = _innerRadiusRatio

    val price: Int
    get() = if (firstUnlock==id){
        -1
    }else{
        basePrice
    }

    /**
     * Free styles and VIP users count as unlocked even when the stored bit is clear.
     */
    val isUnlock: Boolean
        get() = unlocked || AppFlags.isVip() || basePrice == 0

    fun unlock(byAd: Boolean) {
        unlocked = true

        val preferences = PreferenceStore.getPreferences()!!
        // Read-modify-write keeps the bits of styles unlocked earlier.
        val state = preferences.getLong("spiro_state", 0)
        preferences.edit {
            putLong("spiro_state", state or 1L.shl(id - 1))
        }

        // Searches with the raw unlocked flag, so VIP status does not move the marker; if no
        // locked paid style remains, firstUnlock keeps its previous id.
        enabledStyles.firstOrNull {
            !it.unlocked && it.basePrice > 0
        }?.also {
            firstUnlock = it.id
        }

        EwEventSDK.yifanPlatform.logEvent(
            App.instance, "unlock", mapOf(
                "target_key" to "Newtype",
                "target_id" to id.toString(),
                "flags" to if (byAd) "ad" else "coin"
            )
        )
    }

    /**
     * One full 360-degree turn per cycleTime; for STYLE_1, 360 / 16 = 22.5 and innerSpeed = 22.5 ×
     * -1.22 = -27.45, where the sign sets the inner turn's direction.
     */
    val outerSpeed get() = 360f / cycleTime
    val innerSpeed get() = outerSpeed * innerSpeedRatio
}
