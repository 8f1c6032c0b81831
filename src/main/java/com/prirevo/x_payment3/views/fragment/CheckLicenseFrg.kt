/*
 * Lets the user enter a phone number, checks it locally, then looks up licenses for it and swaps
 * in the next screen. A valid number goes to PaymentApis.getLicenses. Its listener replaces this
 * fragment through the parent LicenseBtmShFrg's initFrg, with LicensesFrg on success and
 * CheckLicenseErrorFrg on failure or when no license is found. An invalid number only sets an
 * error on the input layout. Any later edit to the field clears that error. The support area
 * passes the attached context to Payment.callSupport.
 */
package com.prirevo.x_payment3.views.fragment

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.prirevo.x_payment3.R
import com.prirevo.x_payment3.api.PaymentApis
import com.prirevo.x_payment3.interfaces.HttpListener
import com.prirevo.x_payment3.models.License
import com.prirevo.x_payment3.models.Payment
import com.prirevo.x_payment3.views.bottomsheet_fragment.LicenseBtmShFrg
import com.prirevo.x_utils.X_Utils
import android.util.Log
import org.json.JSONObject

class CheckLicenseFrg : Fragment() {
    /**
     * Set in onAttach, which the fragment lifecycle runs before onCreateView, so the click and
     * network callbacks can read it.
     */
    private lateinit var mContext :Context

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val inflateView = inflater.inflate(R.layout.frg_check_license_by_phone, container, false)

        inflateView.findViewById<TextView>(R.id.FrgCheckLicenseConfirmTv).apply {
            setOnClickListener(object :View.OnClickListener {
                override fun onClick(v: View?) {

                    val checkValidPhoneNumber = inflateView.findViewById<TextInputEditText>(R.id.FrgCheckLicensePhoneNumEd).text.toString()
                    // The field text is read at click time, so the number sent is whatever is
                    // typed when the button is pressed.
                    if (X_Utils.phoneMatchesRegex(checkValidPhoneNumber)) {
                        inflateView.findViewById<TextInputLayout>(R.id.FrgCheckLicensePhoneNumInputLayout).apply {
                            // Clears any error left from an earlier invalid attempt before the
                            // request starts.
                            error = null
                        }


                        PaymentApis.getLicenses(checkValidPhoneNumber, object : HttpListener() {
                            override fun onFailure(message: String) {
                                // Each callback does its UI work inside Payment.runOnUiThread,
                                // using the attached context.
                                Payment.runOnUiThread(mContext) {
                                    Log.i("Test","getLicenses ErrorListener")

                                    (parentFragment as LicenseBtmShFrg).apply {
                                       // The parent must be a LicenseBtmShFrg. With any other
                                       // parent, the cast throws a ClassCastException.
                                       initFrg(CheckLicenseErrorFrg(this@CheckLicenseFrg.getString(R.string.frg_error_server_error_text),mContext))
                                    }
                                }
                            }

                            override fun onResponse(jsonResponse: JSONObject, serverStatus: Int) {

                                Payment.runOnUiThread(mContext) {
                                    // Status 0 builds the license list, and a negative status
                                    // shows the no-license message. Both replace this fragment
                                    // through the parent's initFrg.
                                    if (serverStatus == 0) {

                                        (parentFragment as LicenseBtmShFrg).apply {
                                            // getJSONArray throws a JSONException if the
                                            // "licenses" key is missing or is not an array.
                                            val licensesArray = jsonResponse.getJSONArray("licenses")
                                            initFrg(LicensesFrg(
                                                License.convertJsonArrayToLicenseArray(
                                                    licensesArray
                                                )
                                            ))
                                        }
                                    }
                                    else if (serverStatus < 0) {
                                        (parentFragment as LicenseBtmShFrg).apply {
                                            // The message string is resolved through this
                                            // fragment, because inside apply the receiver is the
                                            // parent.
                                            initFrg(CheckLicenseErrorFrg(this@CheckLicenseFrg.getString(R.string.frg_error_server_no_license_found),mContext))
                                        }
                                    }
                                }
                            }

                        })

                    }
                    else {
                        inflateView.findViewById<TextInputLayout>(R.id.FrgCheckLicensePhoneNumInputLayout).apply {
                            // Leaves the previous screen in place and shows the error under the
                            // phone field instead.
                            error = getString(R.string.frg_check_license_phone_is_not_valid)
                        }
                    }
                }

            })

        }

        inflateView.findViewById<TextInputEditText>(R.id.FrgCheckLicensePhoneNumEd).apply {
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                // Runs after every edit, including deletions, so a validation error lasts only
                // until the text changes.
                override fun afterTextChanged(s: Editable?) {
                    inflateView.findViewById<TextInputLayout>(R.id.FrgCheckLicensePhoneNumInputLayout).apply {
                        error = null
                    }
                }

            })
        }

        inflateView.findViewById<ConstraintLayout>(R.id.FrgCheckLicenseSupportContainer).apply {
            setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    Payment.callSupport(mContext)
                }

            })
        }

        return inflateView
    }

}
