/*
 * Compile-time constants: one version string and its three numeric parts.
 */
package com.bytedance.ies.talnenor.cut_android

@Suppress("MemberVisibilityCanPrivate")
object Metadata {
    const val CUT_VERSION = "32.0.2"
    const val CUT_VERSION_FIRST = 32
    const val CUT_VERSION_MIDDLE = 0
    const val CUT_VERSION_LAST = 2
}
