package com.prirevo.x_utils

/**
 * The running app's identity, given once at start (Dakhlokharj.onCreate) and read by the modules
 * that talk to the vendor's server.
 */
class X_App(appId: String, storeIdStr: String, version: String, deviceId: String, userNumber: String, os: String) {

    init {
        Companion.appId = appId
        appSource = storeIdStr
        appVersion = version
        Companion.deviceId = deviceId
        Companion.userNumber = userNumber
        Companion.os = os
    }

    companion object {
        var appId: String = ""
        var appSource: String = ""
        var appVersion: String = ""
        var deviceId: String = ""
        var userNumber: String = ""
        var os: String = ""
    }
}
