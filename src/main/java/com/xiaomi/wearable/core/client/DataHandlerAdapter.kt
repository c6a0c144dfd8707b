/*
 * Binder stub that receives data for one device id and type and relays it to local IDataHandler
 * instances. handleData arrives over IPC, logs the call, then posts delivery to workerHandler, so
 * handlers run on that thread instead of the binder thread. The remaining methods manage the
 * handler list.
 */
package com.xiaomi.wearable.core.client

import com.xiaomi.wearable.core.IDataHandlerCore
import com.xiaomi.wearable.core.logger
import com.xiaomi.wearable.workerHandler
import java.util.concurrent.CopyOnWriteArrayList

class DataHandlerAdapter(val did: String, val type: Int) : IDataHandlerCore.Stub() {
    /**
     * Copy-on-write, so adding or removing handlers during delivery does not disturb an iteration
     * already running.
     */
    private val dataHandlers: CopyOnWriteArrayList<IDataHandler> = CopyOnWriteArrayList()

    override fun handleData(did: String?, type: Int, data: ByteArray?) {
        logger.i(TAG, "handleData() called with: did = $did, type = $type")
        workerHandler.post {
            // An exception from one handler stops delivery to the remaining handlers in that pass;
            // it is logged, not rethrown.
            try {
                dataHandlers.forEach { dataHandler ->
                    dataHandler.handleData(did, type, data)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                logger.e(TAG, "handleData exception", e)
            }
        }
    }

    fun add(dataHandler: IDataHandler): Boolean {
        return dataHandlers.add(dataHandler)
    }

    fun contains(dataHandler: IDataHandler): Boolean {
        return dataHandlers.contains(dataHandler)
    }

    fun remove(dataHandler: IDataHandler): Boolean {
        return dataHandlers.remove(dataHandler)
    }

    fun isEmpty(): Boolean {
        return dataHandlers.isEmpty()
    }

    fun clear() {
        dataHandlers.clear()
    }

    companion object {
        private const val TAG = "DataHandlerAdapter"
    }
}
