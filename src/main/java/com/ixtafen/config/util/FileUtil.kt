package com.ixtafen.config.util

import java.io.File

internal object FileUtil {

    /**
     * The file's text as UTF-8, or null when it cannot be read.
     */
    fun readText(file: File): String? {
        return try {
            file.readText(Charsets.UTF_8)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Replaces the file's content; false when it cannot be written.
     */
    fun writeText(text: String, file: File): Boolean {
        return try {
            file.writeText(text, Charsets.UTF_8)
            true
        } catch (e: Exception) {
            false
        }
    }
}
