/*
 * Wraps the latest-change bottom sheet layout and its list view. Either inflate overload builds
 * the view tree and passes the root to bind, which looks up the one required child and pairs it
 * with the root.
 */
package com.prirevo.x_utils.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.prirevo.x_utils.R;

/**
 * View binding of res/layout/x_btmsheet_latast_change.xml, written by hand in the form the
 * Android build generates.
 */
public final class XBtmsheetLatastChangeBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView xBtmsheetLatestChangeRecyclerView;

    private XBtmsheetLatastChangeBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView xBtmsheetLatestChangeRecyclerView) {
        this.rootView = rootView;
        this.xBtmsheetLatestChangeRecyclerView = xBtmsheetLatestChangeRecyclerView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static XBtmsheetLatastChangeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static XBtmsheetLatastChangeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated unattached and added by hand afterwards, so attachToParent true
        // needs a non-null parent, or addView throws.
        View root = inflater.inflate(R.layout.x_btmsheet_latast_change, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static XBtmsheetLatastChangeBinding bind(@NonNull View rootView) {
        // A layout without this ID fails here with the ID in the message, so no binding is ever
        // made with a null list field.
        RecyclerView recyclerView = rootView.findViewById(R.id.x_btmsheet_latest_change_recycler_view);
        if (recyclerView == null) {
            throw new NullPointerException("Missing required view with ID: x_btmsheet_latest_change_recycler_view");
        }
        // The cast expects the layout's root to be a LinearLayout; any other root type throws
        // ClassCastException here.
        return new XBtmsheetLatastChangeBinding((LinearLayout) rootView, recyclerView);
    }
}
