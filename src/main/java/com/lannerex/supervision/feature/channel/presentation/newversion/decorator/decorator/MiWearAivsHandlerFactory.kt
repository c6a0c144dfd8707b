package com.lannerex.supervision.feature.channel.presentation.newversion.decorator.decorator

import com.lannerex.supervision.feature.channel.presentation.newversion.business.miwear.proto.aivs.MiWearAivsHandler

/**
 * A singleton no-argument factory that hands back the MiWearAivsHandler object itself, so every
 * call yields the same instance.
 */
internal object MiWearAivsHandlerFactory : Function0<MiWearAivsHandler> {
    override fun invoke(): MiWearAivsHandler {
        return MiWearAivsHandler
    }
}
