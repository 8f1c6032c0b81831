/*
 * Shows one product's title and description. A buy tap opens the server's pay page for this app
 * and product in a PaymentWebView. The product travels as Gson JSON in the fragment arguments and
 * is read back lazily on first use. Subclasses change only the text, through description.
 */
package com.prirevo.x_payment3.views.fragment

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.google.gson.Gson
import com.prirevo.x_payment3.R
import com.prirevo.x_payment3.models.Payment
import com.prirevo.x_payment3.models.Product
import com.prirevo.x_payment3.views.dialog.PaymentWebView

/** One of the vendor's products, bought on the vendor's payment page. */
open class InfoPurchaseModeFrg() : Fragment() {

    // The product is kept in the arguments, so the system can recreate the page through the
    // no-arg constructor.
    constructor(prd: Product) : this() {
        // Gson skips the @Transient Play details, so only the vendor's fields survive the round
        // trip through the arguments.
        arguments = bundleOf("prd" to Gson().toJson(prd))
    }

    /**
     * This is read once, on first access. requireArguments throws if the fragment was built
     * without a product.
     */
    val prd: Product by lazy { Gson().fromJson(requireArguments().getString("prd"), Product::class.java) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val inflateView = inflater.inflate(R.layout.frg_info_purchase_mode, container, false)
        inflateView.findViewById<TextView>(R.id.FrgInfoPurchaseModeTitleTv).text = prd.title
        inflateView.findViewById<TextView>(R.id.FrgInfoPurchaseModeDescriptionTv).text = description()
        inflateView.findViewById<TextView>(R.id.FrgInfoPurchaseModeBuyTv).setOnClickListener {
            // x_server_url must end with a slash, since the path is appended to it directly.
            // appendQueryParameter encodes the app and product ids.
            val url = Uri.parse(getString(R.string.x_server_url) + "payment/pay").buildUpon()
                .appendQueryParameter("app_id", Payment.appId)
                .appendQueryParameter("product_id", prd.id)
                .build().toString()
            // requireActivity throws if the page is detached by the time of the tap.
            PaymentWebView(requireActivity(), prd, url).show()
        }
        return inflateView
    }

    open fun description(): String = prd.price
}
