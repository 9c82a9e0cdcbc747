/*
 * Fetches a URL with HTTP GET and returns the body as UTF-8 text. It returns null on any non-200
 * status or any exception. fetchJson builds on fetchText and also turns text that is not a JSON
 * object into null.
 */
package com.ixtafen.config.util

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import org.json.JSONObject

internal object HttpUtil {

    fun fetchText(urlStr: String): String? {
        var inputStream: InputStream? = null
        var isr: InputStreamReader? = null
        var br: BufferedReader? = null
        var connection: HttpURLConnection? = null

        return try {
            val url = URL(urlStr)
            // The connect timeout is 5000 ms, and output is disabled because a GET sends no
            // request body.
            connection = (url.openConnection() as HttpURLConnection).apply {
                connectTimeout = 5000
                doInput = true
                doOutput = false
                requestMethod = "GET"
            }
            // Any other status, such as 204 or 404, returns null without reading the body.
            if (connection.responseCode == HttpURLConnection.HTTP_OK) {
                inputStream = connection.inputStream
                isr = InputStreamReader(inputStream, "UTF-8")
                br = BufferedReader(isr)
                val sb = StringBuilder()
                var ch: Int
                val buffer = CharArray(1024)
                // Reads in chunks of 1024 chars, and ch holds the count actually read, so only
                // that prefix of buffer is appended.
                while (br.read(buffer).also { ch = it } != -1) {
                    sb.append(buffer, 0, ch)
                }
                sb.toString()
            } else null
        } catch (e: Exception) {
            e.printStackTrace()
            null
        } finally {
            // Runs whether the read succeeded, returned null or threw, and errors from close are
            // swallowed.
            try {
                inputStream?.close()
                isr?.close()
                br?.close()
            } catch (_: IOException) {}
            connection?.disconnect()
        }
    }

    fun fetchJson(urlStr: String): JSONObject? {
        // A failed fetch and unparsable text both give null, so callers cannot tell the two apart.
        val text = fetchText(urlStr) ?: return null
        return try {
            JSONObject(text)
        } catch (e: Exception) {
            null
        }
    }

    enum class State {
        CONNECT_ERROR,
        SERVER_ERROR,
        OK
    }
}
