package com.f518.ixtafen.draw_magic.spiro

/**
 * Events of [SpiroView] for the painting screen.
 */
interface SpiroListener2 {
    /** The drawing surface exists, so frames can be drawn to it. */
    fun onSurfaceReady()

    /** The view laid out its canvas and created its [PaintPalettes]. */
    fun onLayoutUpdated()
}
