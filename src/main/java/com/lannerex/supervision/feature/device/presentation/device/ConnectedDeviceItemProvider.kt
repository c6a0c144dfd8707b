/*
 * Binds a list row for a device flagged as last connected. It fills in the nickname, a connection
 * label, text colour and background, the device picture, an update dot and the model name. The
 * connection and update checks choose a path from the model code through DeviceCodeChecker. For
 * known and upgradable codes they first rebuild the shared deviceOperator field from the device id
 * and then read it. convert runs the connection check before loading the image, so the image call
 * receives the operator that check stored. Any exception in either check is logged and treated as
 * false.
 */
package com.lannerex.supervision.feature.device.presentation.device

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import ble.ConnectionObserver2
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lannerex.lib.channel.model.DeviceCodeChecker
import com.lannerex.lib.channel.presentation.DeviceUpdateInteractor
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.o95.O95StateLiveData
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.ss.SSstateLiveData
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.IDeviceOperator
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.factory.DeviceDecoratorFactory
import com.lannerex.supervision.feature.device.R
import com.lannerex.supervision.feature.device.presentation.view.DeviceConnectedItemName
import com.lannerex.supervision.library.base.basecommon.extension.toLogString
import com.lannerex.supervision.library.db.bean.bluedevice.BlueDevice
import devicecontrol.DeviceOperatorFactory
import timber.log.Timber

class ConnectedDeviceItemProvider(
    private val updateInteractor: DeviceUpdateInteractor
) : BaseItemProvider<BlueDevice>() {

    /**
     * Holds the operator built most recently by updateDeviceOperator. It is shared by every row
     * this provider binds, and each check replaces it rather than clearing it.
     */
    private var deviceOperator: IDeviceOperator<out ConnectionObserver2>? = null

    /**
     * 获取设备连接状态
     */
    private fun isDeviceConnected(device: BlueDevice): Boolean {
        // Known and upgradable codes ask the newly built operator. A default code asks the
        // decorator for the device id. Any other code counts as disconnected.
        return try {
            when {
                DeviceCodeChecker.isKnownCodeText(device.model) -> {
                    updateDeviceOperator(device)
                    deviceOperator?.isConnected() ?: false
                }
                DeviceCodeChecker.isUpgradableCodeText(device.model) -> {
                    updateDeviceOperator(device)
                    deviceOperator?.isConnected() ?: false
                }
                DeviceCodeChecker.isDefaultCodeText(device.model) -> {
                    // A null deviceId gives false, and so does a null answer from the decorator.
                    device.deviceId?.let { DeviceDecoratorFactory.getSvDecorator(it).isConnected() ?: false } ?: false
                }
                else -> false
            }
        } catch (e: Throwable) {
            Timber.e("getDeviceConnectState--error=${e.toLogString()}")
            false
        }
    }

    private fun updateDeviceOperator(device: BlueDevice) {
        // A missing deviceId becomes 0, so an operator is still requested. If the factory returns
        // null, the callers' isConnected() reads fall back to false.
        deviceOperator = DeviceOperatorFactory.createFromDeviceId(device.deviceId ?: 0)
    }

    /**
     * 获取设备的固件更新状态
     */
    private fun isUpdateAvailable(device: BlueDevice): Boolean {
        // Only two cases can report an update: an SS state holder for known codes, or an O95 state
        // holder for upgradable codes, and only when its current value carries updateInfo. Every
        // other code uses the interactor's shared updatingState, where null counts as false.
        return try {
            when {
                DeviceCodeChecker.isKnownCodeText(device.model) -> {
                    updateDeviceOperator(device)
                    // 根据设备类型获取对应的升级状态
                    when (val stateHolder = deviceOperator?.stateHolder) {
                        is SSstateLiveData -> {
                            val state = stateHolder.value
                            state?.updateInfo != null
                        }

                        else -> false
                    }
                }

                DeviceCodeChecker.isUpgradableCodeText(device.model) -> {
                    updateDeviceOperator(device)
                    // 根据设备类型获取对应的升级状态
                    when (val stateHolder = deviceOperator?.stateHolder) {
                        is O95StateLiveData -> {
                            val state = stateHolder.value
                            state?.updateInfo != null
                        }

                        else -> false
                    }
                }

                else -> {
                    // 其他设备使用 updateInteractor 的状态
                    updateInteractor.updatingState.value ?: false
                }
            }
        } catch (e: Throwable) {
            Timber.e("getDeviceUpdateState--error=${e.toLogString()}")
            false
        }
    }

    override fun convert(holder: BaseViewHolder, item: BlueDevice) {
        holder.getView<TextView>(R.id.tvDeviceName).text = item.nickname
        // 根据设备的连接状态设置文本样式
        val connectStatus = holder.getView<TextView>(R.id.tvConnectStatus)
        // This must run before loadDeviceImage, because it refreshes deviceOperator for known and
        // upgradable codes.
        val connected = isDeviceConnected(item)
        connectStatus.isSelected = connected
        connectStatus.text = if (connected) {
            context.getString(R.string.connected)
        } else {
            context.getString(R.string.unconnected)
        }
        connectStatus.setTextColor(if (connected) {
            ContextCompat.getColor(context, R.color.black)
        } else {
            ContextCompat.getColor(context, R.color.white)
        })

        /**
         * 设置设备图片
         */
        val ivDevice = holder.getView<AppCompatImageView>(R.id.ivDevice)
        // The image is always requested in its connected form here, whatever the label shows. The
        // operator passed is whatever the connection check left in the field.
        loadDeviceImage(item, ivDevice, true, deviceOperator)

        val itemRoot = holder.getView<View>(R.id.root)
        itemRoot.setBackgroundResource(
            if (connected) {
            R.drawable.bg_rounnd_rectangle_16_skyblue_gridient
        } else {
            R.drawable.bg_rounnd_rectangle_16_black_18191a_with_border
        }
        )

        // 小红点
        val ivDot = holder.getView<View>(R.id.viewDot)
        // The dot needs both an available update and isLastConnected. This check rebuilds
        // deviceOperator again.
        ivDot.visibility = if (isUpdateAvailable(item) && item.isLastConnected) View.VISIBLE else View.INVISIBLE

        val deviceName = holder.getView<DeviceConnectedItemName>(R.id.deviceName)
        // A null model is passed as an empty string.
        deviceName.autoFix(item.model ?: "")
    }

    override val layoutId: Int
        get() = R.layout.adapter_item_devicelist

    /**
     * TYPE_CONNECTED_COMPACT equals TYPE_CONNECTED, so the adapter routes every last-connected
     * item to this provider.
     */
    override val itemViewType: Int
        get() = DeviceListFragmentAdapter.TYPE_CONNECTED_COMPACT
}
