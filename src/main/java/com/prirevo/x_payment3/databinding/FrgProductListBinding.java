/*
 * Binds the product list page's layout: its product RecyclerView, a support container and a
 * progress bar. inflate builds the root LinearLayout against the given parent, adds it there only
 * when asked, and passes it to the private constructor, which looks each view up by id once.
 */
package com.prirevo.x_payment3.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.prirevo.x_payment3.R;

/** View binding of layout frg_product_list, written as the Android Gradle plugin would generate it. */
public final class FrgProductListBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final RecyclerView FrgProductListProductRecycler;
    @NonNull
    public final LinearLayout frgProductListSupportContainer;
    @NonNull
    public final ProgressBar FrgProductListProductPB;

    /**
     * Views are read once here, so callers use the fields rather than searching the tree on each
     * access.
     */
    private FrgProductListBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        FrgProductListProductRecycler = rootView.findViewById(R.id.FrgProductListProductRecycler);
        frgProductListSupportContainer = rootView.findViewById(R.id.frgProductListSupportContainer);
        FrgProductListProductPB = rootView.findViewById(R.id.FrgProductListProductPB);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FrgProductListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against the parent with attachToParent false lets the parent's type supply the
        // root's layout params without adding it yet.
        LinearLayout root = (LinearLayout) inflater.inflate(R.layout.frg_product_list, parent, false);
        // When attachToParent is true, a parent must be given, since addView is called on it
        // directly.
        if (attachToParent) parent.addView(root);
        return new FrgProductListBinding(root);
    }
}
