/*
 * Binder stub base that adds per-device data handler creation and removal to the remote interface.
 */
package com.xiaomi.fitness.device.contact.remote

import com.xiaomi.wearable.core.client.IDataHandler

abstract class DeviceContactEngineInternal : DeviceContactEngine.Stub() {

    abstract fun getDataHandler(did: String): IDataHandler
    abstract fun removeDataHandler(did: String)

    companion object
}
