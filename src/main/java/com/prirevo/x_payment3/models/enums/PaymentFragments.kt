package com.prirevo.x_payment3.models.enums

/** The first page PaymentAct shows. */
enum class PaymentFragments {
    STORE_WAITING,
    INFO_RECOVERY_MODE
}
