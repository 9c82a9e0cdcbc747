package com.f518.ixtafen.draw_magic.spiro

/**
 * Events of the spiro income model ([SpiroModel]) for the painting screen.
 */
interface SpiroListener {
    /** The rank text shown for the current pens, e.g. "50+". */
    fun onLevelTextChanged(text: String)

    /** The formatted income per second changed, e.g. "$1.5/S". */
    fun onIncomeRateChanged(text: String)

    /** Progress of the press boost, 0 (none) to 1 (full). */
    fun onBoostProgressChanged(progress: Float)

    /** The drawing speed factor changed (press boost and multipliers). */
    fun onSpeedScaleChanged(scale: Float)

    /** A press boost started. */
    fun onBoostStart()

    /** The press boost has run down. */
    fun onBoostEnd()

    /** Merging reached a pen level that no pen had before. */
    fun onNewPaintLevel(level: Int)

    /** The artwork is worth enough to be sold. */
    fun onSellAvailable()
}
