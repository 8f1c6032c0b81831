package com.prirevo.x_payment3.models

/** The apps a bundle product sells together. */
class Bundle(val id: Int, val image: String) {
    val apps = ArrayList<BundleProduct>()
}
