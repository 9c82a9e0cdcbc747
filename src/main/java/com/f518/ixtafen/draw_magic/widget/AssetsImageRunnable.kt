/*
 * Loads one image from the app's assets and hands the decoded bitmap to the base ImageTask through
 * postBitmap. The view is tagged with the asset path at construction, and the same path serves as
 * the task's key. The task runs with RUN_NOW priority and reports that it needs no delay.
 */
package com.f518.ixtafen.draw_magic.widget

import android.graphics.BitmapFactory
import android.widget.ImageView
import app.image.task.ImageTask
import com.ixtafen.img_loader.ImageCache
import com.ixtafen.img_loader.thread.Priority
import com.f518.ixtafen.draw_magic.App

class AssetsImageRunnable(
    private val assetsPath: String,
    imgView: ImageView
) : ImageTask(imgView) {

    init {
        // Set in init, before execute can run, under ImageCache's uriTagId.
        imgView.setTag(ImageCache.uriTagId, assetsPath)
    }

    override val name: String get() {
        return "AssetsImgRunnable"
    }

    override val key: String get() {
        return assetsPath
    }

    override val priority: Priority get() {
        return Priority.RUN_NOW
    }

    override fun needsDelay(): Boolean {
        return false
    }

    override fun execute() {
        // Any exception from opening or decoding yields null, and then nothing is posted.
        val bitmap = try {
            val inputStream = App.instance.assets.open(assetsPath)
            BitmapFactory.decodeStream(inputStream).also {
                inputStream.close()
            }
        } catch (e: Exception) {
            null
        }
        bitmap?.let {
            postBitmap(it)
        }
    }
}
