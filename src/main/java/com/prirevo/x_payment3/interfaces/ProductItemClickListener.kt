/*
 * Receives a tapped product, sent by ProductAdapter to one method per kind.
 */
package com.prirevo.x_payment3.interfaces

import com.prirevo.x_payment3.models.Product

interface ProductItemClickListener {
    fun onProductClicked(prd: Product)
    fun onBundleProductClicked(prd: Product)
    fun onGoogleProductClicked(prd: Product)
}
