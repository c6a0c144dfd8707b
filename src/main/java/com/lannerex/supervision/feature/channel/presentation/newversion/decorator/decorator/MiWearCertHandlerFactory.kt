package com.lannerex.supervision.feature.channel.presentation.newversion.decorator.decorator

import com.lannerex.supervision.feature.channel.presentation.newversion.business.miwear.proto.cert.MiWearCertHandler

/**
 * A singleton no-argument factory that constructs a new MiWearCertHandler on every call, so
 * callers never share an instance.
 */
internal object MiWearCertHandlerFactory : Function0<MiWearCertHandler> {
    override fun invoke(): MiWearCertHandler {
        return MiWearCertHandler()
    }
}
