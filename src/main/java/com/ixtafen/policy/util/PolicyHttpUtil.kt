/*
 * Plain HttpURLConnection helpers for the policy code: fetchText sends a GET and returns the UTF-8
 * body, and fetchJson parses that body, with both reporting any failure as null.
 * isNetworkAvailable checks the active network. syncServerTime retries a GET to read the server's
 * Date header, passes it to BootTimeTracker, and turns NetworkErrorDialog on after a success or
 * off once every attempt has failed.
 */
package com.ixtafen.policy.util

import android.content.Context
import android.net.ConnectivityManager
import android.os.SystemClock
import com.ixtafen.policy.dialog.NetworkErrorDialog
import org.json.JSONObject
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL

object PolicyHttpUtil {
    fun fetchText(urlStr: String): String? {
        var conn: HttpURLConnection? = null
        var inputStream: InputStream? = null
        var isr: InputStreamReader? = null
        var br: BufferedReader? = null
      // Stays null unless the whole body was read, so a failure at any step makes the method
      // return null.
      var stringBuilder: String? = null
        try {
            val url = URL(urlStr)
            conn = url.openConnection() as HttpURLConnection
            conn.connectTimeout = 5 * 1000
            conn.doInput = true
            conn.doOutput = false
            conn.requestMethod = "GET"
            // For an error status such as 404, getInputStream throws, so the caller gets null
            // rather than an error body.
            inputStream = conn.inputStream
            isr = InputStreamReader(inputStream, "UTF-8")
            br = BufferedReader(isr)
            val sb = StringBuilder()
            val buffer = CharArray(1024)
            var readLength: Int
            // Reads up to 1024 chars at a time until read returns -1 at the end of the stream.
            while (br.read(buffer).also { readLength = it } != -1) {
                sb.append(buffer, 0, readLength)
            }
            stringBuilder = sb.toString()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                inputStream?.close()
                isr?.close()
                br?.close()
            } catch (e1: IOException) {}
            // The connection is released after the streams are closed, whether or not the read
            // succeeded.
            conn?.disconnect()
        }

        return stringBuilder
    }

    fun fetchJson(urlStr: String): JSONObject? {
        // A null result from fetchText and a body that is not a JSON object both give null.
        val content = fetchText(urlStr) ?: return null
        return try {
            JSONObject(content)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * 检查网络是否可用。
     *
     * @return true if network available, otherwise false.
     */
    fun isNetworkAvailable(context: Context): Boolean {
        val connectivity = context
                .getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
                ?: return false

        // No active network, or one that is not available, gives false; a missing connectivity
        // service already returned false above.
        val info = connectivity.activeNetworkInfo
        return info != null && info.isAvailable
    }

    /**
     * At least one attempt is made: maxRetry 3 tries up to three times, sleeping 10 s and then 20
     * s on the calling thread between tries, while maxRetry 1, 0 or below tries once with no
     * sleep. Only a 200 response counts as success.
     */
    fun syncServerTime(urlStr: String, maxRetry: Int = 1, context: Context? = null): Boolean {
        var wait = 10000L
        var retry = maxRetry
        do {
            var conn: HttpURLConnection? = null
            try {
                val url = URL(urlStr)
                conn = url.openConnection() as HttpURLConnection
                conn.connectTimeout = 5 * 1000
                conn.doInput = true
                conn.doOutput = false
                conn.requestMethod = "GET"
                if (conn.responseCode == 200) {
                    NetworkErrorDialog.setEnabled(true)
                    val currentTime = BootTimeTracker.currentTime
                    // Falls back to BootTimeTracker's current time when the header is missing or
                    // cannot be parsed; with a null context the time is not synced, but true is
                    // still returned.
                    val date = conn.getHeaderFieldDate("date", currentTime)
                    context?.let {
                        BootTimeTracker.syncBootTime(it, date)
                    }
                    return true
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                conn?.disconnect()
            }
            retry--
            // Back off, doubling the wait before each further attempt
            if(retry >= 1) {
                SystemClock.sleep(wait)
                wait = wait shl 1
            }
        } while (retry >= 1)
        // Reached only after every attempt has failed.
        NetworkErrorDialog.setEnabled(false)
        return false
    }

    enum class State {
        CONNECT_ERROR, SERVER_ERROR, OK
    }
}
