package com.prirevo.x_utils

import android.content.Context
import android.content.SharedPreferences

/**
 * The preferences the x_* modules share, kept in the app's own preferences file (so a Drive
 * backup carries them). init must run before getPref and savePref.
 */
class X_ModulesPh {

    companion object {
        private lateinit var sharedPreferences: SharedPreferences

        /**
         * Keys whose callers parse the value as a number, or need a value to act on, read these
         * until something is saved under them.
         */
        private val defaults = hashMapOf(
            "APP_RUN_COUNT" to "0",
            "BAN_TIMER" to "0",
            "SAVED_LAST_PIN_TIME" to "0",
            "BACKUP_LAST_TIME" to "0",
            "BACKUP_PERIOD" to "Weekly",
            "BACKUP_MAXIMUM_FILE_COUNT" to "5",
            "CASH_TYPE_INDEX" to "0"
        )

        /**
         * APP_LOCALE and DARK_THEME follow the values given on every start. A non-null user number
         * is stored as TX_USER_NUMBER.
         */
        @JvmStatic
        fun init(context: Context, prefsName: String, language: String, isDarkTheme: Boolean, txUserNumber: String?) {
            sharedPreferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
            savePref("APP_LOCALE", language)
            savePref("DARK_THEME", isDarkTheme.toString())
            if (txUserNumber != null) savePref("TX_USER_NUMBER", txUserNumber)
        }

        @JvmStatic
        fun getPref(key: String): String {
            return sharedPreferences.getString(key, null) ?: defaults[key] ?: ""
        }

        @JvmStatic
        fun savePref(key: String, value: String) {
            sharedPreferences.edit().putString(key, value).apply()
        }
    }
}
