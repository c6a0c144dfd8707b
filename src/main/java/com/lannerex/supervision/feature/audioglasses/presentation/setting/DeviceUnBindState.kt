/*
 * Tracks the stages of a device unbind; enum constants are singletons, so msg, code and mac are
 * mutable state shared by every user of a constant.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.setting

import androidx.annotation.Keep

@Keep
enum class DeviceUnBindState {
    Start,
    Failed,
    Success;

    var msg : String? = ""
    var code : Int? = 0

    var mac : String? = ""
}
