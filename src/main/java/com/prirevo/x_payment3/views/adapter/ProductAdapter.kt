/*
 * Lists products on sale in two-line rows, title over price, and routes a tap to one of three
 * listener methods by the product's kind. The list passed in is kept by reference and read on each
 * bind.
 */
package com.prirevo.x_payment3.views.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.prirevo.x_payment3.interfaces.ProductItemClickListener
import com.prirevo.x_payment3.models.Product

/** Products on sale, each with its title and price; a tap goes to the listener by kind. */
class ProductAdapter(
    val context: Context,
    val products: ArrayList<Product>,
    val listener: ProductItemClickListener
) : RecyclerView.Adapter<ProductAdapter.ViewHolder>() {

    /**
     * Finds the row's two TextViews once, so binding only sets their text.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(android.R.id.text1)
        val price: TextView = view.findViewById(android.R.id.text2)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false))

    override fun getItemCount(): Int = products.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val prd = products[position]
        holder.title.text = prd.title
        holder.price.text = prd.price
        // The click listener is set again on every bind, so a recycled row calls back with the
        // product now bound to it.
        holder.itemView.setOnClickListener {
            // The order matters. A product with Play details goes to onGoogleProductClicked even
            // when typed BundleProduct, and only products without those details are split into
            // bundle and single. For example, a product with no Play details and type
            // SingleProduct reaches onProductClicked.
            when {
                prd.productDetailsFromIAP != null -> listener.onGoogleProductClicked(prd)
                prd.type == Product.ProductTYPE.BundleProduct -> listener.onBundleProductClicked(prd)
                else -> listener.onProductClicked(prd)
            }
        }
    }
}
