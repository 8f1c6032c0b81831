package com.prirevo.x_payment3.interfaces

import org.json.JSONObject

/** Answer of a call to the vendor's server: its JSON and the "status" it holds, or a failure. */
abstract class HttpListener {
    abstract fun onFailure(message: String)
    abstract fun onResponse(jsonResponse: JSONObject, serverStatus: Int)
}
