/*
 * Page that explains licence recovery. Its check button opens LicenseBtmShFrg, where the phone
 * number lookup and the storing of found licences happen.
 */
package com.prirevo.x_payment3.views.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.prirevo.x_payment3.R
import com.prirevo.x_payment3.views.bottomsheet_fragment.LicenseBtmShFrg

/** Tells how a licence bought before is recovered, and opens the lookup by phone number. */
class InfoRecoveryModeFrg : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val inflateView = inflater.inflate(R.layout.frg_info_recovery_mode, container, false)
        inflateView.findViewById<TextView>(R.id.FrgInfoRecoveryModeCheckTv).setOnClickListener {
            // The sheet is shown through this page's child manager, so it is tied to this page and
            // goes away when the page is replaced.
            LicenseBtmShFrg().show(childFragmentManager, "LicenseBtmShFrg")
        }
        return inflateView
    }
}
