/*
 * Fills a home list item from a MaskPicture. It sizes the image view from the picture's width and
 * height, stretches the image with FIT_XY and shows or hides the ad icon. It then hands loading of
 * the image into the view to ImageCache as a MaskPictureRunnable.
 */
package com.f518.ixtafen.draw_magic.recycler_view.holder

import android.view.View
import android.widget.ImageView

import com.ixtafen.img_loader.ImageCache
import com.f518.ixtafen.draw_magic.database.model.MaskPicture
import com.f518.ixtafen.draw_magic.databinding.ItemHomeBinding
import com.f518.ixtafen.draw_magic.widget.MaskPictureRunnable

import bits.BitFlags

import app.util.AppFlags

class DesignHolder(private val binding: ItemHomeBinding) : BaseHolder2<MaskPicture>(binding.root) {

    override fun bind(data: MaskPicture, vararg extras: Any?) {
        binding.image.setRatio(data.width, data.height)
        binding.image.scaleType = ImageView.ScaleType.FIT_XY
        // The ad icon shows only when AppFlags.isVip() is false and state has bit 1.
        binding.adIcon.visibility = if (!AppFlags.isVip() && BitFlags.has(data.state, 1)) View.VISIBLE else View.GONE
        ImageCache.submit(MaskPictureRunnable(data, binding.image))
    }
}
