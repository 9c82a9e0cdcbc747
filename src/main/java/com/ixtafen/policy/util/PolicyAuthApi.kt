/*
 * Makes two blocking HTTP calls for identity checks. fetchAccessToken posts client credentials to
 * a fixed token endpoint and extracts an access token. The caller passes that token to
 * queryIdCardVerification, which sends a card number and name with a bearer header. getAppId reads
 * the app id from manifest meta-data. The private postJson and getWithBearer helpers each open a
 * connection, read the whole UTF-8 body in 1024-char chunks, and close streams and disconnect in
 * finally; any exception yields null.
 */
package com.ixtafen.policy.util

import android.content.Context
import android.content.pm.PackageManager

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

import org.json.JSONObject

/**
 * 获取token及验证身份证信息的网络请求
 */
object PolicyAuthApi {
    /**
     * 请求一个 token
     */
    fun fetchAccessToken(appId: String): String? {
        val requestBody = JSONObject().apply {
            put("grant_type", "client_credentials")
            // The app id passed in is sent as the secret field.
            put("app_secret", appId)
            put("scope", "alarm")
        }.toString()

        var token: String? = null
        val response = postJson(OAUTH2_URL, requestBody)
        if (response != null) {
            try {
                val obj = JSONObject(response)
                val data = obj.optJSONObject("data")
                // The token is null when the request fails, the body is not JSON, or the body
                // lacks a data object. It is an empty string when data has no access_token.
                token = data?.optString("access_token", "")
            } catch (ignore: Exception) {
            }
        }
        return token
    }

    fun queryIdCardVerification(url: String, idCardNo: String, idCardName: String, token: String): JSONObject? {
        // Both values are URL-encoded as UTF-8, so spaces and non-ASCII names survive the query
        // string.
        val query = "$url?cardNo=${URLEncoder.encode(idCardNo, "UTF-8")}&realName=${URLEncoder.encode(idCardName, "UTF-8")}"
        // Non-200 replies still come back as a parsed error body, so the caller must inspect its
        // fields. The result is null only on transport failure or when the body is not a JSON
        // object.
        val response = getWithBearer(query, token) ?: return null
        var json: JSONObject? = null
        try {
            json = JSONObject(response)
        } catch (ignore: Exception) {
        }
        return json
    }

    fun getAppId(context: Context): String? {
        val info = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
        // Returns null when the manifest has no meta-data bundle or no ixtafen_app_id entry.
        return info.metaData?.getString("ixtafen_app_id")
    }

    private fun postJson(url: String, json: String): String? {
        val buffer: ByteArray = json.toByteArray()
        var out: OutputStream? = null
        var ips: InputStream? = null
        var bis: BufferedReader? = null
        var ins: InputStreamReader? = null
        var http: HttpURLConnection? = null
        return try {
            http = URL(url).openConnection() as HttpURLConnection
            http.connectTimeout = 5000

            http.doInput = true
            http.doOutput = true
            http.requestMethod = "POST"
            http.setRequestProperty("Content-Type", "application/json")
            // Content-Length is the UTF-8 byte count of the body, not its character count.
            http.setRequestProperty("Content-Length", buffer.size.toString())

            out = http.outputStream
            out.write(buffer)

            // Any non-200 status returns null without reading the body; the finally block still
            // closes the streams and disconnects.
            if (http.responseCode != HttpURLConnection.HTTP_OK) {
                return null
            }

            ips = http.inputStream
            ins = InputStreamReader(ips, "UTF-8")
            bis = BufferedReader(ins)
            val chars = CharArray(1024)
            var end = bis.read(chars)
            val stringBuilder = StringBuilder()
            while (end != -1) {
                stringBuilder.append(chars, 0, end)
                end = bis.read(chars)
            }
            stringBuilder.toString()
        } catch (e: Exception) {
            e.printStackTrace()
            null
        } finally {
            try {
                ips?.close()
                ins?.close()
                bis?.close()
            } catch (ignore: IOException) {
            }
            http?.disconnect()
        }
    }

    private fun getWithBearer(url: String, token: String): String? {
        var ips: InputStream? = null
        var bis: BufferedReader? = null
        var ins: InputStreamReader? = null
        var http: HttpURLConnection? = null
        return try {
            http = URL(url).openConnection() as HttpURLConnection
            http.connectTimeout = 5000

            http.doInput = true
            http.doOutput = false
            http.requestMethod = "GET"
            http.setRequestProperty("Authorization", "Bearer $token")

            val code = http.responseCode
            ips = if (code == HttpURLConnection.HTTP_OK) {
                http.inputStream
            } else {
                // errorStream can be null when there is no error body; the reader then throws, and
                // the catch returns null.
                http.errorStream
            }
            ins = InputStreamReader(ips, "UTF-8")
            bis = BufferedReader(ins)

            var buffer = CharArray(1024)
            var end = bis.read(buffer)
            val stringBuilder = StringBuilder()
            while (end != -1) {
                stringBuilder.append(buffer, 0, end)
                end = bis.read(buffer)
            }
            stringBuilder.toString()
        } catch (e: Exception) {
            e.printStackTrace()
            null
        } finally {
            try {
                ips?.close()
                ins?.close()
                bis?.close()
            } catch (ignore: IOException) {
            }
            http?.disconnect()
        }
    }

    private const val OAUTH2_URL = "https://auth.example/token"
}
