/*
 * Shows a list of License objects supplied at construction in a RecyclerView. onAttach stores the
 * context first, and onCreateView then uses it for both the layout manager and the LicenseAdapter.
 */
package com.prirevo.x_payment3.views.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.prirevo.x_payment3.R
import com.prirevo.x_payment3.models.License
import com.prirevo.x_payment3.views.adapter.LicenseAdapter
import java.util.ArrayList

class LicensesFrg(val userLicenses: ArrayList<License>) : Fragment() {

    private lateinit var mContext:Context


    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val inflateView = inflater.inflate(R.layout.frg_licenses, container, false)
        inflateView.findViewById<RecyclerView>(R.id.FrgLicensesListRecyclerView).apply {
            // A LinearLayoutManager built with just a context lays items out vertically, one per
            // row.
            layoutManager = LinearLayoutManager(mContext)
        }

        inflateView.findViewById<RecyclerView>(R.id.FrgLicensesListRecyclerView).apply {
            // The adapter gets the same list instance passed to the constructor. An empty list
            // gives a RecyclerView with no rows.
            adapter = LicenseAdapter(mContext,userLicenses)
        }

        return inflateView
    }

}
