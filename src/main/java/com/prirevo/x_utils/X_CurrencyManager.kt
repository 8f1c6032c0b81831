/*
 * Formats money amounts in the currency chosen by the CASH_TYPE_INDEX preference.
 * getCurrentCurrency reads that index and wraps the matching CurrencyType in a Currency, which
 * resolves its localized full name and symbol once, through getLocalizedName. getCurrency
 * normalizes a string amount to a Double, picks Persian or English digit formatting from the
 * currency type, and appends the name or symbol depending on the CurrencyForm. isPersian reads the
 * same preference to tell Rial and Toman apart from the other currencies.
 */
package com.prirevo.x_utils

import android.content.Context
import java.util.Locale

import com.prirevo.x_utils.X_LanguageHelper
import com.prirevo.x_utils.X_ModulesPh
import com.prirevo.x_utils.X_Utils

class X_CurrencyManager(val context: Context) {

    enum class CurrencyType(val id: Int) {
        /**
         * The ids match the CASH_TYPE_INDEX values that getCurrentCurrency maps, 0 for Rial
         * through 7 for AFN, and 8 for GBP.
         */
        Rial(0), Toman(1), AED(2), USD(3), EUR(4), TRY(5), CNY(6), AFN(7), GBP(8);

        /**
         * The outer when picks the resource table by form. CurrencyForm.None matches neither
         * table, so it returns an empty string without reading any resource.
         */
        fun getLocalizedName(context: Context, currencyForm: CurrencyForm): String {
            var strId: Int?
            when (currencyForm) {
                CurrencyForm.Short -> {
                    strId = when (this) {
                        Rial -> {
                            R.string.rial_symbol
                        }
                        Toman -> {
                            R.string.toman_symbol
                        }
                        AED -> {
                            R.string.aed_symbol
                        }
                        USD -> {
                            R.string.usd_symbol
                        }
                        EUR -> {
                            R.string.eur_symbol
                        }
                        TRY -> {
                            R.string.tryy_symbol
                        }
                        CNY -> {
                            R.string.cny_symbol
                        }
                        AFN -> {
                            R.string.afn_symbol
                        }
                        GBP -> {
                            R.string.gbp_symbol
                        }
                    }
                }

                CurrencyForm.Full -> {
                    strId = when (this) {
                        Rial -> {
                            R.string.rial_full
                        }
                        Toman -> {
                            R.string.toman_full
                        }
                        AED -> {
                            R.string.aed_full
                        }
                        USD -> {
                            R.string.usd_full
                        }
                        EUR -> {
                            R.string.eur_full
                        }
                        TRY -> {
                            R.string.tryy_full
                        }
                        CNY -> {
                            R.string.cny_full
                        }
                        AFN -> {
                            R.string.afn_full
                        }
                        GBP -> {
                            R.string.gbp_full
                        }
                    }
                }

                else -> {
                    // Only CurrencyForm.None reaches this branch.
                    strId = null
                }
            }

            if (strId != null)
                return context.getString(strId)

            return ""
        }
    }

    enum class CurrencyForm {
        None, Short, Full
    }

    /**
     * raw keeps the parsed input. getCurrency fills separated with the formatted text.
     */
    class CurrencyResult(val raw: Double) {
        var separated: String = ""
        var rawStr: String = ""
    }

    /**
     * Declared inner so it can use the manager's context. Both names are read once here, so an
     * instance keeps the strings that were current when it was built.
     */
    inner class Currency(var currencyType: CurrencyType) {
        var currencyFullName: String = ""
        var currencySymbol: String = ""

        init {
            currencyFullName = currencyType.getLocalizedName(context, CurrencyForm.Full)
            currencySymbol = currencyType.getLocalizedName(context, CurrencyForm.Short)
        }
    }

    /**
     * When no currency is passed, the default calls getCurrentCurrency on every call and re-reads
     * the preference each time.
     */
    fun getCurrency(
        currValue: String,
        currencyForm: CurrencyForm,
        currency: Currency = getCurrentCurrency()
    ): CurrencyResult {

        // Digits are converted to English digits and all commas are removed before parsing, so
        // "1,250" becomes 1250.0. Input that is still non-numeric, or that uses another grouping
        // mark, throws NumberFormatException.
        return getCurrency(
            X_LanguageHelper.toEnglishDigit(currValue).replace(",", "").toDouble(),
            currencyForm,
            currency
        )
    }

    fun getCurrency(
        currValue: Double, currencyForm: CurrencyForm, currency: Currency = getCurrentCurrency()
    ): CurrencyResult {
        val result = CurrencyResult(currValue)

        // Rial and Toman are formatted with "fa" and every other type with "en". For example, USD
        // with the Short form formats 1250.0 in "en", then adds a space and the USD symbol.
        val language = if (currency.currencyType == CurrencyType.Rial || currency.currencyType == CurrencyType.Toman){
            "fa"
        } else{
            "en"
        }

        // All three forms share the same number formatting and differ only in the suffix. None
        // adds no space and no name.
        when (currencyForm) {
            CurrencyForm.None -> result.separated =
                X_Utils.getDecimalFormat(result.raw, true, language)
            CurrencyForm.Full -> result.separated =
                X_Utils.getDecimalFormat(result.raw, true, language) + " " + currency.currencyFullName
            CurrencyForm.Short -> result.separated =
                X_Utils.getDecimalFormat(result.raw, true, language) + " " + currency.currencySymbol
        }

        return result
    }

    fun getCurrentCurrency(locale: Locale = Locale.getDefault()): Currency {
        // A non-numeric preference makes parseInt throw NumberFormatException. Any index outside
        // 0..8 falls back to Rial.
        val index = Integer.parseInt(X_ModulesPh.getPref("CASH_TYPE_INDEX"))
        when (index) {
            0 -> {
                return Currency(CurrencyType.Rial)
            }

            1 -> {
                return Currency(CurrencyType.Toman)
            }

            2 -> {
                return Currency(CurrencyType.AED)
            }

            3 -> {
                return Currency(CurrencyType.USD)
            }

            4 -> {
                return Currency(CurrencyType.EUR)
            }

            5 -> {
                return Currency(CurrencyType.TRY)
            }

            6 -> {
                return Currency(CurrencyType.CNY)
            }

            7 -> {
                return Currency(CurrencyType.AFN)
            }

            8 -> {
                return Currency(CurrencyType.GBP)
            }

            else -> {
                return Currency(CurrencyType.Rial)
            }
        }
    }

    fun isPersian(): Boolean {
        // Unlike getCurrentCurrency, an index outside 0..8 returns false here instead of counting
        // as Rial.
        val index = Integer.parseInt(X_ModulesPh.getPref("CASH_TYPE_INDEX"))
        // Indices 0 and 1 are Rial and Toman, the same two types that getCurrency formats with
        // "fa".
        if (index == 0 || index == 1) {
            return true
        } else {
            return false
        }
    }
}
