package com.prirevo.x_payment3.models

/** One app of a bundle. */
class BundleProduct(
    val id: Int,
    val bundleId: Int,
    val appId: String,
    val required: Boolean,
    val requiredVersion: String,
    val icon: String,
    val title: String,
    val slogan: String,
    val bundle: String,
    val smartDownloadLink: String
)
