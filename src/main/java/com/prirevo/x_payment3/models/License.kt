package com.prirevo.x_payment3.models

import android.util.Log
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.prirevo.x_payment3.PaymentPH
import com.prirevo.x_payment3.models.enums.AppModuleType
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * A licence for one product. The licences of this device are stored as a JSON array in PaymentPH
 * under LICENSES_DATA_2; a module is open while a stored licence is for one of its products.
 */
class License {
    @SerializedName("product_id")
    var productID: String = ""

    @SerializedName("mobile")
    private var mobile: String? = null

    @SerializedName("created_date")
    var createdDate: Long = 0

    fun getMobile(): String = mobile ?: ""

    companion object {
        private const val LICENSES_KEY = "LICENSES_DATA_2"

        @JvmStatic
        fun isLicenseValid(appModuleType: AppModuleType): Boolean {
            return getLicense(appModuleType) != null
        }

        @JvmStatic
        fun getLicense(appModuleType: AppModuleType): License? {
            return getLicenses().firstOrNull { appModuleType.productIds.contains(it.productID) }
        }

        fun getLicenses(): ArrayList<License> {
            val data = PaymentPH.getPref(LICENSES_KEY)
            return if (data.isEmpty()) ArrayList() else convertJsonArrayToLicenseArray(JSONArray(data))
        }

        /** Stores the licences, each replacing a stored one for the same product. */
        fun saveLicenses(licenses: List<License>) {
            val stored = getLicenses()
            for (license in licenses) {
                stored.removeAll { it.productID == license.productID }
                stored.add(license)
            }
            PaymentPH.savePref(LICENSES_KEY, Gson().toJson(stored))
        }

        /** Stores the licences given as JSON, one licence object or an array of them. */
        fun addAndUpdateLicense(licenseJson: String) {
            try {
                val json = licenseJson.trim()
                val array = if (json.startsWith("[")) JSONArray(json) else JSONArray().put(JSONObject(json))
                saveLicenses(convertJsonArrayToLicenseArray(array))
            } catch (e: JSONException) {
                Log.e("License", "addAndUpdateLicense: not a licence: ${e.message}")
            }
        }

        fun convertJsonArrayToLicenseArray(jsonArray: JSONArray): ArrayList<License> {
            val licenses = ArrayList<License>()
            val gson = Gson()
            for (index in 0 until jsonArray.length()) {
                licenses.add(gson.fromJson(jsonArray.getJSONObject(index).toString(), License::class.java))
            }
            return licenses
        }
    }
}
