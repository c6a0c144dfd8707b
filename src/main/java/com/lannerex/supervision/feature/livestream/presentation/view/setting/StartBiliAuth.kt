/*
 * Starts Bilibili authorization. The result handler is registered on the BiliOAuthFragment
 * companion before routing to the auth page, so a result coming back from that page already has a
 * receiver.
 */
package com.lannerex.supervision.feature.livestream.presentation.view.setting

import com.lannerex.supervision.feature.livestream.data.model.LivePlatform
import com.lannerex.supervision.feature.livestream.presentation.router.LiveRouter
import com.lannerex.supervision.feature.livestream.presentation.view.BiliOAuthFragment

/** 开始B站授权 */
internal fun startBiliAuth(fragment: BaseLiveSettingFragment) {
    val biliOAuth = BiliOAuthFragment.Companion
    // 设置授权结果回调
    biliOAuth.updateCallback(BiliAuthResultHandler(biliOAuth, fragment))
    // 跳转路由至授权页面
    LiveRouter.LiveAuth.navigatorToLiveAuth(fragment, LivePlatform.BILIBILI)
}
