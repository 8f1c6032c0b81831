/*
 * Keeps the payment setup in companion fields that the constructor fills and other classes read,
 * so a Payment must be built before they run. showPayment wraps the caller's PurchaseResult so
 * that licences are saved and the payment activity is closed before the caller is told. It creates
 * a Play billing client only for Google Play, then starts PaymentAct on its waiting page. The
 * companion also offers a main-thread runner and a support shortcut.
 */
package com.prirevo.x_payment3.models

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import com.prirevo.x_notification.X_NotificationUtils
import com.prirevo.x_payment3.interfaces.PurchaseResult
import com.prirevo.x_payment3.models.enums.AppModuleType
import com.prirevo.x_payment3.models.enums.PaymentFragments
import com.prirevo.x_payment3.models.enums.Store
import com.prirevo.x_payment3.models.google.GoogleClient
import com.prirevo.x_payment3.views.PaymentAct
import com.prirevo.x_utils.X_Utils
import java.util.Locale

/**
 * The payment module as the app sets it up (its icon, name, version, store and store key).
 * showPayment opens the payment screen; a purchase there stores its licences before the caller
 * hears of it.
 */
class Payment(
    context: Context,
    iconResourceId: Int,
    appId: String,
    appSource: Store,
    appVersion: String,
    appName: String,
    base64EncodedPublicKey: String,
    limitations: ArrayList<String>,
    @Suppress("UNUSED_PARAMETER") locale: Locale,
    @Suppress("UNUSED_PARAMETER") notificationUtils: X_NotificationUtils?,
    @Suppress("UNUSED_PARAMETER") flag: Boolean
) {

    /**
     * The constructor only copies its arguments into the companion, so a second Payment overwrites
     * the first one's setup for the whole process.
     */
    init {
        ctx = context
        Payment.iconResourceId = iconResourceId
        Payment.appId = appId
        Payment.appSource = appSource
        Payment.appVersion = appVersion
        Payment.appName = appName
        Payment.base64EncodedPublicKey = base64EncodedPublicKey
        Payment.limitations = limitations
    }

    fun showPayment(context: Context, @Suppress("UNUSED_PARAMETER") appModuleType: AppModuleType, purchaseResult: PurchaseResult) {
        // ctx becomes the caller's context. The success path finishes ctx only if it is a
        // PaymentAct at that moment.
        ctx = context
        Payment.purchaseResult = object : PurchaseResult {
            override fun onPurchaseSuccess(licenses: ArrayList<License>, product: Product, newPurchase: Boolean) {
                // Saving comes first, so License.isLicenseValid already sees the new licences by
                // the time the caller is told.
                License.saveLicenses(licenses)
                (ctx as? PaymentAct)?.finish()
                purchaseResult.onPurchaseSuccess(licenses, product, newPurchase)
            }

            override fun onPurchaseFailed(message: String) {
                purchaseResult.onPurchaseFailed(message)
            }
        }
        // StoreWaiting reads this field to choose between Play billing and the other stores'
        // billing.
        googleClient = if (appSource == Store.GooglePlay) GoogleClient(context, Payment.purchaseResult) else null
        val intent = PaymentAct.getActivity(context, PaymentFragments.STORE_WAITING)
        // Starting an activity from a context that is not an activity needs
        // FLAG_ACTIVITY_NEW_TASK, or the platform refuses the start.
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    companion object {
        lateinit var ctx: Context
        var iconResourceId: Int = 0
        var appId: String = ""
        var appSource: Store = Store.GooglePlay
        var appVersion: String = ""
        var appName: String = ""
        var base64EncodedPublicKey: String = ""
        var limitations: ArrayList<String> = ArrayList()
        /**
         * Set only by showPayment. Reading it before that call throws, and StoreWaiting reads it
         * when nothing is for sale.
         */
        lateinit var purchaseResult: PurchaseResult
        var googleClient: GoogleClient? = null

        /** Runs block on the main thread: at once when called there, else posted to it. */
        fun runOnUiThread(context: Context, block: () -> Unit) {
            // For an Activity the block runs at once when already on the main thread. Otherwise
            // the Handler posts it, even when the call comes from the main thread.
            if (context is Activity) context.runOnUiThread(block) else Handler(Looper.getMainLooper()).post(block)
        }

        /** Opens the vendor's support chat, then calls onComplete. */
        fun callSupport(context: Context, onComplete: (() -> Unit)? = null) {
            // onComplete is called as soon as supportChat returns.
            X_Utils.supportChat(context, X_Utils.CategorySupport.SETTINGS, "", "")
            onComplete?.invoke()
        }
    }
}
