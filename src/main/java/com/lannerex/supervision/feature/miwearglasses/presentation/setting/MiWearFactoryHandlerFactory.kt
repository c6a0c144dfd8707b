/*
 * Zero-argument factory that creates a new MiWearFactoryHandler on each invoke and keeps no
 * instance of its own.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.setting

import com.lannerex.supervision.feature.channel.presentation.newversion.business.miwear.proto.factory.MiWearFactoryHandler
import kotlin.jvm.internal.Lambda

/**
 * MiWearFactoryHandler 懒加载工厂。
 */
internal object MiWearFactoryHandlerFactory : Lambda<MiWearFactoryHandler>(0), Function0<MiWearFactoryHandler> {
    override fun invoke(): MiWearFactoryHandler = MiWearFactoryHandler()
}
