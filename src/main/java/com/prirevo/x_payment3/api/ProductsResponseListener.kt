/*
 * Turns a products HTTP response into a list of Product objects and delivers it to a callback on
 * the UI thread, while transport failures call a separate no-argument error callback there. Each
 * product is first filled by Gson from its own JSON object. For bundle products, the bundle and
 * its apps are then read field by field from the same JSON and attached to the product. A non-zero
 * server status is not treated as an error: the response callback still runs, with an empty list.
 */
package com.prirevo.x_payment3.api

import android.content.Context

import com.google.gson.Gson
import com.prirevo.x_payment3.interfaces.HttpListener
import com.prirevo.x_payment3.models.Bundle
import com.prirevo.x_payment3.models.BundleProduct
import com.prirevo.x_payment3.models.Payment
import com.prirevo.x_payment3.models.Product

import org.json.JSONObject

internal class ProductsResponseListener(private val context: Context, private val errorListener: () -> Unit, private val responseListener: (list: ArrayList<Product>) -> Unit) : HttpListener()
{
    override fun onFailure(message: String)
    {
        Payment.runOnUiThread(context) {
            errorListener.invoke()
        }
    }

    override fun onResponse(jsonResponse: JSONObject, serverStatus: Int)
    {
        Payment.runOnUiThread(context) {
            val list = ArrayList<Product>()
            // Any status other than 0 skips parsing entirely, so responseListener receives an
            // empty list and errorListener is not called.
            if (serverStatus == 0) {
                val products = jsonResponse.getJSONArray("products")
                if (products.length() > 0) {
                    for (index in 0 until products.length()) {
                        val gson = Gson()
                        val product = gson.fromJson(products.getJSONObject(index).toString(), Product::class.java)
                        // Whatever Gson put into bundle is discarded, so non-bundle products end
                        // with an empty bundle list and bundle products hold only the entry built
                        // below.
                        product.bundle.clear()
                        // Bundle products carry their bundle and its apps, which are parsed by hand
                        if (product.type == Product.ProductTYPE.BundleProduct) {
                            val bundleArray = products.getJSONObject(index).getJSONArray("bundle")
                            // Only the first element of the bundle array is read; an empty array,
                            // or a missing key in any getInt or getString call below, throws
                            // JSONException.
                            val bundleObject = bundleArray.getJSONObject(0)
                            val id = bundleObject.getInt("id")
                            val image = bundleObject.getString("image")
                            val bundle = Bundle(id, image)
                            bundle.apps.clear()
                            val apps = bundleObject.getJSONArray("apps")
                            for (ii in 0 until apps.length()) {
                                val app = apps.getJSONObject(ii)
                                val aId = app.getInt("id")
                                val aBundleId = app.getInt("bundle_id")
                                val aAppId = app.getString("app_id")
                                val aRequired = app.getBoolean("required")
                                val aRequiredVersion = app.getString("required_version")
                                val aIcon = app.getString("icon")
                                val aTitle = app.getString("title")
                                val aSlogan = app.getString("slogan")
                                val aBundle = app.getString("bundle")
                                val aSmartDownloadLink = app.getString("smart_download_link")
                                val bundleProduct = BundleProduct(aId, aBundleId, aAppId, aRequired, aRequiredVersion, aIcon, aTitle, aSlogan, aBundle, aSmartDownloadLink)
                                bundle.apps.add(bundleProduct)
                            }
                            product.bundle.add(bundle)
                        }
                        list.add(product)
                    }
                }
            }

            // Runs once per successful response, whether the list holds products or is empty.
            responseListener.invoke(list)
        }
    }

}
