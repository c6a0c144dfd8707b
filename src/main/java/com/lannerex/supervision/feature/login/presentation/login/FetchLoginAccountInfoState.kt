package com.lannerex.supervision.feature.login.presentation.login

import com.lannerex.supervision.feature.login.presentation.login.passport.user.XiaomiCoreInfo

/**
 * 登录态获取状态
 */
sealed class FetchLoginAccountInfoState {
    /**
     * 成功
     */
    data class FetchLoginAccountInfoSuccess(
        val xiaomiCoreInfo: XiaomiCoreInfo?
    ) : FetchLoginAccountInfoState()

    /**
     * 错误
     */
    data class FetchLoginAccountInfoError(val error: String?) : FetchLoginAccountInfoState()
}
