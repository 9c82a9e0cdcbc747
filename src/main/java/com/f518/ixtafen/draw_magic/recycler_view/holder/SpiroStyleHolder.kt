/*
 * Fills a grid item from a SpiroStyle. An unlocked style is marked selected when it equals
 * SpiroStyle.selected. A locked style shows either an ad badge or a price, and the currency icon
 * is active when the style is affordable.
 */
package com.f518.ixtafen.draw_magic.recycler_view.holder

import android.view.View

import com.f518.ixtafen.draw_magic.databinding.ItemSpiroStyleBinding
import com.f518.ixtafen.draw_magic.spiro.SpiroModel
import com.f518.ixtafen.draw_magic.spiro.SpiroStyle

class SpiroStyleHolder(private val binding: ItemSpiroStyleBinding) : BaseHolder2<SpiroStyle>(binding.root) {

    override fun bind(data: SpiroStyle, vararg extras: Any?) {
        binding.image.setImageResource(data.drawable)
        // Both badges are hidden first, so a reused view does not keep one from its last style.
        binding.adImage.visibility = View.GONE
        binding.priceGroup.visibility = View.GONE
        val isUnlock = data.isUnlock
        if (isUnlock) {
            binding.root.isSelected = data == SpiroStyle.selected
        } else {
            binding.root.isSelected = false
            val price = data.price
            val canAds = extras[0] as Boolean
            val coin = extras[1] as Int
            // Extras are read only for locked styles; e.g. price 50 with 40 coins leaves the icon
            // inactive, while a negative price shows the ad badge.
            if (price < 0) {
                binding.adImage.visibility = View.VISIBLE
                binding.adImage.isActivated = canAds
            } else {
                binding.priceGroup.visibility = View.VISIBLE
                binding.currencyImage.isActivated = price <= coin
                binding.priceText.text = SpiroModel.formatPrice(price)
            }
        }
    }
}
