/*
 * A multi-type adapter for the device list. Each BlueDevice goes to one of two providers by its
 * isLastConnected flag: true selects the connected layout and false the disconnected one.
 */
package com.lannerex.supervision.feature.device.presentation.device

import com.chad.library.adapter.base.BaseProviderMultiAdapter
import com.lannerex.lib.channel.presentation.DeviceUpdateInteractor
import com.lannerex.supervision.library.db.bean.bluedevice.BlueDevice

class DeviceListFragmentAdapter(
    updateInteractor: DeviceUpdateInteractor,
    click: DisconnectedDeviceItemProvider.DeviceItemClickListener
): BaseProviderMultiAdapter<BlueDevice>() {
    companion object {
        const val TYPE_CONNECTED = 0
        /**
         * Shares value 0 with TYPE_CONNECTED, and ConnectedDeviceItemProvider registers under this
         * value.
         */
        const val TYPE_CONNECTED_COMPACT = 0
        const val TYPE_DISCONNECTED = 1
    }

    init {
        addItemProvider(ConnectedDeviceItemProvider(updateInteractor))
        addItemProvider(DisconnectedDeviceItemProvider(click))
    }

    /**
     * Reads the flag of the item at the given position. An out-of-range position throws from the
     * list access.
     */
    override fun getItemType(data: List<BlueDevice>, position: Int): Int {
        return if (!data[position].isLastConnected) {
            TYPE_DISCONNECTED
        } else {
            TYPE_CONNECTED
        }
    }


}
