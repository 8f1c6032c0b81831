/*
 * Hosts the payment screen. It applies the stored locale and fills a header with the app icon and
 * a description built from Payment's name, version and source. It then shows either the
 * recovery-info fragment or the store-waiting fragment, chosen by an enum carried in the launching
 * intent, which callers build with getActivity. Payment.ctx is pointed at this activity on create
 * and again on every resume. Fragments are swapped through replaceFragment, which pushes each one
 * onto the back stack, and a back callback uses the stack depth to decide whether to pop or
 * finish.
 */
package com.prirevo.x_payment3.views

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment

import com.prirevo.x_payment3.R
import com.prirevo.x_payment3.databinding.ActPaymentBinding
import com.prirevo.x_payment3.models.Payment
import com.prirevo.x_payment3.models.enums.PaymentFragments
import com.prirevo.x_payment3.models.enums.Store
import com.prirevo.x_payment3.views.fragment.InfoRecoveryModeFrg
import com.prirevo.x_payment3.views.fragment.StoreWaiting
import com.prirevo.x_utils.X_LanguageHelper
import com.prirevo.x_utils.X_ModulesPh
import com.prirevo.x_utils.X_Utils

class PaymentAct : AppCompatActivity() {

    companion object {
        const val KEY_PAYMENT_FRG = "KEY_PAYMENT_FRG"

        /**
         * Returns an Intent rather than an activity; the enum goes in as a Serializable extra
         * under KEY_PAYMENT_FRG, which onCreate reads back.
         */
        fun getActivity(context: Context, paymentFrg: PaymentFragments): Intent {
            return Intent(context, PaymentAct::class.java).apply {
                putExtra(KEY_PAYMENT_FRG, paymentFrg)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Done before super.onCreate and before the layout is inflated; moving it later would
        // leave those steps ahead of the locale change.
        X_Utils.applyLanguage(this, X_ModulesPh.getPref("APP_LOCALE"))
        super.onCreate(savedInstanceState)
        val binding = ActPaymentBinding.inflate(layoutInflater)
        setContentView(binding.root)

        Payment.ctx = this

        window.statusBarColor = ContextCompat.getColor(this, R.color.color_status)
        // Captured once, so the listener always adds the inset to the layout's own padding rather
        // than to an already padded value: with 16px of padding and a 24px status bar, every pass
        // gives 40px instead of growing to 64px and beyond.
        val startPaddingTop = binding.ActPaymentHeader.paddingTop
        ViewCompat.setOnApplyWindowInsetsListener(binding.ActPaymentHeader) { view, compat ->
            val supportInset = compat.getInsets(WindowInsetsCompat.Type.statusBars())
            view.setPadding(
                view.paddingLeft,
                supportInset.top + startPaddingTop,
                view.paddingRight,
                view.paddingBottom
            )
            // Returned unconsumed, so child views still receive the insets.
            compat
        }

        binding.ActPaymentAppIconImgV.setImageResource(Payment.iconResourceId)
        // Fills the placeholders in the string resource; the version is converted to Persian
        // digits only when the stored locale is "fa".
        binding.ActPaymentHeaderDescriptionTV.text = getString(R.string.payment_header_description)
            .replace("#app_name#", Payment.appName)
            .replace(
                "#app_version#", if (X_ModulesPh.getPref("APP_LOCALE") == "fa")
                    X_LanguageHelper.toPersianDigit(Payment.appVersion)
                else
                    Payment.appVersion
            )
            .replace(
                "#app_source#",
                Store.getNameWithLocale(this, Payment.appSource)
            )
        // A missing extra or any value other than INFO_RECOVERY_MODE falls through to
        // StoreWaiting.
        @Suppress("DEPRECATION")
        val inputAction = intent.getSerializableExtra(KEY_PAYMENT_FRG)

        // After recreation the fragment manager restores the existing fragments and back stack
        // itself, so replacing again would stack a duplicate.
        if (savedInstanceState == null) {
            when (inputAction) {
                PaymentFragments.INFO_RECOVERY_MODE -> replaceFragment(InfoRecoveryModeFrg())
                else -> replaceFragment(StoreWaiting())
            }
        }

        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            // replaceFragment puts every fragment on the back stack, including the first, so one
            // entry means only the initial fragment is shown. With exactly 2 entries the screen
            // closes instead of returning to the first fragment; with 3 or more it pops one. For
            // example, initial plus two more gives 3, so back pops to 2 and the next back
            // finishes.
            override fun handleOnBackPressed() {
                // 1. If there are multiple fragments in the back stack:
                if (supportFragmentManager.backStackEntryCount > 1) {
                    // This is the "last two fragments" case.
                    if (supportFragmentManager.backStackEntryCount == 2) {
                        // There are exactly 2 fragments.

                        finish()
                    } else {
                        // There are more than 2 fragments.
                        // Pop the current top fragment
                        // and let the system restore the *previous* fragment.
                        supportFragmentManager.popBackStack()
                    }
                } else {
                    finish()
                }
            }
        })

    }

    override fun onResume() {
        super.onResume()
        Payment.ctx = this
    }

    /**
     * commit is asynchronous, so backStackEntryCount reflects this entry only after the
     * transaction has executed.
     */
    fun replaceFragment(fragment: Fragment) {
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.ActPaymentHostFragmentContainer, fragment)
        // Use fragment class name as backstack entry name for identification
        transaction.addToBackStack(fragment::class.java.name.substringAfterLast("."))
        transaction.commit()
    }

}
