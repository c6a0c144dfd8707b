/*
 * Picks an operator strategy from a device's model string and passes it to DeviceDecoratorFactory,
 * which returns the IDeviceOperator. A caller can start from a DeviceInfo, from a stored
 * BondDevice, or from a device id or MAC that is first looked up through BlueDeviceDbHelper. All
 * of these paths meet in createFromBondDevice, so they share one model table. Debug and FQC
 * operators skip the BondDevice and choose between only two strategies.
 */
package devicecontrol

import ble.ConnectionObserver2
import com.lannerex.lib.channel.data.DeviceInfo
import com.lannerex.lib.channel.data.toBondDevice
import com.lannerex.lib.channel.model.DeviceCodeChecker
import com.lannerex.lib.channel.tools.BlueDeviceDbHelper
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.IDeviceOperator
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.factory.DeviceDecoratorFactory
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.factory.strategy.O95Decorator
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.factory.strategy.SS2Decorator
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.factory.strategy.SSDebugHelperDecorator
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.factory.strategy.SSDecorator
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.factory.strategy.SSFQCDecorator
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.factory.strategy.SSSDebugHelperDecorator
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.factory.strategy.SSSDecorator
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.factory.strategy.SSSFQCDecorator
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.factory.strategy.SVDecorator
import com.lannerex.supervision.library.db.bean.bluedevice.BondDevice

object DeviceOperatorFactory {

    /**
     * Model "4865" gets SSDebugHelperDecorator, and every other model, null included, gets
     * SSSDebugHelperDecorator; only the MAC is passed in.
     */
    fun <R : ConnectionObserver2> createDebugOperator(deviceInfo: DeviceInfo): IDeviceOperator<R> {
        val strategy = when (deviceInfo.model) {
            "4865" -> SSDebugHelperDecorator(deviceInfo.mac)
            else -> SSSDebugHelperDecorator(deviceInfo.mac)
        }
        return DeviceDecoratorFactory.getDeviceDecorator(strategy)
    }

    fun <R : ConnectionObserver2> createOperator(deviceInfo: DeviceInfo): IDeviceOperator<R> {
        // Converting to a BondDevice sends this path through the same model table that stored
        // devices use.
        val bondDevice = deviceInfo.toBondDevice()
        return createFromBondDevice(bondDevice)
    }

    fun <R : ConnectionObserver2> createFromBondDevice(bondDevice: BondDevice?): IDeviceOperator<R> {
        // A null bondDevice gives id 0 and an empty MAC, so a strategy is still built instead of
        // failing here.
        val deviceId = bondDevice?.deviceId ?: 0L
        val mac = bondDevice?.mac ?: ""
        val model = bondDevice?.model

        // The literal models are tested from top to bottom before the getDefaultCode() comparison.
        // For example, model "23169" reaches O95Decorator, while a null model matches no literal
        // and ends at the default-code test or at SS2Decorator.
        val strategy = when (model) {
            "4865" -> SSDecorator(deviceId, mac)
            "6148" -> SSSDecorator(deviceId, mac)
            "23324", "23169", "23325" -> O95Decorator(bondDevice!!.sid, mac)
            DeviceCodeChecker.getDefaultCode() -> SVDecorator(deviceId)
            else -> SS2Decorator(deviceId, mac)
        }
        return DeviceDecoratorFactory.getDeviceDecorator(strategy)
    }

    fun <R : ConnectionObserver2> createFromDeviceId(deviceId: Long?): IDeviceOperator<R> {
        // A null id is looked up as 0, and the result, which may be null, goes straight to
        // createFromBondDevice.
        val bondDevice: BondDevice? = BlueDeviceDbHelper.getBondDeviceByDid(deviceId ?: 0L)
        return createFromBondDevice(bondDevice)
    }

    fun <R : ConnectionObserver2> createFromMac(mac: String?): IDeviceOperator<R> {
        // A null MAC is looked up as an empty string.
        val bondDevice: BondDevice? = BlueDeviceDbHelper.getBondDeviceByMac(mac ?: "")
        return createFromBondDevice(bondDevice)
    }

    /**
     * This uses the same two-way split as createDebugOperator: "4865" against every other model.
     */
    fun <R : ConnectionObserver2> createFqcOperator(deviceInfo: DeviceInfo): IDeviceOperator<R> {
        val strategy = when (deviceInfo.model) {
            "4865" -> SSFQCDecorator(deviceInfo.mac)
            else -> SSSFQCDecorator(deviceInfo.mac)
        }
        return DeviceDecoratorFactory.getDeviceDecorator(strategy)
    }
}
