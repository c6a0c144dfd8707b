/*
 * Supplies LiveStreamService by delegating each call to MiWearRetrofitFactory. As a Function0 it
 * can be passed wherever a () -> LiveStreamService factory is expected.
 */
package com.lannerex.supervision.feature.livestream.presentation.controller

import com.lannerex.supervision.feature.livestream.presentation.service.LiveStreamService
import com.xiaomi.fitness.device.manager.net.MiWearRetrofitFactory

internal object BilibiliLiveApiServiceProvider :
    Function0<LiveStreamService> {

    override fun invoke(): LiveStreamService =
        MiWearRetrofitFactory.provideService(LiveStreamService::class.java)

}
