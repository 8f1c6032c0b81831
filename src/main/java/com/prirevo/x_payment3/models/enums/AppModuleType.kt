package com.prirevo.x_payment3.models.enums

/**
 * A part of the app that a licence opens, with the ids of the products whose licences open it.
 */
enum class AppModuleType(vararg val productIds: String) {
    APP_ACTIVATION("full_lifetime")
}
