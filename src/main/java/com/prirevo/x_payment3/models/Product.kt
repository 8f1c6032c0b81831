package com.prirevo.x_payment3.models

import com.android.billingclient.api.ProductDetails

/**
 * A product on sale: from the vendor's product list (read by Gson) or from Google Play, where it
 * carries the Play details and offer token that billing needs.
 */
class Product() {
    var id: String = ""
    var title: String = ""
    var price: String = ""
    var offerToken: String? = null
    @Transient
    var productDetailsFromIAP: ProductDetails? = null
    var type: ProductTYPE = ProductTYPE.SingleProduct
    var bundle: ArrayList<Bundle> = ArrayList()

    constructor(id: String, title: String, price: String, offerToken: String?, productDetails: ProductDetails?) : this() {
        this.id = id
        this.title = title
        this.price = price
        this.offerToken = offerToken
        this.productDetailsFromIAP = productDetails
    }

    enum class ProductTYPE {
        SingleProduct,
        BundleProduct
    }
}
