package com.prirevo.x_payment3

import android.content.Context
import android.content.SharedPreferences

/**
 * Preferences of the payment module. The stored licences sit under LICENSES_DATA_2. With no file
 * name given, the app's shared preferences file is used, so a Drive backup carries them.
 */
class PaymentPH {

    companion object {
        private lateinit var sharedPreferences: SharedPreferences

        fun init(context: Context, prefsName: String?) {
            sharedPreferences = context.getSharedPreferences(prefsName ?: "SHARED_PREFRENCES", Context.MODE_PRIVATE)
        }

        fun getPref(key: String): String {
            return sharedPreferences.getString(key, null) ?: ""
        }

        fun savePref(key: String, value: String) {
            sharedPreferences.edit().putString(key, value).apply()
        }
    }
}
