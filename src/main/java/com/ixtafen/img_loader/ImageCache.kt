/*
 * Schedules image loading tasks and caches bitmaps in DiskCache under the MD5 hex of their URL or
 * path. submit first checks the cache and schedules a task on ThreadPoolManager only on a miss or
 * when caching is off. The tasks map keeps one task per task key. A repeat request for the same
 * view is dropped, and one for another view cancels the older task. loadFromFile, put and remove
 * all use the same hashed key, so a later getFromCache with that path finds the entry.
 */
package com.ixtafen.img_loader

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import app.image.task.ImageTask
import app.thread.ThreadPoolManager
import com.ixtafen.glibrary.common.R
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

internal object ImageCache {

    @JvmStatic
    val mainHandler = Handler(Looper.getMainLooper())
    @JvmStatic
    val uriTagId = R.id.imageloader_uri
    @JvmStatic
    val tasks = HashMap<String, ImageTask>()

    @JvmStatic
    fun submit(task: ImageTask, useCache: Boolean = true) {
        task.updateTag()
        // 不使用缓存或缓存中没有时才提交任务
        if (!useCache || !loadFromCache(task)) {
            // 在队列中查找是否存在相同任务
            val oldTask = tasks[task.key]
            // 存在
            if (oldTask != null) {
                // Same key and same view means the pending task already covers this request, so
                // nothing new is scheduled.
                if (oldTask.view == task.view) {
                    return
                } else {
                    // 取消任务
                    oldTask.setCancelled(true)
                }
            }
            if (task.needsDelay()) ThreadPoolManager.executeNamed(task, task.name, task.priority)
            else ThreadPoolManager.executeNamedQueued(task, task.name, task.priority)
            // 添加任务
            tasks[task.key] = task
        }
    }

    private fun toHex(md5Bytes: ByteArray): String {
        val hexValue = StringBuilder()
        for (i in md5Bytes.indices) {
            // Masking to 0..255 keeps negative bytes from producing negative hex; for example,
            // byte -1 becomes 255, which is "ff".
            val `val` = md5Bytes[i].toInt() and 0xff
            // Pads values below 16 so every byte is two characters, for example 10 gives "0a",
            // making a 32-character key from the 16-byte digest.
            if (`val` < 16) {
                hexValue.append("0")
            }
            hexValue.append(Integer.toHexString(`val`))
        }
        return hexValue.toString()
    }

    @JvmStatic
    fun loadFromCache(task: ImageTask): Boolean {
        // The lookup hashes the task key; a miss returns false so that submit goes on to schedule
        // the task.
        val cachedBitmap = getFromCache(task.key) ?: return false
        task.applyBitmap(cachedBitmap)
        return true
    }

    private fun lookup(key: String): Bitmap? {
        return DiskCache.get(key)
    }

    @JvmStatic
    fun getFromCache(fullUrl: String?): Bitmap? {
        if (fullUrl == null) return null
        val key = md5Key(fullUrl)
        return lookup(key)
    }

    private fun md5Key(fullUrl: String): String {
        val key: String
        try {
            val digest = MessageDigest.getInstance("MD5")
            digest.update(fullUrl.toByteArray(Charsets.UTF_8))
            val md5Bytes = digest.digest()
            key = toHex(md5Bytes)
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
            // If MD5 is unavailable, the key falls back to the decimal String hashCode, which may
            // be negative, for example "-12345".
            return fullUrl.hashCode().toString()
        }
        return key
    }

    private fun cacheIfAbsent(key: String, bitmap: Bitmap?) {
        // Writes only when no entry exists, so an already cached bitmap for the key is kept rather
        // than replaced.
        var cachedBitmap = lookup(key)
        if (cachedBitmap == null) {
            cachedBitmap = bitmap
            DiskCache.put(key, cachedBitmap ?: return)
        }
    }

    @JvmStatic
    fun loadFromFile(url: String): Bitmap? {
        // decodeFile gives null for an unreadable file, and then nothing is cached.
        val bitmap = BitmapFactory.decodeFile(url)
        if (bitmap != null) {
            cacheIfAbsent(md5Key(url), bitmap)
        }
        return bitmap
    }

    @JvmStatic
    fun put(path: String, bitmap: Bitmap) {
        // Overwrites unconditionally, unlike cacheIfAbsent.
        DiskCache.put(md5Key(path), bitmap)
    }

    @JvmStatic
    fun remove(path: String) {
        DiskCache.cache.remove(md5Key(path))
    }
}
