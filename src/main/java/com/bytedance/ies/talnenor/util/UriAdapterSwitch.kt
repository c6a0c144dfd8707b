package com.bytedance.ies.talnenor.util

/**
 * Whether content:// URIs are accepted as media paths.
 */
object UriAdapterSwitch {
    @JvmField
    var open: Boolean = true
}
