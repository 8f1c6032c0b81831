package com.prirevo.x_payment3.api

import android.content.Context
import android.net.Uri
import com.prirevo.x_payment3.R
import com.prirevo.x_payment3.interfaces.HttpListener
import com.prirevo.x_payment3.models.Payment
import com.prirevo.x_payment3.models.Product
import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.URL

/**
 * Calls to the vendor's payment server, found at the string resource x_server_url. Each call runs
 * on its own thread and answers on it: the server's JSON with its "status", or a failure.
 */
class PaymentApis {

    companion object {

        /** The licences bought with this phone number. */
        fun getLicenses(phoneNumber: String, httpListener: HttpListener) {
            get("payment/licenses", mapOf("app_id" to Payment.appId, "mobile" to phoneNumber), httpListener)
        }

        /** The products on sale for this app and store, delivered on the UI thread. */
        fun getProducts(context: Context, errorListener: () -> Unit, responseListener: (list: ArrayList<Product>) -> Unit) {
            get(
                "payment/products",
                mapOf("app_id" to Payment.appId, "store" to Payment.appSource.idStr),
                ProductsResponseListener(context, errorListener, responseListener)
            )
        }

        private fun get(path: String, params: Map<String, String>, httpListener: HttpListener) {
            val uri = Uri.parse(Payment.ctx.getString(R.string.x_server_url) + path).buildUpon()
            params.forEach { (key, value) -> uri.appendQueryParameter(key, value) }
            Thread {
                val json = try {
                    val connection = URL(uri.build().toString()).openConnection() as HttpURLConnection
                    connection.connectTimeout = 10000
                    connection.readTimeout = 10000
                    try {
                        // an answer without a status is a failure too
                        JSONObject(connection.inputStream.bufferedReader().use { it.readText() }).also { it.getInt("status") }
                    } finally {
                        connection.disconnect()
                    }
                } catch (e: Exception) {
                    httpListener.onFailure(e.message ?: e.javaClass.simpleName)
                    return@Thread
                }
                httpListener.onResponse(json, json.getInt("status"))
            }.start()
        }
    }
}
