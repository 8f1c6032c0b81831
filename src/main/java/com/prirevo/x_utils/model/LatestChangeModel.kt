package com.prirevo.x_utils.model

/**
 * One version of the "what's new" list and its change lines.
 */
class LatestChangeModel(var latestChangeVersionName: String?, var latestChangeVersionItems: ArrayList<String>?)
