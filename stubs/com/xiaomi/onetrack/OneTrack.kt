// Stand-in for the closed OneTrack analytics SDK (com.xiaomi.onetrack). Only the members the app
// calls. It sends nothing anywhere: each tracker keeps the events, user and common properties it
// was given, so a run can see what the app reported.
package com.xiaomi.onetrack

import android.content.Context

class OneTrack private constructor(val configuration: Configuration) {
    enum class Mode { APP, SDK }

    enum class UserIdType { XIAOMI }

    /** Events tracked so far, in order, as (event name, properties). */
    val events = mutableListOf<Pair<String, Map<String, Any?>?>>()
    var userId: String? = null
        private set
    val commonProperties = mutableMapOf<String, Any?>()
    var customPrivacyPolicyAccepted = false
        private set

    fun setCustomPrivacyPolicyAccepted(accepted: Boolean) {
        customPrivacyPolicyAccepted = accepted
    }

    fun track(eventName: String, properties: Map<String, Any?>?) {
        // With a custom privacy policy, nothing is recorded until the app accepts it.
        if (configuration.useCustomPrivacyPolicy && !customPrivacyPolicyAccepted) return
        synchronized(events) { events.add(eventName to properties?.toMap()) }
    }

    fun login(uid: String, type: UserIdType, properties: Map<String, Any>?) {
        userId = uid
    }

    fun logout() {
        userId = null
    }

    fun setCommonProperty(properties: Map<String, Any?>) {
        commonProperties.putAll(properties)
    }

    companion object {
        private var testMode = false
        private var debugMode = false

        /** Every tracker created in this process, by app id. */
        val instances = mutableMapOf<String, OneTrack>()

        @JvmStatic
        fun setTestMode(enabled: Boolean) {
            testMode = enabled
        }

        @JvmStatic
        fun setDebugMode(enabled: Boolean) {
            debugMode = enabled
        }

        @JvmStatic
        fun createInstance(context: Context, configuration: Configuration): OneTrack =
            OneTrack(configuration).also { instances[configuration.appId] = it }
    }
}
