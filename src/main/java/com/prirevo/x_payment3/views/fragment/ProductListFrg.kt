/*
 * Shows a scrollable list of purchasable products and routes each tap to a follow-up payment
 * screen or to a Google Play purchase. On attach it starts billing setup on the shared
 * Payment.googleClient; once setup reports OK it fetches product details and redraws the adapter,
 * which is bound to the list given to the constructor. A support button runs Payment.callSupport
 * behind a progress bar, with a flag that ignores taps until the call finishes.
 */
package com.prirevo.x_payment3.views.fragment

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.prirevo.x_payment3.databinding.FrgProductListBinding
import com.prirevo.x_payment3.interfaces.ProductItemClickListener
import com.prirevo.x_payment3.models.Payment
import com.prirevo.x_payment3.models.Product
import com.prirevo.x_payment3.models.google.GoogleClient
import com.prirevo.x_payment3.views.PaymentAct
import com.prirevo.x_payment3.views.adapter.ProductAdapter
import com.prirevo.x_utils.X_Utils
import com.prirevo.x_utils.enums.FirebaseEventType
import me.everything.android.ui.overscroll.OverScrollDecoratorHelper

// The default list gives the no-arg constructor that the system recreates the fragment through; the
// products can't be kept in its arguments (Play's ProductDetails don't go into a Bundle), so a
// recreated list is empty.
class ProductListFrg(val ProductArray: ArrayList<Product> = ArrayList()) : Fragment(),
    ProductItemClickListener {

    /**
     * True from a support tap until Payment.callSupport's completion runs on the UI thread, so
     * repeated taps start no second call.
     */
    private var inProcess = false
    private lateinit var binding: FrgProductListBinding
    /**
     * Set in onAttach, which Android runs before onCreateView, so the adapter and the Firebase
     * event below always get an initialized context.
     */
    private lateinit var mContext: Context

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = FrgProductListBinding.inflate(inflater, container, false)

        binding.FrgProductListProductRecycler.layoutManager = LinearLayoutManager(context)
        // The adapter gets the constructor's list, so the notifyDataSetChanged calls below redraw
        // from whatever that list holds.
        binding.FrgProductListProductRecycler.adapter = ProductAdapter(mContext, ProductArray, this)
        // 0 = vertical over-scroll
        OverScrollDecoratorHelper.setUpOverScroll(binding.FrgProductListProductRecycler, 0)

        binding.frgProductListSupportContainer.setOnClickListener { supportListener() }

        // Sent each time the view is created, so returning to this fragment from the back stack
        // logs another attempt.
        X_Utils.firebaseSendEvent(mContext, FirebaseEventType.xPaymentAttempt)

        return binding.root
    }

    private fun supportListener() {
        if (!inProcess) {
            inProcess = true
            binding.FrgProductListProductPB.isVisible = true
            // The completion is posted through Payment.runOnUiThread before it touches the
            // progress bar and clears the flag.
            Payment.callSupport(mContext) {
                Payment.runOnUiThread(mContext) {
                    binding.FrgProductListProductPB.isVisible = false
                    inProcess = false
                }
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
        // Billing setup starts before any view exists; when Payment.googleClient is null, the safe
        // call skips setup and fetching entirely.
        googleBillingManager()
    }

    override fun onDestroy() {
        super.onDestroy()
        // This empties the caller's list too, because the constructor stores the same instance.
        ProductArray.clear()
    }

    private fun googleBillingManager() {
        Payment.googleClient?.setupBillingClient(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                // Only an OK setup goes on to fetch; other response codes and disconnects leave
                // the list as it was.
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    Payment.googleClient?.getSkuDetails(object : GoogleClient.FetchingProductsListener {
                        override fun fetchSuccess(fetchedProducts: ArrayList<Product>) {
                            activity?.runOnUiThread {
                                // The fetched list isn't read here, only the adapter is redrawn;
                                // activity?. skips the redraw when the fragment is no longer
                                // attached.
                                binding.FrgProductListProductRecycler.adapter?.notifyDataSetChanged()
                            }
                        }

                        override fun fetchFailed(message: String) {}
                    })
                }
            }

            override fun onBillingServiceDisconnected() {}
        })
    }

    // Product adapter callbacks
    override fun onProductClicked(prd: Product) {
        (requireActivity() as PaymentAct).replaceFragment(InfoPurchaseModeFrg(prd))
    }

    override fun onBundleProductClicked(prd: Product) {
        (requireActivity() as PaymentAct).replaceFragment(BundleAppsFrg(prd))
    }

    /**
     * Queries fresh product details from Play and launches billing with them.
     */
    override fun onGoogleProductClicked(prd: Product) {
        Log.d(
            "GooglePurchase",
            "onGoogleProductClicked: productId=${prd.id} – querying fresh ProductDetails"
        )

        // Details are queried again on every tap instead of reusing prd.productDetailsFromIAP, so
        // the purchase starts with details from this latest query.
        Payment.googleClient?.getSkuDetails(object : GoogleClient.FetchingProductsListener {
            override fun fetchSuccess(fetchedProducts: ArrayList<Product>) {
                // Matched by id, so a product missing from this query gives null and falls through
                // to the error log.
                val freshProduct = fetchedProducts.firstOrNull { it.id == prd.id }
                val freshDetails = freshProduct?.productDetailsFromIAP
                val freshOfferToken = freshProduct?.offerToken

                Log.d(
                    "GooglePurchase",
                    "Fresh query for launch: productId=${prd.id}, offerToken=$freshOfferToken, productDetailsFromIAP=$freshDetails"
                )

                // Both the details and an offer token are needed; if either is null, no purchase
                // flow starts and only a log line is written.
                if (freshDetails != null && freshOfferToken != null) {
                    Payment.googleClient?.launchBilling(
                        this@ProductListFrg.requireActivity(),
                        freshDetails,
                        freshOfferToken
                    )
                } else {
                    Log.e(
                        "GooglePurchase",
                        "Cannot launch billing for ${prd.id}: freshDetails=$freshDetails, offerToken=$freshOfferToken. " +
                                "Product may not be available in this account/track."
                    )
                }
            }

            // A failed query is only logged, so the user sees no feedback and the tap has no
            // visible effect.
            override fun fetchFailed(message: String) {
                Log.e("GooglePurchase", "Fresh product query failed before billing launch: $message")
            }
        })
    }
}
