/*
 * Bottom sheet whose container holds one child page at a time, starting with CheckLicenseFrg.
 * initFrg swaps the page, and when the new page is a LicensesFrg it first saves that page's
 * userLicenses through License.saveLicenses.
 */
package com.prirevo.x_payment3.views.bottomsheet_fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.prirevo.x_payment3.R
import com.prirevo.x_payment3.models.License
import com.prirevo.x_payment3.views.fragment.CheckLicenseFrg
import com.prirevo.x_payment3.views.fragment.LicensesFrg

/**
 * Sheet for recovering licences: it starts with the phone number lookup, whose answer replaces
 * its content. Licences found are stored on this device.
 */
class LicenseBtmShFrg : BottomSheetDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.btm_license, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs only on first creation, because after a restore the child manager brings back
        // the page that was shown, and replacing it would restart the lookup.
        if (savedInstanceState == null) initFrg(CheckLicenseFrg())
    }

    fun initFrg(fragment: Fragment) {
        // Licences are saved before the swap, each replacing a stored one for the same product, so
        // they stay on the device even if the sheet closes right away.
        if (fragment is LicensesFrg) License.saveLicenses(fragment.userLicenses)
        // commit runs the swap later, and it throws if called after the fragment's state has been
        // saved.
        childFragmentManager.beginTransaction().replace(R.id.BtmLicenseContainer, fragment).commit()
    }
}
