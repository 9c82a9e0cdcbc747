/*
 * Provides a base for image loads bound to one view, where the view's tag under
 * ImageCache.uriTagId holds the key of the image it should currently show. A task executes, and
 * later displays its bitmap, only while that tag still equals its own key. Subclasses implement
 * execute, for example through loadFromPath, which posts the decoded bitmap to the main handler.
 * Whether a task executes, is cancelled or is stale, run removes it from ImageCache.tasks by key.
 */
package app.image.task

import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import com.ixtafen.img_loader.ImageCache
import com.ixtafen.img_loader.thread.Priority
import java.util.concurrent.atomic.AtomicInteger

abstract class ImageTask(private val bindView: View) : Runnable {

    companion object {
        /**
         * Shared by every task type and starts at 1.
         */
        private val idCounter = AtomicInteger(1)

        fun getIdCounter(): AtomicInteger {
            return idCounter
        }
    }

    val view: View
        get() = bindView
    
    abstract val name: String
    abstract val key: String
    
    private var cancelled = false
    
    open val priority: Priority
        get() = Priority.RUN_NOW
    
    open fun needsDelay(): Boolean = false

    protected fun loadFromPath(path: String): Boolean {
        val bitmap = ImageCache.loadFromFile(path)
        if (bitmap != null) {
            postBitmap(bitmap)
            return true
        }
        return false
    }

    open fun showBitmap(bitmap: Bitmap) {
        (bindView as? ImageView)?.setImageBitmap(bitmap)
    }

    open fun clearImage() {
        (bindView as? ImageView)?.setImageDrawable(null)
    }

    fun applyBitmap(bitmap: Bitmap) {
        // Checked again on the main thread because the view may have been given a new key while
        // the bitmap was decoding.
        if (isTagCurrent()) {
            showBitmap(bitmap)
        }
    }

    fun updateTag() {
        val signature = key
        // Clears the old image only when the key changes, so rebinding the same key keeps the
        // current image.
        if (bindView.getTag(ImageCache.uriTagId) != signature) {
            clearImage()
            bindView.setTag(ImageCache.uriTagId, signature)
        }
    }

    open fun isTagCurrent(): Boolean {
        return bindView.getTag(ImageCache.uriTagId) == key
    }

    abstract fun execute()

    protected fun postBitmap(bitmap: Bitmap) {
        ImageCache.mainHandler.post {
            applyBitmap(bitmap)
        }
    }
    
    fun setCancelled(cancelled: Boolean) {
        this.cancelled = cancelled
    }

    final override fun run() {
        if (!cancelled && isTagCurrent()) {
            execute()
        }
        // Removal happens after the check, so cancelled or stale tasks are removed too.
        ImageCache.tasks.remove(key)
    }
}
