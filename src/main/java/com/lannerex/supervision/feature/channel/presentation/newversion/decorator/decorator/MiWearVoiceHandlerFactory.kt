package com.lannerex.supervision.feature.channel.presentation.newversion.decorator.decorator

import com.lannerex.supervision.feature.channel.presentation.newversion.business.miwear.proto.voice.MiWearVoiceHandler

/**
 * A singleton no-argument factory that constructs nothing and returns whatever
 * MiWearVoiceHandler.instance holds at the moment of each call.
 */
internal object MiWearVoiceHandlerFactory : Function0<MiWearVoiceHandler> {
    override fun invoke(): MiWearVoiceHandler {
        return MiWearVoiceHandler.instance
    }
}
