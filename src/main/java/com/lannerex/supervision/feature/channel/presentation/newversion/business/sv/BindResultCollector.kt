/*
 * Turns the stream of bind-register results into one outcome for a suspended caller. Loading
 * results only write a log line. A success first posts a Synced connect state through the shared
 * SVBindHandler, then resumes the continuation with the returned BindRegisterResult. A success
 * with null data, or any other result that is not loading, resumes the continuation with an
 * IllegalStateException instead, so the waiting caller gets either the data or an exception.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.business.sv

import com.lannerex.lib.channel.data.model.BindRegisterResult
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.sv.SVAction
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.sv.SVConnectState
import com.lannerex.supervision.library.base.basecommon.extension.toStackTraceString
import com.lannerex.supervision.library.base.basecommon.tools.resumeSafely
import com.lannerex.supervision.library.net.retrofit.DataResult
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber
import kotlin.coroutines.resumeWithException

/**
 * Flow 收集器：处理 bindRegister 返回的 DataResult。
 */
internal class BindResultCollector(
    private val handler: SVBindHandler,
    private val continuation: CancellableContinuation<BindRegisterResult>,
) : FlowCollector<DataResult<BindRegisterResult>> {

    override suspend fun emit(value: DataResult<BindRegisterResult>) {
        handleBindResult(value)
    }

    private suspend fun handleBindResult(result: DataResult<BindRegisterResult>) {
        when {
            result.isLoading() -> {
                Timber.d("SV 绑定 setBindPhrase2Data server api 1 bindRegister isLoading")
            }
            // The Synced state is posted before the data is checked, so it is sent even when the
            // continuation is then resumed with the null-data exception.
            result.isSuccess() -> {
                handler.postAction(
                    action = SVAction.SyncStateAction(
                        state = SVConnectState.Synced
                    )
                )
                Timber.d("SV 绑定 setBindPhrase2Data server api 1 bindRegister succ %s", result.data.toString())
                val data = result.data
                if (data != null) {
                    continuation.resumeSafely(data, null)
                } else {
                    continuation.resumeWithException(IllegalStateException("SV 开始绑定服务器返回数据为空异常！"))
                }
            }
            else -> {
                Timber.e("server api 1 bindRegister Fail %s", result.e?.toStackTraceString())
                continuation.resumeWithException(IllegalStateException("SV 开始绑定服务器请求数据异常！"))
            }
        }
    }
}
