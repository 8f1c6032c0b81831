package com.prirevo.x_utils.model

/**
 * One row of the "what's new" sheet: a version header or one of its lines.
 */
class LatestChangeAdapterModel(val title: String, val isVersionName: Boolean)
