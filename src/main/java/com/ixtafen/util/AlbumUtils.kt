package com.ixtafen.util

import android.content.ContentValues
import android.content.Context
import android.media.MediaScannerConnection
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream

/**
 * Copies a file into the gallery: videos under Movies/<album>, everything else under
 * Pictures/<album>.
 */
object AlbumUtils {

    /**
     * Returns true when the copy is complete and the gallery knows the file. Before Android 10 the
     * write permission must have been granted.
     */
    @JvmStatic
    fun saveToAlbum(context: Context, from: String, album: String, fileName: String, mimeType: String): Boolean {
        val source = File(from)
        if (!source.exists()) return false
        val isVideo = mimeType.startsWith("video")
        return try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val dir = if (isVideo) Environment.DIRECTORY_MOVIES else Environment.DIRECTORY_PICTURES
                val collection = if (isVideo) MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                else MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                val values = ContentValues().apply {
                    put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
                    put(MediaStore.MediaColumns.MIME_TYPE, mimeType)
                    put(MediaStore.MediaColumns.RELATIVE_PATH, dir + File.separator + album)
                    put(MediaStore.MediaColumns.IS_PENDING, 1)
                }
                val resolver = context.contentResolver
                val uri = resolver.insert(collection, values) ?: return false
                val out = resolver.openOutputStream(uri) ?: return false
                copy(source, out)
                values.clear()
                values.put(MediaStore.MediaColumns.IS_PENDING, 0)
                resolver.update(uri, values, null, null)
            } else {
                @Suppress("DEPRECATION")
                val root = Environment.getExternalStoragePublicDirectory(
                    if (isVideo) Environment.DIRECTORY_MOVIES else Environment.DIRECTORY_PICTURES)
                val dir = File(root, album)
                if (!dir.exists()) dir.mkdirs()
                val target = File(dir, fileName)
                copy(source, FileOutputStream(target))
                MediaScannerConnection.scanFile(context, arrayOf(target.absolutePath), arrayOf(mimeType), null)
            }
            true
        } catch (e: IOException) {
            e.printStackTrace()
            false
        }
    }

    private fun copy(source: File, out: OutputStream) {
        FileInputStream(source).use { input ->
            out.use { input.copyTo(it) }
        }
    }
}
