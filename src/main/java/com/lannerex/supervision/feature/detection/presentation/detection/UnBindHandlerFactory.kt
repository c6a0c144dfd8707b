/*
 * Private singleton used as a no-argument function that builds a new MiWearUnBindDeviceHandler on
 * each call.
 */
package com.lannerex.supervision.feature.detection.presentation.detection

import com.lannerex.supervision.feature.channel.presentation.newversion.business.miwear.MiWearUnBindDeviceHandler

private object UnBindHandlerFactory : () -> MiWearUnBindDeviceHandler {
    override fun invoke(): MiWearUnBindDeviceHandler {
        return MiWearUnBindDeviceHandler()
    }

}
