/*
 * Binds a row for a device that is not the last connected one. The name view receives the item
 * together with the click listener. The picture is always loaded in its disconnected form with no
 * operator, so no electrochromic state is read and the key depends only on the SN and model.
 */
package com.lannerex.supervision.feature.device.presentation.device

import androidx.appcompat.widget.AppCompatImageView
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lannerex.supervision.feature.device.R
import com.lannerex.supervision.feature.device.presentation.view.DeviceItemName
import com.lannerex.supervision.library.db.bean.bluedevice.BlueDevice

class DisconnectedDeviceItemProvider(
    private val click: DeviceItemClickListener
) : BaseItemProvider<BlueDevice>() {

  override val layoutId: Int
    get() = R.layout.adapter_item_devicelist_disconnect

  override val itemViewType: Int
    get() = DeviceListFragmentAdapter.TYPE_DISCONNECTED

    override fun convert(holder: BaseViewHolder, item: BlueDevice) {
        val deviceName = holder.getView<DeviceItemName>(R.id.deviceName)
        deviceName.setItemName(item, click)

        val ivDevice = holder.getView<AppCompatImageView>(R.id.ivDevice)
        loadDeviceImage(item, ivDevice, false, null)
    }

  /**
   * Supplied through DeviceListFragmentAdapter's constructor and handed to each row's
   * DeviceItemName.
   */
  interface DeviceItemClickListener {
    fun onConnect(device: BlueDevice)
    fun onDisconnect(device: BlueDevice)
  }
}
