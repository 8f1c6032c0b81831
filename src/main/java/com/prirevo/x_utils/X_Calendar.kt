package com.prirevo.x_utils

/**
 * The time between now and a moment, told in Persian words.
 */
class X_Calendar {

    enum class DateDiffFormat {
        /** years of 365 days, months of 30, weeks, then days */
        Year_Month_Week_Day
    }

    enum class AncoreMode {
        /** "پیش" (ago) after a past moment, "مانده" (remaining) before a future one */
        Ago_va_Remaining
    }

    /**
     * millis is now less the moment, so a past moment gives a positive value.
     */
    class PersianDiff(val millis: Long, private val withHours: Boolean, private val withMinutes: Boolean) {

        /**
         * Parts are joined by separator (" و " when null); a zero part is left out. With
         * latinDigits false the numbers are written in Persian digits. Example: 17 days ago gives
         * "۲ هفته و ۳ روز پیش". Less than the smallest part counted gives "امروز" (or "اکنون"
         * when hours or minutes are counted).
         */
        fun format(separator: String?, dateDiffFormat: DateDiffFormat, ancoreMode: AncoreMode, latinDigits: Boolean): String {
            val minutes = Math.abs(millis) / 60000
            val days = minutes / (24 * 60)
            val parts = ArrayList<String>()
            when (dateDiffFormat) {
                DateDiffFormat.Year_Month_Week_Day -> {
                    val units = arrayOf(365L to "سال", 30L to "ماه", 7L to "هفته", 1L to "روز")
                    var rest = days
                    for ((size, name) in units) {
                        if (rest / size > 0) parts.add("${rest / size} $name")
                        rest %= size
                    }
                }
            }
            if (withHours && (minutes / 60) % 24 > 0) parts.add("${(minutes / 60) % 24} ساعت")
            if (withMinutes && minutes % 60 > 0) parts.add("${minutes % 60} دقیقه")

            var text = if (parts.isEmpty()) {
                if (withHours || withMinutes) "اکنون" else "امروز"
            } else when (ancoreMode) {
                AncoreMode.Ago_va_Remaining -> parts.joinToString(separator ?: " و ") + if (millis >= 0) " پیش" else " مانده"
            }
            if (!latinDigits) text = X_LanguageHelper.toPersianDigit(text)
            return text
        }
    }

    companion object {
        @JvmStatic
        fun calculatePersianDiff(time: Long, withHours: Boolean, withMinutes: Boolean): PersianDiff {
            return PersianDiff(System.currentTimeMillis() - time, withHours, withMinutes)
        }
    }
}
