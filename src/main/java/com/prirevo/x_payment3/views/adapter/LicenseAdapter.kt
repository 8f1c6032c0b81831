/*
 * Shows licences in the platform's two-line list item: the product id on top, and the phone number
 * and purchase date below in Persian digits. The list passed in is kept by reference, so changes
 * to it show only after the adapter is notified.
 */
package com.prirevo.x_payment3.views.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.prirevo.persiandate.PersianDate
import com.prirevo.persiandate.PersianDateFormat
import com.prirevo.x_payment3.models.License
import com.prirevo.x_utils.X_LanguageHelper

/** Licences, each with its product, phone number and purchase date. */
class LicenseAdapter(val context: Context, val licenses: ArrayList<License>) :
    RecyclerView.Adapter<LicenseAdapter.ViewHolder>() {

    /**
     * Looks up the two TextViews of simple_list_item_2 once per row, so binding only sets text.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val product: TextView = view.findViewById(android.R.id.text1)
        val detail: TextView = view.findViewById(android.R.id.text2)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false))

    override fun getItemCount(): Int = licenses.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val license = licenses[position]
        holder.product.text = license.productID
        // createdDate goes straight to PersianDate, so a licence with no created_date keeps 0 and
        // shows the date PersianDate gives for 0.
        val date = PersianDateFormat.format(PersianDate(license.createdDate), "Y/m/d")
        // Both the number and the date get Persian digits. A missing mobile shows as an empty
        // string before the two spaces.
        holder.detail.text = X_LanguageHelper.toPersianDigit(license.getMobile() + "  " + date)
    }
}
