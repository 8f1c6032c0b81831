/*
 * Binds the payment pop-up's layout, a FrameLayout holding the WebView for the payment page and
 * the progress bar that PaymentWebViewClient shows and hides while pages load. inflate builds it
 * with no parent, so the caller attaches the root.
 */
package com.prirevo.x_payment3.databinding;

import android.view.LayoutInflater;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.prirevo.x_payment3.R;

/** View binding of layout pop_payment_web_view, written as the Android Gradle plugin would generate it. */
public final class PopPaymentWebViewBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final WebView PopPaymentWV;
    @NonNull
    public final ProgressBar PopPaymentPB;

    /**
     * Both views are looked up once by id under the root FrameLayout.
     */
    private PopPaymentWebViewBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
        PopPaymentWV = rootView.findViewById(R.id.PopPaymentWV);
        PopPaymentPB = rootView.findViewById(R.id.PopPaymentPB);
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PopPaymentWebViewBinding inflate(@NonNull LayoutInflater inflater) {
        return new PopPaymentWebViewBinding((FrameLayout) inflater.inflate(R.layout.pop_payment_web_view, null, false));
    }
}
