/*
 * Collapses the sidebar by hiding its list and collapse button and showing the expand button,
 * undoing what UpdateSidebarClosure does to the same binding.
 */
package com.f518.ixtafen.draw_magic.spiro

import android.view.View
import com.f518.ixtafen.draw_magic.databinding.SpiroSidebarBinding

internal class SpiroPaintingActivityUpdateSidebarClosure2(private val binding: SpiroSidebarBinding) : () -> Unit {
    override fun invoke() {
        binding.sidebarList.visibility = View.INVISIBLE
        binding.collapseButton.visibility = View.INVISIBLE
        binding.expandButton.visibility = View.VISIBLE
    }
}
