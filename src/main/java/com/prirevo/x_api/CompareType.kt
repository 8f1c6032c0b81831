package com.prirevo.x_api

/** How the server compares the caller's build with the latest release. */
enum class CompareType {
    VersionCode
}
