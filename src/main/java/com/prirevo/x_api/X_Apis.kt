package com.prirevo.x_api

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log

import com.prirevo.x_utils.R

import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

import kotlin.concurrent.thread

import org.json.JSONObject

/**
 * Client of the vendor's server, reached at the base address in the string resource x_server_url.
 * Each request runs on a worker thread and its answer is handed back on the main thread.
 */
class X_Apis {

    fun interface ApiCallBack {
        fun onResult(json: JSONObject)
    }

    companion object {
        private const val TAG = "X_Apis"

        /**
         * Asks whether a build newer than versionCode is published for appId in the store storeId.
         * The answer holds status (0 = ok), need_update, app_source, latest_version_name and
         * update_link. A failed request is only logged.
         */
        @JvmStatic
        fun checkUpdate(context: Context, appId: String, storeId: String, versionCode: String, compareType: CompareType, callBack: ApiCallBack) {
            request(context, "x_api/check_update", "GET",
                    mapOf("app_id" to appId, "store" to storeId, "version_code" to versionCode, "compare_type" to compareType.name),
                    { callBack.onResult(it) }, { Log.w(TAG, "update check failed: $it") })
        }

        /** Sends params (form-encoded, in the query for GET and in the body for POST) to path. */
        fun request(context: Context, path: String, method: String, params: Map<String, String>, onResult: (JSONObject) -> Unit, onError: (String) -> Unit) {
            val query = params.entries.joinToString("&") { URLEncoder.encode(it.key, "UTF-8") + "=" + URLEncoder.encode(it.value, "UTF-8") }
            val address = context.getString(R.string.x_server_url) + path + if (method == "GET") "?$query" else ""
            val mainHandler = Handler(Looper.getMainLooper())
            thread {
                try {
                    val connection = URL(address).openConnection() as HttpURLConnection
                    connection.requestMethod = method
                    connection.connectTimeout = 10000
                    connection.readTimeout = 10000
                    if (method != "GET") {
                        connection.doOutput = true
                        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
                        connection.outputStream.use { it.write(query.toByteArray()) }
                    }
                    val stream = if (connection.responseCode < 400) connection.inputStream else connection.errorStream
                    val json = JSONObject(stream.bufferedReader().use { it.readText() })
                    connection.disconnect()
                    mainHandler.post { onResult(json) }
                } catch (e: Exception) {
                    mainHandler.post { onError(e.toString()) }
                }
            }
        }
    }
}
