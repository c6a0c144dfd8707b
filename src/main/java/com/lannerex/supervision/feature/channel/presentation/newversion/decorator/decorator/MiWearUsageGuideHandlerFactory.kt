package com.lannerex.supervision.feature.channel.presentation.newversion.decorator.decorator

import com.lannerex.supervision.feature.channel.presentation.newversion.business.miwear.proto.usage.MiWearUsageGuideHandler

/**
 * A singleton no-argument factory that hands back the MiWearUsageGuideHandler object itself, so
 * every call yields one and the same instance.
 */
internal object MiWearUsageGuideHandlerFactory : Function0<MiWearUsageGuideHandler> {
    override fun invoke(): MiWearUsageGuideHandler {
        return MiWearUsageGuideHandler
    }
}
