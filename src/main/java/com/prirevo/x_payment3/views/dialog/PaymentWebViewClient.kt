/*
 * Ties the pop-up's progress bar to the page loads of its WebView.
 */
package com.prirevo.x_payment3.views.dialog

import android.graphics.Bitmap
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.view.isVisible
import com.prirevo.x_payment3.databinding.PopPaymentWebViewBinding

/** Shows the progress bar while the payment page loads. */
class PaymentWebViewClient(private val binding: PopPaymentWebViewBinding) : WebViewClient() {

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        // Every page start shows the bar, so redirects within the payment flow show it again.
        binding.PopPaymentPB.isVisible = true
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        // Each start is paired with this finish, which leaves the bar hidden once the last page is
        // done.
        binding.PopPaymentPB.isVisible = false
    }
}
