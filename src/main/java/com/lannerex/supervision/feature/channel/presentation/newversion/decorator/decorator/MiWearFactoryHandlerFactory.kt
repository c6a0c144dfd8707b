package com.lannerex.supervision.feature.channel.presentation.newversion.decorator.decorator

import com.lannerex.supervision.feature.channel.presentation.newversion.business.miwear.proto.factory.MiWearFactoryHandler

/**
 * A singleton no-argument factory that constructs a new MiWearFactoryHandler on every call, so
 * callers never share an instance through it.
 */
internal object MiWearFactoryHandlerFactory : Function0<MiWearFactoryHandler> {
    override fun invoke(): MiWearFactoryHandler {
        return MiWearFactoryHandler()
    }
}
