package com.ixtafen.img_loader

import android.content.Context

/**
 * 图片加载的对外入口
 */
object ImageLoader {
    /**
     * Cancels the image tasks still waiting, e.g. when the app goes to the background.
     */
    @JvmStatic
    fun cancelRequest(context: Context) {
        ImageCache.tasks.values.forEach { it.setCancelled(true) }
        ImageCache.tasks.clear()
    }
}
