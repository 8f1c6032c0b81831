/*
 * Names four event kinds, one constant each, with no values attached.
 */
package com.prirevo.x_utils.enums

enum class FirebaseEventType {
    xAppStart, xPaymentAttempt, xSettingsOpen, xTXAppOpen
}
