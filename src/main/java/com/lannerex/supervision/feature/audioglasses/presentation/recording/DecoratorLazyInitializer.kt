/*
 * Produces a device operator for the default bonded device, as a function object that can be
 * handed to any lazy or deferred initializer.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.recording

import com.lannerex.lib.channel.tools.BlueDeviceDbHelper
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.ss.SSstateLiveData
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.IDeviceOperator
import devicecontrol.DeviceOperatorFactory

internal object DecoratorLazyInitializer : () -> IDeviceOperator<SSstateLiveData> {
    override fun invoke(): IDeviceOperator<SSstateLiveData> {
        // The bonded device is looked up again on each call, not cached.
        return DeviceOperatorFactory
            .createFromBondDevice(BlueDeviceDbHelper.getDefaultBondDevice())
    }

}
