/*
 * Sells one in-app product, "full_lifetime", through the Play Billing client and turns each
 * completed purchase into a License reported to PurchaseResult. setupBillingClient must run first,
 * because it creates billingClient and registers this object as the purchase listener.
 * getSkuDetails, submitPurchase and queryPurchaseHistory use billingClient directly, and only
 * launchBilling checks its state. A purchase flows from getSkuDetails (Product with offer token)
 * to launchBilling, then the library calls onPurchasesUpdated, which sends purchased items through
 * submitPurchase to grantLicense. An already-owned item is looked up with queryPurchaseHistory and
 * fed into the same submitPurchase path, and every result arrives through callbacks rather than
 * return values.
 */
package com.prirevo.x_payment3.models.google

import android.app.Activity
import android.content.Context
import android.util.Log

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.google.common.collect.ImmutableList
import com.prirevo.x_payment3.R
import com.prirevo.x_payment3.interfaces.PurchaseResult
import com.prirevo.x_payment3.models.License
import com.prirevo.x_payment3.models.Product

import org.json.JSONException
import org.json.JSONObject

/**
 * Implements PurchasesUpdatedListener so the billing library delivers purchase outcomes to
 * onPurchasesUpdated once setupBillingClient has passed this object to setListener.
 */
class GoogleClient : PurchasesUpdatedListener {
    val context: Context
    /**
     * Every success and failure report goes through ?. on this field, so with null nothing is
     * reported to the caller.
     */
    val purchaseResult: PurchaseResult?
    var googleIAPSkuPrice: String = "0"
    /**
     * Assigned only in setupBillingClient; reading it before that throws
     * UninitializedPropertyAccessException, which launchBilling avoids with isInitialized.
     */
    lateinit var billingClient: BillingClient

    /**
     * Used only for log lines. Uses getInstallSourceInfo on API 30 and above and
     * getInstallerPackageName below it. A null installer becomes "unknown", and any exception
     * becomes "error:" plus the exception class name, e.g. "error:NameNotFoundException", so
     * logging never throws.
     */
    private fun getInstallSource(): String {
        return try {
            when {
                android.os.Build.VERSION.SDK_INT >= 30 -> {
                    val info = context.packageManager.getInstallSourceInfo(context.packageName)
                    info.installingPackageName ?: "unknown"
                }
                else -> context.packageManager.getInstallerPackageName(context.packageName) ?: "unknown"
            }
        } catch (e: Exception) {
            "error:${e.javaClass.simpleName}"
        }
    }

    constructor(context: Context, purchaseResult: PurchaseResult?) : super() {
        this.context = context
        this.purchaseResult = purchaseResult
    }

