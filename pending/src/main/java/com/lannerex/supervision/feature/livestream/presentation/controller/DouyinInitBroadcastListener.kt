/*
 * Turns the Douyin SDK's initialization callbacks into the result of a suspended coroutine. Each
 * callback resumes the continuation with a (success flag, user-facing message) pair and never
 * throws, so the caller branches on the Boolean. On failure, an SDK_INIT failure is reported to
 * the manager before resuming.
 */
package com.lannerex.supervision.feature.livestream.presentation.controller

import com.bytedance.android.openlive.broadcast.api.InitBroadcastListener
import com.lannerex.supervision.feature.livestream.data.model.LivePlatform
import com.lannerex.supervision.feature.livestream.data.model.LiveStreamFailStep
import com.lannerex.supervision.feature.livestream.presentation.utils.LiveErrorHelper
import kotlinx.coroutines.CancellableContinuation
import timber.log.Timber

class DouyinInitBroadcastListener internal constructor(
    private val platform: LivePlatform,
    private val continuation: CancellableContinuation<Pair<Boolean, String>>,
    private val manager: DouyinLiveManager,
) : InitBroadcastListener {
    override fun onInitializeFail(errorMsg: String?) {
        Timber.d("platform -> ${platform}, Init fail, errorMsg: $errorMsg")
        manager.reportFailure(
            failStep = LiveStreamFailStep.SDK_INIT,
            errorCode = LiveErrorHelper.LiveErrorEnum.LIVE_ERROR_FAILURE_INITSDK.errorCode
        )
        // Failure is delivered as a successful Result carrying false. Resuming the same
        // continuation a second time would throw, so only one of these callbacks may fire per
        // continuation.
        continuation.resumeWith(Result.success(Pair(false, "应用初始化失败，请重试")))
    }

    override fun onInitializeSuccess() {
        Timber.d("platform -> ${platform}, Init success")
        continuation.resumeWith(Result.success(Pair(true, "初始化成功")))
    }
}
