/*
 * Waits on two sources before leaving the first page: the server's product list and the chosen
 * store's billing. Every path of addStoreProducts ends in showProducts, which hops to the main
 * thread and acts once, guarded by the answered flag. A non-empty list replaces the page with
 * ProductListFrg. An empty one shows the not-paid message and calls
 * Payment.purchaseResult.onPurchaseFailed. Payment.showPayment must run first, since it sets
 * googleClient and purchaseResult.
 */
package com.prirevo.x_payment3.views.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.prirevo.stubs.StoreBilling
import com.prirevo.x_payment3.R
import com.prirevo.x_payment3.api.PaymentApis
import com.prirevo.x_payment3.models.Payment
import com.prirevo.x_payment3.models.Product
import com.prirevo.x_payment3.models.google.GoogleClient
import com.prirevo.x_payment3.views.PaymentAct

/**
 * First page of the payment screen: lists what the free version lacks and waits while the
 * vendor's products and the store's own product are fetched. Then it shows the products, or, when
 * there is none to buy, says that the purchase could not be made and tells the caller.
 */
class StoreWaiting : Fragment() {

    private lateinit var inflateView: View
    /**
     * Set by the first answer shown. Later answers are ignored, such as a billing disconnect after
     * the fetch.
     */
    private var answered = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        inflateView = inflater.inflate(R.layout.frg_store_waiting, container, false)
        // One limitation per line, as given to Payment. An empty list leaves the text blank.
        inflateView.findViewById<TextView>(R.id.FrgStoreWaitingLimitationsTv).text = Payment.limitations.joinToString("\n")
        inflateView.findViewById<TextView>(R.id.FrgStoreWaitingRecoveryTv).setOnClickListener {
            (requireActivity() as PaymentAct).replaceFragment(InfoRecoveryModeFrg())
        }
        // A server failure still continues with an empty list, so the store's own products can
        // fill the page alone. The call returns at once, and its answer comes later.
        PaymentApis.getProducts(requireContext(), { addStoreProducts(ArrayList()) }, { addStoreProducts(it) })
        return inflateView
    }

    private fun addStoreProducts(products: ArrayList<Product>) {
        val googleClient = Payment.googleClient
        if (googleClient == null) {
            // the other stores sell through their own billing, which answers here whether it is there
            StoreBilling.connect(Payment.ctx, Payment.appSource.idStr, Payment.base64EncodedPublicKey) { _ -> showProducts(products) }
            return
        }
        googleClient.setupBillingClient(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                // If Play billing cannot start, the server's products are shown on their own
                // rather than waiting.
                if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
                    showProducts(products)
                    return
                }
                googleClient.getSkuDetails(object : GoogleClient.FetchingProductsListener {
                    override fun fetchSuccess(fetchedProducts: ArrayList<Product>) {
                        // Play products are appended to the server's list, so they appear last.
                        products.addAll(fetchedProducts)
                        showProducts(products)
                    }

                    override fun fetchFailed(message: String) {
                        showProducts(products)
                    }
                })
            }

            // A disconnect can arrive after an answer was already shown, and answered keeps it
            // from acting twice.
            override fun onBillingServiceDisconnected() {
                showProducts(products)
            }
        })
    }

    private fun showProducts(products: ArrayList<Product>) {
        // Billing and network callbacks may arrive off the main thread, so all view and fragment
        // work stays inside this block.
        Payment.runOnUiThread(Payment.ctx) {
            // The fragment may have left its activity by the time the answer arrives, and then
            // nothing happens.
            val activity = activity as? PaymentAct ?: return@runOnUiThread
            if (answered || !isAdded || isRemoving) return@runOnUiThread
            answered = true
            // For example, if the server fails and Play returns one product, the list holds one
            // item and ProductListFrg opens. If both are empty, the message is shown and the
            // failure is reported.
            if (products.isNotEmpty()) {
                activity.replaceFragment(ProductListFrg(products))
            } else {
                val message = getString(R.string.payment_not_paid)
                inflateView.findViewById<ProgressBar>(R.id.FrgStoreWaitingPB).isVisible = false
                inflateView.findViewById<TextView>(R.id.FrgStoreWaitingStatusTv).text = message
                // The caller hears of the failure while this page stays open, showing the message.
                Payment.purchaseResult.onPurchaseFailed(message)
            }
        }
    }
}