    /**
     * Queries details for the single in-app product. The answer arrives asynchronously on the
     * listener: fetchSuccess for an OK response (possibly with an empty list) or fetchFailed
     * otherwise.
     */
    fun getSkuDetails(fetchingProductsListener: FetchingProductsListener) {
        Log.d(
            "GooglePurchase",
            "getSkuDetails: package=${context.packageName}, installer=${getInstallSource()}, sku=full_lifetime"
        )

        val skuDetailsParams = QueryProductDetailsParams.newBuilder()
            .setProductList(
                ImmutableList.of(
                    QueryProductDetailsParams.Product.newBuilder()
                        .setProductId("full_lifetime")
                        .setProductType(BillingClient.ProductType.INAPP)
                        .build()
                )
            )
            .build()

        this.billingClient.queryProductDetailsAsync(skuDetailsParams) { billingResult, queryProductDetailsResult ->
            val detailsList = queryProductDetailsResult.productDetailsList
            // Products Play could not return are only logged; they do not turn the result into a
            // failure.
            val unfetchedProducts = queryProductDetailsResult.unfetchedProductList
            Log.d(
                "GooglePurchase",
                "queryProductDetailsAsync: code=${billingResult.responseCode}, msg=${billingResult.debugMessage}, count=${detailsList.size}"
            )
            if (unfetchedProducts.isNotEmpty()) {
                Log.w("GooglePurchase", "queryProductDetailsAsync unfetched products: $unfetchedProducts")
            }

            // Only an OK response builds products; an OK response with no details still calls
            // fetchSuccess with an empty list.
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                if (detailsList.isEmpty()) {
                    Log.w(
                        "GooglePurchase",
                        "queryProductDetailsAsync returned an empty list for sku=" +
                            "full_lifetime" +
                            ". Likely causes: 1) app is not installed from Google Play internal testing, " +
                            "2) tester account is not eligible, 3) no active one-time purchase option/offer is available for this account/region/track, " +
                            "or 4) product is not fully active/published for this package."
                    )
                }
                val gProducts = ArrayList<Product>()
                for (detail in detailsList) {
                    val oneTimeOfferDetailsList = detail.oneTimePurchaseOfferDetailsList
                    // Takes the first offer in the list with a non-blank token; if the list is
                    // null or has no such offer, falls back to oneTimePurchaseOfferDetails, which
                    // may itself be null.
                    val oneTimeOffer = oneTimeOfferDetailsList
                        ?.firstOrNull { !it.offerToken.isNullOrBlank() }
                        ?: detail.oneTimePurchaseOfferDetails

                    // Prefer the one-time offer token, otherwise fall back to the first subscription offer
                    val offerToken = oneTimeOffer?.offerToken
                        ?: detail.subscriptionOfferDetails?.firstOrNull()?.offerToken

                    val formattedPrice = oneTimeOffer?.formattedPrice ?: ""
                    Log.d(
                        "GooglePurchase",
                        "queryProductDetailsAsync detail: productId=${detail.productId}, " +
                            "oneTimePurchaseOfferDetailsList=$oneTimeOfferDetailsList, " +
                            "selectedOneTimeOffer=$oneTimeOffer, " +
                            "formattedPrice=$formattedPrice, " +
                            "offerToken=$offerToken"
                    )

                    // A product with no token from either source is left out, so the list passed
                    // to fetchSuccess can be shorter than detailsList.
                    if (offerToken == null) {
                        Log.w(
                            "GooglePurchase",
                            "Skipping product ${detail.productId}: no usable offerToken found. " +
                                "oneTimePurchaseOfferDetailsList=$oneTimeOfferDetailsList, " +
                                "subscriptionOfferDetails=${detail.subscriptionOfferDetails}"
                        )
                        continue
                    }

                    // Overwritten for each kept product, so with several products the field ends
                    // with the last one's price.
                    this.googleIAPSkuPrice = formattedPrice

                    // The full ProductDetails travels inside Product because launchBilling needs
                    // it together with the offer token.
                    val product = Product(
                        detail.productId,
                        context.getString(R.string.pay_by_google),
                        this.googleIAPSkuPrice,
                        offerToken,
                        detail
                    )

                    gProducts.add(product)
                }

                fetchingProductsListener.fetchSuccess(gProducts)
            } else {
                // The failure message carries billingResult.debugMessage, not the numeric code.
                fetchingProductsListener.fetchFailed("Can't querySkuDetailsAsync, responseCode: ${billingResult.debugMessage}")
            }
        }
    }

    interface FetchingProductsListener {
        fun fetchSuccess(fetchedProducts: ArrayList<Product>)
        fun fetchFailed(message: String)
    }

    /**
     * Rebuilds the client on every call and starts an asynchronous connection; the given listener
     * learns when setup finishes.
     */
    fun setupBillingClient(billingClientStateListener: BillingClientStateListener) {
        // setListener(this) routes purchase updates to onPurchasesUpdated. Pending one-time
        // purchases are enabled, so purchases may arrive in a non-PURCHASED state.
        this.billingClient = BillingClient.newBuilder(context)
            .setListener(this)
            .enablePendingPurchases(
                PendingPurchasesParams.newBuilder()
                    .enableOneTimeProducts()
                    .build()
            )
            .build()

        Log.d(
            "GooglePurchase",
            "setupBillingClient: package=${context.packageName}, installer=${getInstallSource()}, billingVersion=8.0.0"
        )
        this.billingClient.startConnection(billingClientStateListener)
    }

    fun launchBilling(activity: Activity, productDetails: ProductDetails, offerToken: String?) {
        // Needs both a client from setupBillingClient and a finished connection; otherwise the
        // failure is reported at once without launching.
        if (this::billingClient.isInitialized && this.billingClient.isReady) {
            Log.d("GooglePurchase", "launchBilling: id=${productDetails.productId}, offerToken=$offerToken")
            val productDetailsParamsList = listOf(
                BillingFlowParams.ProductDetailsParams.newBuilder()
                    .setProductDetails(productDetails)
                    .apply {
                        // The offer token is optional and set only when non-null.
                        offerToken?.let { setOfferToken(it) }
                    }
                    .build()
            )

            val billingFlowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(productDetailsParamsList)
                .build()

            val result = this.billingClient.launchBillingFlow(activity, billingFlowParams)
            // An OK launch only shows the purchase UI; the purchase outcome comes later through
            // onPurchasesUpdated, so only launch errors are reported here.
            if (result.responseCode != BillingClient.BillingResponseCode.OK) {
                Log.e(
                    "GooglePurchase",
                    "launchBillingFlow failed for product=${productDetails.productId}: ${result.responseCode} / ${result.debugMessage}"
                )
                purchaseResult?.onPurchaseFailed(result.debugMessage)
            }
        } else {
            purchaseResult?.onPurchaseFailed("Billing client is not ready")
        }
    }

    /**
     * Asks for the in-app purchases the account currently holds. The listener is called at most
     * once, with the first PURCHASED "full_lifetime" entry; if the response is not OK or nothing
     * matches, it is never called.
     */
    fun queryPurchaseHistory(purchaseHistoryListener: PurchaseHistoryListener) {
        val queryPurchasesParams = QueryPurchasesParams.newBuilder()
            .setProductType(BillingClient.ProductType.INAPP)
            .build()

        billingClient.queryPurchasesAsync(queryPurchasesParams) { billingResult, list ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                for (purchase in list) {
                    val purchasejsonObject = JSONObject(purchase.originalJson)
                    if (purchase.products.contains("full_lifetime") &&
                        purchase.purchaseState == Purchase.PurchaseState.PURCHASED
                    ) {
                        purchaseHistoryListener.result(purchasejsonObject)
                        // Leaves the callback after the first match so the listener cannot fire
                        // twice for the same product.
                        return@queryPurchasesAsync
                    }
                }
            }
        }
    }

    interface PurchaseHistoryListener {
        @Throws(JSONException::class)
        fun result(purchaseJson: JSONObject?)
    }

    /**
     * The "acknowledged" flag comes from the purchase JSON. When it is true the licence is granted
     * directly; otherwise the token is acknowledged first and the licence is granted only on an OK
     * response, and any other response is reported as a failure.
     */
    fun submitPurchase(purchaseJSON: JSONObject, purchaseToken: String) {
        if (purchaseJSON.optBoolean("acknowledged", false)) {
            grantLicense(purchaseJSON)
            return
        }

        val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
            .setPurchaseToken(purchaseToken)
            .build()

        this.billingClient.acknowledgePurchase(acknowledgePurchaseParams) { billingResult ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                grantLicense(purchaseJSON)
            } else {
                Log.e(
                    "GooglePurchase",
                    "acknowledgePurchase failed: ${billingResult.responseCode} / ${billingResult.debugMessage}"
                )
                purchaseResult?.onPurchaseFailed(billingResult.debugMessage)
            }
        }
    }

    /**
     * Builds the licence from the purchase JSON; getString and getLong throw JSONException when
     * "productId" or "purchaseTime" is missing. Reports it together with an empty Product and
     * false.
     */
    private fun grantLicense(purchaseJSON: JSONObject) {
        val license = License()
        license.productID = purchaseJSON.getString("productId")
        license.createdDate = purchaseJSON.getLong("purchaseTime")
        purchaseResult?.onPurchaseSuccess(arrayListOf(license), Product(), false)
    }


    /**
     * Routes each billing response code: OK submits purchased items, ITEM_ALREADY_OWNED recovers
     * the owned purchase, USER_CANCELED reports a failure, and any other code is only logged.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        when (billingResult.responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                // A null list with an OK code does nothing.
                if (purchases != null) {
                    for (purchase in purchases) {
                        // Pending purchases are only logged, so they are neither acknowledged nor
                        // granted here.
                        if (purchase.purchaseState != Purchase.PurchaseState.PURCHASED) {
                            Log.d("GooglePurchase", "onPurchasesUpdated: purchase not completed, state=${purchase.purchaseState}")
                            continue
                        }
                        val purchasejsonObject = JSONObject(purchase.originalJson)
                        val token = purchase.purchaseToken
                        submitPurchase(purchasejsonObject, token)
                    }
                }
            }
            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> {
                // The purchase must be fetched before it can be acknowledged and granted, so a
                // user who already owns the item still gets a licence through submitPurchase.
                queryPurchaseHistory(object : PurchaseHistoryListener {
                    @Throws(JSONException::class)
                    override fun result(purchaseJson: JSONObject?) {
                        // The token is read from the purchase JSON returned by the lookup and is
                        // needed to acknowledge the purchase.
                        val token = purchaseJson?.getString("purchaseToken")
                        if (purchaseJson != null) {
                            submitPurchase(purchaseJson, token!!)
                        }
                    }
                })
            }
            BillingClient.BillingResponseCode.USER_CANCELED -> {
                // The cancel message is a localized string resource.
                purchaseResult?.onPurchaseFailed(context.getString(R.string.user_cancelled_the_purchase_for_google_iap))
            }
            else -> {
                // No PurchaseResult callback is made for these codes, so the caller is not told
                // about them.
                Log.e("GooglePurchase", "onPurchasesUpdated: ${billingResult.responseCode} : ${billingResult.debugMessage}")
            }
        }
    }
}
