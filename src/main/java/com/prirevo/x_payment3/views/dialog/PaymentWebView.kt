/*
 * Shows a full-screen dialog with a WebView that loads the given URL with JavaScript and DOM
 * storage enabled. The dialog exposes itself to page scripts as "Android", so the page reports the
 * purchase outcome through sendData. A status of 0 delivers the parsed licenses and the product to
 * the PurchaseResult on the main thread. A negative status, or a back action, reports
 * cancellation. On Android 13 and later, back is caught by an OnBackInvokedCallback registered in
 * show and removed in dismiss; earlier versions go through onBackPressed. Every dismiss reapplies
 * the stored locale to the owning context.
 */
package com.prirevo.x_payment3.views.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.Window
import android.view.WindowManager
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.window.OnBackInvokedCallback
import android.window.OnBackInvokedDispatcher

import com.prirevo.x_payment3.R
import com.prirevo.x_payment3.databinding.PopPaymentWebViewBinding
import com.prirevo.x_payment3.interfaces.PurchaseResult
import com.prirevo.x_payment3.models.License
import com.prirevo.x_payment3.models.Payment
import com.prirevo.x_payment3.models.Product
import com.prirevo.x_utils.X_ModulesPh
import com.prirevo.x_utils.X_Utils

import org.json.JSONException
import org.json.JSONObject

/**
 * mContext must be an Activity, because dismiss casts it to one. purchaseResult defaults to
 * whatever Payment.purchaseResult holds when the dialog is constructed.
 */
class PaymentWebView(
    val mContext: Context,
    val prd: Product,
    url: String,
    val purchaseResult: PurchaseResult = Payment.purchaseResult
) : Dialog(mContext) {

    /**
     * Built only on API 33 and later, where OnBackInvokedCallback exists; on earlier versions it
     * is null, and show and dismiss skip registration.
     */
    private val onBackInvokedCallback: OnBackInvokedCallback? =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            OnBackInvokedCallback { onBackTriggered() }
        } else {
            null
        }

    init {
        val binding = PopPaymentWebViewBinding.inflate(layoutInflater)
        // Must come before setContentView, because window features can only be requested before
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(binding.root)
        // Stretching the window to MATCH_PARENT and giving it a transparent background makes the
        // dialog fill the screen without the default dialog frame.
        val attributes = window!!.attributes
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT
        window!!.attributes = attributes
        window!!.setBackgroundDrawableResource(android.R.color.transparent)
        binding.PopPaymentWV.settings.setSupportZoom(false)
        binding.PopPaymentWV.settings.builtInZoomControls = true
        binding.PopPaymentWV.settings.javaScriptEnabled = true
        binding.PopPaymentWV.settings.domStorageEnabled = true
        // Page scripts can reach only the @JavascriptInterface methods of this object, which here
        // means sendData, through the name "Android".
        binding.PopPaymentWV.addJavascriptInterface(this, "Android")
        binding.PopPaymentWV.loadUrl(url)
        binding.PopPaymentWV.webChromeClient = (WebChromeClient())
        binding.PopPaymentWV.webViewClient = (PaymentWebViewClient(binding))
    }

    /**
     * Called by the page as Android.sendData(json) on the WebView's JavaScript thread, not the
     * main thread, which is why the success callback is posted to the main looper. It expects an
     * integer "status": 0 means success, a negative value means cancellation, and a positive value
     * only dismisses. Malformed JSON or a missing status throws JSONException after the dialog is
     * already dismissed.
     */
    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    @Throws(JSONException::class)
    fun sendData(data: String) {
        Log.i("Test", "sendData: ")
        // Runs before parsing, so the dialog closes whatever the payload contains.
        dismiss()
        val jsonObject = JSONObject(data)
        val status = jsonObject.getInt("status")
        if (status == 0)
            // "licenses" is read inside the posted block, so a missing array throws on the main
            // thread rather than back to the page.
            Handler(Looper.getMainLooper()).post {

                // Deliver the purchased licenses on the main thread
                purchaseResult.onPurchaseSuccess(
                    License.convertJsonArrayToLicenseArray(
                        jsonObject.getJSONArray(
                            "licenses"
                        )
                    ),
                    prd,
                    true
                )
            }
        else if (status < 0)
            purchaseResult.onPurchaseFailed(mContext.getString(R.string.purchase_cancelled))
    }

    override fun show() {
        super.show()

        // On API 33 and later, back gestures reach onBackTriggered through this callback at
        // default priority.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (onBackInvokedCallback != null) {
                window?.onBackInvokedDispatcher?.registerOnBackInvokedCallback(
                    OnBackInvokedDispatcher.PRIORITY_DEFAULT,
                    onBackInvokedCallback
                )
            }
        }
    }

    override fun dismiss() {
        // The callback is unregistered before the window is torn down, so a reshown dialog does
        // not end up with two registrations.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            onBackInvokedCallback?.let {
                window?.onBackInvokedDispatcher?.unregisterOnBackInvokedCallback(it)
            }
        }
        super.dismiss()
        X_Utils.applyLanguage(mContext as Activity, X_ModulesPh.getPref("APP_LOCALE"))
    }

    private fun onBackTriggered() {
        // Reports cancellation first, with the same message a negative status sends, and only then
        // closes the dialog.
        purchaseResult.onPurchaseFailed(mContext.getString(R.string.purchase_cancelled))
        dismiss()
    }

    @Deprecated(
        "Deprecated in Java",
        ReplaceWith("onBackTriggered()")
    )
    /**
     * This is the pre-API-33 back path, and it takes the same cancellation route as the callback.
     */
    override fun onBackPressed() {
        onBackTriggered()
    }

}
