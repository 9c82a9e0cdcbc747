/*
 * Loads the image for a MaskPicture and posts it through the base ImageTask. A non-null preview
 * path is loaded with ImageCache.loadFromFile. Otherwise the mask is decoded from the bound view's
 * assets and stored in ImageCache under the mask path. key makes the same preview-first choice, so
 * it names the image actually loaded.
 */
package com.f518.ixtafen.draw_magic.widget

import android.graphics.BitmapFactory
import android.view.View
import app.image.task.ImageTask
import com.ixtafen.img_loader.ImageCache
import com.f518.ixtafen.draw_magic.database.model.MaskPicture
import java.io.IOException
import java.io.InputStream

class MaskPictureRunnable(
    private val picture: MaskPicture,
    bindView: View
) : ImageTask(bindView) {

    override val name: String get() {
        return "MaskPictureRunnable"
    }

    override val key: String get() {
        // Preview wins whenever it is non-null, matching the branch taken in execute.
        return picture.preview ?: picture.mask
    }

    override fun execute() {
        val bitmap = if (picture.preview != null) {
            ImageCache.loadFromFile(picture.preview)
        } else {
            var isStream: InputStream? = null
            try {
                isStream = view.context.assets.open(picture.mask)
                BitmapFactory.decodeStream(isStream).also {
                    // Cached under the mask path, which is also this task's key when there is no
                    // preview.
                    ImageCache.put(picture.mask, it)
                }
            } catch (e: IOException) {
                e.printStackTrace()
                null
            } finally {
                // Closing has its own catch, so a failure while closing cannot replace the decoded
                // result.
                try {
                    isStream?.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }
        bitmap?.let {
            postBitmap(it)
        }
    }
}
