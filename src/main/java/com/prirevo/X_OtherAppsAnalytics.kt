package com.prirevo

import android.content.Context

import com.prirevo.x_api.X_Apis

import org.json.JSONArray

/**
 * Fetches the vendor's other apps for the store the app came from. The user number goes with the
 * request, so the server can tell who opened the list.
 */
object X_OtherAppsAnalytics {

    fun interface OnResult {
        fun onResult(result: JSONArray)
    }

    fun interface OnError {
        fun onError(error: String)
    }

    @JvmStatic
    fun getTXAppsJsonArray(context: Context, appSource: String, userNumber: String, onResult: OnResult, onError: OnError) {
        X_Apis.request(context, "x_other_apps/apps", "GET", mapOf("store" to appSource, "user" to userNumber), { json ->
            if (json.optInt("status", 1) == 0)
                onResult.onResult(json.getJSONArray("apps"))
            else
                onError.onError(json.optString("message"))
        }, { onError.onError(it) })
    }
}
