/*
 * Logs the connection lifecycle callbacks that the SDK's ConnectionCapability base delivers, using
 * a tag for each instance, and reports no SSID.
 */
package com.xiaomi.ai.capability.online.capability

import com.xiaomi.ai.android.capability.ConnectionCapability
import com.xiaomi.ai.capability.log.SmartLog

class ConnectionCapabilityImpl(val id: Int) : ConnectionCapability() {
    /**
     * Appending the id keeps log lines from several instances apart, e.g. id 3 gives
     * "ConnectionCapabilityImpl-[AC][3]".
     */
    private val tag = TAG + "[$id]"

    override fun onConnected() {
        SmartLog.i(tag,"onConnected")
    }

    override fun onDisconnected() {
        SmartLog.i(tag,"onDisconnected")
    }

    /**
     * Returns null, so no network name is ever supplied.
     */
    override fun onGetSSID(): String? {
        return null
    }

    override fun onLastPackageSend(eventId: String?) {
        SmartLog.i(tag,"onLastPackageSend, id: $eventId")
    }

    companion object {
        const val TAG = "ConnectionCapabilityImpl-[AC]"
    }
}
