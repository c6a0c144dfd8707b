/*
 * AIDL stub whose sendMessage only logs the incoming message at debug level, printing "null" when
 * none is sent.
 */
package com.lannerex.supervision.feature.device.presentation.baidu

import com.lannerex.supervision.feature.device.IKeepAidlInterface
import timber.log.Timber

class KeepBinder : IKeepAidlInterface.Stub() {
    override fun sendMessage(message: String?) {
        Timber.d("remote message: $message")
    }
}
