/*
 * Shows a given error message as the header of the frg_error layout and makes its support area
 * clickable. The text and the context come in through the constructor, so the fragment has no
 * argument bundle and never reads its own attached context.
 */
package com.prirevo.x_payment3.views.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.prirevo.x_payment3.R
import com.prirevo.x_payment3.models.Payment

class CheckLicenseErrorFrg(val errorText: String, var mcontext: Context) : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val view = inflater.inflate(R.layout.frg_error, container, false)

        view.findViewById<TextView>(R.id.FrgErrorHeaderTv).apply {
            text = errorText
        }

        view.findViewById<ConstraintLayout>(R.id.FrgErrorSupportContainer).apply {
            setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Uses the context passed at construction, not the fragment's current context,
                    // when it calls Payment.callSupport.
                    Payment.callSupport(mcontext)
                }
            })
        }

        return view
    }

}
