/*
 * A singleton no-argument factory that constructs a new UpdateMiWearDeviceInfoHandler on every
 * call, so callers never share an instance through it.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.decorator.decorator

import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.protocol.UpdateMiWearDeviceInfoHandler

internal object UpdateMiWearDeviceInfoHandlerFactory : Function0<UpdateMiWearDeviceInfoHandler> {
    override fun invoke(): UpdateMiWearDeviceInfoHandler {
        return UpdateMiWearDeviceInfoHandler()
    }
}
