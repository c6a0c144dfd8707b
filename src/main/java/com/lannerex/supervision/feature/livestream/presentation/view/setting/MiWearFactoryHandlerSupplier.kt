/*
 * A stateless supplier object whose every invoke builds a new MiWearFactoryHandler, so callers
 * never share one instance.
 */
package com.lannerex.supervision.feature.livestream.presentation.view.setting

import com.lannerex.supervision.feature.channel.presentation.newversion.business.miwear.proto.factory.MiWearFactoryHandler

internal object MiWearFactoryHandlerSupplier : () -> MiWearFactoryHandler {
    override fun invoke(): MiWearFactoryHandler {
        return MiWearFactoryHandler()
    }
}
