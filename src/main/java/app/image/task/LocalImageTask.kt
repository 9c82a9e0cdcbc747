/*
 * Loads an image file into an ImageView, using the path as both its key and the view tag. The tag
 * is set at construction, so run's tag check passes until the view is rebound to another key.
 */
package app.image.task

import android.widget.ImageView
import com.ixtafen.img_loader.ImageCache
import com.ixtafen.img_loader.thread.Priority

class LocalImageTask(private val path: String, imgView: ImageView) : ImageTask(imgView) {
    
    init {
        imgView.setTag(ImageCache.uriTagId, path)
    }

    /**
     * Each read of name takes a new number from the shared counter, so two reads give different
     * names.
     */
    override val name: String
        get() = "LocalImgRunnable${getIdCounter().getAndIncrement()}"

    override val key: String
        get() = path

    override val priority: Priority
        get() = Priority.RUN_NOW

    override fun needsDelay(): Boolean = false

    override fun execute() {
        loadFromPath(key)
    }
}
