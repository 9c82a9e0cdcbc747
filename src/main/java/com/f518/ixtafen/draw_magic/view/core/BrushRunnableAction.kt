/*
 * A no-argument function object whose brush type and refresh flag are fixed at construction;
 * calling it always touches the main and brush-top layers, and the glow brush adds the shader
 * layers.
 */
package com.f518.ixtafen.draw_magic.view.core

import android.graphics.Color

import com.f518.ixtafen.draw_magic.widget.BrushType

/**
 * Sets the top-left pixel of each layer bitmap and invalidates the layer views.
 */
class BrushRunnableAction(
    private val view: MagicView,
    private val brushType: BrushType,
    private val shouldFreshShaderLayer: Boolean
) : () -> Unit {
    override fun invoke() {
        // With no bitmap allocated, the safe call skips the pixel write, yet invalidate still
        // runs.
        view.mainView.bitmap?.setPixel(0, 0, view.bgColor)
        view.mainView.invalidate()

        view.brushTopView.bitmap?.setPixel(0, 0, Color.TRANSPARENT)
        view.brushTopView.invalidate()

        if (brushType == BrushType.GLOW_BRUSH3) {
            view.shaderView.bitmap?.setPixel(0, 0, view.bgColor)
            view.shaderView.invalidate()

            if (shouldFreshShaderLayer) {
                view.shaderTopView.bitmap?.setPixel(0, 0, Color.TRANSPARENT)
                view.shaderTopView.invalidate()
            }
        }
    }
}
