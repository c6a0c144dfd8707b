package com.lannerex.supervision.feature.channel.presentation.newversion.decorator.decorator

import com.lannerex.supervision.feature.channel.presentation.newversion.business.miwear.proto.file.MiWearDeviceFileHandler

/**
 * A singleton no-argument factory that constructs a new MiWearDeviceFileHandler on every call, so
 * callers never share an instance through it.
 */
internal object MiWearDeviceFileHandlerFactory : Function0<MiWearDeviceFileHandler> {
    override fun invoke(): MiWearDeviceFileHandler {
        return MiWearDeviceFileHandler()
    }
}
