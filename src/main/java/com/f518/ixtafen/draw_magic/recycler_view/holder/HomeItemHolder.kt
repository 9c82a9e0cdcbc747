/*
 * Fills a home card from a saved Work: it tints the card, sizes the image from the work's width
 * and height, and then sends the thumbnail load to ImageCache.
 */
package com.f518.ixtafen.draw_magic.recycler_view.holder

import android.view.View

import androidx.cardview.widget.CardView

import com.ixtafen.img_loader.ImageCache
import com.f518.ixtafen.draw_magic.R
import com.f518.ixtafen.draw_magic.database.model.Work
import com.f518.ixtafen.draw_magic.view.PreMeasureView
import com.f518.ixtafen.draw_magic.widget.AssetsImageRunnable

import app.image.task.LocalImageTask

class HomeItemHolder(itemView: View) : BaseHolder<Work>(itemView) {
    private val imageView = itemView.findViewById<PreMeasureView>(R.id.img)!!

    fun bindWork(data: Work, vararg params: Any?) {
        (itemView as CardView).setCardBackgroundColor(data.bgColor)
        imageView.setRatio(data.width, data.height)
        val mediaId = data.thumbnail
        // Demo works load through AssetsImageRunnable and all others through LocalImageTask, both
        // keyed by the thumbnail id.
        if (data.isDemo) {
            ImageCache.submit(AssetsImageRunnable(mediaId, imageView))
        } else {
            ImageCache.submit(LocalImageTask(mediaId, imageView))
        }
    }
}
