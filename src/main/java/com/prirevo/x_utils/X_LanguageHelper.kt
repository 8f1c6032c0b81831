/*
 * Converts digits between Latin and Persian script by position: a digit's value is its index in
 * the digit strings.
 */
package com.prirevo.x_utils

class X_LanguageHelper {

    companion object {
        private const val PERSIAN_DIGITS = "۰۱۲۳۴۵۶۷۸۹"
        private const val ARABIC_DIGITS = "٠١٢٣٤٥٦٧٨٩"

        /**
         * Latin digits become Persian ones; everything else stays. "12/05" gives "۱۲/۰۵".
         */
        @JvmStatic
        fun toPersianDigit(text: String): String {
            val result = StringBuilder(text.length)
            for (c in text)
                // c - '0' is the digit's value, from 0 to 9, and serves as the index, so '7' gives
                // PERSIAN_DIGITS[7].
                result.append(if (c in '0'..'9') PERSIAN_DIGITS[c - '0'] else c)
            return result.toString()
        }

        /**
         * Persian and Arabic digits become Latin ones; everything else stays. "۱۲/٠٥" gives
         * "12/05".
         */
        @JvmStatic
        fun toEnglishDigit(text: String): String {
            val result = StringBuilder(text.length)
            for (c in text) {
                val persian = PERSIAN_DIGITS.indexOf(c)
                val arabic = ARABIC_DIGITS.indexOf(c)
                // '0' plus the index gives the Latin digit. A character found in neither string is
                // kept as it is.
                result.append(if (persian >= 0) '0' + persian else if (arabic >= 0) '0' + arabic else c)
            }
            return result.toString()
        }
    }
}
