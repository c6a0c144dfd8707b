/*
 * Receives the outcome of a Douyin account authorization and hands it back to a waiting caller
 * through shared references and a latch. On failure it reports an authorization failure to the
 * manager. On success it reads the SDK's current access token, builds a DouyinAuthInfo whose local
 * expiry is now plus the manager's validity window, and stores it in authInfoRef and in resultRef
 * as a (true, info) pair. Each callback counts the latch down once, so a thread awaiting it is
 * released after either outcome. resultRef is left as it was when authorization fails or the token
 * is missing.
 */
package com.lannerex.supervision.feature.livestream.presentation.controller

import com.bytedance.android.openlive.broadcast.DouyinBroadcastApi
import com.bytedance.android.openlive.broadcast.api.AccountAuthCallback
import com.bytedance.android.openlive.broadcast.api.model.Token
import com.lannerex.supervision.feature.livestream.data.model.DouyinAuthInfo
import com.lannerex.supervision.feature.livestream.data.model.LivePlatform
import com.lannerex.supervision.feature.livestream.data.model.LiveStreamFailStep
import com.lannerex.supervision.feature.livestream.presentation.utils.LiveErrorHelper
import timber.log.Timber
import java.util.concurrent.CountDownLatch
import kotlin.jvm.internal.Ref

/**
 * The references and the latch are supplied from outside. This class only writes the references
 * and counts the latch down.
 */
class DouyinAuthCallback internal constructor(
    private val platform: LivePlatform,
    private val requestDate: String,
    private val manager: DouyinLiveManager,
    private val authInfoRef: Ref.ObjectRef<DouyinAuthInfo?>,
    private val resultRef: Ref.ObjectRef<Pair<Boolean, DouyinAuthInfo?>?>,
    private val latch: CountDownLatch
) : AccountAuthCallback {
    override fun onFailed(errorCode: Int, errorMsg: String?) {
        Timber.d("refreshLiveAuthInfo, platform -> ${platform}, errorCode: $errorCode, errorMsg: $errorMsg")
        // The extra log line marks code 1 as a user cancellation. Both branches report the same
        // step and error code, so that log line is the only difference between them.
        if (errorCode == 1) {
            Timber.d("refreshLiveAuthInfo, platform -> ${platform}, 用户手动取消，请重新授权, errorMsg: $errorMsg")
            manager.reportFailure(LiveStreamFailStep.AUTHORIZATION,
                LiveErrorHelper.LiveErrorEnum.LIVE_ERROR_FAILURE_AUTHORIZATION.errorCode)
        } else {
            manager.reportFailure(LiveStreamFailStep.AUTHORIZATION,
                LiveErrorHelper.LiveErrorEnum.LIVE_ERROR_FAILURE_AUTHORIZATION.errorCode)
        }
        // The latch is released after the failure has been reported, so a waiter sees the report
        // already made and finds resultRef unchanged.
        latch.countDown()
    }

    override fun onSuccess() {
        // The SDK can signal success and still return no token, which is why this value is checked
        // rather than trusted.
        val accessToken: Token? = DouyinBroadcastApi.getAccessToken()
        var openId: String? = null
        var accessTokenStr: String? = null
        var expireAt: Long? = null
        if (accessToken != null) {
            openId = accessToken.openId
            accessTokenStr = accessToken.accessToken
            expireAt = accessToken.expireAt
        }
        // The token value itself is masked so it never reaches the log
        Timber.d("refreshLiveAuthInfo, platform -> ${platform}, openId: $openId, accessToken: ${if (accessTokenStr != null) "***" else null}, expireAt: $expireAt")
        // A missing token is reported as a null-response failure instead of a success, and
        // resultRef is not written.
        if (accessToken == null) {
            Timber.d("refreshLiveAuthInfo, platform -> ${platform}, 授权成功，但 token 为空, request date -> $requestDate")
            manager.reportFailure(LiveStreamFailStep.AUTHORIZATION,
                LiveErrorHelper.LiveErrorEnum.LIVE_ERROR_RETURN_NULL_RESPONSE.errorCode)
        } else {
            val currentTime: Long = System.currentTimeMillis()
            // This is a local expiry, separate from the SDK's expireAt. For example, if now is
            // 1,000,000 ms and accountValidityMillis is 86,400,000, expireDate is 87,400,000.
            val expireDate: Long = currentTime + manager.accountValidityMillis
            // The first constructor parameter keeps its default value
            authInfoRef.element = DouyinAuthInfo(
                expireDate = expireDate,
                miUserId = manager.miUserId,
                openId = accessToken.openId,
                accessToken = accessToken.accessToken,
                expireAt = accessToken.expireAt,
                anchorInfo = DouyinAuthInfo.AnchorInfo("", "")
            )
            // The pair is built from the reference just assigned, so both references point to the
            // same DouyinAuthInfo.
            val result = Pair(true, authInfoRef.element)
            resultRef.element = result
        }
        // This runs on both the null-token and stored-token paths, so the waiter is never left
        // blocked by onSuccess.
        latch.countDown()
    }
}
