package com.f518.ixtafen.draw_magic.color_picker;

/**
 * Told each time the picked color changes, e.g. while a finger moves over the spectrum.
 */
public interface ColorChangeListener {
    void onValueChanged(int color);
}
