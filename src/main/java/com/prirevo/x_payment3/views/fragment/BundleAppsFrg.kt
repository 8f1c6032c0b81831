package com.prirevo.x_payment3.views.fragment

import com.prirevo.x_payment3.models.Product

/** A bundle product: its price and the apps it holds. */
class BundleAppsFrg : InfoPurchaseModeFrg {

    constructor() : super()

    constructor(prd: Product) : super(prd)

    override fun description(): String =
        (listOf(prd.price) + prd.bundle.flatMap { bundle -> bundle.apps.map { it.title } }).joinToString("\n")
}
