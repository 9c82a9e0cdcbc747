/*
 * Expands the sidebar by showing its list and collapse button and hiding the expand button, the
 * inverse of UpdateSidebarClosure2.
 */
package com.f518.ixtafen.draw_magic.spiro

import android.view.View
import com.f518.ixtafen.draw_magic.databinding.SpiroSidebarBinding

internal class SpiroPaintingActivityUpdateSidebarClosure(private val binding: SpiroSidebarBinding) : () -> Unit {
    override fun invoke() {
        binding.sidebarList.visibility = View.VISIBLE
        binding.collapseButton.visibility = View.VISIBLE
        binding.expandButton.visibility = View.INVISIBLE
    }
}
