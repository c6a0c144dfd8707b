// Stand-in for the closed OneTrack analytics SDK's configuration (com.xiaomi.onetrack). Only the
// builder members the app calls; the values are kept for the stand-in OneTrack.
package com.xiaomi.onetrack

class Configuration private constructor(
    val appId: String,
    val channel: String,
    val international: Boolean,
    val mode: OneTrack.Mode,
    val exceptionCatcherEnabled: Boolean,
    val useCustomPrivacyPolicy: Boolean,
) {
    class Builder {
        private var appId = ""
        private var channel = ""
        private var international = false
        private var mode = OneTrack.Mode.APP
        private var exceptionCatcherEnabled = false
        private var useCustomPrivacyPolicy = false

        fun setAppId(appId: String) = apply { this.appId = appId }
        fun setChannel(channel: String) = apply { this.channel = channel }
        fun setInternational(international: Boolean) = apply { this.international = international }
        fun setMode(mode: OneTrack.Mode) = apply { this.mode = mode }
        fun setExceptionCatcherEnable(enabled: Boolean) = apply { exceptionCatcherEnabled = enabled }
        fun setUseCustomPrivacyPolicy(use: Boolean) = apply { useCustomPrivacyPolicy = use }
        fun build() = Configuration(appId, channel, international, mode, exceptionCatcherEnabled, useCustomPrivacyPolicy)
    }
}
