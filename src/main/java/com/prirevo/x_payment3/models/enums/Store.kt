package com.prirevo.x_payment3.models.enums

import android.content.Context

/** The store the app was installed from and sells through. */
enum class Store(val idStr: String, val nameFa: String, val nameEn: String) {
    GooglePlay("google", "گوگل پلی", "Google Play"),
    Bazaar("bazaar", "کافه بازار", "Bazaar"),
    Myket("myket", "مایکت", "Myket"),
    CharKhoone("charkhoone", "چارخونه", "CharKhoone");

    companion object {
        /** The store's name in the language of the context's configuration. */
        @Suppress("DEPRECATION")
        fun getNameWithLocale(context: Context, store: Store): String {
            return if (context.resources.configuration.locale.language == "fa") store.nameFa else store.nameEn
        }
    }
}
