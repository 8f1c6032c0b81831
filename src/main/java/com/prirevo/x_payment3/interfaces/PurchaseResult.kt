/*
 * Tells the caller how a purchase ended: the licences and product, or a message.
 */
package com.prirevo.x_payment3.interfaces

import com.prirevo.x_payment3.models.License
import com.prirevo.x_payment3.models.Product

interface PurchaseResult {
    fun onPurchaseSuccess(licenses: ArrayList<License>, product: Product, newPurchase: Boolean)
    fun onPurchaseFailed(message: String)
}
