/*
 * Zero-argument provider that delegates every invocation to LiveBiliAuthRetrofitFactory for
 * BiliAuthService. Callers can therefore accept it as a plain () -> BiliAuthService.
 */
package com.lannerex.supervision.feature.livestream.presentation.controller

import com.lannerex.supervision.feature.livestream.presentation.service.BiliAuthService
import com.lannerex.supervision.feature.livestream.presentation.service.LiveBiliAuthRetrofitFactory

internal object BilibiliLiveBiliApiServiceProvider : () -> BiliAuthService {

    override fun invoke(): BiliAuthService {
        return LiveBiliAuthRetrofitFactory.getService(BiliAuthService::class.java)
    }
}
