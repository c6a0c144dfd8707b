package com.lannerex.supervision.library.mipush

/**
 * Told by MiPushMessageReceiver when push registration returns a reg id and when a notification
 * with an intent_uri is clicked.
 */
interface MiPushListener {
    fun onReceiveRegisterResult(mRegId: String)

    fun onReceiveSchema(schema: String)
}
