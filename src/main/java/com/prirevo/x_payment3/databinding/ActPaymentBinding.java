/*
 * Binds the three views of the payment screen's layout. inflate builds the root LinearLayout with
 * no parent, and the private constructor looks each view up by id once, so callers read the fields
 * instead of searching the tree again. getRoot hands back that root for the caller to place.
 */
package com.prirevo.x_payment3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.prirevo.x_payment3.R;

/** View binding of layout act_payment, written as the Android Gradle plugin would generate it. */
public final class ActPaymentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final LinearLayout ActPaymentHeader;
    @NonNull
    public final ImageView ActPaymentAppIconImgV;
    @NonNull
    public final TextView ActPaymentHeaderDescriptionTV;

    /**
     * Each lookup runs once here, and the layout is expected to hold all three ids, since the
     * fields are marked non-null.
     */
    private ActPaymentBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        ActPaymentHeader = rootView.findViewById(R.id.ActPaymentHeader);
        ActPaymentAppIconImgV = rootView.findViewById(R.id.ActPaymentAppIconImgV);
        ActPaymentHeaderDescriptionTV = rootView.findViewById(R.id.ActPaymentHeaderDescriptionTV);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActPaymentBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, nothing is attached and the XML root's layout params have no parent
        // to resolve against, so the caller decides where the root goes.
        return new ActPaymentBinding((LinearLayout) inflater.inflate(R.layout.act_payment, null, false));
    }
}
