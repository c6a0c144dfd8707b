package com.lannerex.supervision.feature.channel.presentation.newversion.decorator.decorator

import com.lannerex.supervision.feature.channel.presentation.newversion.business.miwear.proto.MiWearNewBindHandler

/**
 * A singleton no-argument factory that hands back the MiWearNewBindHandler object itself, so every
 * call yields the same instance.
 */
internal object MiWearNewBindHandlerFactory : Function0<MiWearNewBindHandler> {
    override fun invoke(): MiWearNewBindHandler {
        return MiWearNewBindHandler
    }
}
