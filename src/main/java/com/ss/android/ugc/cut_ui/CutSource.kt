package com.ss.android.ugc.cut_ui

/**
 * Where a template comes from: an unzipped workspace directory or the path of its archive.
 */
data class CutSource(val value: String, val type: CutSourceType)

enum class CutSourceType {
    WORKSPACE,
    PATH
}
