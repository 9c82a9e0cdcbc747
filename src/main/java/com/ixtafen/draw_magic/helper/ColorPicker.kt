/*
 * Hands out colours from a fixed list at random while remembering recent picks so a colour does
 * not return soon; each call scans the list in order, skips excluded colours and returns the
 * candidate at a random offset.
 */
package com.ixtafen.draw_magic.helper

import com.ixtafen.guoj.widget.OptList
import com.f518.ixtafen.draw_magic.database.model.Color
import java.util.Random

/**
 * Picks colours while avoiding recent repeats; recentColors restarts after every 7 picks, or sooner once it holds every colour.
 */
class ColorPicker(private val randomColors: OptList<Color>) {

    private val count = randomColors.size
    /**
     * The list must not be empty: a count of zero makes nextInt throw.
     */
    private val half = count / 2
    private val recentColors = ArrayList<Color>(count)
    private val pickedColors = ArrayList<Color>(count)

    fun nextColor(): Color {
        val random = Random()
        if (recentColors.size >= count) {
            recentColors.clear()
        }
        // The bound is count minus the larger of recentColors.size and half; e.g. 10 colours with
        // 6 recent gives nextInt(4), one of the first four colours not in recentColors.
        var index = random.nextInt(count - (if (recentColors.size > half) recentColors.size else half))
        for (i in 0 until count) {
            // While fewer than half are recent, pickedColors is skipped too, and each eligible
            // candidate scanned drops pickedColors' oldest entry.
            if (recentColors.size < half) {
                if (recentColors.contains(randomColors[i]) || pickedColors.contains(randomColors[i])) {
                    continue
                }
                if (pickedColors.size > 0) {
                    pickedColors.removeAt(0)
                }
                if (index == 0) {
                    if (recentColors.size >= 4) {
                        pickedColors.add(randomColors[i])
                    }
                    recentColors.add(randomColors[i])
                    if (recentColors.size == 7) {
                        recentColors.clear()
                    }
                    return randomColors[i]
                }
                index--
                continue
            }
            if (recentColors.contains(randomColors[i])) {
               continue
            }
            if (index == 0) {
                if (recentColors.size >= 4) {
                    pickedColors.add(randomColors[i])
                }
                recentColors.add(randomColors[i])
                if (recentColors.size == 7) {
                    recentColors.clear()
                }
                return randomColors[i]
            }
            index--
        }
        // Reached only when the scan runs out of candidates before the offset reaches zero.
        return randomColors[0]
    }
}
